/*
 * Wraps a SpannableString built from the text; setTextColor adds colour spans to it, and
 * getSpannableString returns that same instance with its spans.
 */
package com.yc.basis.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours parts of a text.
 */
public class SpannableUtils {

    private final SpannableString spannableString;

    public SpannableUtils(String text) {
        spannableString = new SpannableString(text);
    }

    /**
     * Colours every occurrence of key.
     */
    public void setTextColor(int color, String key) {
        String text = spannableString.toString();
        // The search restarts after each match, so overlapping hits are skipped: key "aa" in "aaa"
        // colours only 0–2. An empty key colours nothing.
        for (int i = text.indexOf(key); i >= 0 && !key.isEmpty(); i = text.indexOf(key, i + key.length())) {
            spannableString.setSpan(new ForegroundColorSpan(color), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public SpannableString getSpannableString() {
        return spannableString;
    }
}
