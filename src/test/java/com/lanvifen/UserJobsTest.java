/*
 * Tests registration, the agreement link, login in both of its modes, password recovery, logout
 * and password change. Each test drives a screen through its views, waits on its async answer, and
 * then checks three things: the screen that opened next, the login_properties preferences, and the
 * server's state. canLogin checks passwords straight against the server, separate from the app's
 * own saved copy. Globalpramers.MY_UID and MY_TOKEN are shared static state that the login screens
 * both clear and set.
 */
package com.lanvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.lanvifen.ac.Forgetpw;
import com.lanvifen.ac.LoginAct;
import com.lanvifen.ac.MainAc;
import com.lanvifen.ac.PwChange;
import com.lanvifen.ac.Regist;
import com.lanvifen.base.BaseWebviewAc;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.utils.StringUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** J1 register, J2 agreement, J3 login, J4 forgotten password, J5 logout, J35 change password. */
public class UserJobsTest extends AppTest {

	/**
	 * These are the app's saved login preferences: phone, hashed pwd and the Regist.IS_LOGIN flag,
	 * all checked and seeded below.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("login_properties", Context.MODE_PRIVATE);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Whether the server lets mobile log in with pwd. */
	private boolean canLogin(String mobile, String pwd) {
		// The password is sent MD5-hashed, the same form the app stores and sends, and only status
		// 200 counts as a successful login.
		return call("app/user/login", "mobile", mobile, "pwd", StringUtil.getMd5Value(pwd)).get("status").getAsInt() == 200;
	}

	@Test
	public void register() {
		Regist a = open(Regist.class, new Intent());
		type(a, R.id.et_phone, "13900000001");
		click(a, R.id.btn_getCode);
		await(() -> "短信发送成功".equals(toast()));
		assertEquals("", ((EditText) a.findViewById(R.id.et_code)).getText().toString()); // the SMS brings the code
		type(a, R.id.et_code, server.smsCode("reg", "13900000001"));
		type(a, R.id.et_pwd, "abc123");
		type(a, R.id.et_pwd1, "abc123");
		click(a, R.id.btn_reg);
		// Registration is refused until the agreement checkbox cb is ticked, even when every other
		// field is valid.
		assertEquals("请先阅读注册协议", toast());
		click(a, R.id.cb);
		click(a, R.id.btn_reg);
		await(a::isFinishing);
		Intent main = started(a);
		assertEquals(MainAc.class.getName(), main.getComponent().getClassName());
		// A new account lands on tab 0, while a password change returns to tab 2.
		assertEquals(0, main.getIntExtra("tab_index", -1));
		assertEquals("13900000001", prefs().getString("phone", null));
		assertEquals(StringUtil.getMd5Value("abc123"), prefs().getString("pwd", null)); // no plaintext kept
		assertTrue(prefs().getBoolean(Regist.IS_LOGIN, false));
		assertEquals("13900000001", data("app/info/getInfo").get("mobile").getAsString());
		assertTrue(canLogin("13900000001", "abc123"));
	}

	@Test
	public void agreement() {
		Regist a = open(Regist.class, new Intent());
		click(a, R.id.tv_xieyi);
		// The agreement screen opens only after its URL comes back from the server, so the test
		// waits for a started activity instead of reading it at once.
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent web = started(a);
		assertEquals(BaseWebviewAc.class.getName(), web.getComponent().getClassName());
		assertEquals("服务协议", web.getStringExtra(BaseWebviewAc.WEBTITLE));
		// The web screen must get the exact URL that the xieyi call returns.
		assertEquals(call("app/user/xieyi").getAsJsonObject("data").get("url").getAsString(), web.getStringExtra(BaseWebviewAc.WEBURL));
	}

	@Test
	public void loginFromOthersOpensMain() {
		// Stale values are planted first to show that opening with fromOthers clears both before
		// any login.
		Globalpramers.MY_UID = "1";
		Globalpramers.MY_TOKEN = "old";
		LoginAct a = open(LoginAct.class, new Intent().putExtra("fromOthers", true));
		assertNull(Globalpramers.MY_UID);
		assertNull(Globalpramers.MY_TOKEN);
		click(a, R.id.btn_login);
		assertEquals("手机号不能为空!", toast());
		type(a, R.id.et_phone, "13800000000");
		type(a, R.id.et_password, "123456");
		click(a, R.id.btn_login);
		await(a::isFinishing);
		assertEquals(MainAc.class.getName(), started(a).getComponent().getClassName());
		assertEquals("1", Globalpramers.MY_UID);
		assertEquals("13800000000", data("app/info/getInfo").get("mobile").getAsString());
		assertEquals(StringUtil.getMd5Value("123456"), prefs().getString("pwd", null));
		assertTrue(prefs().getBoolean(Regist.IS_LOGIN, false));
	}

