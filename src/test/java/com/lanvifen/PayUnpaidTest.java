/*
 * Checks that a WeChat or Alipay recharge payment leaves the account unpaid. A WxPay is filled
 * from the recharge answer's wxconfig and started on a bare activity where no WeChat client is
 * reported, so no screen opens. An AlipayUtil payment then reports through its callback, and the
 * balance the server reports stays unchanged.
 */
package com.lanvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.alipay.sdk.pay.AlipayUtil;
import com.lanvifen.kangfujishi.wxapitool.WxPay;
import com.lanvifen.kangfujishi.wxapitool.WxPayBean;
import com.lanvifen.utils.gsonUtil;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The pay stand-ins answer unpaid: no WeChat client takes the app's WxPay request, Alipay calls failure; the balance stays. */
public class PayUnpaidTest extends AppTest {

	@Test
	public void payStandInsAnswerUnpaid() {
		login();
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		WxPay wx = new WxPay(a);
		// The recharge answer for 100 by wxpay carries a wxconfig object, which is turned back
		// into JSON text and parsed into the WxPayBean that startPay reads.
		wx.bean = gsonUtil.getInstance().json2Bean(
				data("app/account/recharge", "payment", "wxpay", "money", "100").get("wxconfig").toString(), WxPayBean.class);
		// Confirms that the WeChat API sees no installed client for the bean's app id, so startPay
		// below has nothing to hand the request to.
		assertFalse(WXAPIFactory.createWXAPI(a, wx.bean.getAppid()).isWXAppInstalled());
		wx.startPay(a);
		assertNull(started(a));
		// Each callback appends its own name in call order, so the single string checked below
		// shows that failure came exactly once and succee or paying never did.
		final List<String> got = new ArrayList<String>();
		new AlipayUtil(a, new AlipayUtil.PayCallBack() {
			public void succee() {
				got.add("succee");
			}

			public void paying() {
				got.add("paying");
			}

			public void failure() {
				got.add("failure");
			}
		}).pay("充值", "充值", "100.00", "R1", server.url() + "app/pay/alinotify");
		assertEquals("[failure]", got.toString());
		// The balance is still 500.00, the same amount the personal centre shows after login, so
		// no recharge was credited.
		assertEquals("500.00", data("app/account/myaccount").get("money").getAsString());
	}
}
