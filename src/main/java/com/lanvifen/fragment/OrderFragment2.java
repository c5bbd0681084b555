/*
 * Lists the user's completed orders. Each time the fragment resumes, it posts a request for type
 * 2, page 1 of size 10, and replaces the list's adapter with the result, showing tv_finishOrder
 * when the list is empty.
 */
package com.lanvifen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanvifen.adapter.OrderAdapter01;
import com.lanvifen.base.BaseFragment;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.HttpUrl;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.OrderObj;
import com.lanvifen.utils.gsonUtil;

/**
 * 已完成的订单
 */
public class OrderFragment2 extends BaseFragment {
	private ListView lv;
	private View tv_finishOrder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_orderlist01, null, false);
		lv = (ListView) view.findViewById(R.id.frag_order01_list);
		tv_finishOrder = view.findViewById(R.id.tv_finishOrder);
		return view;
	}

	@Override
	public void onResume() {
		// Reloading in onResume refreshes the list whenever the user comes back to this fragment.
		super.onResume();
		getFinishOrder();
	}

	/*
	 * 我的订单 type 2 已完成
	 */
	private void getFinishOrder() {
		// baseMap is shared within the fragment, so it is cleared before the fields are set.
		baseMap.clear();
		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		baseMap.put("type", "2");
		baseMap.put("page", "1");
		// Only the first ten completed orders are requested; no further pages are fetched.
		baseMap.put("pagesize", "10");
		HttpSender sender = new HttpSender(HttpUrl.myOrder, "已完成订单", baseMap, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				OrderObj obj = gsonUtil.getInstance().json2Bean(data, OrderObj.class);
				// 列表为空时显示 tv_finishOrder
				lv.setEmptyView(tv_finishOrder);
				lv.setAdapter(new OrderAdapter01(activity, obj.getList()));
			}
		});
		sender.setContext(activity);
		sender.send();
	}
}
