/*
 * isNull defers to TextUtils.isEmpty, so null and "" count as empty, but a single space does not.
 */
package com.lanvifen.utils;

import android.text.TextUtils;

public class Tools {

	public static boolean isNull(String s) {
		return TextUtils.isEmpty(s);
	}
}
