/*
 * Drives the Me tab's shared views: it finds them in initView(), registers for LoginEventEntity,
 * and calls refresh() on each resume and each login event. refresh() runs the subclass's setUser()
 * and then setVipText(). The login button logs out when signed in and otherwise hands off to
 * login(). The VIP row opens startVipActivity(), and the switch flips the stored ad setting for
 * VIP users only.
 */
package com.yc.basis.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.R;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.channel.WalleChannelReader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the Me tab: photo and name, the 登录/退出登录 button, the VIP row with its ad-free switch
 * and the contact link. Subclasses fill the views in setUser() and setVipText(), which run on
 * every resume and after every login.
 */
public abstract class MeBasisFragment extends BaseFragment {

    protected ImageView userPhoto;
    protected TextView userName, login, vip;
    protected View vipKg;

    @Override
    protected int setLayout() {
        return R.layout.fragment_me_basis;
    }

    @Override
    protected void initView() {
        // Registered with the view and unregistered in onDestroyView. Events stop while the view
        // is gone, and a recreated view registers once again.
        EventBus.getDefault().register(this);
        userPhoto = findViewById(R.id.iv_me_photo);
        userName = findViewById(R.id.tv_me_name);
        login = findViewById(R.id.tv_me_login);
        vip = findViewById(R.id.tv_me_vip);
        vipKg = findViewById(R.id.tv_me_vip_kg);
        login.setOnClickListener(this);
        vip.setOnClickListener(this);
        vipKg.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEventEntity event) {
        // Runs for both "1" and "0", so a failed login also repaints the tab.
        refresh();
    }

    private void refresh() {
        setUser();
        setVipText();
    }

    @Override
    public void baseClick(View v) {
        if (v == login) {
            if (SPUtils.isLogin()) {
                // Logout posts no LoginEventEntity, so the tab refreshes itself directly.
                SPUtils.logout();
                refresh();
            } else {
                login();
            }
        } else if (v == vip) {
            startVipActivity();
        } else if (v == vipKg && SPUtils.isVip()) {
            SPUtils.setAd(!SPUtils.getAd());
            // The selected state is read back from storage; for example, false flips to true and
            // the switch then shows as selected.
            vipKg.setSelected(SPUtils.getAd());
        }
    }

    /**
     * The vivo channel's build shows no VIP row.
     */
    protected void vivo() {
        // The channel name is compared without regard to case, so "VIVO" matches too.
        if ("vivo".equalsIgnoreCase(WalleChannelReader.getChannel(getContext()))) {
            vip.setVisibility(View.GONE);
            vipKg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    protected abstract void setUser();

    protected abstract void setVipText();

    protected abstract void login();

    protected abstract void startVipActivity();
}
