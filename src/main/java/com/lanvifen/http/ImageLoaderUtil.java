/*
 * Wraps the Universal Image Loader singleton behind one eager instance. initImageLoader configures
 * it with memory and disk caching, setImagebyurl displays a URL into a view, and clearCach empties
 * both caches.
 */
package com.lanvifen.http;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载 (Universal Image Loader)
 */
public class ImageLoaderUtil {
	private static final ImageLoaderUtil instance = new ImageLoaderUtil();

	public static ImageLoaderUtil getInstance() {
		return instance;
	}

	/** 配置一次, 内存和磁盘缓存 */
	public void initImageLoader(Context context) {
		// These options become the default for every displayImage call made through setImagebyurl.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(options).build());
	}

	public void setImagebyurl(String url, ImageView view) {
		ImageLoader.getInstance().displayImage(url, view);
	}

	public void clearCach() {
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}
}
