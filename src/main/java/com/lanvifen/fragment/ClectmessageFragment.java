/*
 * Lists the user's collected messages of type "2" and opens a tapped one in BaseWebviewAc. The
 * list field is the same instance the ClectMessageAdapter was built with. A 200 response with
 * entries clears and refills it in place, then calls notifyDataSetChanged. A null or empty server
 * list swaps the ListView for tv_message. The request is made in onCreateView and repeated on
 * every onResume, so the page refreshes whenever the fragment comes back.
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

import com.lanvifen.adapter.ClectMessageAdapter;
import com.lanvifen.base.BaseFragment;
import com.lanvifen.base.BaseWebviewAc;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.ClectObj;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ClectmessageFragment extends BaseFragment {
	private ListView lv_message;
	private TextView tv_message;
	/**
	 * Only ever cleared and refilled, never replaced, since the adapter keeps this reference and
	 * would not see a new list.
	 */
	private List<ClectObj.Clect> list=new ArrayList<>();
	private ClectMessageAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {		
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.clect_mess_frag, null);
		getAllClectMessages();
		initView(view);
		return view;
	}
	private void initView(View view) {
		lv_message = (ListView) view.findViewById(R.id.lv_message);
		tv_message = (TextView) view.findViewById(R.id.tv_message);
		adapter = new ClectMessageAdapter(activity, list);
		lv_message.setAdapter(adapter);
		lv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(activity,BaseWebviewAc.class);
				// The web page gets the row's title, URL and nid (as noticeId), plus fromDialog
				// set to true.
				intent.putExtra("fromDialog",true);
				intent.putExtra("webTitle", list.get(position).getTitle());
				intent.putExtra("webUrl", list.get(position).getUrl());
				intent.putExtra("noticeId", list.get(position).getNid());
				startActivity(intent);
			}
		});
	}
	//获得所有的消息收藏列表
	private void getAllClectMessages() {
		baseMap.clear();
		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		// "2" picks message collections; ClectServiceFragment asks the same URL with "1".
		baseMap.put("type", "2");
		HttpSender sender = new HttpSender("https://api.example/app/collect/collectlist", "收藏列表",
				baseMap, new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name,
							String info, int status) {
						Log.i("wuwu", "收藏列表:" + data);
						if(status==200){
							ClectObj obj = gsonUtil.getInstance().json2Bean(data, ClectObj.class);
							List<ClectObj.Clect> objlist = obj.getList();
							if(objlist!=null&&objlist.size()>0){									
								tv_message.setVisibility(View.GONE);
								lv_message.setVisibility(View.VISIBLE);
									// Clearing first keeps a refetch from onResume from appending
									// the same entries a second time.
									list.clear();
									list.addAll(objlist);
								adapter.notifyDataSetChanged();
							}else{
								// A response whose list is null or empty shows tv_message and
								// hides the ListView.
								tv_message.setVisibility(View.VISIBLE);
								lv_message.setVisibility(View.GONE);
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
		// Runs after onCreateView on first display, so the page sends the same request twice at
		// that point.
		getAllClectMessages();
	}
}
