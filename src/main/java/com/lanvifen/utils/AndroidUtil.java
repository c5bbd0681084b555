/*
 * Reads pixel sizes from the context's display metrics; type 1 gives widthPixels, and any other
 * value, such as 0 or 2, gives heightPixels.
 */
package com.lanvifen.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class AndroidUtil {

	/** 屏幕尺寸(px): type 1 宽, 其它 高 */
	public static int getScreenSize(Context context, int type) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return type == 1 ? dm.widthPixels : dm.heightPixels;
	}
}
