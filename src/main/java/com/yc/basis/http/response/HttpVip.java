/*
 * Fetches VIP plans and places orders through OkhttpManager. vipList hands the parsed data object
 * to the listener. payAmount and payVip post to the same order endpoint and differ only in whether
 * amount or vipId is sent. When payType is "wechat" the answer becomes a WeChatPayEntity; any
 * other payType passes the data text on as an Alipay order.
 */
package com.yc.basis.http.response;

import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseCallbackString;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.http.HttpBody;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.Toaster;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VIP plans and orders. An order is paid by WeChat ("wechat") or Alipay ("alipay").
 */
public class HttpVip {

    public interface PayTypeListener {
        void weChat(WeChatPayEntity entity);

        void aliPay(String data);

        void error();
    }

    /**
     * The plans and the pay types on offer, as {"list": [...], "payType": {...}}.
     */
    public static void vipList(BaseHttpListener listener) {
        OkhttpManager.getInstance().post(BasisInfo.url + "vip/list", new HttpBody().build(), new BaseCallbackString() {
            @Override
            public void success(String data) throws JSONException {
                // Invalid JSON here throws out of success(), which OkhttpManager turns into
                // failure "-2", so the listener then gets error().
                listener.success(new JSONObject(data));
            }

            @Override
            public void failure(String code, String message) {
                Toaster.toast(message);
                listener.error(message);
            }
        });
    }

    /**
     * An order for an amount in yuan (one premium template).
     */
    public static void payAmount(String amount, String payType, PayTypeListener listener) {
        order(new HttpBody().add("amount", amount).add("payType", payType), payType, listener);
    }

    /**
     * An order for a VIP plan.
     */
    public static void payVip(String vipId, String payType, PayTypeListener listener) {
        order(new HttpBody().add("vipId", vipId).add("payType", payType), payType, listener);
    }

    private static void order(HttpBody body, String payType, PayTypeListener listener) {
        OkhttpManager.getInstance().post(BasisInfo.url + "order", body.build(), new BaseCallbackString() {
            @Override
            public void success(String data) throws JSONException {
                // Only the exact text "wechat" selects WeChat; "alipay", or any misspelling, goes
                // to aliPay().
                if ("wechat".equals(payType)) {
                    listener.weChat(new WeChatPayEntity(new JSONObject(data)));
                } else {
                    listener.aliPay(data);
                }
            }

            @Override
            public void failure(String code, String message) {
                Toaster.toast(message);
                // error() carries no message, since the toast has already shown it.
                listener.error();
            }
        });
    }
}
