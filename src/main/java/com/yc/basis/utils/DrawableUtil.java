/*
 * Sets one drawable resource id on a single side of a TextView and clears the other three sides by
 * passing 0.
 */
package com.yc.basis.utils;

import android.widget.TextView;

public class DrawableUtil {

    public static void drawableLeft(TextView view, int drawable) {
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
    }

    public static void drawableTop(TextView view, int drawable) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
    }
}
