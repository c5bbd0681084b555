/*
 * Shows the in-progress orders (request type 1) in a pull-to-refresh list, ten per page. Creation,
 * every resume and a header pull reset the page to 1 and request again, and a footer pull moves
 * the page counter forward and requests the next page. The response handler replaces the held
 * orders for page 1 and appends to them for later pages. It then either shows the empty-state text
 * or sets a new adapter over the whole list.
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

import com.lanvifen.adapter.OrderAdapter;
import com.lanvifen.base.BaseFragment;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.OrderObj;
import com.lanvifen.utils.gsonUtil;
import com.junseek.pull.AbPullToRefreshView;

import java.util.List;

public class OrderFragment1 extends BaseFragment implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
	private ListView frag_order_list;
	/**
	 * Orders gathered across pages; null until the first response arrives.
	 */
	private List<OrderObj.Order> list;
	private OrderAdapter oadapter;
	private AbPullToRefreshView pull;
	/**
	 * Order category sent with every request; fixed at 1 in this fragment.
	 */
	private int type=1;
	/**
	 * Page to request: reset to 1 by onCreateView, onResume and onHeaderRefresh, and raised by one
	 * by onFooterLoad.
	 */
	private int page=1;
	private int pagesize=10;
	private TextView tv_ingOrder;
	public OrderFragment1() {
		super();
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
	                         ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_orderlist, null, false);
		initView(view);
		page=1;
		getMyorder(page,pagesize);
		return view;
	}

	private void initView(View view) {
		frag_order_list=(ListView) view.findViewById(R.id.frag_order_list);
		pull=(AbPullToRefreshView) view.findViewById(R.id.order_pull);
		tv_ingOrder=(TextView) view.findViewById(R.id.tv_ingOrder);
		// This fragment handles both the header pull and the footer pull.
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterLoadListener(this);
	}
	/*
	 * 我的订单 type 1 进行中
	 */
	private void getMyorder(int page,int pagesize) {
		// baseMap is inherited and shared with other requests, so it is cleared before this
		// request's five parameters are added.
		baseMap.clear();
		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		baseMap.put("type", type+"");
		baseMap.put("page", page+"");
		baseMap.put("pagesize", pagesize+"");
		HttpSender sender = new HttpSender("https://app.example/app/order/index", "进行中订单", baseMap, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				Log.i("wuwu", "进行中订单:"+data);
				OrderObj obj=gsonUtil.getInstance().json2Bean(data, OrderObj.class);
				// a later page is added to the orders already loaded
				if(page>1&&list!=null){
					// page here is the method parameter captured by the callback. With page 2, 10
					// orders already held and 10 returned, the list grows to 20; page 1 replaces
					// the list outright.
					list.addAll(obj.getList());
				}else{
					list=obj.getList();
				}
				// With no orders the empty-state text replaces the list view, and no adapter is
				// set.
				if(list.size()==0){
					tv_ingOrder.setVisibility(View.VISIBLE);
					frag_order_list.setVisibility(View.GONE);
				}else{
				tv_ingOrder.setVisibility(View.GONE);
				frag_order_list.setVisibility(View.VISIBLE);
				// A new adapter is created over the full list on each response, so the appended
				// page shows together with the earlier ones.
				oadapter = new OrderAdapter(list,activity);
				frag_order_list.setAdapter(oadapter);}
			}
		});
		sender.setContext(activity);
		sender.send();
	}

	@Override
	public void onResume() {
		super.onResume();
		page=1;
		getMyorder(page,pagesize);
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// The held orders are emptied and the page goes back to 1 before the new request.
		if(list!=null){
			list.clear();
		}
		page=1;
		getMyorder(page,pagesize);
		// no adapter is set while the order list is empty
		if(frag_order_list.getAdapter()!=null){
			((BaseAdapter)frag_order_list.getAdapter()).notifyDataSetChanged();;
		}
		// The header indicator is closed straight after the request is sent, not in the response
		// handler.
		pull.onHeaderRefreshFinish();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Moves to the next page; for example, after pages 1 and 2 a footer pull requests page 3
		// with pagesize 10.
		page++;
		getMyorder(page,pagesize);
		if(frag_order_list.getAdapter()!=null){
			((BaseAdapter)frag_order_list.getAdapter()).notifyDataSetChanged();;
		}
		// The footer indicator is likewise closed as soon as the request has been sent.
		pull.onFooterLoadFinish();
	}

}
