/*
 * Parses an Alipay auth response map. resultStatus is copied directly, and result_code is taken
 * from the ampersand-separated result string, optionally with one pair of surrounding double
 * quotes removed. A field stays null when its source is missing.
 */
package com.evvator.djx.support.utils.pay.ali;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus 及 result 串("k1=v1&k2=v2")中的 result_code
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;

    /**
     * @param removeBrackets 是否去掉值两侧的引号，如 result_code="200"
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves both fields null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Every pair is checked, so if result_code appears more than once, the last one wins.
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = pair.substring("result_code=".length());
                // The length check stops a lone quote from counting as both ends. Example: the
                // value "200" with its quotes becomes 200.
                if (removeBrackets && resultCode.length() >= 2
                        && resultCode.startsWith("\"") && resultCode.endsWith("\"")) {
                    resultCode = resultCode.substring(1, resultCode.length() - 1);
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }
}
