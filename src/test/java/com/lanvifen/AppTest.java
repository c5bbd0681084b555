package com.lanvifen;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvifen.obj.Globalpramers;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvifen.utils.StringUtil;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/** Base of the app's tests: a fresh API server stand-in per test, reached through HttpSender's api.server setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected ApiServer server;

	@Before
	public void startServer() {
		// Each test gets a new server, so changes made on it never carry into the next test.
		server = ApiServer.start(0);
		// The app reads api.server to find where to send its requests.
		System.setProperty("api.server", server.url());
		// The static login outlives a test in the same JVM, so it is cleared here.
		Globalpramers.MY_UID = null;
		Globalpramers.MY_TOKEN = null;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Posts params (name, value, ...) to the server stand-in; returns the whole answer {status, info, data}. */
	protected JsonObject call(String path, String... params) {
		try {
			StringBuilder body = new StringBuilder();
			// params must come in name/value pairs. An odd count throws, and the exception comes
			// back wrapped in a RuntimeException. Only values are URL-encoded; names go as they
			// are.
			for (int i = 0; i < params.length; i += 2)
				body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
			HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
			// With output enabled, HttpURLConnection sends the request as a POST.
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) { out.write(body.toString().getBytes("UTF-8")); }
			// A non-2xx reply makes getInputStream throw, which ends up as a RuntimeException.
			return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Posts as the logged-in user and returns data. */
	protected JsonObject data(String path, String... params) {
		String[] all = new String[params.length + 4];
		// Without login() these are null, and URLEncoder.encode throws on a null value. data()
		// therefore fails before any request is sent.
		all[0] = "uid"; all[1] = Globalpramers.MY_UID; all[2] = "token"; all[3] = Globalpramers.MY_TOKEN;
		System.arraycopy(params, 0, all, 4, params.length);
		return call(path, all).getAsJsonObject("data");
	}

	/** Logs the seed user in (13800000000 / 123456) the way the app does, for tests that start behind the login. */
	protected void login() {
		// The password is sent as its MD5 value, as the app sends it.
		JsonObject d = call("app/user/login", "mobile", "13800000000", "pwd", StringUtil.getMd5Value("123456")).getAsJsonObject("data");
		Globalpramers.MY_UID = d.get("uid").getAsString();
		Globalpramers.MY_TOKEN = d.get("token").getAsString();
	}

	/** Runs the main looper until cond holds (HTTP replies arrive from another thread). */
	public static void await(BooleanSupplier cond) {
		// A condition that never holds fails the test after 10 seconds.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling first runs the replies that other threads have posted to the main looper,
			// before cond is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) fail("timed out");
			try { Thread.sleep(5); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	/** The texts of all shown TextViews under v, in layout order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		// A hidden view hides its whole subtree, whether INVISIBLE or GONE.
		if (v.getVisibility() != View.VISIBLE) return out;
		// Empty texts are left out.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}

	/** The text of the latest toast. */
	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The activity the given one started last. */
	public static Intent started(Activity a) {
		// getNextStartedActivity removes the intent from the queue, so each call returns the next
		// one, or null when none is left.
		return shadowOf(a).getNextStartedActivity();
	}

	protected static <T extends Activity> T open(Class<T> c, Intent i) {
		// setClass replaces any component already set on i.
		return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
	}
}
