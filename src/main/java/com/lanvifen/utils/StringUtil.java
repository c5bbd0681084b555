/*
 * String checks, trimmed EditText text and MD5 hex digests.
 */
package com.lanvifen.utils;

import android.widget.EditText;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtil {

	/**
	 * Whitespace-only strings count as blank: "  " trims to length 0.
	 */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** 输入框去掉首尾空白的文字 */
	public static String getEditText(EditText et) {
		return et.getText().toString().trim();
	}

	/** 小写十六进制的 MD5 */
	public static String getMd5Value(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			// %032x left-pads with zeros, so a digest starting with zero bytes still gives exactly
			// 32 hex digits; the text is hashed as UTF-8 bytes.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
