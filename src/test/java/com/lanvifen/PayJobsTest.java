/*
 * Tests the order form TianxieOrderActivity with two Robolectric shadows. They record the
 * arguments passed to WXAPIFactory.createWXAPI and AlipayUtil.pay, then call the real methods, so
 * the tests can check what the app hands to each SDK. form() logs in, books two goods of price
 * plan 13, opens the form with the order id and waits for the ¥400 total. One test applies a
 * coupon and points and pays from the balance, checking the server's order and account afterwards.
 * The other checks the app id and order each SDK path receives, and that the order stays unpaid.
 */
package com.lanvifen;

import static com.lanvifen.HomeJobsTest.next;
import static com.lanvifen.HomeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.pay.AlipayUtil;
import com.google.gson.JsonObject;
import com.lanvifen.ac.TianxieOrderActivity;
import com.lanvifen.kangfujishi.ChooseYHQActivity;
import com.lanvifen.kangfujishi.PayTypeActivity;
import com.lanvifen.kangfujishi.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/** J18, J19: filling in and paying an order on TianxieOrderActivity. */
@Config(shadows = { PayJobsTest.WxSeen.class, PayJobsTest.AlipaySeen.class })
public class PayJobsTest extends AppTest {

	/** Notes the app id the WeChat stand-in is opened with, then opens it. */
	@Implements(WXAPIFactory.class)
	public static class WxSeen {
		/**
		 * Static, so the test can read it after the activity's call; the test sets it to null
		 * before use so its await sees only this run's call.
		 */
		static String appId;

		@Implementation
		protected static IWXAPI createWXAPI(Context c, String id) {
			appId = id;
			// directlyOn runs the real static method past this shadow, so the app still gets the
			// IWXAPI that WXAPIFactory returns.
			return Shadow.directlyOn(WXAPIFactory.class, "createWXAPI", from(Context.class, c), from(String.class, id));
		}
	}

	/** Notes the order, goods and price the Alipay stand-in is asked to pay, then asks it. */
	@Implements(AlipayUtil.class)
	public static class AlipaySeen {
		static String orderNo, goods;
		@RealObject
		AlipayUtil real;

		@Implementation
		protected void pay(String subject, String body, String price, String no, String url) {
			orderNo = no;
			// Joins subject, body and price with single spaces, the form the test compares
			// against.
			goods = subject + " " + body + " " + price;
			// Calls the real pay on the same AlipayUtil instance, so the app's payment path
			// continues as without the shadow.
			Shadow.directlyOn(real, AlipayUtil.class, "pay", from(String.class, subject), from(String.class, body),
					from(String.class, price), from(String.class, no), from(String.class, url));
		}
	}

	private String orderId;

	/** Books 2 × 中级 医院陪护 (200) on the server and opens the order form as makeorder's caller does. */
	private TianxieOrderActivity form() {
		login();
		// Unlike OrderJobsTest.book, this call sends no goods_id, only checkService 13 and
		// goods_num 2.
		orderId = data("app/goods/makeorder", "checkService", "13", "goods_num", "2", "ship_time", "1904203800",
				"ship_address", "湖北省武汉市洪山区珞喻路1号", "ship_contact", "13800000000").get("order_id").getAsString();
		TianxieOrderActivity a = open(TianxieOrderActivity.class, new Intent().putExtra("orderId", orderId));
		// 2 × 200 gives ¥400; waiting on that text means the order reply has been shown.
		await(() -> text(a, R.id.tv_finalPrice).equals("¥400"));
		return a;
	}

	/** Chooses a pay type row on PayTypeActivity and hands its result back. */
	private static void payBy(TianxieOrderActivity a, int row, String name) {
		a.findViewById(R.id.rl_payStyle).performClick();
		Intent i = next(a, PayTypeActivity.class);
		PayTypeActivity p = open(PayTypeActivity.class, i);
		p.findViewById(row).performClick();
		// Hands PayTypeActivity's result back with receiveResult, using the intent the form
		// started so the request matches.
		shadowOf(a).receiveResult(i, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		assertEquals(name, text(a, R.id.tv_payName));
	}

	private JsonObject order() {
		return data("app/order/info", "orderid", orderId);
	}

	@Test
	public void couponAndPointsThenBalancePays() {
		TianxieOrderActivity a = form();
		// The account starts with 300 points.
		assertEquals("可用积分300", text(a, R.id.tv_useJifen));
		a.findViewById(R.id.tv_youhuiquan).performClick();
		Intent i = next(a, ChooseYHQActivity.class);
		ChooseYHQActivity c = open(ChooseYHQActivity.class, i);
		ListView coupons = c.findViewById(R.id.lv_chooseyhq);
		await(() -> coupons.getAdapter() != null);
		assertEquals(2, coupons.getCount());
		c.findViewById(R.id.btn_sure).performClick();
		// Confirming with no coupon chosen only shows a toast.
		assertEquals("请先选择一张优惠券", toast());
		coupons.performItemClick(null, 1, 1);
		c.findViewById(R.id.btn_sure).performClick();
		shadowOf(a).receiveResult(i, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		assertEquals("YHQ0002", text(a, R.id.tv_youhuiquan));
		// The chosen coupon takes 50 off: 400 − 50 = 350.
		assertEquals("¥350", text(a, R.id.tv_finalPrice));

		a.findViewById(R.id.rb_jifen).performClick();
		((EditText) a.findViewById(R.id.et_jifen)).setText("500");
		assertEquals("亲,你没有这么多积分", toast());
		assertEquals("300", text(a, R.id.et_jifen));
		assertEquals("¥3.0", text(a, R.id.tv_jifenprice));

		payBy(a, R.id.rl_myYue, "账户余额");
		a.findViewById(R.id.tv_pay).performClick();
		// The balance payment has gone through once the order's status turns unserved.
		await(() -> order().get("status").getAsString().equals("unserved"));
		// 347.00 = 400 − 50 for the coupon − 3 for the points.
		assertEquals("347.00", order().get("final_price").getAsString());
		JsonObject me = data("app/info/index");
		// Balance 153.00 = 500 − 347, points drop to 0, and one of the two coupons is left.
		assertEquals("153.00 0 1", me.get("money").getAsString() + " " + me.get("point").getAsString() + " "
				+ me.get("couponsnum").getAsString());
	}

	@Test
	public void wechatAndAlipayReachTheirStandInsAndLeaveItUnpaid() {
		WxSeen.appId = null;
		AlipaySeen.orderNo = null;
		TianxieOrderActivity a = form();
		// WeChat is the default pay type, so no payBy comes first.
		assertEquals("微信支付", text(a, R.id.tv_payName));
		a.findViewById(R.id.tv_pay).performClick();
		await(() -> WxSeen.appId != null);
		assertEquals("wx0000000000000000", WxSeen.appId);

		payBy(a, R.id.rl_zhifubao, "支付宝支付");
		a.findViewById(R.id.tv_pay).performClick();
		await(() -> AlipaySeen.orderNo != null);
		assertEquals(orderId, AlipaySeen.orderNo);
		// Subject, body and price as AlipaySeen recorded them, joined by spaces; the price is the
		// full 400.00 with no discounts.
		assertEquals("康复蓝馨--医院陪护服务 医院陪护服务 400.00", AlipaySeen.goods);
		// Neither path changes the order status or the 500.00 balance.
		assertEquals("unfinish", order().get("status").getAsString());
		assertEquals("500.00", data("app/info/index").get("money").getAsString());
	}
}
