/*
 * Base fragment that caches its host as BaseActivity and opens the same "login_properties"
 * preferences the activities use. It also sets up a title bar from a given view, shows messages
 * through a single reused Toast, and opens BaseWebviewAc for a URL. Subclasses call initTitle with
 * their inflated view.
 */
package com.lanvifen.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvifen.kangfujishi.R;
import com.lanvifen.utils.StringUtil;

import java.util.HashMap;

public class BaseFragment extends Fragment {


	protected SharedPreferences mLoginSharef;

	protected BaseActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host activity to extend BaseActivity; otherwise it throws
		// ClassCastException.
		activity = (BaseActivity) getActivity();
		initData();
	}

	private void initData() {
		mLoginSharef = getActivity().getSharedPreferences(BaseActivity.USER_PROPERTIES, Context.MODE_PRIVATE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	protected View back;
	protected View add;

	protected HashMap<String, String> baseMap = new HashMap<String, String>();

	protected void initTitle(View view, String title, String right,
							 int RightIv, int leftIv) {
		back = view.findViewById(R.id.app_back_click);
		add = view.findViewById(R.id.app_add_click);

		ImageView app_right_iv = (ImageView) view
				.findViewById(R.id.app_title_iv_right2);
		ImageView app_left_iv = (ImageView) view
				.findViewById(R.id.app_title_iv_left);
		TextView app_right_tv = (TextView) view
				.findViewById(R.id.app_title_tv_right);
		TextView app_title = (TextView) view.findViewById(R.id.app_title);
		if (title != null)
			app_title.setText(title);
		// Only an exactly empty right string hides the right text; any other value is set as its
		// text.
		if (("").equals(right))
			app_right_tv.setVisibility(View.GONE);
		else
			app_right_tv.setText(right);
		// A right icon id of 0 makes the icon INVISIBLE, so it still takes up its space.
		if (RightIv != 0)
			app_right_iv.setImageResource(RightIv);
		else
			app_right_iv.setVisibility(View.INVISIBLE);
		// leftIv holds three cases: 1 shows the default left icon, 0 hides it while keeping its
		// space, and any other value is used as a drawable id.
		if (leftIv == 1) {
			app_left_iv.setVisibility(View.VISIBLE);
		} else if (leftIv == 0) {
			app_left_iv.setVisibility(View.INVISIBLE);
		} else {
			app_left_iv.setVisibility(View.VISIBLE);
			app_left_iv.setImageResource(leftIv);
		}
	}

	/**
	 * One Toast is reused, so a new message replaces the visible one instead of queueing behind
	 * it.
	 */
	private Toast toast = null;


	public void toast(String string) {
		// Null or empty messages are ignored.
		if (string != null && !string.equals("")) {
			if (toast == null) {
				toast = Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT);
			} else {
				toast.setText(string);
			}
			toast.show();
		}
	}
	public static final String USER_PROPERTIES = "login_properties";

	public static final String UID = "uid";
	public static final String MOBILE = "mobile";
	protected static final String TOKEN = "token";

	protected static final String PHONE_NUMBER = "4000-123-456";

	/**
	 * 跳转 WebView, WebView只显示指定的Url
	 *
	 */
	protected void goToWebView(String title, String url) {
		if (StringUtil.isBlank(url)) {
			toast("信息有误");
		} else {
			// Uses the cached host as the context, while startActivity is the fragment's own.
			Intent intent = new Intent(activity, BaseWebviewAc.class);
			intent.putExtra(BaseWebviewAc.WEBTITLE, title);
			intent.putExtra(BaseWebviewAc.WEBURL, url);
			startActivity(intent);
		}
	}

}
