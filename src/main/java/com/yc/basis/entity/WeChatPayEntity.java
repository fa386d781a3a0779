/*
 * Holds the WeChat pay request fields taken from an order's data. Each field is read with
 * DataUtils.getString under a key equal to its field name, and HttpVip builds it for a "wechat"
 * order.
 */
package com.yc.basis.entity;

import com.yc.basis.utils.DataUtils;

import org.json.JSONObject;

/**
 * A WeChat order as the API makes it: the fields of WeChat's pay request.
 */
public class WeChatPayEntity {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    public WeChatPayEntity(JSONObject obj) {
        appId = DataUtils.getString(obj, "appId");
        partnerId = DataUtils.getString(obj, "partnerId");
        prepayId = DataUtils.getString(obj, "prepayId");
        packageValue = DataUtils.getString(obj, "packageValue");
        nonceStr = DataUtils.getString(obj, "nonceStr");
        timeStamp = DataUtils.getString(obj, "timeStamp");
        sign = DataUtils.getString(obj, "sign");
    }
}
