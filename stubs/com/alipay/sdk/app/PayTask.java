package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for Alipay's PayTask (a billing service, not served anywhere). No payment can be made
 * here: every payment answers resultStatus 6001 (cancelled, unpaid) unless a test's own call to
 * setResultStatus says otherwise.
 */
public class PayTask {

    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * For tests only.
     */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "9000".equals(resultStatus) ? orderInfo : "");
        result.put("memo", "9000".equals(resultStatus) ? "" : "用户中途取消");
        return result;
    }
}
