package com.yc.basis.http;

import android.content.Intent;
import android.net.Uri;

import com.yc.basis.entrance.MyApplication;

/**
 * Where the web API is, and the app's ids with outside services.
 */
public class BasisInfo {

    /**
     * The web API's address; the Java system property api.url points it elsewhere.
     */
    public static final String url = System.getProperty("api.url", "https://app.example/api/v1/");

    private static final String WX_ID = "wx_contract_app";

    public static String getWxId() {
        return WX_ID;
    }

    /**
     * Opens the 用户协议 page.
     */
    public static void startXY() {
        open(url + "agreement/user");
    }

    /**
     * Opens the 隐私政策 page.
     */
    public static void startZC() {
        open(url + "agreement/privacy");
    }

    private static void open(String page) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(page)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.context.startActivity(intent);
    }
}
