/*
 * Eager singleton around one shared Gson, used for bean mapping and for reading single top-level
 * keys.
 */
package com.lanvifen.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class gsonUtil {
	private static final gsonUtil instance = new gsonUtil();
	private final Gson gson = new Gson();

	public static gsonUtil getInstance() {
		return instance;
	}

	public <T> T json2Bean(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	/** JSON对象顶层 key 的值(文字), 没有时返回null */
	public String getValue(String json, String key) {
		// Non-object JSON makes getAsJsonObject throw IllegalStateException.
		JsonElement value = JsonParser.parseString(json).getAsJsonObject().get(key);
		if (value == null || value.isJsonNull()) {
			return null;
		}
		// Primitives come back unquoted, so 5 gives "5", while objects and arrays return their
		// JSON text.
		return value.isJsonPrimitive() ? value.getAsString() : value.toString();
	}
}
