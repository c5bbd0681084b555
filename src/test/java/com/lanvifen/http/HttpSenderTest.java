/*
 * Tests HttpSender against the app's API server. Every request reports through one listener call,
 * recorded in the shared got list as the call's name followed by its arguments. reply sends a
 * request and waits for that list to fill, so a test that sends twice with rec must clear it in
 * between. Other tests check the toasts MyOnHttpResListener shows on failure, the api.server
 * property that redirects requests, and a multipart file upload that is read back byte for byte.
 */
package com.lanvifen.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvifen.AppTest;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.utils.ActUtil;
import com.lanvifen.utils.StringUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** HttpSender's routing of the server's answer to the listener, its api.server setting and its multipart upload. */
public class HttpSenderTest extends AppTest {

	/**
	 * This list is shared by every reply call in a test, and it stays filled until cleared.
	 */
	private final List<Object> got = new ArrayList<Object>();
	// records the one callback: which, then its arguments
	private final OnHttpResListener rec = new OnHttpResListener() {
		public void doSuccess(String data, String name, String info, int status) {
			got.addAll(Arrays.asList("success", data, name, info, status));
		}

		public void doFailure(String data, String name, String info, int status) {
			got.addAll(Arrays.asList("failure", data, name, info, status));
		}

		public void localError(String info, String name) {
			got.addAll(Arrays.asList("local", info, name));
		}
	};

	/**
	 * kv is read as key, value pairs, so an odd count throws at kv[i + 1]. The name passed is
	 * "请求", which each callback echoes back.
	 */
	private static HttpSender sender(String url, OnHttpResListener l, String... kv) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
		return new HttpSender(url, "请求", map, l);
	}

	private List<Object> reply(HttpSender s) {
		// send answers asynchronously, so reply waits until the listener has recorded something.
		s.send();
		await(() -> !got.isEmpty());
		return got;
	}

	@Test
	public void status200GivesDataAsJson() {
		List<Object> r = reply(sender("https://api.example/app/user/login", rec,
				"mobile", "13800000000", "pwd", StringUtil.getMd5Value("123456")));
		// The data at index 1 is skipped here and parsed below instead.
		assertEquals(Arrays.asList("success", "请求", "操作成功", 200), Arrays.asList(r.get(0), r.get(2), r.get(3), r.get(4)));
		// Logging in with the returned uid and token and reading getInfo proves that success
		// delivers the server's real data as JSON text.
		JsonObject d = JsonParser.parseString((String) r.get(1)).getAsJsonObject();
		Globalpramers.MY_UID = d.get("uid").getAsString();
		Globalpramers.MY_TOKEN = d.get("token").getAsString();
		assertEquals("13800000000", data("app/info/getInfo").get("mobile").getAsString());
	}

	@Test
	public void otherStatusGivesFailureWithInfo() {
		List<Object> r = reply(sender("https://api.example/app/user/login", rec, "mobile", "13800000000", "pwd", "wrong"));
		// A rejected login gives the failure callback with "{}" as data and the server's info and
		// status.
		assertEquals(Arrays.asList("failure", "{}", "请求", "手机号或密码错误", 400), r);
	}

	@Test
	public void failureToastsInfoOr502FixedText() {
		ActUtil.getInstance().addActivity(Robolectric.buildActivity(Activity.class).setup().get());
		MyOnHttpResListener l = new MyOnHttpResListener() {
			public void doSuccess(String data, String name, String info, int status) {
			}
		};
		sender("https://api.example/app/user/login", l, "mobile", "13800000000", "pwd", "wrong").send();
		// Waiting on the toast count keeps the two failures apart, so each toast is read after its
		// own answer.
		await(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("手机号或密码错误", toast());
		// A stale token is expected to show a fixed text from the listener rather than the
		// server's info.
		sender("https://api.example/app/info/getInfo", l, "uid", "1", "token", "stale").send();
		await(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("你的账号在其他地方登陆,请修改密码", toast());
	}

	@Test
	public void noAnswerGivesLocalError() throws Exception {
		// Binding port 0 gets a free port, and closing it leaves nothing listening there, so
		// connecting to it fails.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("api.server", "http://127.0.0.1:" + closed.getLocalPort() + "/");
		assertEquals(Arrays.asList("local", "网络连接失败", "请求"), reply(sender("https://api.example/app/index", rec)));
	}

	@Test
	public void apiServerReplacesHostOrIsLeftOut() {
		// An https address on another host, with a doubled slash in its path, still succeeds, so
		// api.server must decide where it is sent.
		assertEquals("success", reply(sender("https://api.service.example//app/user/xieyi", rec)).get(0));
		got.clear();
		// cleartext http is not the server's address
		assertEquals("local", reply(sender("http://api.example/app/user/xieyi", rec)).get(0));
		got.clear();
		// With the property cleared, the server's own URL has to be used directly.
		System.clearProperty("api.server");
		assertEquals("success", reply(sender(server.url() + "app/user/xieyi", rec)).get(0));
	}

	@Test
	public void multipartUploadReachesServer() throws Exception {
		login();
		File f = File.createTempFile("head", ".jpg");
		f.deleteOnExit();
		// These bytes are written to a temp file, and the same bytes must come back unchanged from
		// the uploaded photo's URL.
		byte[] bytes = {(byte) 0xff, (byte) 0xd8, 0, '\r', '\n', '-', '-', (byte) 0x80, 'x'};
		Files.write(f.toPath(), bytes);
		HttpSender s = sender("https://rehab.api.example/app/info/editPhoto", rec,
				"uid", Globalpramers.MY_UID, "token", Globalpramers.MY_TOKEN);
		s.addFile("photo", f);
		List<Object> r = reply(s);
		assertEquals("success", r.get(0));
		String photo = JsonParser.parseString((String) r.get(1)).getAsJsonObject().get("photo").getAsString();
		// Fetching the returned photo URL and comparing every byte proves that the upload kept the
		// file's content intact.
		try (InputStream in = new URL(photo).openStream()) {
			assertArrayEquals(bytes, in.readAllBytes());
		}
	}
}
