/*
 * Application entry that, on each process start, sets up the image loader and the SaveData helper
 * before any screen runs.
 */
package com.lanvifen.base;

import android.app.Application;

import com.lanvifen.http.ImageLoaderUtil;
import com.lanvifen.utils.SaveData;

public class BaseApp  extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		//初始化图片加载
		ImageLoaderUtil.getInstance().initImageLoader(this);
        SaveData.getIntance(getApplicationContext());

	}
}
