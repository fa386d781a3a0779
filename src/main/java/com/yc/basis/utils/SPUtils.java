package com.yc.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yc.basis.entity.User;
import com.yc.basis.entrance.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's stored settings: use counters, the agreement and ad switches, and the signed-in user.
 */
public class SPUtils {

    private static SharedPreferences sp() {
        return MyApplication.context.getSharedPreferences("basis", Context.MODE_PRIVATE);
    }

    /**
     * How many times the counter under key has been counted.
     */
    public static int getNumber(String key) {
        return sp().getInt("number" + key, 0);
    }

    /**
     * Counts one more use under key.
     */
    public static void saveNumber(String key) {
        sp().edit().putInt("number" + key, getNumber(key) + 1).apply();
    }

    public static boolean getAgree() {
        return sp().getBoolean("agree", false);
    }

    public static void setAgree(boolean agree) {
        sp().edit().putBoolean("agree", agree).apply();
    }

    /**
     * Whether the VIP's ad-free switch is on.
     */
    public static boolean getAd() {
        return sp().getBoolean("ad", false);
    }

    public static void setAd(boolean ad) {
        sp().edit().putBoolean("ad", ad).apply();
    }

    public static String getToken() {
        return getUser().token;
    }

    /**
     * The signed-in user; a user with empty fields when nobody is signed in.
     */
    public static User getUser() {
        try {
            return new User(new JSONObject(sp().getString("user", "{}")));
        } catch (JSONException e) {
            return new User(new JSONObject());
        }
    }

    /**
     * Stores the user as the API answered it (JSON).
     */
    public static void setUser(String json) {
        sp().edit().putString("user", json).apply();
    }

    public static void logout() {
        sp().edit().remove("user").apply();
    }

    public static boolean isLogin() {
        return !DataUtils.isEmpty(getToken());
    }

    public static boolean isVip() {
        return isLogin() && getUser().vip;
    }
}
