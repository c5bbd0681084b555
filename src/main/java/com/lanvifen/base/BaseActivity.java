/*
 * Common base for the app's screens. onCreate locks portrait, registers the activity with ActUtil
 * and sets self. The initTile overloads all funnel into one private method. It looks up the shared
 * title-bar views while tv_title is still null, then sets the title, the right text or right icon,
 * the background and a back click that finishes the screen. It also offers a share dialog,
 * slide-animated activity starts and a shortcut to BaseWebviewAc. Subclasses must set a content
 * view that contains the title bar before calling initTile.
 */
package com.lanvifen.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lanvifen.kangfujishi.R;
import com.lanvifen.utils.ActUtil;
import com.lanvifen.utils.SaveData;
import com.lanvifen.utils.StringUtil;
import com.lanvifen.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类 实现共通方法
 */
public class BaseActivity<E> extends BaseActvityUtil {

	protected BaseActivity self;
	private TextView tv_right;

	/**
	 * 点击返回键返回的界面
	 */
	private LinearLayout rl_left;
	/**
	 * 标题部分
	 */
	private TextView tv_title;

	private ImageView back;

	/**
	 * 标题 右侧图标
	 */
	protected ImageView rl_right;
	/**
	 * 标题部分的背景View
	 */
	private LinearLayout title_bg;
	private ImageView iv_right1;

