/*
 * Wraps one private preferences file by name; write uses commit, so it blocks until the value is
 * saved.
 */
package com.lanvifen.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 一个命名的 SharedPreferences 文件
 */
public class ShrefUtil {
	private final SharedPreferences sp;

	public ShrefUtil(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void write(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	/** 没有时返回null */
	public String readString(String key) {
		return sp.getString(key, null);
	}
}
