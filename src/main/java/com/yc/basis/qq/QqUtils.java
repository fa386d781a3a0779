/*
 * Starts QQ sign-in with the app id and scope "all", then passes the returned openid and access
 * token to HttpCommon.qqLogin. No listener is given, so the outcome reaches screens only through
 * the LoginEventEntity that HttpCommon posts. A QQ error or cancel only shows a toast and posts
 * nothing.
 */
package com.yc.basis.qq;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.utils.Toaster;

import org.json.JSONObject;

/**
 * QQ login: QQ's sign-in gives an openid and access token, which the API turns into the user.
 */
public class QqUtils {

    private static final String QQ_APP_ID = "contract_qq_app";

    private static QqUtils instance;

    public static synchronized QqUtils getInstance() {
        if (instance == null) {
            instance = new QqUtils();
        }
        return instance;
    }

    public void login(Activity activity) {
        // A Tencent instance is made from the application context on every login call.
        Tencent tencent = Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext());
        tencent.login(activity, "all", new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // The response is cast to JSONObject; a missing key gives an empty string from
                // optString.
                JSONObject obj = (JSONObject) response;
                HttpCommon.qqLogin(obj.optString("openid"), obj.optString("access_token"), null);
            }

            @Override
            public void onError(UiError error) {
                Toaster.toast("登录失败");
            }

            @Override
            public void onCancel() {
                Toaster.toast("取消登录");
            }
        });
    }
}
