package com.yc.basis.ui;

import android.view.View;
import android.widget.TextView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.base.CommonAdapter;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the VIP centre: loads the plans and the pay types from the API, keeps the selected plan
 * (index), and pays for it by WeChat or Alipay, logging in first. Subclasses set the views and
 * typeListener in initView(), and receive their EventBus events while the screen exists.
 */
public abstract class BasisVipActivity extends BasisBaseActivity {

    /**
     * Which pay types the API offers.
     */
    public static class PayType {
        public boolean isWxPay = true;
        public boolean isZfbPay = true;
    }

    protected HttpVip.PayTypeListener typeListener;
    protected List<VipEntity> mData = new ArrayList<>();
    protected CommonAdapter<VipEntity> adapter;
    protected int index;
    protected PayType payType = new PayType();
    protected TextView zfbZf, wxZf;
    protected View wxZfLayout, zfbZfLayout;

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        wxZf.setOnClickListener(v -> pay("wechat"));
        zfbZf.setOnClickListener(v -> pay("alipay"));
        HttpVip.vipList(new BaseHttpListener() {
            @Override
            public void success(Object data) {
                JSONObject obj = (JSONObject) data;
                JSONArray list = obj.optJSONArray("list");
                for (int i = 0; list != null && i < list.length(); i++) {
                    mData.add(new VipEntity(list.optJSONObject(i)));
                }
                JSONObject type = obj.optJSONObject("payType");
                if (type != null) {
                    payType.isWxPay = type.optBoolean("wechat");
                    payType.isZfbPay = type.optBoolean("alipay");
                }
                wxZfLayout.setVisibility(payType.isWxPay ? View.VISIBLE : View.GONE);
                zfbZfLayout.setVisibility(payType.isZfbPay ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void error(String message) {
            }
        });
    }

    /**
     * Selects the plan at i.
     */
    protected void setIndex(int i) {
        index = i;
        adapter.notifyDataSetChanged();
    }

    private void pay(String type) {
        if (!SPUtils.isLogin()) {
            login();
            return;
        }
        if (index >= mData.size()) {
            return;
        }
        showLoadLayout();
        HttpVip.payVip(mData.get(index).id, type, typeListener);
    }

    /**
     * Shows the user's VIP expiry, or that there is none.
     */
    protected void setTimeText(User user, TextView view) {
        if (user != null && user.vip) {
            view.setText("到期时间：" + DataUtils.timeToData(user.time, "yyyy-MM-dd"));
        } else {
            view.setText("未开通会员");
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected abstract void login();
}
