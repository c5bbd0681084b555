/*
 * Shows the user's cancelled orders in a pull-to-refresh list, ten at a time. onCreateView finds
 * the views, registers this fragment as both footer and header listener, and requests page 1.
 * getCancelOrder fills the shared baseMap and sends the request; its success callback replaces or
 * extends the list field and switches between the list and the empty-state text. Pulling the
 * footer asks for the next page, and pulling the header clears the list and asks for page 1 again.
 */
package com.lanvifen.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvifen.adapter.OrderAdapter02;
import com.lanvifen.base.BaseFragment;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.OrderObj;
import com.lanvifen.utils.gsonUtil;
import com.junseek.pull.AbPullToRefreshView;

import java.util.List;

/**
 * 已取消的订单
 */
public class OrderFragment3 extends BaseFragment implements AbPullToRefreshView.OnFooterLoadListener,
		AbPullToRefreshView.OnHeaderRefreshListener {

	private ListView lv;
	private List<OrderObj.Order> list;
	private OrderAdapter02 oradapter;
	private TextView tv_cancelOrder;
	private AbPullToRefreshView pullView;
	/**
	 * Sent unchanged as the "type" field of every request from this fragment, and never reassigned
	 * here.
	 */
	private int type=3;
	/**
	 * Pages start at 1; a footer load adds one and a header refresh or a new view sets it back to 1.
	 */
	private int page=1;
	/**
	 * Sent as "pagesize" on every request, for both the first page and each appended page.
	 */
	private int pageSize=10;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_orderlist02, null, false);
		initView(view);
		initEvent();
		page=1;
		getCancelOrder(page,pageSize);
		return view;
	}
	private void initView(View view) {
		lv = (ListView) view.findViewById(R.id.frag_order02_list);
		tv_cancelOrder=(TextView) view.findViewById(R.id.tv_cancelOrder);
		pullView=(AbPullToRefreshView) view.findViewById(R.id.order_pull);
	}
	private void initEvent() {
		pullView.setOnFooterLoadListener(this);
		pullView.setOnHeaderRefreshListener(this);
	}

	/**
	 * 已取消的订单接口
	 */
	private void getCancelOrder(int page,int pageSize) {
		// baseMap is inherited from BaseFragment, so it is cleared first to drop any keys an
		// earlier call left in it.
		baseMap.clear();
		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		baseMap.put("type", type+"");
		baseMap.put("page", page+"");
		baseMap.put("pagesize", pageSize+"");
		HttpSender sender = new HttpSender("https://api.example/app/order/index",
				"已取消中的订单", baseMap, new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name, String info,
							int status) {
						Log.i("wuwu", "已取消的订单:" + data);
						// The page tested below is this method's parameter captured by the
						// listener, not the field, so a request made with page 2 appends its
						// orders even if the field changes before the reply.
						OrderObj obj=gsonUtil.getInstance().json2Bean(data, OrderObj.class);
						// Page 1 replaces the field; a later page is appended to it.
						if(page>1&&list!=null){
							list.addAll(obj.getList());
						}else{
							list= obj.getList();
						}
						// No orders at all hides the list and shows the empty-state text in its
						// place.
						if (list.size()==0){
							tv_cancelOrder.setVisibility(View.VISIBLE);
							lv.setVisibility(View.GONE);
						}else{
							tv_cancelOrder.setVisibility(View.GONE);
							lv.setVisibility(View.VISIBLE);
							// A new adapter is built over the orders loaded so far on every
							// non-empty response.
							oradapter = new OrderAdapter02(list, activity, lv);
							lv.setAdapter(oradapter);
						}
					}
				});
		sender.setContext(activity);
		sender.send();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The first footer pull moves page from 1 to 2, and the callback then appends that page's
		// orders to the list.
		page +=1;
		getCancelOrder(page,pageSize);

		// Runs right after send returns, on the adapter and list as they stand then; the callback
		// sets a fresh adapter itself when a non-empty reply is parsed.
		if(lv.getAdapter()!=null){
			((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
		}
		pullView.onFooterLoadFinish();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {

		// list stays null until the first reply is parsed, hence the check; the reply for page 1
		// then replaces the field instead of appending.
		if(list!=null){
			list.clear();
		}
		page=1;
		getCancelOrder(page, pageSize);

		if(lv.getAdapter()!=null){
			((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
		}
		pullView.onHeaderRefreshFinish();
	}

}
