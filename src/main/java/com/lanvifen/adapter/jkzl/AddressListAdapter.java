/*
 * Binds each row of the city picker used when changing address to the city's name, casting every
 * item to CityObj.
 */
package com.lanvifen.adapter.jkzl;

import android.content.Context;
import android.widget.TextView;

import com.lanvifen.adapter.Adapter;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.MyCity;
import com.lanvifen.obj.ViewHolder;

import java.util.List;

/**
 * 更换地址的城市列表。
 */
public class AddressListAdapter extends Adapter {

	public AddressListAdapter(Context context, List<MyCity.CityObj> list) {
		// The list_item_jkzl_address layout must contain tv_city.
		super(context, list, R.layout.list_item_jkzl_address);
	}

	@Override
	public void getview(ViewHolder vh, int position, Object item) {
		TextView tv_city = vh.getView(R.id.tv_city);
		tv_city.setText(((MyCity.CityObj) item).getCityname());
	}

}
