// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which cannot be had here: no payment
// is made; every payment answers unpaid (resultStatus 6001), so an order stays unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
	public PayTask(Activity activity) {
	}

	/** Pays orderInfo: answers resultStatus (9000 paid), result and memo. */
	public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", "6001");
		result.put("result", "");
		result.put("memo", "支付未完成");
		return result;
	}
}
