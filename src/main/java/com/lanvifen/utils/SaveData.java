/*
 * Static access to the login_properties preferences; getIntance must run before any Login getter,
 * since sp is null until then, and each getter returns null when its key is missing.
 */
package com.lanvifen.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存的登录信息(login_properties)
 */
public class SaveData {
	private static SharedPreferences sp;

	public static void getIntance(Context context) {
		sp = context.getSharedPreferences("login_properties", Context.MODE_PRIVATE);
	}

	public static class Login {

		public static String getUserId() {
			return sp.getString("uid", null);
		}

		public static String getToke() {
			return sp.getString("token", null);
		}
	}
}
