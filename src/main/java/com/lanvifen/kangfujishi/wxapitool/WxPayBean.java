/*
 * Holds the WeChat pay parameters that WxPay copies into its request.
 */
package com.lanvifen.kangfujishi.wxapitool;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数 (the server's wxconfig / wxcofing object)
 */
public class WxPayBean {
	String appid, partnerid, prepayid, noncestr, timestamp, sign;
	/**
	 * package is a Java keyword, so the JSON key package is mapped to packageValue.
	 */
	@SerializedName("package")
	String packageValue;

	public String getAppid() {
		return appid;
	}
}
