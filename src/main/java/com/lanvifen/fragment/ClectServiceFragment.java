/*
 * Lists the user's collected entries of type "1" and opens ZhuliDetailAct for a tapped row. The
 * list field is one instance shared with ClectServiceAdapter. Each 200 response clears and refills
 * it in place, then notifies the adapter. When the server list is null or empty, tv_service is
 * shown instead of the ListView. The request runs from onCreateView and again in every onResume,
 * so the list is refetched whenever the fragment returns.
 */
package com.lanvifen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvifen.adapter.ClectServiceAdapter;
import com.lanvifen.base.BaseFragment;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.kangfujishi.ZhuliDetailAct;
import com.lanvifen.obj.ClectObj;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ClectServiceFragment extends BaseFragment {
	private TextView tv_service;
	private ListView lv_service;
	/**
	 * This instance is never reassigned, only cleared and refilled, because the adapter holds this
	 * same reference.
	 */
	private List<ClectObj.Clect> list=new ArrayList<>();
	private ClectServiceAdapter adpter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {		
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.clect_service_frag, null);
		getAllClectServicers();
		initView(view);
		return view;
	}
	private void initView(View view) {
		tv_service = (TextView) view.findViewById(R.id.tv_service);
		lv_service = (ListView) view.findViewById(R.id.lv_service);
		adpter = new ClectServiceAdapter(activity, list);
		lv_service.setAdapter(adpter);
		lv_service.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), ZhuliDetailAct.class);
				// The tapped row's nid is sent as "id", together with fromClect set to true.
				intent.putExtra("id", list.get(position).getNid());
				intent.putExtra("fromClect", true);
				startActivity(intent);
			}
		});
	}
	//获得所有的护理收藏列表
	private void getAllClectServicers() {
		baseMap.clear();
		baseMap.put("uid",Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		// "1" selects this kind of collection; ClectmessageFragment sends "2" to the same URL.
		baseMap.put("type", "1");
		HttpSender sender = new HttpSender("https://api.example/app/collect/collectlist",
				"收藏列表", baseMap, new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name,
						  String info, int status) {
						Log.i("wuwu", "收藏列表:" + data);
						if(status==200){
							ClectObj obj = gsonUtil.getInstance().json2Bean(data, ClectObj.class);
							List<ClectObj.Clect> objList = obj.getList();
							if(objList!=null&&objList.size()>0){
								tv_service.setVisibility(View.GONE);
								lv_service.setVisibility(View.VISIBLE);
									// Clearing before addAll keeps repeated fetches from onResume
									// from stacking duplicate rows.
									list.clear();
									list.addAll(objList);
								adpter.notifyDataSetChanged();
							}else{
								tv_service.setVisibility(View.VISIBLE);
								lv_service.setVisibility(View.GONE);
							}
						}
					}
				});
		sender.setContext(activity);
		sender.send();
	}
	@Override
	public void onResume() {
		super.onResume();
		// onResume follows onCreateView, so on first display a second identical request goes out
		// right after the first.
		getAllClectServicers();
	}
}
