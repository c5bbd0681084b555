/*
 * Measures and clears the app's internal cache directory and, when present, the external one; both
 * operations share cacheDirs and recurse through the tree.
 */
package com.lanvifen.utils;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * 应用缓存目录的大小与清理
 */
public class DataCleanManager {

	public static String getTotalCacheSize(Context context) {
		long size = 0;
		for (File dir : cacheDirs(context)) {
			size += sizeOf(dir);
		}
		return Formatter.formatFileSize(context, size);
	}

	public static void clearAllCache(Context context) {
		for (File dir : cacheDirs(context)) {
			delete(dir);
		}
	}

	private static File[] cacheDirs(Context context) {
		File external = context.getExternalCacheDir();
		return external == null ? new File[]{context.getCacheDir()}
				: new File[]{context.getCacheDir(), external};
	}

	private static long sizeOf(File file) {
		File[] children = file.listFiles();
		// listFiles returns null for a plain file, so the file adds its length; an empty directory
		// returns an empty array and adds 0.
		if (children == null) {
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += sizeOf(child);
		}
		return size;
	}

	/** 删除目录下的内容, 目录本身保留 */
	private static void delete(File dir) {
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			// Children are emptied first because File.delete fails on a non-empty directory; each
			// delete result is ignored.
			delete(child);
			child.delete();
		}
	}
}
