/*
 * Books services through the Yuyue, Child, Oldpeople and PeizhenAct screens, reached from the home
 * tiles or an assistant's service list, and checks the shown total against the order the server
 * stores. booking opens a screen and waits until getTypes has priced it. submit fills the time and
 * address, posts the form and returns the new order id. order turns the stored order into one
 * comparable line. home, next and text come from HomeJobsTest. next supplies the intent of the
 * given class, which is passed to open, or to receiveResult when the test must hand a child
 * screen's result back by hand.
 */
package com.lanvifen;

import static com.lanvifen.HomeJobsTest.home;
import static com.lanvifen.HomeJobsTest.next;
import static com.lanvifen.HomeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvifen.ac.AddressActivity;
import com.lanvifen.ac.Child;
import com.lanvifen.ac.LoginAct;
import com.lanvifen.ac.MainAc;
import com.lanvifen.ac.Oldpeople;
import com.lanvifen.ac.PeizhenAct;
import com.lanvifen.ac.TianxieOrderActivity;
import com.lanvifen.ac.Yuyue;
import com.lanvifen.ac.yyph.CaregiversDetailActivity;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.kangfujishi.ZhuliDetailAct;
import com.lanvifen.obj.Globalpramers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** J9–J13, J17: booking screens opened from the home tiles or an assistant's service list. */
public class BookingJobsTest extends AppTest {

	/** Taps a home tile and opens the booking screen it starts, once getTypes has priced a level. */
	private static <T extends Activity> T booking(MainAc main, int tile, Class<T> c) {
		// The tile starts the booking screen from MainAc. Its intent is opened as a new activity
		// so that its extras are kept.
		main.findViewById(tile).performClick();
		T a = open(c, next(main, c));
		// tv_totalPrice reads "¥0" until the getTypes reply prices a level, so any total compared
		// earlier would be zero.
		await(() -> !"¥0".equals(text(a, R.id.tv_totalPrice)));
		return a;
	}

