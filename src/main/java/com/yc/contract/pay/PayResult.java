/*
 * Takes resultStatus out of the raw map an Alipay payment returns; a null map leaves the status
 * null.
 */
package com.yc.contract.pay;

import java.util.Map;

/**
 * Alipay's answer to payV2: resultStatus 9000 is paid.
 */
public class PayResult {

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
