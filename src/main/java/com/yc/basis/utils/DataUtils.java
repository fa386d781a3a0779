package com.yc.basis.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.yc.basis.entrance.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class DataUtils {

    /**
     * The number in the text, or 0 when it holds none.
     */
    public static int StrToInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Puts the text on the clipboard.
     */
    public static void copy(String text) {
        ClipboardManager cm = (ClipboardManager) MyApplication.context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * The value under key as text; "" when it is missing or null.
     */
    public static String getString(JSONObject obj, String key) {
        return obj.isNull(key) ? "" : obj.optString(key);
    }

    public static String getYuan() {
        return "¥";
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Rounds to two decimal places.
     */
    public static double roundDouble(double d) {
        return Math.round(d * 100) / 100.0;
    }

    /**
     * Formats a time in milliseconds with the given pattern.
     */
    public static String timeToData(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
