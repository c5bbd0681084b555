/*
 * Tests the wallet screens: balance and records, bank cards, recharge, withdraw, points and
 * coupons. Most tests log in and then set up server state through direct data or call requests.
 * spend places and pays an order before the records are read, and card and choose drive the
 * add-card and bank-picker screens. Each test then checks both the list rows on screen and the
 * server's answer, so the screen and the stored data must agree.
 */
package com.lanvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvifen.ac.ManageActivity;
import com.lanvifen.ac.YouhuiActivity;
import com.lanvifen.ac.ZhanghuActivity;
import com.lanvifen.ac.zhgl.AddCardActivity;
import com.lanvifen.ac.zhgl.RechargeOrCashActivity;
import com.lanvifen.kangfujishi.ChooseBankActivity;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.kangfujishi.ZhuanzengActivity;
import com.lanvifen.utils.StringUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J36 balance and records, J37 bank cards, J38 recharge, J39 withdraw (slip 9.7), J40 points, J41 coupons. */
public class WalletJobsTest extends MeScreens {

	@Test
	public void balanceAndRecords() {
		login();
		spend();
		ZhanghuActivity z = open(ZhanghuActivity.class, new Intent());
		TextView money = z.findViewById(R.id.tv_money);
		await(() -> money.getText().length() > 0);
		// The order costs 150.00 and 100 points take off 1.00, so 149.00 is charged: 500.00 −
		// 149.00 = 351.00.
		assertEquals("351.00", money.getText().toString());
		ListView lv = z.findViewById(R.id.frag_zhanghu_list);
		// Exactly two records are expected: the 500.00 recharge, then the 149.00 order payment.
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("充值 +500.00", text(row(lv, 0), R.id.tv_serviceType) + " " + text(row(lv, 0), R.id.tv_balance));
		assertEquals("订单支付 -149.00", text(row(lv, 1), R.id.tv_serviceType) + " " + text(row(lv, 1), R.id.tv_balance));
	}

	@Test
	public void bankCardsAddAndEdit() throws Exception {
		login();
		ActivityController<ZhanghuActivity> account = Robolectric.buildActivity(ZhanghuActivity.class).setup();
		ZhanghuActivity z = account.get();
		View none = z.findViewById(R.id.tv_nobank);
		// A fresh account has no cards, so the no-bank view must appear before anything is added.
		await(() -> none.getVisibility() == View.VISIBLE);
		AddCardActivity a = tap(z, R.id.blank);
		a.findViewById(R.id.btn_commit).performClick();
		// Committing an empty form is refused at the first field, the real name.
		assertEquals("请输入真实姓名", toast());
		card(a, 1, "6222020000000001");
		assertEquals("增加成功", toast());
		// The second card uses bank row 2, and the list below shows it as the second entry.
		card(tap(z, R.id.blank), 2, "6217000000000002");

		// back on the account screen the list shows both; a row opens its card for editing
		account.pause().resume();
		ListView lv = z.findViewById(R.id.frag_blank_list);
		await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		assertEquals(View.VISIBLE, lv.getVisibility());
		assertEquals(View.GONE, none.getVisibility());
		assertEquals("中国工商银行", text(row(lv, 0), R.id.tv_bankName));
		// Position and id 1 select the second card, which opens AddCardActivity with that card
		// filled in.
		lv.performItemClick(row(lv, 1), 1, 1);
		AddCardActivity e = next(z);
		assertEquals("中国建设银行", ((TextView) e.findViewById(R.id.tv_bankName)).getText().toString());
		((EditText) e.findViewById(R.id.et_bankNumber)).setText("6217000000000099");
		e.findViewById(R.id.btn_commit).performClick();
		await(e::isFinishing);
		assertEquals("修改成功", toast());
		JsonArray cards = data("app/account/mybankcards").getAsJsonArray("list");
		assertEquals(2, cards.size());
		// After editing, the server still holds two cards and the second one has the new number
		// and its original bank.
		assertEquals("6217000000000099", ((JsonObject) cards.get(1)).get("cardnumber").getAsString());
		assertEquals("中国建设银行", ((JsonObject) cards.get(1)).get("bankname").getAsString());
	}

	@Test
	public void rechargeOpensNoPaymentAndKeepsBalance() throws Exception {
		login();
		RechargeOrCashActivity r = open(RechargeOrCashActivity.class, new Intent().putExtra("isCash", false));
		// Page 0 of the pager is the recharge form.
		View page = page(r, 0);
		TextView balance = page.findViewById(R.id.tv_acount_balance);
		await(() -> balance.getText().length() > 0);
		assertEquals("500.00", balance.getText().toString());
		View commit = page.findViewById(R.id.btn_commit);
		commit.performClick();
		// An empty amount is refused locally with a toast.
		assertEquals("请输入充值金额", toast());

		((EditText) page.findViewById(R.id.et_account)).setText("100");
		commit.performClick();
		// WeChat is the default payment, and with no client the app only shows a prompt.
		await(() -> "请先安装微信客户端再支付".equals(toast()));
		page.findViewById(R.id.rb_ali).performClick();
		// Clearing the toasts first lets assertNull(toast()) prove that the Alipay attempt showed
		// none.
		ShadowToast.reset();
		settle(commit::performClick); // the Alipay stand-in answers unpaid
		assertNull(toast());
		assertNull(started(r));
		// Neither attempt changed the balance, which is still the amount after login.
		assertEquals("500.00", data("app/account/myaccount").get("money").getAsString());
	}

	@Test
	public void withdrawShowsChosenBank() throws Exception {
		login();
		RechargeOrCashActivity r = open(RechargeOrCashActivity.class, new Intent().putExtra("isCash", true));
		// Page 1 is the withdraw form, and it reuses the same ids as page 0.
		View page = page(r, 1);
		page.findViewById(R.id.tv_bankName).performClick();
		choose(r, 3);
		assertEquals("招商银行", text(page, R.id.tv_bankName)); // slip 9.7
	}

