package com.renvavik.yikao.entity;

import java.util.Map;

/**
 * The synchronous result of the Alipay SDK's PayTask.payV2. resultStatus "9000" means paid and
 * "6001" means cancelled by the user.
 */
public class AliPayResult {

    private String resultStatus;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
