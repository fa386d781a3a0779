/*
 * Wraps a cell view for CommonAdapter and stores itself as the view's tag, so a recycled view
 * yields its holder back.
 */
package com.yc.basis.base;

import android.view.View;

public class ViewHolder {

    final View convertView;

    ViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public <T extends View> T getView(int id) {
        return convertView.findViewById(id);
    }
}
