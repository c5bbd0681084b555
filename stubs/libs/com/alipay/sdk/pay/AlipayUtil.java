/*
 * Stand-in for the Alipay payment helper: a billing stand-in that never charges; every pay()
 * answers unpaid through PayCallBack.failure().
 */
package com.alipay.sdk.pay;

import android.app.Activity;

public class AlipayUtil {

	public interface PayCallBack {
		void succee();

		void paying();

		void failure();
	}

	private final PayCallBack callBack;

	public AlipayUtil(Activity activity, PayCallBack callBack) {
		this.callBack = callBack;
	}

	public void pay(String subject, String body, String price, String orderNo, String notifyUrl) {
		callBack.failure();
	}
}
