/*
 * Checks MainAc's four-tab navigation. assertTab idles the main looper so pending fragment
 * transactions run, then requires that exactly one tab's marker view is shown and the matching
 * radio button is checked. The tests cover the default tab with LoginAct started over it, radio
 * clicks, the tab_index extra on create and on a later intent, and a login saved in shared
 * preferences that signs in without starting any screen.
 */
package com.lanvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import com.lanvifen.ac.LoginAct;
import com.lanvifen.ac.MainAc;
import com.lanvifen.ac.Regist;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.utils.StringUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** MainAc: the four tabs, tab_index on create and on a new intent, auto-login or LoginAct. */
public class MainAcTest extends AppTest {

	// a view of each tab's page: 首页, 订单, 我的, 关于
	private static final int[] PAGES = { R.id.tv_city, R.id.my_order, R.id.rl_exit, R.id.tv_zhaoping };
	/**
	 * Same order as PAGES: BUTTONS[i] must be checked exactly when PAGES[i] is shown.
	 */
	private static final int[] BUTTONS = { R.id.act_main_radiobutton1, R.id.act_main_radiobutton2,
			R.id.act_main_radiobutton3, R.id.act_main_radiobutton4 };

	/** Asserts that exactly the page of tab is shown and its button checked. */
	private static void assertTab(MainAc main, int tab) {
		shadowOf(Looper.getMainLooper()).idle(); // the fragment transactions
		for (int i = 0; i < PAGES.length; i++) {
			View page = main.findViewById(PAGES[i]);
			// A page that was never inflated gives null and counts as not shown, so a tab whose
			// fragment does not exist yet passes as hidden.
			assertEquals("tab " + i, i == tab, page != null && page.isShown());
		}
		assertEquals(BUTTONS[tab], ((RadioGroup) main.findViewById(R.id.act_main_radiogroup)).getCheckedRadioButtonId());
	}

	@Test
	public void nothingSavedOpensLoginOverHome() {
		MainAc main = open(MainAc.class, new Intent());
		assertTab(main, 0);
		Intent login = started(main);
		assertEquals(LoginAct.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("fromOthers", false));
		assertNull(Globalpramers.MY_UID);
	}

	@Test
	public void radioButtonsSwitchTabs() {
		MainAc main = open(MainAc.class, new Intent());
		// Each switch comes from a different tab, and ending on 0 returns to a tab that is already
		// built.
		for (int tab : new int[] { 1, 2, 3, 0 }) {
			main.findViewById(BUTTONS[tab]).performClick();
			assertTab(main, tab);
		}
	}

	@Test
	public void tabIndexOnCreateAndOnNewIntent() {
		ActivityController<MainAc> c = Robolectric.buildActivity(MainAc.class,
				new Intent(RuntimeEnvironment.getApplication(), MainAc.class).putExtra("tab_index", 1)).setup();
		assertTab(c.get(), 1);
		// newIntent reaches onNewIntent on the running activity, so tab 2 must be picked without
		// recreating it.
		c.newIntent(new Intent(RuntimeEnvironment.getApplication(), MainAc.class).putExtra("tab_index", 2));
		assertTab(c.get(), 2);
	}

	@Test
	public void savedLoginLogsInAgain() {
		// The stored pwd is the MD5 of the plain password from StringUtil.getMd5Value, together
		// with the IS_LOGIN flag the test expects MainAc to sign in from.
		RuntimeEnvironment.getApplication().getSharedPreferences("login_properties", Context.MODE_PRIVATE).edit()
				.putString("phone", "13800000000").putString("pwd", StringUtil.getMd5Value("123456")).putBoolean(Regist.IS_LOGIN, true).commit();
		MainAc main = open(MainAc.class, new Intent());
		await(() -> Globalpramers.MY_TOKEN != null);
		assertEquals("1", Globalpramers.MY_UID);
		assertEquals("13800000000", data("app/info/getInfo").get("mobile").getAsString());
		// Null means a saved login starts no LoginAct.
		assertNull(started(main));
	}
}
