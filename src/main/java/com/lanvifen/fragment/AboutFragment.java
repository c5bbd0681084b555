/*
 * Shows the About page. Four entries open web pages whose URLs come from one request made in
 * onCreateView, and a fifth opens Assistant directly. onCreateView binds the views, starts the
 * request and registers this fragment as click listener. The response callback fills the four URL
 * fields, and onClick later hands each to goToWebView with a fixed title.
 */
package com.lanvifen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvifen.ac.Assistant;
import com.lanvifen.base.BaseFragment;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.utils.gsonUtil;

public class AboutFragment extends BaseFragment implements
		android.view.View.OnClickListener {
	private View view;
	/**
	 * The four URL fields stay null until the request's callback runs, so a tap before then passes
	 * null to goToWebView.
	 */
	private String introduce;
	private String development;
	private String mactivity;
	private String helpCentre;
	private TextView tv_introduce;//公司简介
	private TextView tv_development;//发展历程
	private TextView tv_activity;//公司活动
	private TextView tv_helpCentre;//帮助中心
	private TextView tv_zhaoping;//招聘人才

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_aboutpage, null, false);
		initTitle(view, "关于", null, 0, 0);
		initView();
		getAllUrl();
		initEvent();
		return view;
	}

	private void initView() {
		tv_introduce = (TextView) view.findViewById(R.id.tv_introduce);
		tv_development = (TextView) view.findViewById(R.id.tv_development);
		tv_activity = (TextView) view.findViewById(R.id.tv_activity);
		tv_helpCentre = (TextView) view.findViewById(R.id.tv_helpCentre);
		tv_zhaoping = (TextView) view.findViewById(R.id.tv_zhaoping);
	}
	private void getAllUrl() {
		// Clearing first drops keys that earlier requests left in the inherited baseMap, so only
		// uid and token are sent.
		baseMap.clear();
		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		HttpSender sender = new HttpSender("https://api.example/app/about/index", "关于我们",
				baseMap, new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name,
							String info, int status) {
						// Each URL is read from data by its JSON key and only stored here. Nothing
						// is shown until the user taps the matching entry.
						Log.i("wuwu", "关于我们:" + data);
						introduce = gsonUtil.getInstance().getValue(data, "abouturl");
						development = gsonUtil.getInstance().getValue(data, "courseurl");
						mactivity = gsonUtil.getInstance().getValue(data, "activityuurl");
						helpCentre= gsonUtil.getInstance().getValue(data, "helpurl");
						System.out.println(introduce);
						System.out.println(development);
						System.out.println(mactivity);
						System.out.println(helpCentre);
					}
				});
		sender.setContext(activity);
		sender.send();
	}

	private void initEvent() {
		tv_introduce.setOnClickListener(this);
		tv_development.setOnClickListener(this);
		tv_activity.setOnClickListener(this);
		tv_helpCentre.setOnClickListener(this);
		tv_zhaoping.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_introduce://公司简介
			goToWebView("公司简介", introduce);
			break;
		case R.id.tv_development://发展历程
			goToWebView("发展历程", development);
			break;
		case R.id.tv_zhaoping://招聘人才
			// Unlike the other four entries, this one needs nothing from the response and works
			// before it arrives.
			Intent intent = new Intent(activity,Assistant.class);
			startActivity(intent);
			break;
		case R.id.tv_activity://公司活动
			goToWebView("公司活动", mactivity);
			break;
		case R.id.tv_helpCentre:
			goToWebView("帮助中心", helpCentre);
			break;
		default:
			break;
		}
	}
}
