/*
 * Loads the user's usable coupons once, when the view is created, and shows them in a list or
 * shows an empty-state text when there are none. onCreateView finds the two views and then calls
 * getYouhuiquan, which posts uid, token and type "1" through HttpSender and fills the list in its
 * success callback.
 */
package com.lanvifen.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvifen.adapter.UsefullYouhuiAdapter;
import com.lanvifen.base.BaseFragment;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.OrderObj;
import com.lanvifen.obj.YouHuiQuanObj;
import com.lanvifen.utils.gsonUtil;

import java.util.List;

/**
 * 可用优惠券
 *
 */
public class UsefullYHQfragment extends BaseFragment {

	private ListView lv_usefull;
	private TextView tv_youhuiquan;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_usefull, null);
		initView(view);
		getYouhuiquan();
		return view;
	}

	private void initView(View view) {
		lv_usefull = (ListView) view.findViewById(R.id.lv_usefull);
		tv_youhuiquan=(TextView) view.findViewById(R.id.tv_youhuiquan);
	}

	/**
	 * 可用优惠券接口
	 */
	private void getYouhuiquan() {
		// baseMap is inherited, so it is cleared first to drop keys that another request may have
		// left in it.
		baseMap.clear();
		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		baseMap.put("type", "1");
		HttpSender sender = new HttpSender("https://api.example/app/account/coupons",
				"可用优惠券", baseMap, new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name, String info,
							int status) {
						Log.i("wuwu", "可用优惠券:" + data);
						// Only a status of 200 is handled; any other status leaves both views as
						// the layout set them.
						if (status == 200) {
							YouHuiQuanObj obj=gsonUtil.getInstance().json2Bean(data, YouHuiQuanObj.class);
							List<OrderObj.Order.CouponObj> list= obj.getList();
							Log.i("wuwu", "可用优惠券张数:" + list.size());
							if (list.size()==0){
								tv_youhuiquan.setVisibility(View.VISIBLE);
								lv_usefull.setVisibility(View.GONE);
							}else{
								// A non-empty result only sets the adapter and does not change
								// visibility, so the list keeps the visibility the layout gave it.
								lv_usefull.setAdapter(new UsefullYouhuiAdapter(activity, list));
							}
						}
					}
				});
		sender.setContext(activity);
		sender.send();
	}
}
