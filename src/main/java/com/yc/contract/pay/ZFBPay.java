/*
 * Runs an Alipay payment off the main thread and reports the outcome through EventBus. startAlipay
 * stores the activity and the order string in static fields, then starts a thread that runs
 * payRunnable. payRunnable reads those fields, calls PayTask.payV2 and posts the result map to
 * mHandler. The handler turns the result status into a PayEntity success or failure event.
 */
package com.yc.contract.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.utils.MyLog;
import com.yc.basis.utils.Toaster;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ZFBPay {

    private static final int SDK_PAY_FLAG = 1001;

    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post(new PayEntity("支付成功"));
                    } else {
                        // Any status other than 9000, including a missing one, both toasts and
                        // posts a failure PayEntity.
                        Toaster.toast("支付失败");
                        EventBus.getDefault().post(new PayEntity("支付失败"));
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * Shared with payRunnable through static state; a second startAlipay call replaces these
     * values for whichever worker thread reads them next.
     */
    private static String orderInfo = "";

    private static Activity myActivity;

    public static void startAlipay(Activity activity, final String info) {
        myActivity = activity;
        orderInfo = info;
        new Thread(payRunnable).start();
    }

    private static Runnable payRunnable = new Runnable() {

        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(myActivity);

            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderInfo, true);
            MyLog.e("result  " + result.toString());
            // The result is handed to mHandler instead of being handled here because this code
            // runs on the worker thread.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

}
