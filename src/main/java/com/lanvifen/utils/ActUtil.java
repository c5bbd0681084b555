/*
 * Eager singleton that keeps each Activity passed to addActivity in insertion order;
 * getTopActivity scans from the newest end and prunes dead entries it meets.
 */
package com.lanvifen.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开过的Activity登记表
 */
public class ActUtil {
	private static final ActUtil instance = new ActUtil();
	private final List<Activity> list = new ArrayList<Activity>();

	public static ActUtil getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		list.add(activity);
	}

	/** 最新的仍未关闭的Activity */
	public Activity getTopActivity() {
		// Walking backwards lets remove(i) run inside the loop without shifting unvisited indices;
		// an empty or fully pruned list gives null.
		for (int i = list.size() - 1; i >= 0; i--) {
			Activity activity = list.get(i);
			if (activity.isFinishing() || activity.isDestroyed()) {
				list.remove(i);
			} else {
				return activity;
			}
		}
		return null;
	}
}
