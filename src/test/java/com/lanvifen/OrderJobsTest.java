/*
 * Runs the order screens end to end against the test server. Helpers book and cancel orders
 * through data(...) before MainAc opens, orders() switches it to the 订单 tab, and rows() waits
 * until a list holds a given count. Pull-to-refresh and load-more are driven by drag, which sends
 * a down, four moves and an up, so the view around each list sees a real gesture. The tests then
 * follow rows into the detail, cancel, comment, delete and rebook screens, and check both the
 * screen and what app/order/index returns per type.
 */
package com.lanvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.lanvifen.ac.MainAc;
import com.lanvifen.ac.OrderTongzhi;
import com.lanvifen.ac.PingjiaActivity;
import com.lanvifen.ac.QuxiaoActivity;
import com.lanvifen.ac.Yuyue;
import com.lanvifen.kangfujishi.OrderDetailActivity;
import com.lanvifen.kangfujishi.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** J20 order tabs with pull-to-refresh (emptied tabs too) and load-more, J21 detail, J22 cancel, J23 comment, J24 delete, J25 book again, J26 order notices. */
public class OrderJobsTest extends AppTest {

	@Test
	public void ordersTabsAndPullToRefresh() {
		// Three bookings, one of them cancelled, leave two orders in 进行中.
		login();
		book("11");
		book("31");
		cancel(book("41"));
		MainAc main = orders();
		ListView ing = rows(main, R.id.frag_order_list, 2);
		assertTrue(texts(ing).containsAll(Arrays.asList("居家养老服务", "¥120.00", "医院陪护服务", "¥150.00")));

		// a pull down on the list's top reloads it
		book("21");
		// The list's parent is the pull-to-refresh view that handles the gesture; dragging y from
		// 20 to 300 pulls down from the top.
		View pull = (View) ing.getParent();
		drag(pull, 100, 20, 100, 300);
		// Three rows after the reload means the booking made after the first load has now been
		// fetched.
		rows(main, R.id.frag_order_list, 3);
		assertTrue(texts(ing).contains("母婴陪护服务"));

		// The one finished order is not booked in this test, so it comes from data the server
		// already holds.
		ListView finished = rows(main, R.id.frag_order01_list, 1);
		assertTrue(texts(finished).containsAll(Arrays.asList("医院陪护服务", "张丽", "¥300.00")));
		main.findViewById(R.id.frag_order_radiobutton3).performClick();
		assertTrue(texts(rows(main, R.id.frag_order02_list, 1)).contains("医院陪诊服务"));
	}

	@Test
	public void emptiedTabsComeBackOnPull() {
		login();
		MainAc main = orders();
		// 进行中 with no orders: a pull down shows the order booked meanwhile
		View empty = main.findViewById(R.id.tv_ingOrder);
		await(() -> empty.getVisibility() == View.VISIBLE);
		book("11");
		ListView ing = (ListView) main.findViewById(R.id.frag_order_list);
		drag((View) ing.getParent(), 100, 20, 100, 300);
		// After the pull, the list must replace the placeholder: list visible, placeholder gone,
		// exactly one row.
		await(() -> ing.getVisibility() == View.VISIBLE && empty.getVisibility() == View.GONE && ing.getCount() == 1);

		// 已取消 with no orders: a pull down shows the order cancelled meanwhile
		main.findViewById(R.id.frag_order_radiobutton3).performClick();
		View none = main.findViewById(R.id.tv_cancelOrder);
		await(() -> none.getVisibility() == View.VISIBLE);
		// Booked and cancelled only after the tab has shown empty.
		cancel(book("31"));
		ListView cancelled = (ListView) main.findViewById(R.id.frag_order02_list);
		drag((View) cancelled.getParent(), 100, 20, 100, 300);
		await(() -> cancelled.getVisibility() == View.VISIBLE && none.getVisibility() == View.GONE && cancelled.getCount() == 1);
	}

	@Test
	public void cancelledTabPulledBeforeItsFirstReply() {
		login();
		cancel(book("11"));
		MainAc main = orders();
		main.findViewById(R.id.frag_order_radiobutton3).performClick();
		// Pulled right after the tab click, before the tab's own first load has answered; the list
		// must still end with the one cancelled order.
		drag((View) main.findViewById(R.id.frag_order02_list).getParent(), 100, 20, 100, 300);
		assertTrue(texts(rows(main, R.id.frag_order02_list, 1)).contains("医院陪护服务"));
	}

