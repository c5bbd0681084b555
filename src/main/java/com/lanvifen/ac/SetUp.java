/*
 * Runs the settings screen: back navigation, a version check and cache clearing. updateVerison
 * sends the installed versionName as a float with type "Android", shows the server's version in
 * tv_level, and offers an update only when a URL is present and the server's number is higher. An
 * "active" value of "1" makes the dialog mandatory, with a single button; otherwise the user can
 * cancel. Both update buttons clear the image loader cache, open the URL with ACTION_VIEW and
 * close the screen. Clearing the cache first shows the size from DataCleanManager in a
 * confirmation dialog.
 */
package com.lanvifen.ac;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.ImageLoaderUtil;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.VersionObj;
import com.lanvifen.utils.DataCleanManager;
import com.lanvifen.utils.StringUtil;
import com.lanvifen.utils.gsonUtil;

/**
 * 描述：设置
 */
public class SetUp extends BaseActivity implements View.OnClickListener{



	private ImageView back;
	private RelativeLayout rl_updateLevel;
	private TextView tv_level;
	private RelativeLayout rl_clearHauncun;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_setuppage);
		initTile("设置");
		initView();
		initEvent();
	}
	private void initView(){
		back = findMyViewById(R.id.app_title_iv_left);
		rl_updateLevel = findMyViewById(R.id.rl_levelUpdate);
		rl_clearHauncun = findMyViewById(R.id.rl_clearHuancun);
		tv_level = findMyViewById(R.id.tv_level);
	}
	private void initEvent() {
		back.setOnClickListener(this);
		rl_updateLevel.setOnClickListener(this);
		rl_clearHauncun.setOnClickListener(this);
	}
	private void updateVerison() {
		// Requires versionName to parse as one float, such as "1.2"; Float.parseFloat throws on
		// forms like "1.2.3". The float goes out as text, so 1.2f is sent as "1.2".
		final float code = Float.parseFloat(getVersion());
		baseMap.clear();
		baseMap.put("version", code+"");
		baseMap.put("type","Android");
		HttpSender sender = new HttpSender("https://server.example/app/version/index", "版本更新", baseMap,new MyOnHttpResListener() {

			@Override
			public void doSuccess(String data, String name, String info,
								  int status) {
				Log.i("wuwu","版本更新"+data);
				VersionObj versionObj = gsonUtil.getInstance().json2Bean(data, VersionObj.class);
				final String url = versionObj.getUrl();
				String backCode = versionObj.getVersion();
				tv_level.setText(backCode);
				final String desc = versionObj.getDesc();
				// The comparison is numeric, not by text. With a local 1.2, a server "1.3" offers
				// the update, but a server "1.10" parses as 1.1 and shows no dialog. A blank url
				// also shows nothing.
				if(!StringUtil.isBlank(url)&&Float.parseFloat(backCode)>code) {
					// "active" is read from the raw response through getValue rather than from
					// VersionObj.
					if (gsonUtil.getInstance().getValue(data, "active").equals("1")) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(self);
						dialog.setTitle("提示");
						dialog.setMessage(desc);
						// The dialog cannot be cancelled, so the back key does not close it, and
						// its only button leads to the update.
						dialog.setCancelable(false);
						dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ImageLoaderUtil.getInstance().clearCach();
								dialog.dismiss();
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(url));
								startActivity(intent);
								// The settings screen closes after handing the URL to whichever
								// app handles ACTION_VIEW.
								finish();
							}
						});

						dialog.show();
					} else {

						AlertDialog.Builder dialog = new AlertDialog.Builder(self);
						dialog.setTitle("提示");
						dialog.setMessage(desc);
						dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						dialog.setPositiveButton("升级", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ImageLoaderUtil.getInstance().clearCach();
								dialog.dismiss();
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(url));
								startActivity(intent);
								finish();
							}
						});
						dialog.show();
					}
				}
			}
		});
		sender.send();
	}
	/**
	 * Returns the manifest versionName, or null when the package lookup throws.
	 */
	public String getVersion(){
		String version = null;
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(),0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.app_title_iv_left:
				backActivity();
			break;
			case R.id.rl_levelUpdate:
				updateVerison();
			break;
			case R.id.rl_clearHuancun:
				// An exception from reading the cache size is caught here, so the dialog is simply
				// not shown.
				try {
					checkAndDeleteCache();
				} catch (Exception e) {
					e.printStackTrace();
				}
			break;
		}
	}
	private void checkAndDeleteCache() throws Exception {

		// The size comes back as a ready-made string and is shown after "大小" in the dialog
		// message.
		String cacheSize = DataCleanManager.getTotalCacheSize(this);
		showmyDialog(cacheSize);
		System.out.println("缓存大小是"+cacheSize);
	}
	private void showmyDialog(String cacheSize) {
		new AlertDialog.Builder(this)
				.setTitle("确定清除缓存吗？")
				.setMessage("大小"+cacheSize)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// DataCleanManager clears the cache before the toast; pressing a
								// dialog button also dismisses the dialog.
								DataCleanManager.clearAllCache(SetUp.this);
								toast("清理完成");
							}
						})

				.setNegativeButton("返回",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
	}
}
