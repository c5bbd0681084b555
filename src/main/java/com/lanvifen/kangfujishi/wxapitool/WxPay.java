/*
 * Copies every field of bean into a WeChat PayReq and sends it through an API instance created for
 * bean.appid.
 */
package com.lanvifen.kangfujishi.wxapitool;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付: builds the pay request from bean and hands it to WeChat
 */
public class WxPay {
	/**
	 * Must be set before startPay is called.
	 */
	public WxPayBean bean;

	public WxPay(Activity activity) {
	}

	public void startPay(Activity activity) {
		PayReq req = new PayReq();
		req.appId = bean.appid;
		req.partnerId = bean.partnerid;
		req.prepayId = bean.prepayid;
		req.packageValue = bean.packageValue;
		req.nonceStr = bean.noncestr;
		req.timeStamp = bean.timestamp;
		req.sign = bean.sign;
		WXAPIFactory.createWXAPI(activity, bean.appid).sendReq(req);
	}
}
