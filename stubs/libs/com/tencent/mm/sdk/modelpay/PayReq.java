/*
 * Stand-in for the WeChat SDK's pay request: the fields of a WeChat APP-pay order.
 */
package com.tencent.mm.sdk.modelpay;

public class PayReq {

	public String appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign;
}
