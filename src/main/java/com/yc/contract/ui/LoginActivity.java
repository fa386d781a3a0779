/*
 * Phone-number login screen: it sends an SMS code, runs a 60-second resend countdown, and logs in
 * with the phone and code once the user has ticked the agreement. The agreement line is one
 * SpannableString whose two document names are coloured clickable spans that call
 * BasisInfo.startXY and BasisInfo.startZC. A tap elsewhere on the same TextView toggles the
 * agreement flag kept in SPUtils and swaps the left drawable. baseClick routes taps by view id to
 * send, toggle and login.
 */
package com.yc.contract.ui;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.utils.DrawableUtil;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yc.contract.R;

public class LoginActivity extends BasisBaseActivity {

    private EditText phone,yzm;
    private TextView send,xy;

    private String desc = "用户协议";

    private String desc2 = "隐私政策";

    private String value;

    private CountDownTimer timer;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        phone = findViewById(R.id.et_login_phone);
        yzm = findViewById(R.id.et_login_yzm);
        send = findViewById(R.id.tv_login_send);
        xy = findViewById(R.id.tv_login_xy);

        value = "我已阅读并同意" + getString(R.string.app_name) + desc + "与" + desc2;


        send.setOnClickListener(this);
        xy.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // indexOf returns the first match, so each span starts at the first place its name appears
        // in value. desc is four characters long, so its span covers start to start + 4, and the
        // same holds for desc2 from start1.
        int start = value.indexOf(desc);
        int start1 = value.indexOf(desc2);
        SpannableString ss = new SpannableString(value);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // xy is disabled and re-enabled 200 ms later, so new taps on it in that window are
                // ignored while the document opens; the privacy span below uses the same guard.
                xy.setEnabled(false);
                BasisInfo.startXY();
                xy.postDelayed(() -> xy.setEnabled(true),200);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);//去下划线
            }
        }, start, (start + desc.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                xy.setEnabled(false);
                BasisInfo.startZC();
                xy.postDelayed(() -> xy.setEnabled(true),200);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);//去下划线
            }
        }, start1, (start1 + desc2.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), start, (start + desc.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), start1, (start1 + desc2.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        xy.setText(ss);
        xy.setHighlightColor(getResources().getColor(R.color.color_00000000));
        xy.setMovementMethod(LinkMovementMethod.getInstance());

        // The stored flag is cleared each time this screen is set up, so the branch below picks
        // the unticked drawable and the user must tick the agreement again before logging in.
        SPUtils.setAgree(false);
        if (SPUtils.getAgree()) {
            DrawableUtil.drawableLeft(xy, R.drawable.login_y);
        } else {
            DrawableUtil.drawableLeft(xy, R.drawable.login_n);
        }

    }

    /**
     * Each call creates a new timer and keeps only the latest one in the field, which is the one
     * onDestroy cancels.
     */
    private void time(){
        // Counts down 60 s in 1 s ticks. onTick shows whole seconds left by integer division, so
        // 45300 ms left shows 45S, and send stays disabled until onFinish restores it.
        timer = new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long l) {
                send.setEnabled(false);
                send.setText((l/1000)+"S");
            }

            @Override
            public void onFinish() {
                send.setEnabled(true);
                send.setText("获取");
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // timer stays null until the first successful SMS request. Cancelling it stops onTick and
        // onFinish from touching send after the activity is gone.
        if (null!=timer){
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_send:
                // The phone number is accepted on length alone: exactly 11 characters, with no
                // check that they are digits.
                if (phone.getText().toString().length() != 11){
                    Toaster.toast("请输入正确的手机号");
                    return;
                }
                showLoadLayout();
                HttpCommon.sms(phone.getText().toString(), new BaseHttpListener() {
                    @Override
                    public void success(Object data) {
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button enabled for another try.
                        time();
                        Toaster.toast("发送成功");
                        removeLoadLayout();
                    }

                    @Override
                    public void error(String message) {
                        removeLoadLayout();
                    }
                });
                break;
            case R.id.tv_login_xy:
                // Flips the saved flag and its drawable together, so the icon matches the value in
                // SPUtils.
                if (SPUtils.getAgree()) {
                    DrawableUtil.drawableLeft(xy, R.drawable.login_n);
                    SPUtils.setAgree(false);
                } else {
                    DrawableUtil.drawableLeft(xy, R.drawable.login_y);
                    SPUtils.setAgree(true);
                }
                break;
            case R.id.tv_login_dl:
                // Login checks run in order: an 11-character phone, a 6-character code, then the
                // agreement flag. The first failing check shows its toast and returns before any
                // request is made.
                if (phone.getText().toString().length() != 11){
                    Toaster.toast("请输入正确的手机号");
                    return;
                }
                if (yzm.getText().toString().length() != 6){
                    Toaster.toast("请输入正确的验证码");
                    return;
                }
                if (!SPUtils.getAgree()) {
                    Toaster.toast("请先阅读和同意协议");
                    return;
                }
                showLoadLayout();
                HttpCommon.mobileLogin(phone.getText().toString(), yzm.getText().toString(), new BaseHttpListener() {
                    @Override
                    public void success(Object data) {
                        Toaster.toast("登录成功");
                        finish();
                        removeLoadLayout();
                    }

                    @Override
                    public void error(String message) {
                        removeLoadLayout();
                    }
                });

                break;
        }
    }
}