	@Test
	public void pointsRecord() {
		login();
		spend();
		ManageActivity m = open(ManageActivity.class, new Intent());
		ListView lv = m.findViewById(R.id.lv_jifenRecord);
		await(() -> lv.getAdapter() != null);
		assertEquals(2, lv.getAdapter().getCount());
		// Points start at 300 from registration and the order uses 100, so two records are listed:
		// +300, then −100.
		assertEquals("注册赠送 +300", text(row(lv, 0), R.id.tv_serviceType) + " " + text(row(lv, 0), R.id.tv_balance));
		assertEquals("订单抵扣 -100", text(row(lv, 1), R.id.tv_serviceType) + " " + text(row(lv, 1), R.id.tv_balance));
	}

	@Test
	public void couponsTransferAndDeleteHistory() throws Exception {
		login();
		// The friend account is registered through direct calls: sendMcode creates the code that
		// smsCode then reads for regist.
		String friend = "13900000002", pwd = StringUtil.getMd5Value("123456");
		call("app/user/sendMcode", "action", "reg", "mobile", friend);
		call("app/user/regist", "mobile", friend, "pwd", pwd, "code", server.smsCode("reg", friend));

		YouhuiActivity y = open(YouhuiActivity.class, new Intent());
		ListView usable = y.findViewById(R.id.lv_usefull), history = y.findViewById(R.id.lv_history);
		await(() -> usable.getAdapter() != null && history.getAdapter() != null);
		// Two usable coupons are listed, and the history list starts with an expired one.
		assertEquals(2, usable.getAdapter().getCount());
		assertEquals("YHQ0001 ￥20.00", text(row(usable, 0), R.id.tv_number) + " " + text(row(usable, 0), R.id.tv_price));
		assertEquals("YHQ0003 已过期", text(row(history, 0), R.id.tv_number) + " " + text(row(history, 0), R.id.tv_staus));

		row(usable, 0).findViewById(R.id.tv_donate).performClick();
		ZhuanzengActivity z = next(y);
		z.findViewById(R.id.btn_sure).performClick();
		assertEquals("请输入好友手机号码", toast());
		((EditText) z.findViewById(R.id.et_friendPhone)).setText(friend);
		z.findViewById(R.id.btn_sure).performClick();
		await(z::isFinishing);
		assertEquals("转赠成功", toast());
		// After the transfer only the second coupon stays with the user.
		assertEquals("[\"YHQ0002\"]", numbers(data("app/account/coupons", "type", "1")));
		// Logging in as the friend gives a uid and token for reading the friend's coupons, which
		// should now hold the transferred one.
		JsonObject f = call("app/user/login", "mobile", friend, "pwd", pwd).getAsJsonObject("data");
		assertEquals("[\"YHQ0001\"]", numbers(call("app/account/coupons", "uid", f.get("uid").getAsString(),
				"token", f.get("token").getAsString(), "type", "1").getAsJsonObject("data")));

		row(history, 0).findViewById(R.id.iv_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> history.getAdapter().getCount() == 0);
		// After deletion is confirmed, the server's type 2 list is empty as well as the on-screen
		// history.
		assertEquals(0, data("app/account/coupons", "type", "2").getAsJsonArray("list").size());
	}

	/** An order of 150.00 paid from the balance with 100 points (1.00 off): balance 351.00, points 200. */
	private void spend() {
		// The makeorder answer supplies the order_id that payment needs, so the two calls must run
		// in this order.
		String id = data("app/goods/makeorder", "checkService", "11", "goods_num", "1").get("order_id").getAsString();
		data("app/goods/payment", "order_id", id, "pay_way", "account", "point_num", "100");
	}

	/** Fills the add-card screen with a bank picked in ChooseBankActivity and saves it. */
	private static void card(AddCardActivity a, int bank, String number) throws Exception {
		((EditText) a.findViewById(R.id.et_name)).setText("小康");
		// The bank name opens ChooseBankActivity for a result, and choose picks one bank and
		// returns it here before the number is typed.
		a.findViewById(R.id.tv_bankName).performClick();
		choose(a, bank);
		((EditText) a.findViewById(R.id.et_bankNumber)).setText(number);
		a.findViewById(R.id.btn_commit).performClick();
		// Waiting for the screen to finish ensures the save answer has come back before the next
		// step.
		await(a::isFinishing);
	}

	/** Opens the bank list a started for a result, taps row pos and hands the choice back. */
	private static void choose(FragmentActivity a, int pos) throws Exception {
		// next returns the bank picker that a started, and the list is filled only after its
		// adapter is set.
		ChooseBankActivity b = next(a);
		ListView banks = b.findViewById(R.id.lv_banks);
		await(() -> banks.getAdapter() != null);
		banks.performItemClick(row(banks, pos), pos, pos);
		// back returns the picker's result to a, which sets a's bank name label.
		back(a, b);
	}

	/** The view of page i of RechargeOrCashActivity's pager (both pages share ids). */
	private static View page(RechargeOrCashActivity r, int i) {
		// FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager id plus ":"
		// plus the position, so a page's fragment can be looked up by that tag.
		return r.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + i).getView();
	}

	private static String numbers(JsonObject coupons) {
		// Collecting only coupon_number values into a JsonArray makes its toString compact, e.g.
		// ["YHQ0002"], for direct comparison.
		JsonArray l = new JsonArray();
		for (int i = 0; i < coupons.getAsJsonArray("list").size(); i++)
			l.add(((JsonObject) coupons.getAsJsonArray("list").get(i)).get("coupon_number"));
		return l.toString();
	}
}
