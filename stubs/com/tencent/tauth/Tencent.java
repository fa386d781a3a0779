package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for QQ's sign-in SDK (a sign-in service, not served anywhere). There is no QQ app to
 * confirm a sign-in here: this device's QQ account is one openid kept for the app id, and each
 * sign-in grants a new access token for it.
 */
public class Tencent {

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        SharedPreferences sp = context.getSharedPreferences("qq_sign_in", Context.MODE_PRIVATE);
        String openId = sp.getString(appId, null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(appId, openId).apply();
        }
        try {
            listener.onComplete(new JSONObject().put("openid", openId)
                    .put("access_token", UUID.randomUUID().toString()).put("expires_in", 7776000));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
