/*
 * Stand-in for the WeChat SDK's API handle: only what the app uses.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

	boolean isWXAppInstalled();

	/** true when the request was handed to WeChat */
	boolean sendReq(PayReq req);
}
