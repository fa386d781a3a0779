/*
 * Sends WeChat login and payment requests through the WeChat OpenSDK. Both go through api(), which
 * builds the API object from the app id that BasisInfo supplies, and both stop there when WeChat
 * is missing. The results come back to the SDK callback activities, not to these methods.
 */
package com.yc.contract.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.utils.Toaster;

/**
 * Login and payment through the WeChat app; WeChat answers to WXEntryActivity and
 * WXPayEntryActivity.
 */
public class WeChatPay {

    /**
     * The WeChat API, or null (with a toast) when WeChat is not installed.
     */
    private static IWXAPI api(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, BasisInfo.getWxId(), true);
        // Checked before registerApp, so a missing WeChat only shows a toast and callers get null.
        if (!api.isWXAppInstalled()) {
            Toaster.toast("请先安装微信");
            return null;
        }
        api.registerApp(BasisInfo.getWxId());
        return api;
    }

    public static void weChatLogin(Context context) {
        IWXAPI api = api(context);
        if (api != null) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "login";
            api.sendReq(req);
        }
    }

    public static void pay(Context context, WeChatPayEntity entity) {
        IWXAPI api = api(context);
        if (api != null) {
            // All seven fields are copied unchanged from the entity, sign included, which the app
            // does not compute itself.
            PayReq req = new PayReq();
            req.appId = entity.appId;
            req.partnerId = entity.partnerId;
            req.prepayId = entity.prepayId;
            req.packageValue = entity.packageValue;
            req.nonceStr = entity.nonceStr;
            req.timeStamp = entity.timeStamp;
            req.sign = entity.sign;
            api.sendReq(req);
        }
    }
}
