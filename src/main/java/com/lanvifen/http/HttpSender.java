/*
 * Runs one form POST per send call on a new background thread and delivers the parsed outcome to
 * the listener on the main thread. The body is form-encoded, or multipart once any file has been
 * added. The reply's status field decides between doSuccess and doFailure, and any exception
 * becomes localError. An optional context suppresses the callback when it is an Activity that is
 * finishing by the time the result arrives.
 */
package com.lanvifen.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次POST请求: 后台线程发送, 主线程回调 listener.
 * 返回 {"status":int,"info":String,"data":...}: 200 -> doSuccess, 其它 -> doFailure, 网络错误或不是JSON -> localError.
 * 系统属性 api.server (如 http://127.0.0.1:8080/) 设置时替换每个https url的协议和主机.
 */
public class HttpSender {
	private static final String BOUNDARY = "----lanvifenFormBoundary";

	private final String url;
	private final String name;
	private final HashMap<String, String> params;
	private final OnHttpResListener listener;
	/**
	 * Insertion order is kept, so file parts are written in the order addFile was called.
	 */
	private final Map<String, File> files = new LinkedHashMap<String, File>();
	private Context context;

	public HttpSender(String url, String name, HashMap<String, String> params, OnHttpResListener listener) {
		this.url = url;
		this.name = name;
		this.params = params;
		this.listener = listener;
	}

	/** 可选: 页面关闭后不再回调 */
	public void setContext(Context context) {
		this.context = context;
	}

	public void addFile(String key, File file) {
		files.put(key, file);
	}

	public void sendPost() {
		send();
	}

	public void send() {
		// Bound to the main looper, so callbacks run on the UI thread whichever thread calls send.
		final Handler handler = new Handler(Looper.getMainLooper());
		// 调用方会重用 baseMap, 先复制
		final Map<String, String> form = new HashMap<String, String>(params);
		new Thread(() -> {
			Runnable callback;
			try {
				// Any failure here ends in the catch below, including a missing status, info or
				// data field, or a body that is not a JSON object.
				JsonObject res = JsonParser.parseString(post(form)).getAsJsonObject();
				int status = res.get("status").getAsInt();
				String info = res.get("info").getAsString();
				// data is the JSON text of that element, so an object arrives as JSON and a string
				// value keeps its quotes.
				String data = res.get("data").toString();
				callback = () -> {
					if (status == 200) {
						listener.doSuccess(data, name, info, status);
					} else {
						listener.doFailure(data, name, info, status);
					}
				};
			} catch (Exception e) {
				callback = () -> listener.localError("网络连接失败", name);
			}
			final Runnable run = callback;
			handler.post(() -> {
				// context is read only when the result arrives; a null or non-Activity context
				// always lets the callback run.
				if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
					run.run();
				}
			});
		}).start();
	}

	private String post(Map<String, String> form) throws IOException {
		String server = System.getProperty("api.server");
		// The https scheme, the host and every slash after it are replaced by server. A path such
		// as app/user/login is kept and appended directly to server.
		String target = server == null ? url : url.replaceFirst("^https://[^/]+/+", server);
		HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", files.isEmpty()
				? "application/x-www-form-urlencoded; charset=UTF-8"
				: "multipart/form-data; boundary=" + BOUNDARY);
		OutputStream out = conn.getOutputStream();
		StringBuilder sb = new StringBuilder();
		// 值为null的参数不发送
		for (Map.Entry<String, String> e : form.entrySet()) {
			if (e.getValue() == null) {
				continue;
			}
			if (files.isEmpty()) {
				sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			} else {
				// Multipart text parts are written without URL encoding; each starts with a
				// boundary line and ends with CRLF.
				sb.append("--").append(BOUNDARY).append("\r\nContent-Disposition: form-data; name=\"")
						.append(e.getKey()).append("\"\r\n\r\n").append(e.getValue()).append("\r\n");
			}
		}
		out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
		for (Map.Entry<String, File> e : files.entrySet()) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"; filename=\"" + e.getValue().getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			Files.copy(e.getValue().toPath(), out);
			out.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		if (!files.isEmpty()) {
			out.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
		}
		out.close();
		// Status codes of 400 and above read the error stream, so a JSON error body can still
		// reach doFailure.
		InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
		String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		in.close();
		conn.disconnect();
		return body;
	}
}
