/*
 * Adds a toast helper and one loading dialog per activity. The dialog closes through
 * hideLoadingDialog or by itself 10000 ms after showLoadingDialog.
 */
package com.lanvifen.base;

import android.app.ProgressDialog;
import android.os.Handler;

import com.lanvifen.utils.Tools;
import com.lanvifen.utils._Toast;

public class TakePictureAc extends HttpAc {
	protected String imagePath;
	protected ProgressDialog dialog;

	protected void toast(String msg) {
		_Toast.show(msg);
	}

	/**
	 * 显示正在加载的进度条对话框 默认为“努力加载中...”
	 */
	protected void showLoadingDialog() {
		showLoadingDialog(null);
	}

	/**
	 * 显示正在加载的进度条对话框
	 * 
	 * @param message
	 *            提示信息
	 */
	protected void showLoadingDialog(String message) {
		if (Tools.isNull(message)) {
			message = "努力加载中...";
		}
		// An already showing dialog is reused with its old message, but another 10000 ms timer is
		// still posted for it. The earliest pending timer therefore closes it.
		if (dialog == null) {
			dialog = ProgressDialog.show(this, "", message);
		}
		final ProgressDialog shown = dialog;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (dialog != shown || isFinishing()) {
					return; // 已隐藏, 之后显示的对话框, 或页面已关闭
				}
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				dialog = null;
			}
		}, 10000);
	}

	protected void hideLoadingDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}

}