	@Test
	public void loadMoreAddsTheNextPage() {
		login();
		// Twelve orders in each of 进行中 and 已取消; the first reply shows 10, so a page holds 10 and
		// the second page adds 2.
		for (int n = 0; n < 12; n++) {
			book("11");
			cancel(book("31"));
		}
		MainAc main = orders();
		// 进行中: a pull up at the list's end adds page 2 below page 1; one past the last page keeps them shown
		ListView ing = rows(main, R.id.frag_order_list, 10);
		more(ing, 12);
		// The second call asks past the last page; more waits for a new adapter with 12 rows, so
		// the list must be rebuilt with the same rows, not cleared.
		more(ing, 12);
		assertEquals(View.VISIBLE, ing.getVisibility());

		// 已取消 the same; its list made anew starts again at page 1
		main.findViewById(R.id.frag_order_radiobutton3).performClick();
		more(rows(main, R.id.frag_order02_list, 10), 12);
		// Switching away and back makes the cancelled list anew, and it must show page 1 again: 10
		// rows.
		main.findViewById(R.id.frag_order_radiobutton1).performClick();
		main.findViewById(R.id.frag_order_radiobutton3).performClick();
		rows(main, R.id.frag_order02_list, 10);
	}

	@Test
	public void orderDetail() {
		login();
		String id = book("11");
		MainAc main = orders();
		rows(main, R.id.frag_order_list, 1).getChildAt(0).performClick();
		OrderDetailActivity detail = open(OrderDetailActivity.class, started(main));
		View root = detail.getWindow().getDecorView();
		// Waits on the order number line, then checks the other fields of the same reply.
		await(() -> texts(root).contains("订单编号:" + id));
		assertTrue(texts(root).containsAll(Arrays.asList("服务名称:医院陪护服务", "总金额:150.00", "上门地址:湖北省武汉市洪山区珞喻路1号",
				"联系电话:13800000000", "订单状态:正在进行中")));
	}

	@Test
	public void cancelOrderNeedsReason() {
		login();
		String id = book("11");
		MainAc main = orders();
		rows(main, R.id.frag_order_list, 1).getChildAt(0).findViewById(R.id.quxiao).performClick();
		QuxiaoActivity q = open(QuxiaoActivity.class, started(main));
		await(() -> ((TextView) q.findViewById(R.id.tv_serviceType)).getText().toString().equals("医院陪护服务"));
		// Submitting before any reason is typed only shows a toast.
		q.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入退款原因", toast());
		((EditText) q.findViewById(R.id.tv_content)).setText("时间冲突");
		q.findViewById(R.id.rb_buyao).performClick();
		q.findViewById(R.id.btn_login).performClick();
		await(() -> "取消成功".equals(toast()));
		assertTrue(q.isFinishing());
		// After cancelling, type 1 lists nothing and type 3 holds this order.
		assertEquals(0, list("1").size());
		assertEquals(id, list("3").get(0).getAsJsonObject().get("order_id").getAsString());
	}

	@Test
	public void commentFinishedOrder() {
		login();
		MainAc main = orders();
		rows(main, R.id.frag_order01_list, 1).getChildAt(0).findViewById(R.id.pinglun).performClick();
		Intent i = started(main);
		// Order 1000 is the finished order already on the server, not one booked here.
		assertEquals("1000", i.getStringExtra("orderId"));
		PingjiaActivity p = open(PingjiaActivity.class, i);
		View root = p.getWindow().getDecorView();
		await(() -> texts(root).containsAll(Arrays.asList("医院陪护服务", "张丽", "￥300.00")));
	}

	@Test
	public void deleteCancelledOrder() {
		login();
		String first = book("11"), second = book("31");
		cancel(first);
		cancel(second);
		MainAc main = orders();
		main.findViewById(R.id.frag_order_radiobutton3).performClick();
		// Deletes the top row; the asserts below show it is the later booking, second, so the list
		// puts the newest first.
		rows(main, R.id.frag_order02_list, 2).getChildAt(0).findViewById(R.id.tv_delete).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认删除该订单？", shadowOf(dialog).getTitle().toString());
		// The positive button sends the delete; rows then waits for the list to drop to one row.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ListView lv = rows(main, R.id.frag_order02_list, 1);
		assertTrue(texts(lv).contains("医院陪护服务"));
		assertEquals(1, list("3").size());
		assertEquals(first, list("3").get(0).getAsJsonObject().get("order_id").getAsString());
	}

