/*
 * Drives MainAc's home tab under Robolectric. home() clears the five static service ids in
 * Globalpramers, builds the activity, drops the intent it started, and waits until the ids are
 * filled again, so each test begins on a home page whose data have arrived. The tests then click
 * the city label, a banner, the hotline and the shop entry, and check the intents started or the
 * statics changed. One test detaches and reattaches the fragment to check that a rebuilt view
 * shows the same counts. The last builds a RollViewPage on a bare Activity.
 */
package com.lanvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvifen.ac.HealthActivity;
import com.lanvifen.ac.MainAc;
import com.lanvifen.base.BaseWebviewAc;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.kangfujishi.ShopCityActivity;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.view.RollViewPage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** J6–J8, J14: the home tab of MainAc (FirstFragment), its view made anew too. */
public class HomeJobsTest extends AppTest {

	/** MainAc on its home tab once app/index and app/goods/getAllgoods have answered (the LoginAct it starts is dropped). */
	static MainAc home() {
		// Clearing all five first lets the await below tell this run's answers from values an
		// earlier test left in the statics; the chained assignment sets each one to null.
		Globalpramers.CITY_ID = Globalpramers.PEIHU_ID = Globalpramers.MUYIN_ID = Globalpramers.YANGLAO_ID = Globalpramers.PEIZHEN_ID = null;
		MainAc main = Robolectric.buildActivity(MainAc.class).setup().get();
		// Discards the intent MainAc started on create, so later started(main) calls see only what
		// the test's own clicks start.
		started(main);
		// Waits on CITY_ID and PEIZHEN_ID together, not on one alone, since the tests read both
		// the city and the service ids.
		await(() -> Globalpramers.CITY_ID != null && Globalpramers.PEIZHEN_ID != null);
		return main;
	}

