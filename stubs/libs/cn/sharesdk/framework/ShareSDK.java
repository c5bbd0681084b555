/*
 * Stand-in for the ShareSDK framework: nothing to set up, sharing goes through Android's own share
 * sheet (see OnekeyShare).
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * Empty here; ShareSDK's initSDK sets the SDK up.
	 */
	public static void initSDK(Context context) {
	}
}
