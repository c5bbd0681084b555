/*
 * Image pick flow in three steps: chosepicture starts the system picker with request code 1001;
 * the result Android delivers to onActivityResult goes to getpicture, which copies the picked
 * stream into a cache file; and getimage decodes such a file at reduced size.
 */
package com.lanvifen.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选图片、取图片、按比例解码图片
 */
public class BitmapUtil {
	private static final int REQUEST_PICTURE = 1001;
	private static final int MAX_SIZE = 800;

	/** 打开系统图片选择 */
	public static void chosepicture(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_PICTURE);
	}

	/** 把选中的图片存成缓存目录里的文件, 没选到返回null */
	public static File getpicture(Activity activity, int requestCode, Intent data) {
		if (requestCode != REQUEST_PICTURE || data == null || data.getData() == null) {
			return null;
		}
		// The copy lands in the cache directory, so DataCleanManager.clearAllCache deletes it.
		File file = new File(activity.getCacheDir(), System.currentTimeMillis() + ".jpg");
		try {
			InputStream in = activity.getContentResolver().openInputStream(data.getData());
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			return null;
		}
		return file;
	}

	/** 解码缩小后的图片, 长边不超过 MAX_SIZE */
	public static Bitmap getimage(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int size = Math.max(opts.outWidth, opts.outHeight);
		opts.inSampleSize = 1;
		// Doubles inSampleSize until the long side divided by it fits 800: a 3000x2000 image gives
		// 3000, then 1500, then 750, so inSampleSize ends at 4. An undecodable file leaves the
		// bounds at -1, the loop is skipped and the final decode returns null.
		while (size / opts.inSampleSize > MAX_SIZE) {
			opts.inSampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}
}
