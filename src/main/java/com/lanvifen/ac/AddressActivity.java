/*
 * Lists the signed-in user's addresses from the server and lets the user pick one. getAddrList
 * fills list and isShow, which hold one flag per row that starts true only for the default
 * address. Tapping a row moves the single true flag to that row, saves the joined address under
 * "myAddress" in the "savedata" preferences, and returns it to the caller as the "myAddr" result
 * before closing. The manage button opens GuanliaddressActivity, and the refetch in onResume picks
 * up any edits made there.
 */
package com.lanvifen.ac;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanvifen.adapter.AddressAdapter;
import com.lanvifen.base.BaseActivity;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.Myaddress;
import com.lanvifen.utils.ShrefUtil;
import com.lanvifen.utils._Toast;
import com.lanvifen.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity implements View.OnClickListener {
	private ListView lv_address;
	private AddressAdapter aadapter;
	/**
	 * Both lists are refilled in place and never reassigned, because these same objects were
	 * passed to the AddressAdapter in initView. isShow holds one flag per entry of list, index for
	 * index.
	 */
	private List<Myaddress.AddressObj> list=new ArrayList<Myaddress.AddressObj>();
	private List<Boolean> isShow=new ArrayList<Boolean>();
	private ImageView back;
	private Button btn_guanli;
	private String myAddr;
	private ShrefUtil mShrefUtil;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_address);
		initTile("选择地址");
		mShrefUtil=new ShrefUtil(this, "savedata");
		initView();
		initEvent();
		getAddrList();
	}
	/**
	 * Runs from both onCreate and onResume, so the first open fetches twice. An empty reply clears
	 * the rows and shows a toast.
	 */
	private void getAddrList() {
		baseMap.clear();
		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		HttpSender sender=new HttpSender("https://rehab.example/app/info/getAddr", "选择地址列表", baseMap, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				// Replies with any other status leave the current rows as they were.
				if (status == 200) { 
					Log.i("appdebug", "选择地址列表:" + data);
					Myaddress myAddress=gsonUtil.getInstance().json2Bean(data, Myaddress.class);
					final List<Myaddress.AddressObj> addresslist=myAddress.getList();
					if(addresslist!=null&&addresslist.size()>0){
						list.clear();
						list.addAll(addresslist);
						aadapter.notifyDataSetChanged();
						isShow.clear();
						for(int i = 0; i < addresslist.size(); i++){
							// Flags follow the server order, so a reply whose second of three
							// entries has def_addr "1" yields [false, true, false].
							if(addresslist.get(i).getDef_addr().equals("1")){//1为默认
								isShow.add(true);
							}else{
								isShow.add(false);
							}
						}
					}else if(addresslist==null||addresslist.size()==0){//地址为空
						list.clear();
						isShow.clear();
						aadapter.notifyDataSetChanged();
						Log.i("appinfo", "暂无地址,请先添加地址");
						_Toast.show("暂无地址,请先添加地址");
					}
				}
			}
		});
		sender.setContext(this);
		sender.send();
	}
	private void initView() {
		lv_address=findMyViewById(R.id.lv_address);
		aadapter=new AddressAdapter(this,list, isShow);
		lv_address.setAdapter(aadapter);
		btn_guanli=findMyViewById(R.id.btn_guanli);
		back=findMyViewById(R.id.app_title_iv_left);
	}
	private void initEvent() {
		btn_guanli.setOnClickListener(this);
		back.setOnClickListener(this);
		lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 //只选中点击的项
				for(int i = 0; i < isShow.size(); i++){
					if(position==i){
					isShow.set(i, true);
					}else{
					isShow.set(i, false);
					}	
					}
				aadapter.notifyDataSetChanged();	
				// The parts are joined with no separator, so province, city, area and street run
				// together as one string.
				myAddr=list.get(position).getProvince()+list.get(position).getCity()
						+list.get(position).getArea()+list.get(position).getAddr();
				mShrefUtil.write("myAddress",myAddr);
				
				Intent intent=new Intent();
				intent.putExtra("myAddr", myAddr);
				Log.i("appinfo", "地址是"+myAddr);
				// RESULT_OK with the "myAddr" extra is what a caller that started this screen for
				// a result reads back.
				setResult(RESULT_OK, intent);
				finish();
			}
		
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_guanli:
			Intent intent=new Intent(this,GuanliaddressActivity.class);
			startActivity(intent);
			break;
		case R.id.app_title_iv_left:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		getAddrList();
	}
}