	@Test
	public void bookAgainFromCancelledOrder() {
		login();
		cancel(book("11"));
		MainAc main = orders();
		main.findViewById(R.id.frag_order_radiobutton3).performClick();
		rows(main, R.id.frag_order02_list, 1).getChildAt(0).findViewById(R.id.tv_yuyueAgain).performClick();
		Yuyue form = open(Yuyue.class, started(main));
		assertTrue(texts(form.getWindow().getDecorView()).contains("预约下单"));
	}

	@Test
	public void orderNoticesAndRedDot() {
		login();
		book("11"); // the server sends an unread notice 预约成功
		MainAc main = orders();
		// The red dot shows once there is an unread order notice.
		await(() -> main.findViewById(R.id.iv_point).getVisibility() == View.VISIBLE);
		((View) main.findViewById(R.id.iv_point).getParent()).findViewById(R.id.app_title_iv_right2).performClick();
		Intent i = started(main);
		assertEquals(OrderTongzhi.class.getName(), i.getComponent().getClassName());
		OrderTongzhi notices = open(OrderTongzhi.class, i);
		ListView lv = (ListView) notices.findViewById(R.id.frag_tongzhi_list);
		// Two notices: 预约成功 from this booking and 订单已完成, which the server already holds.
		await(() -> lv.getChildCount() == 2);
		assertTrue(texts(lv).containsAll(Arrays.asList("订单已完成", "预约成功")));
	}

	// MainAc switched to the 订单 tab as the logged-in user, past the LoginAct it opens when nothing is saved
	private MainAc orders() {
		MainAc main = open(MainAc.class, new Intent());
		// Drops the LoginAct intent; the tests call login() beforehand, so the tab loads that
		// user's orders.
		started(main);
		main.findViewById(R.id.act_main_radiobutton2).performClick();
		// my_order exists only once the orders page is built.
		await(() -> main.findViewById(R.id.my_order) != null);
		return main;
	}

	// the list with this id once it holds n rows
	private static ListView rows(MainAc main, int id, int n) {
		// Checks for null first because the list appears only after its fragment is built;
		// getCount counts adapter rows, not laid-out children.
		await(() -> main.findViewById(id) != null && ((ListView) main.findViewById(id)).getCount() == n);
		return (ListView) main.findViewById(id);
	}

	// a pull up at the end of lv, until a reply shows n rows
	private static void more(ListView lv, int n) {
		// Selects the last row and waits until the list can scroll up but not down, meaning it
		// sits at its end, where a pull up loads more.
		lv.setSelection(lv.getCount() - 1);
		await(() -> lv.canScrollVertically(-1) && !lv.canScrollVertically(1));
		// Keeping the old adapter lets the wait below tell the reply's new adapter from it.
		ListAdapter before = lv.getAdapter();
		// Moving y from 300 to 20 is an upward drag on the pull view.
		drag((View) lv.getParent(), 100, 300, 100, 20);
		await(() -> lv.getAdapter() != before && lv.getCount() == n);
	}

	// books price plan priceId on the server; returns the order id
	private String book(String priceId) {
		// goods_id is the first character of priceId, so "31" gives goods "3"; the other fields
		// are fixed.
		return data("app/goods/makeorder", "checkService", priceId, "goods_num", "1", "goods_id", priceId.substring(0, 1),
				"ship_time", "1893456000", "ship_address", "湖北省武汉市洪山区珞喻路1号", "ship_contact", "13800000000")
				.get("order_id").getAsString();
	}

	private void cancel(String id) {
		data("app/order/cancel_order", "order_id", id, "cancel_item", "不需要了", "cancel_reason", "改期");
	}

	// the server's orders of app/order/index type
	private JsonArray list(String type) {
		return data("app/order/index", "type", type).getAsJsonArray("list");
	}

	/** A finger moved on v from (x0, y0) to (x1, y1), in v's coordinates. */
	static void drag(View v, float x0, float y0, float x1, float y1) {
		// All events share downTime t. The four moves step through the path in quarters at 10 ms
		// apart, so for y from 20 to 300 the moves land at 90, 160, 230 and 300, and the up comes
		// at t + 50 on the end point.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 4; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, y1, 0));
	}
}
