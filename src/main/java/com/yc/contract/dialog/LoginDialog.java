/*
 * Bottom dialog offering three sign-in routes, QQ, WeChat and a separate login screen, plus a
 * cancel button. Each tap starts its route through the inherited context and then dismisses the
 * dialog; the static login helper builds and shows a fresh dialog on every call.
 */
package com.yc.contract.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.yc.basis.dialog.BaseDialog;
import com.yc.basis.qq.QqUtils;
import com.yc.contract.R;
import com.yc.contract.pay.WeChatPay;
import com.yc.contract.ui.LoginActivity;

//第三方登录
public class LoginDialog extends BaseDialog implements View.OnClickListener {

    public LoginDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_login);
        setWidth();
        setGravity(Gravity.BOTTOM);
        findViewById(R.id.iv_login_qq).setOnClickListener(this);
        findViewById(R.id.iv_login_wx).setOnClickListener(this);
        findViewById(R.id.iv_login_sj).setOnClickListener(this);
        findViewById(R.id.iv_dialog_cancel).setOnClickListener(this);
    }

    public static void login(Context context){
        new LoginDialog(context).myShow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_qq:
                // QQ login takes an Activity, so the dialog must be created from an Activity
                // context or this cast throws.
                QqUtils.getInstance().login((Activity) context);
                myDismiss();
                break;
            case R.id.iv_login_wx:
                WeChatPay.weChatLogin(context);
                myDismiss();
                break;
            case R.id.iv_login_sj:
                // Opens the in-app login screen instead of a third-party login.
                context.startActivity(new Intent(context,LoginActivity.class));
                myDismiss();
                break;
            case R.id.iv_dialog_cancel:
                myDismiss();
                break;
        }
    }
}
