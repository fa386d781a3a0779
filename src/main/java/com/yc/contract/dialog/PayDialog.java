/*
 * Lets the user pick a payment method and reports it to the listener as the string wechat or
 * alipay before dismissing; a listener must be set before either button is tapped.
 */
package com.yc.contract.dialog;

import android.content.Context;

import com.yc.basis.dialog.BaseDialog;
import com.yc.contract.R;

//选择支付方式
public class PayDialog extends BaseDialog {
    public PayDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_pay);
        findViewById(R.id.tv_dialog_wx).setOnClickListener(v -> {
            baseDialogListener.ok("wechat");
            myDismiss();
        });
        findViewById(R.id.tv_dialog_zfb).setOnClickListener(v -> {
            baseDialogListener.ok("alipay");
            myDismiss();
        });
    }
}
