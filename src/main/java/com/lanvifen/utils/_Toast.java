/*
 * Keeps the application context from getIntance so show needs no context; getIntance must run
 * before show.
 */
package com.lanvifen.utils;

import android.content.Context;
import android.widget.Toast;

public class _Toast {
	private static Context context;

	public static void getIntance(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static void show(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