	@Test
	public void loginForResultReturnsOk() {
		// Started with an explicit component and no fromOthers extra, LoginAct is expected to
		// return RESULT_OK to its caller and start nothing.
		LoginAct a = Robolectric.buildActivity(LoginAct.class,
				new Intent(RuntimeEnvironment.getApplication(), LoginAct.class)).setup().get();
		type(a, R.id.et_phone, "13800000000");
		type(a, R.id.et_password, "123456");
		click(a, R.id.btn_login);
		await(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertNull(started(a));
		assertEquals("1", Globalpramers.MY_UID);
	}

	@Test
	public void forgottenPassword() {
		Forgetpw a = open(Forgetpw.class, new Intent());
		type(a, R.id.et_phonenumber, "13800000000");
		click(a, R.id.btn_getCode);
		await(() -> "短信发送成功".equals(toast()));
		type(a, R.id.et_code, server.smsCode("findpwd", "13800000000"));
		type(a, R.id.et_password1, "654321");
		// The second password differs by one character, so submit is refused locally with a toast.
		type(a, R.id.et_password2, "654320");
		click(a, R.id.btn_submit);
		assertEquals("两次密码不一致", toast());
		type(a, R.id.et_password2, "654321");
		click(a, R.id.btn_submit);
		await(a::isFinishing);
		assertEquals("密码已找回", toast());
		Intent login = started(a);
		assertEquals(LoginAct.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("fromOthers", false));
		// After recovery the new password logs in and the old one no longer does.
		assertTrue(canLogin("13800000000", "654321"));
		assertFalse(canLogin("13800000000", "123456"));
	}

	@Test
	public void logout() {
		// Saved credentials let MainAc log in by itself, and MY_UID turning non-null marks when
		// that has finished.
		prefs().edit().putString("phone", "13800000000").putString("pwd", StringUtil.getMd5Value("123456")).putBoolean(Regist.IS_LOGIN, true).commit();
		MainAc main = open(MainAc.class, new Intent().putExtra("tab_index", 2));
		await(() -> Globalpramers.MY_UID != null);
		click(main, R.id.rl_exit);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认退出吗？", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> shadowOf(main).peekNextStartedActivity() != null);
		// Confirming logout removes every key from login_properties, not only the login flag.
		assertTrue(prefs().getAll().isEmpty());
		Intent login = started(main);
		assertEquals(LoginAct.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra("fromOthers", false));
	}

	@Test
	public void changePassword() {
		login();
		// The saved pwd is seeded so the test can later show it being replaced by the new hash.
		prefs().edit().putString("phone", "13800000000").putString("pwd", StringUtil.getMd5Value("123456")).putBoolean(Regist.IS_LOGIN, true).commit();
		PwChange a = open(PwChange.class, new Intent());
		type(a, R.id.tv_oldPsw, "123456");
		click(a, R.id.btn_sure);
		assertEquals("密码不能为空", toast()); // the login screen takes no empty password
		type(a, R.id.tv_NewPsd, "abcdef");
		type(a, R.id.tv_NewPsdAgain, "abcdeg");
		click(a, R.id.btn_sure);
		// Mismatched new passwords are refused before any request is sent.
		assertEquals("两次输入的密码不同", toast());
		type(a, R.id.tv_NewPsdAgain, "abcdef");
		click(a, R.id.btn_sure);
		await(a::isFinishing);
		assertEquals("修改成功", toast());
		Intent main = started(a);
		assertEquals(MainAc.class.getName(), main.getComponent().getClassName());
		assertEquals(2, main.getIntExtra("tab_index", -1));
		assertFalse(canLogin("13800000000", "123456"));
		assertTrue(canLogin("13800000000", "abcdef"));
		assertEquals(StringUtil.getMd5Value("abcdef"), prefs().getString("pwd", null));
		// the next start logs in with the new password
		Globalpramers.MY_UID = null;
		open(MainAc.class, new Intent());
		await(() -> "1".equals(Globalpramers.MY_UID));
	}
}
