/*
 * Shows the VIP membership screen: a grid of plans with Alipay and WeChat prices, the current
 * plan's name and the membership time. initView supplies the layout, the grid adapter over mData
 * and typeListener, which hands the payment data from HttpVip to WeChatPay or ZFBPay. initData
 * asks a user who is not logged in to log in; otherwise it shows the cached user and refreshes it
 * from the server. Login results arrive as LoginEventEntity events and redraw the time text.
 */
package com.yc.contract.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.base.CommonAdapter;
import com.yc.basis.base.ViewHolder;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.ui.BasisVipActivity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yc.contract.R;
import com.yc.contract.dialog.LoginDialog;
import com.yc.contract.pay.WeChatPay;
import com.yc.contract.pay.ZFBPay;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BasisVipActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_vip);

        // Every branch ends with removeLoadLayout, so the loading view is cleared whether a
        // payment starts or the order request fails.
        typeListener = new HttpVip.PayTypeListener() {
            @Override
            public void weChat(WeChatPayEntity weChatPayEntity) {
                WeChatPay.pay(VipActivity.this,weChatPayEntity);
                removeLoadLayout();
            }

            @Override
            public void aliPay(String data) {
                ZFBPay.startAlipay(VipActivity.this,data);
                removeLoadLayout();
            }

            @Override
            public void error() {
                removeLoadLayout();
            }
        };

        vipName = findViewById(R.id.tv_vip_name);
        time = findViewById(R.id.tv_vip_time);
        zfbZf = findViewById(R.id.tv_vip_zfb);
        wxZf = findViewById(R.id.tv_vip_wx);
        wxZfLayout = findViewById(R.id.fl_vip_wx);
        zfbZfLayout = findViewById(R.id.fl_vip_zfb);
        gv = findViewById(R.id.gv_vip);
        adapter = new CommonAdapter<VipEntity>(this, mData, R.layout.activity_vip_item) {
            @Override
            public void convert(ViewHolder holder, VipEntity item, int position) {
                View ll = holder.getView(R.id.ll_vip_item);
                TextView name = holder.getView(R.id.tv_vip_item_name);
                TextView zfb = holder.getView(R.id.tv_vip_item_zfb);
                TextView wx = holder.getView(R.id.tv_vip_item_wx);
                ImageView tj = holder.getView(R.id.iv_vip_tj);

                // The highlighted cell follows index, which a grid tap changes through setIndex.
                ll.setSelected(position == index);

                name.setText(item.name);
                zfb.setText(DataUtils.getYuan() + item.zfbMoney);
                wx.setText(DataUtils.getYuan() + item.wxMoney);

                // Each price shows only when payType enables that payment method.
                wx.setVisibility(payType.isWxPay ? View.VISIBLE : View.GONE);
                zfb.setVisibility(payType.isZfbPay ? View.VISIBLE : View.GONE);

                // Drawing the cell of the user's current plan also writes its name into the
                // vipName header, so the header is set only once that cell has been rendered.
                if (user != null && !DataUtils.isEmpty(user.vipId) && user.vipId.equals(item.id)) {
                    vipName.setText(item.name);
                }

                // Only the last plan in the grid shows the tj badge.
                if (position == mData.size() - 1) {
                    tj.setVisibility(View.VISIBLE);
                } else {
                    tj.setVisibility(View.GONE);
                }
            }
        };
        gv.setAdapter(adapter);
        gv.setOnItemClickListener((parent, view, position, id) -> {
            setIndex(position);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("会员中心");
        // With no login, user stays null, so convert never fills in a plan name.
        if (!SPUtils.isLogin()) {
            new LoginDialog(this).myShow();
        } else {
            user = SPUtils.getUser();
            setTimeText(user, time);
            // Shows the cached user at once, then on success re-reads it from SPUtils and redraws
            // the time; errors leave the cached values on screen.
            HttpCommon.getUserInfo(new BaseHttpListener() {
                @Override
                public void success(Object entity) {
                    user = SPUtils.getUser();
                    setTimeText(user, time);
                }

                @Override
                public void error(String message) {

                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEventEntity event) {
        // Flag "1" marks success; on failure the previous user is kept, and the time text is
        // redrawn either way.
        if ("1".equals(event.flag)) {
            Toaster.toast("登录成功");
            user = SPUtils.getUser();
        } else {
            Toaster.toast("登录失败");
        }
        setTimeText(user, time);
    }

    @Override
    protected void login() {
        new LoginDialog(this).myShow();
    }

    @Override
    public void baseClick(View v) {

    }

    private User user;

    private TextView time, vipName;

    private GridView gv;
}
