/*
 * Binds address rows for a picker, with a per-row tick driven by a separate Boolean list.
 */
package com.lanvifen.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Myaddress;
import com.lanvifen.obj.ViewHolder;

import java.util.List;

/**
 * 选择地址的列表：省市区和详细地址连在一起，isShow 为 true 的那一行打勾。
 */
public class AddressAdapter extends Adapter {
	/**
	 * Parallel to the address list by position; it must be at least as long, or getview throws for
	 * the extra rows.
	 */
	private List<Boolean> isShow;

	public AddressAdapter(Context context, List<Myaddress.AddressObj> list,
			List<Boolean> isShow) {
		super(context, list, R.layout.fragment_address_listitem);
		this.isShow = isShow;
	}

	@Override
	public void getview(ViewHolder vh, int position, Object item) {
		TextView tv_address = vh.getView(R.id.tv_address);
		ImageView iv_gou1 = vh.getView(R.id.iv_gou1);
		Myaddress.AddressObj obj = (Myaddress.AddressObj) item;
		// The parts are joined without separators, and a null part appears as the text null.
		tv_address.setText(obj.getProvince() + obj.getCity() + obj.getArea()
				+ obj.getAddr());
		// INVISIBLE rather than GONE keeps the tick's space, so the text does not shift between
		// rows.
		iv_gou1.setVisibility(isShow.get(position) ? View.VISIBLE : View.INVISIBLE);
	}

}
