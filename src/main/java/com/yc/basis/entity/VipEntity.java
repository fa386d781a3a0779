package com.yc.basis.entity;

import com.yc.basis.utils.DataUtils;

import org.json.JSONObject;

/**
 * A VIP plan with its price for each pay type.
 */
public class VipEntity {
    public String id;
    public String name;
    public String zfbMoney;
    public String wxMoney;

    public VipEntity(JSONObject obj) {
        id = DataUtils.getString(obj, "id");
        name = DataUtils.getString(obj, "name");
        zfbMoney = DataUtils.getString(obj, "zfbMoney");
        wxMoney = DataUtils.getString(obj, "wxMoney");
    }
}