	/**
	 * Typed by the subclass's E, for subclasses to hold their list data.
	 */
	protected List<E> baseList = new ArrayList<E>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ActUtil.getInstance().addActivity(this);
		self=this;
	}

	/** 地址 */
	public static String addressKey = "MY_ADDRESS";

	/***
	 * 获得用户的登陆唯一标示
	 *
	 * @return
	 */
	protected String getUserId_2() {
		return SaveData.Login.getUserId();
	}

	/***
	 * 获得用户登录后的标示
	 *
	 * @return
	 */
	protected String getToke() {
		return SaveData.Login.getToke();
	}

	/***
	 * 标题相关操作
	 *
	 * @return
	 */
	protected View getChildView() {
		return null;
	}

	protected void initTile(String title) {
		initTile(title, null);
	}

	/**
	 * Passes null text so only the icon branch in the private initTile runs.
	 */
	protected void initTile(String title, int rightRes) {
		initTile(title, null, rightRes, 0);
	}

	protected void initTile(String title, String right) {
		initTile(title, right, 0);
	}

	protected void initTile(String title, String right,int bgImg) {
		initTile(title, right, 0,bgImg);
	}
	/**
	 * Views are looked up only while tv_title is null; if the layout has no app_title view, the
	 * lookups repeat on every call.
	 */
	private void initTile(String title, String right, int rightRes,int bgImg) {
		if(tv_title==null) {
			rl_left = (LinearLayout) findViewById(R.id.app_back_click);
			title_bg= (LinearLayout) findViewById(R.id.app_add_click);
			rl_right = (ImageView) findViewById(R.id.app_title_iv_right2);
			back = (ImageView) findViewById(R.id.app_title_iv_left);
			tv_right = (TextView) findViewById(R.id.app_title_tv_right);
			tv_title = (TextView) findViewById(R.id.app_title);
		}
		if (tv_title != null) {
			tv_title.setText(title);
		}
		// The text branch makes the right icon view visible while writing the text into tv_right.
		if (!TextUtils.isEmpty(right) && tv_right != null) {
			rl_right.setVisibility(View.VISIBLE);
			tv_right.setText(right);
		}

		// The icon branch clears the right text and puts the icon on rl_right, so an icon wins
		// over text when both are given.
		if (rightRes > 0 && tv_right != null) {
			rl_right.setVisibility(View.VISIBLE);
			tv_right.setText("");
			rl_right.setImageResource(rightRes);
		}
		// With no text and no icon, the right icon is hidden, e.g. initTile("X") gives right null
		// and rightRes 0, so GONE.
		if (Tools.isNull(right) && rightRes == 0)
			rl_right.setVisibility(View.GONE);

		if (bgImg > 0&&title_bg!=null) {

			title_bg.setBackgroundResource(bgImg);
		}
		// This plain finish skips the exit animation that backActivity plays.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void hideLeftView(){
		if(rl_left!=null)
			rl_left.setVisibility(View.GONE);
	}

	/**
	 * 初始化右侧标题控件
	 * @param resRightId
	 * @param resRightId2 如果需要两个右侧标题控件就要填此参数
     */
	protected void initRightTitle(int resRightId,int resRightId2) {
		// Each of the two right controls gets its resource as background and is shown, or is
		// hidden when the id is 0; the right icon view is made visible whenever either control is
		// shown.
		if (tv_right != null) {
			if (resRightId  != 0) {
				tv_right.setBackgroundResource(resRightId);
				tv_right.setVisibility(View.VISIBLE);
				rl_right.setVisibility(View.VISIBLE);
			} else {
				tv_right.setVisibility(View.GONE);
			}
		}
		if (iv_right1 != null) {
			if (resRightId2  != 0) {
				iv_right1.setBackgroundResource(resRightId2);
				iv_right1.setVisibility(View.VISIBLE);
				rl_right.setVisibility(View.VISIBLE);
			} else {
				iv_right1.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 返回按钮的实现
	 */
	protected void backActivity() {
		// Exit animation, the reverse of the slide used by startActivity.
		overridePendingTransition(R.anim.in_center, R.anim.out_from_righ);
		finish();
	}

	/**
	 * 右侧按钮的实现 需要根据界面自己实现
	 */
	protected void clickRightBack() {
	};

	/**
	 * Empty hook for a second right button, left for subclasses to override.
	 */
	protected void clickRightBack1() {
	};

	/********************** 分享 **************************/
	/**
	 * shareSDK 系统提示框
	 */

	public void showShare(String Url,String imageurl,String title,String content) {
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// A blank title falls back to the app name.
		oks.setTitle(StringUtil.isBlank(title)?"海豚蓝馨":title);
		// 分享文本最多保留30个字
		if(!StringUtil.isBlank(content)&&content.length()>30){
			// Keeps the first 30 characters, e.g. 45-character content is cut to characters 0 to
			// 29.
			content=content.substring(0,30);
		}

		oks.setText(StringUtil.isBlank(content)?"我正在使用海豚蓝馨,赶快来吧!!!":content);
		// Relative paths get the host prefixed; the "http" check also accepts https URLs.
		oks.setUrl(Url.startsWith("http")?Url:"http://app.example/"+Url);

		// A blank image URL falls back to the app logo.
		oks.setImageUrl(StringUtil.isBlank(imageurl)?"http://logo.example/upload/logo/applogo.png":imageurl);

		// 启动分享GUI
		oks.show(this);
	}

	protected void fanhui(){
		finish();
	}
	/******************************** 去往别的界面 ************************************/
	protected <T> void startActivity(Class<T> clazz) {
		startActivity(clazz, new Intent());
	}

	protected <T> void startActivity(Class<T> clazz, Intent intent) {
		// setClass sets the target on the passed intent, so extras the caller put on it are kept.
		intent.setClass(this, clazz);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_righ, R.anim.out_center);
	}

	/**
	 * 跳转 WebView, WebView只显示指定的Url
	 *
	 */
	protected void goToWebView(String title, String url) {
		// A blank URL shows an error toast instead of opening the web screen.
		if (StringUtil.isBlank(url)) {
			toast("信息有误");
		} else {
			Intent intent = new Intent(this, BaseWebviewAc.class);
			intent.putExtra(BaseWebviewAc.WEBTITLE, title);
			intent.putExtra(BaseWebviewAc.WEBURL, url);
			startActivity(intent);
		}
	}



}