	/** The first view of class c under v. */
	private static <V extends View> V find(View v, Class<V> c) {
		// Search is depth-first in child order and returns the first match, or null if none is
		// found. The dialog's pickers are found this way because they have no ids.
		if (c.isInstance(v)) return c.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			V found = find(((ViewGroup) v).getChildAt(i), c);
			if (found != null) return found;
		}
		return null;
	}

	/** Picks 2030-05-01 09:30 in the TimePickerDialog and the address (AddressActivity's result), submits; returns the orderId TianxieOrderActivity gets. */
	private static String submit(Activity a) {
		a.findViewById(R.id.rl_myTime).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0, so 4 is May and the date is 2030-05-01.
		find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(2030, 4, 1);
		find(picker.getWindow().getDecorView(), TimePicker.class).setHour(9);
		find(picker.getWindow().getDecorView(), TimePicker.class).setMinute(30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog's result reaches tv_myTime through the main looper, so the test waits for the
		// formatted "yyyy-MM-dd HH:mm" text.
		await(() -> text(a, R.id.tv_myTime).equals("2030-05-01 09:30"));
		a.findViewById(R.id.rl_myAddre).performClick();
		Intent pick = next(a, AddressActivity.class);
		AddressActivity addr = open(AddressActivity.class, pick);
		ListView list = addr.findViewById(R.id.lv_address);
		await(() -> list.getCount() > 0);
		// Row 0 is the seed user's only address.
		list.performItemClick(null, 0, 0);
		// The activities are built separately, so the picker's result code and intent are
		// delivered to the booking screen by hand.
		shadowOf(a).receiveResult(pick, shadowOf(addr).getResultCode(), shadowOf(addr).getResultIntent());
		assertEquals("湖北省武汉市洪山区珞喻路1号", text(a, R.id.tv_myAddr));
		// The contact phone is filled after a reply, and submitting before that would send it
		// empty.
		await(() -> text(a, R.id.et_phone).length() > 0);
		a.findViewById(R.id.btn_commit).performClick();
		// peek, rather than take, so that next below still finds the TianxieOrderActivity intent.
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals("预约成功", toast());
		return next(a, TianxieOrderActivity.class).getStringExtra("orderId");
	}

	/** The server's order: goods, unit price, quantity, total. */
	private String order(String id) {
		JsonObject o = data("app/order/info", "orderid", id);
		// Example: "医院陪护服务 260.00 2 520.00" is goods name, unit price, quantity and final price.
		return o.get("goods_name").getAsString() + " " + o.get("goods_price").getAsString() + " "
				+ o.get("goods_num").getAsString() + " " + o.get("final_price").getAsString();
	}

	@Test
	public void yuyueBooksTwoOrders() {
		login();
		MainAc main = home();
		Yuyue a = booking(main, R.id.image01, Yuyue.class);
		assertEquals("150", text(a, R.id.tv_price1));
		assertEquals("260", text(a, R.id.tv_price2));
		a.findViewById(R.id.btn_commit).performClick();
		// The time is checked first, so this toast appears while every other field is still empty.
		assertEquals("上门时间不能为空", toast());
		a.findViewById(R.id.rb_shao).performClick();
		a.findViewById(R.id.iv_jia).performClick();
		// rb_shao prices the level at 260, and one tap on iv_jia makes the quantity 2: 2 × 260 =
		// 520.
		assertEquals("¥520", text(a, R.id.tv_totalPrice));
		String first = submit(a);
		JsonObject o = data("app/order/info", "orderid", first);
		// The order must store the picked time, the chosen address and the seed user's mobile
		// number as its contact.
		assertEquals("2030-05-01 09:30", o.get("ship_time").getAsString());
		assertEquals("湖北省武汉市洪山区珞喻路1号", o.get("ship_address").getAsString());
		assertEquals("13800000000", o.get("ship_contact").getAsString());
		assertEquals("医院陪护服务 260.00 2 520.00", order(first));

		Yuyue b = booking(main, R.id.image01, Yuyue.class);
		// rb_jin switches the level to 320 with the quantity still at 1.
		b.findViewById(R.id.rb_jin).performClick();
		assertEquals("¥320", text(b, R.id.tv_totalPrice));
		// the quantity multiplies the level shown, not the one first priced
		b.findViewById(R.id.iv_jia).performClick();
		// The quantity is 2, so 2 × 320 = 640, not 2 × 260.
		assertEquals("¥640", text(b, R.id.tv_totalPrice));
		assertEquals("医院陪护服务 320.00 2 640.00", order(submit(b)));
	}

	@Test
	public void childCounterIsSentAsChildNum() {
		login();
		Child a = booking(home(), R.id.image02, Child.class);
		// The first child level costs 5800 with one child.
		assertEquals("¥5800", text(a, R.id.tv_totalPrice));
		a.findViewById(R.id.iv_jia2).performClick();
		a.findViewById(R.id.iv_jia2).performClick();
		a.findViewById(R.id.iv_jian2).performClick();
		// Two iv_jia2 taps and one iv_jian2 tap leave 2 children. The second child adds 1000: 5800
		// + 1000 = 6800.
		assertEquals("2", text(a, R.id.iv_input2));
		assertEquals("¥6800", text(a, R.id.tv_totalPrice));
		// The child surcharge goes into the unit price, so the order has quantity 1 at 6800.00.
		assertEquals("母婴陪护服务 6800.00 1 6800.00", order(submit(a)));
	}

	@Test
	public void oldpeopleBooksChosenLevel() {
		login();
		Oldpeople a = booking(home(), R.id.image03, Oldpeople.class);
		a.findViewById(R.id.rb_3).performClick();
		a.findViewById(R.id.iv_jia).performClick();
		// rb_3 prices the level at 180, and one iv_jia tap makes the quantity 2: 2 × 180 = 360.
		assertEquals("¥360", text(a, R.id.tv_totalPrice));
		assertEquals("居家养老服务 180.00 2 360.00", order(submit(a)));
	}

	@Test
	public void peizhenBooksItsOwnService() {
		login();
		PeizhenAct a = booking(home(), R.id.image04, PeizhenAct.class);
		// PeizhenAct hides the service-intro icon that the other booking screens show.
		assertEquals(View.GONE, a.findViewById(R.id.app_title_iv_right2).getVisibility());
		assertEquals("100", text(a, R.id.tv_price1));
		a.findViewById(R.id.rb_si).performClick();
		// rb_si raises PeizhenAct's price from 100 to 150.
		assertEquals("¥150", text(a, R.id.tv_totalPrice));
		assertEquals("医院陪诊服务 150.00 1 150.00", order(submit(a)));
	}

	@Test
	public void addressStepAsksForLoginFirst() {
		// The test does not log in first, so the address step must open LoginAct instead of the
		// picker.
		Oldpeople a = booking(home(), R.id.image03, Oldpeople.class);
		a.findViewById(R.id.rl_myAddre).performClick();
		Intent ask = next(a, LoginAct.class);
		LoginAct login = open(LoginAct.class, ask);
		((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
		((EditText) login.findViewById(R.id.et_password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		await(login::isFinishing);
		// The login screen sets the seed user's id, "1", before it finishes.
		assertEquals("1", Globalpramers.MY_UID);
		// Passing the login's result back lets the booking screen go on to start AddressActivity.
		shadowOf(a).receiveResult(ask, shadowOf(login).getResultCode(), null);
		next(a, AddressActivity.class);
	}

	@Test
	public void serviceIntroOpensFromEachBookingScreen() {
		MainAc main = home();
		int[] tiles = { R.id.image01, R.id.image02, R.id.image03 };
		Class<?>[] screens = { Yuyue.class, Child.class, Oldpeople.class };
		String[] names = { "医院陪护服务", "母婴陪护服务", "居家养老服务" };
		for (int i = 0; i < 3; i++) {
			Activity a = booking(main, tiles[i], (Class<? extends Activity>) screens[i]);
			a.findViewById(R.id.app_title_iv_right2).performClick();
			CaregiversDetailActivity d = open(CaregiversDetailActivity.class, next(a, CaregiversDetailActivity.class));
			// tv_goods_name shows "服务名称" until the service reply has arrived.
			await(() -> !"服务名称".equals(text(d, R.id.tv_goods_name)));
			assertEquals(names[i], text(d, R.id.app_title));
			assertEquals(names[i], text(d, R.id.tv_goods_name));
			d.findViewById(R.id.btn_yuyue).performClick();
			// btn_yuyue only closes the intro, which returns to the booking screen behind it.
			assertTrue(d.isFinishing());
		}
	}

	@Test
	public void assistantServiceOpensPrefilledBooking() {
		login();
		Intent i = bookFromAssistant("1", 0);
		assertEquals(Yuyue.class.getName(), i.getComponent().getClassName());
		// fromZldetail marks a form opened from an assistant, which then shows the assistant's
		// name and that service's price.
		assertTrue(i.getBooleanExtra("fromZldetail", false));
		Yuyue a = open(Yuyue.class, i);
		assertEquals("张丽", text(a, R.id.tv_zhulidetailName));
		assertEquals("¥260", text(a, R.id.tv_totalPrice));
		String id = submit(a);
		assertEquals("医院陪护服务 260.00 1 260.00", order(id));
		// The order records the assistant's realname, so booking from the detail screen ties the
		// order to 张丽.
		assertEquals("张丽", data("app/order/info", "orderid", id).get("realname").getAsString());
	}

	@Test
	public void everyAssistantServiceOpensItsBookingForm() {
		login();
		Map<String, Class<?>> forms = new HashMap<>();
		forms.put("医院陪护服务", Yuyue.class);
		forms.put("母婴陪护服务", Child.class);
		forms.put("居家养老服务", Oldpeople.class);
		for (String servicer : new String[] { "1", "2", "3", "4" }) {
			// The services of each of the four assistants come from the server, so the loop covers
			// every row the detail list can show.
			JsonArray items = data("app/assistant/info", "id", servicer).getAsJsonArray("itemList");
			for (int n = 0; n < items.size(); n++) {
				String form = bookFromAssistant(servicer, n).getComponent().getClassName();
				String name = items.get(n).getAsJsonObject().get("goods_name").getAsString();
				// The service name is the failure message, so a mismatch names the service that
				// opened the wrong form.
				assertEquals(name, forms.get(name).getName(), form);
			}
		}
	}

	@Test
	public void childFromAssistantAddsChildrenToItsPrice() {
		login();
		Child a = open(Child.class, bookFromAssistant("3", 0));
		// Assistant 3's child service starts at 10800, and each child added contributes 1000.
		assertEquals("¥10800", text(a, R.id.tv_totalPrice));
		a.findViewById(R.id.iv_jia2).performClick();
		assertEquals("¥11800", text(a, R.id.tv_totalPrice));
		assertEquals("母婴陪护服务 11800.00 1 11800.00", order(submit(a)));
	}

	@Test
	public void childSurchargeScalesWithChildrenAndPortions() {
		login();
		Child a = booking(home(), R.id.image02, Child.class);
		a.findViewById(R.id.iv_jia).performClick();
		// Choosing rb_4 resets the form to one portion and one child at 10800, even after iv_jia
		// had raised the count.
		a.findViewById(R.id.rb_4).performClick(); // 金牌: one portion, one child again
		assertEquals("¥10800", text(a, R.id.tv_totalPrice));
		a.findViewById(R.id.iv_jia2).performClick();
		assertEquals("¥11800", text(a, R.id.tv_totalPrice));
		a.findViewById(R.id.iv_jia).performClick();
		// The unit price with two children is 11800, and two portions double it: 2 × 11800 =
		// 23600.
		assertEquals("¥23600", text(a, R.id.tv_totalPrice));
		a.findViewById(R.id.iv_jia2).performClick();
		// A third child raises the unit price to 12800, and two portions give 2 × 12800 = 25600.
		assertEquals("¥25600", text(a, R.id.tv_totalPrice));
		assertEquals("母婴陪护服务 12800.00 2 25600.00", order(submit(a)));

		Child b = open(Child.class, bookFromAssistant("3", 0));
		b.findViewById(R.id.iv_jia2).performClick();
		b.findViewById(R.id.iv_jia2).performClick();
		// From the assistant screen, two added children give 10800 + 2 × 1000 = 12800.
		assertEquals("¥12800", text(b, R.id.tv_totalPrice));
		b.findViewById(R.id.iv_jia).performClick();
		assertEquals("¥25600", text(b, R.id.tv_totalPrice));
		assertEquals("母婴陪护服务 12800.00 2 25600.00", order(submit(b)));
	}

	@Test
	public void choiceTappedBeforePricesArriveWaitsForThem() {
		home();
		Class<?>[] screens = { Yuyue.class, Child.class, Oldpeople.class };
		int[][] taps = { { R.id.rb_san, R.id.rb_duo }, { R.id.rb_1 }, { R.id.rb_1 } };
		String[] totals = { "¥150", "¥5800", "¥120" };
		for (int i = 0; i < 3; i++) {
			// created only: getTypes' answer waits on the main looper, so the taps come first
			Activity a = Robolectric.buildActivity((Class<? extends Activity>) screens[i], new Intent()).create().get();
			for (int id : taps[i]) a.findViewById(id).performClick();
			await(() -> !"¥0".equals(text(a, R.id.tv_totalPrice)));
			// Example: Yuyue's rb_san then rb_duo must settle at ¥150 once prices arrive, so the
			// last choice is applied to the late prices.
			assertEquals(totals[i], text(a, R.id.tv_totalPrice));
		}
	}

	/** Taps 预约 on row n of the assistant's services in ZhuliDetailAct; returns the booking form it starts. */
	private static Intent bookFromAssistant(String servicerId, int n) {
		ZhuliDetailAct detail = open(ZhuliDetailAct.class, new Intent().putExtra("servicerId", servicerId));
		ListView items = detail.findViewById(R.id.lv_service);
		// The service list's adapter appears only after the detail reply has arrived.
		await(() -> items.getAdapter() != null);
		// getView builds row n directly, so rows that are not laid out on screen can be tapped
		// too.
		items.getAdapter().getView(n, null, items).findViewById(R.id.btn_yuyue).performClick();
		// The click may start its activity through the looper, so the test waits for the intent
		// before taking it.
		await(() -> shadowOf(detail).peekNextStartedActivity() != null);
		return started(detail);
	}
}
