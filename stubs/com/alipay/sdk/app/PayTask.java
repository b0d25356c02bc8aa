// Stand-in for the AliPay billing client (com.alipay.sdk.app.PayTask). No billing service exists
// here, so every payment answers unpaid: resultStatus "6001" (cancelled by the user).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * 支付：返回 resultStatus、result、memo 三项
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        // orderInfo is ignored; no payment screen opens.
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    }
}
