/*
 * Fills the profile screen from locally stored login data. With no token it shows a default photo
 * and a login label; otherwise it shows the stored user's photo and name and a logout label. The
 * VIP line adds an expiry date only for a VIP whose stored time exceeds 1000. Login and VIP
 * actions open LoginDialog or VipActivity.
 */
package com.yc.contract.ui.fragment;

import android.content.Intent;
import android.text.util.Linkify;
import android.widget.TextView;

import com.yc.basis.entity.User;
import com.yc.basis.ui.fragment.MeBasisFragment;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.SPUtils;
import com.yc.contract.R;
import com.yc.contract.dialog.LoginDialog;
import com.yc.contract.ui.VipActivity;

public class MeFragment extends MeBasisFragment {

    @Override
    protected void setUser() {
        // An empty token is what counts as logged out here, whereas login() asks SPUtils.isLogin.
        if (DataUtils.isEmpty(SPUtils.getToken())) {
            userPhoto.setImageResource(R.drawable.user_default);
            userName.setText("未登录");
            login.setText("登录");
        } else {
            User user = SPUtils.getUser();
            GlideUtil.userPhoto(user.photo, userPhoto);
            userName.setText(user.name);
            login.setText("退出登录");
        }
    }

    @Override
    protected void setVipText() {
        vivo();
        if (SPUtils.isVip()) {
            // The ad switch mirrors SPUtils.getAd only for VIP users; for everyone else it is
            // forced off.
            vipKg.setSelected(SPUtils.getAd());
            long time = SPUtils.getUser().time;
            // A stored time of 1000 or less shows only the title with no date.
            if (time > 1000) {
                vip.setText("会员中心   到期时间:" + DataUtils.timeToData(time, "yyyy-MM-dd"));
            } else {
                vip.setText("会员中心");
            }
        } else {
            vipKg.setSelected(false);
            vip.setText("会员中心");
        }
        Linkify.addLinks((TextView) findViewById(R.id.linkTv), Linkify.ALL);
    }

    @Override
    protected void login() {
        // Does nothing when the user is already logged in.
        if (!SPUtils.isLogin()) {
            new LoginDialog(getActivity()).myShow();
        }
    }

    @Override
    protected void startVipActivity() {
        startActivity(new Intent(getContext(), VipActivity.class));
    }
}
