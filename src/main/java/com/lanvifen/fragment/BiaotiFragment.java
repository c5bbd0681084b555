/*
 * Shows the user's account. A request made in onCreateView returns a balance and a list of
 * records. The two buttons open RechargeOrCashActivity in one of two modes. The response is parsed
 * into ZhangHuObj; its money fills tv_money. Its list either feeds a new JifenRecordAdapter or,
 * when empty, is replaced by the tv_zhanghu text.
 */
package com.lanvifen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvifen.ac.zhgl.RechargeOrCashActivity;
import com.lanvifen.adapter.JifenRecordAdapter;
import com.lanvifen.base.BaseFragment;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.ZhangHuObj;
import com.lanvifen.utils.gsonUtil;

import java.util.List;

public class BiaotiFragment extends BaseFragment implements View.OnClickListener {

	private TextView tv_money;
	private TextView tv_zhanghu;
	private ListView frag_zhanghu_list;
	private Button btnRecharge,btnCash;
	private List<ZhangHuObj.ZhangHu> list;
	private JifenRecordAdapter zadapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_zhanghupage, null);
		// initView runs first because setListener and the response callback both use the fields it
		// assigns.
		initView(view);
		setListener();
		getYue();
		return view;
	}	
	private void initView(View view) {
		frag_zhanghu_list = (ListView) view.findViewById(R.id.frag_zhanghu_list);
		tv_money = (TextView) view.findViewById(R.id.tv_money);
		btnRecharge = (Button) view.findViewById(R.id.btn_recharge);
		btnCash = (Button) view.findViewById(R.id.btn_cash);
		tv_zhanghu = (TextView) view.findViewById(R.id.tv_zhanghu);
	}
	public void setListener() {
		btnRecharge.setOnClickListener(this);
		btnCash.setOnClickListener(this);
	}
	
	private void getYue() {
		// Clearing first stops keys from earlier requests in the inherited baseMap from being sent
		// along with uid and token.
		baseMap.clear();
		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		HttpSender sender = new HttpSender("https://api.example/app/account/myaccount",
				"余额", baseMap, new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name,
							String info, int status) {
						Log.i("wuwu", "个人财富:" + data);
						// A response with any other status leaves the screen unchanged.
						if(status==200){
							ZhangHuObj obj=gsonUtil.getInstance().json2Bean(data, ZhangHuObj.class);
							tv_money.setText(obj.getMoney());
							list = obj.getList();
							// An empty list hides the ListView and shows tv_zhanghu. A non-empty
							// one gets a fresh adapter on each response.
							if(list.size()==0){
								tv_zhanghu.setVisibility(View.VISIBLE);
								frag_zhanghu_list.setVisibility(View.GONE);
							}else{
								zadapter = new JifenRecordAdapter(activity, list);
								frag_zhanghu_list.setAdapter(zadapter);
							}
						}
						
						}
					});
			sender.setContext(activity);
			sender.send();
		}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_recharge:
			Intent intent = new Intent(activity,RechargeOrCashActivity.class);
			// The two cases differ only in the isCash extra: false here, true for btn_cash.
			intent.putExtra("isCash", false);
			startActivity(intent);
			break;
		case R.id.btn_cash:
			Intent intent1 = new Intent(activity,RechargeOrCashActivity.class);
			intent1.putExtra("isCash", true);
			startActivity(intent1);
			break;
		}
	}
}