	/** The intent a started last, which must open c. */
	static Intent next(Activity a, Class<?> c) {
		// If the last intent opens another screen, the assert fails with both class names; a null
		// intent or component throws instead.
		Intent i = started(a);
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	static String text(Activity a, int id) {
		// The cast needs the id to name a TextView, or a subclass such as Button, in a's current
		// layout; otherwise a ClassCastException or NullPointerException fails the test.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void homeShowsCityBannersAndSetsServiceIds() {
		MainAc main = home();
		assertEquals("武汉市", text(main, R.id.tv_city));
		assertEquals("1", Globalpramers.CITY_ID);
		assertEquals(Arrays.asList("1", "2", "3", "4"),
				Arrays.asList(Globalpramers.PEIHU_ID, Globalpramers.MUYIN_ID, Globalpramers.YANGLAO_ID, Globalpramers.PEIZHEN_ID));
		// The banner box may hold children other than the pager, so the loop counts ViewPagers; a
		// second pager added by a repeated load would make pagers 2 and fail.
		ViewGroup box = main.findViewById(R.id.image);
		ViewPager pager = null;
		int pagers = 0;
		for (int i = 0; i < box.getChildCount(); i++)
			if (box.getChildAt(i) instanceof ViewPager) {
				pager = (ViewPager) box.getChildAt(i);
				pagers++;
			}
		assertEquals(1, pagers);
		// Two pages means each banner is in the adapter once.
		assertEquals(2, pager.getAdapter().getCount());
		// Looks up the page view tagged with the autoboxed Integer 1; the asserts below expect its
		// click to open the web view with that banner's title and URL.
		pager.findViewWithTag(1).performClick();
		Intent web = next(main, BaseWebviewAc.class);
		assertEquals("金牌护工上线", web.getStringExtra("webTitle"));
		assertEquals("http://app.example/activity/2.html", web.getStringExtra("webUrl"));
	}

	@Test
	public void switchCityChangesLabelIdAndScope() {
		MainAc main = home();
		main.findViewById(R.id.tv_city).performClick();
		// Robolectric's shadow application keeps the most recent PopupWindow, so the city chooser
		// is reached without holding a reference to it.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = pop.getContentView().findViewById(R.id.listview);
		assertEquals(3, list.getAdapter().getCount());
		// Selects position 1 with id 1, the second of the three cities; the listener gets a null
		// view.
		list.performItemClick(null, 1, 1);
		assertFalse(pop.isShowing());
		assertEquals("北京市", text(main, R.id.tv_city));
		assertEquals("2", Globalpramers.CITY_ID);
		// The linearlayout entry then opens HealthActivity carrying the newly chosen city's scope,
		// so the choice carries over to the next screen.
		main.findViewById(R.id.linearlayout).performClick();
		Intent health = next(main, HealthActivity.class);
		assertEquals("北京市五环以内", health.getStringExtra("main_scope"));
	}

	@Test
	public void homeViewMadeAgainListsEachCityAndBannerOnce() {
		MainAc main = home();
		FragmentManager fm = main.getSupportFragmentManager();
		// Detach and then attach destroy the fragment's view and build it again without recreating
		// the fragment; executePendingTransactions runs each commit at once, so the view is gone
		// before the attach.
		Fragment first = fm.findFragmentById(R.id.act_main_frame);
		fm.beginTransaction().detach(first).commit();
		fm.executePendingTransactions();
		fm.beginTransaction().attach(first).commit();
		fm.executePendingTransactions();
		ViewGroup box = main.findViewById(R.id.image);
		// The rebuilt view loads again asynchronously, so the test waits until the banner box has
		// a child and the city label is set.
		await(() -> box.getChildCount() > 0 && "武汉市".equals(text(main, R.id.tv_city)));
		// Still 2 pages and, below, 3 cities: the second load must replace what the first load
		// kept, not add to it.
		assertEquals(2, ((ViewPager) box.getChildAt(0)).getAdapter().getCount());
		main.findViewById(R.id.tv_city).performClick();
		ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void hotlineCallsTheNumber() {
		MainAc main = home();
		main.findViewById(R.id.tv_tell).performClick();
		// The hotline click starts ACTION_CALL with the number as a tel: URI.
		Intent call = started(main);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
	}

	@Test
	public void shopOpensTitledAndBackCloses() {
		MainAc main = home();
		main.findViewById(R.id.ll_shoppingCity).performClick();
		// open builds ShopCityActivity from the exact intent MainAc started, so any extras set
		// there reach the shop.
		ShopCityActivity shop = open(ShopCityActivity.class, next(main, ShopCityActivity.class));
		assertEquals("商城", text(shop, R.id.app_title));
		// The left title icon must finish the shop.
		shop.findViewById(R.id.app_title_iv_left).performClick();
		assertTrue(shop.isFinishing());
	}

	@Test
	public void bannerPagerStopsWhileShownOrWithoutPictures() {
		// A plain Activity is enough, because RollViewPage is given its container and URLs
		// directly.
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		RelativeLayout box = new RelativeLayout(a);
		a.setContentView(box);
		RollViewPage banners = new RollViewPage(a, box, new ArrayList<String>(Arrays.asList("http://img.example/b1.png", "http://img.example/b2.png")), true);
		banners.start();
		// Advancing the main looper by 100 ms runs the work start() posted, which adds the pager
		// as box's first child.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		ViewPager vp = (ViewPager) box.getChildAt(0);
		vp.setCurrentItem(1);
		// stopped while shown, then laid out again (as when a picture arrives)
		banners.stopCirculation();
		// After stopCirculation, the adapter must report no pages even though the pager stays in
		// box and is laid out again.
		vp.requestLayout();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(0, vp.getAdapter().getCount());
		// with no pictures it shows a placeholder, and stops too
		RollViewPage none = new RollViewPage(a, box, null);
		// With null URLs, start and stopCirculation must not throw; the test passes if neither
		// does.
		none.start();
		none.stopCirculation();
	}
}
