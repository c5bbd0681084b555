/*
 * Lists the user's bank cards and opens AddCardActivity to add or show one. getBankCard posts uid
 * and token, keeps the parsed cards in list, and switches between the list and a "no card" text.
 * The request runs in onCreateView and again in every onResume, so on first display it is sent
 * twice. A list tap passes the chosen card with the "fromBanklist" flag, while the button opens
 * the same screen with no extras.
 */
package com.lanvifen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvifen.ac.zhgl.AddCardActivity;
import com.lanvifen.adapter.IckaAdapter;
import com.lanvifen.base.BaseFragment;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.BankCarObj;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.utils.gsonUtil;

import java.util.List;

public class IckaFragment extends BaseFragment{
	private ListView frag_blank_list;
	private Button blank;
	/**
	 * Replaced by each successful response and read by the item click handler, so a tapped
	 * position always refers to the latest loaded cards.
	 */
	private List<BankCarObj.BankCar> list;
	private IckaAdapter iadapter;
	private TextView tv_nobank;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 View view = inflater.inflate(R.layout.fragment_blankpage, null);
		 initView(view);
		 getBankCard();
		 initEvent();
		 
		return view;
	}
	
	private void initView(View view) {
		blank = (Button) view.findViewById(R.id.blank);
		frag_blank_list = (ListView) view.findViewById(R.id.frag_blank_list);
		tv_nobank = (TextView) view.findViewById(R.id.tv_nobank);
	}
	
	//获取银行卡列表
	private void getBankCard() {
    	// Cleared first because baseMap is shared with other requests made through BaseFragment.
    	baseMap.clear();
    	baseMap.put("uid", Globalpramers.MY_UID);
    	baseMap.put("token", Globalpramers.MY_TOKEN);
    	HttpSender sender = new HttpSender("https://api.example/app/account/mybankcards","银行卡",
                baseMap, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
            	Log.i("wuwu", "银行卡:"+data);
	        	// Other statuses leave the current list and visibility as they were.
	        	if(status==200){
	        		BankCarObj obj = gsonUtil.getInstance().json2Bean(data, BankCarObj.class);
	        		list = obj.getList();
	        		// Both views are set on both branches because the reload in onResume can turn
	        		// an empty result into a full one or the reverse.
	        		if(list.size()==0){
	        			tv_nobank.setVisibility(View.VISIBLE);
	        			frag_blank_list.setVisibility(View.GONE);
	        		}else{
	        			tv_nobank.setVisibility(View.GONE);
	        			frag_blank_list.setVisibility(View.VISIBLE);
	        			// A new adapter is made for each load instead of updating the old one.
	        			iadapter = new IckaAdapter(activity,list);
	                    frag_blank_list.setAdapter(iadapter);
	        		}
	        	}
            }
        });
        sender.setContext(activity);
        sender.send();
    }
	
	private void initEvent() {
		blank.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, AddCardActivity.class);
				startActivity(intent);
				
			}
		});
		
		frag_blank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BankCarObj.BankCar bank = list.get(position);
				Intent intent = new Intent(activity,AddCardActivity.class);
				// This putExtra overload needs BankCar to be Serializable or Parcelable.
				intent.putExtra("bank", bank);
				// Marks that the screen was opened from a card in this list rather than from the
				// add button.
				intent.putExtra("fromBanklist", true);
				startActivity(intent);
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads the cards so changes made in AddCardActivity show when the user comes back.
		getBankCard();
	}
}
