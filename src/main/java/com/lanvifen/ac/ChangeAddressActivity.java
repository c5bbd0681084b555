/*
 * Shows the cities in Globalpramers.CITY_LIST. When one is tapped, it opens HealthActivity with
 * that city's scope, id and name plus a fromChangeAddr flag, then closes itself; the back icon
 * just closes the screen.
 */
package com.lanvifen.ac;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvifen.adapter.jkzl.AddressListAdapter;
import com.lanvifen.base.BaseActivity;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.MyCity;

import java.util.List;

public class ChangeAddressActivity extends BaseActivity implements View.OnClickListener{
	private TextView tvAddress;
	private ListView lvAddress;
	private ImageView mBack;
	/**
	 * Read once when the activity is created. The adapter and the click handler use this same
	 * reference, so a tapped position indexes the row that was drawn.
	 */
	private List<MyCity.CityObj> cityList= Globalpramers.CITY_LIST;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_address);
		initTile("更换地址");
		initView();
		setListener();
	}
	public void initView(){
		tvAddress=(TextView) findViewById(R.id.tv_address);
		lvAddress=(ListView) findViewById(R.id.lv_address);
		mBack=(ImageView) findViewById(R.id.app_title_iv_left);
		lvAddress.setAdapter(new AddressListAdapter(self,cityList));
	}
	public void setListener(){
		mBack.setOnClickListener(this);
		lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				MyCity.CityObj obj=cityList.get(position);
				Intent intent=new Intent(ChangeAddressActivity.this,HealthActivity.class);
				Log.i("appdebug", "333范围是是:"+obj.getScope());
				intent.putExtra("change_scope",obj.getScope());
				intent.putExtra("change_cityid",obj.getId());
				intent.putExtra("cityName",obj.getCityname());
				// fromChangeAddr set to true marks that HealthActivity was started from this
				// picker.
				intent.putExtra("fromChangeAddr",true);
				startActivity(intent);
				// finish removes the picker, so pressing back in HealthActivity does not return
				// here.
				finish();
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_title_iv_left:
			finish();
			break;

		default:
			break;
		}
	}
}
