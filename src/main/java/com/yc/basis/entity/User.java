package com.yc.basis.entity;

import com.yc.basis.utils.DataUtils;

import org.json.JSONObject;

/**
 * The signed-in user as the API gives it; time is the VIP expiry in milliseconds.
 */
public class User {
    public String token;
    public String name;
    public String photo;
    public String vipId;
    public long time;
    public boolean vip;

    public User(JSONObject obj) {
        token = DataUtils.getString(obj, "token");
        name = DataUtils.getString(obj, "name");
        photo = DataUtils.getString(obj, "photo");
        vipId = DataUtils.getString(obj, "vipId");
        time = obj.optLong("time");
        vip = obj.optBoolean("vip");
    }
}
