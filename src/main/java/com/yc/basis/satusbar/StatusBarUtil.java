package com.yc.basis.satusbar;

import android.view.View;

/**
 * The screens draw under a translucent status bar; their top views make room for it.
 */
public class StatusBarUtil {

    /**
     * Adds the status bar's height to the view's top padding.
     */
    public static void setStatusBarHeight(View view) {
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
