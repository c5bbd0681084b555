/*
 * Binds bank card entries to list rows, filling the card number, holder name and bank name of the
 * entry at each position into the item layout passed to the base adapter.
 */
package com.lanvifen.adapter;

import android.widget.TextView;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.BankCarObj;
import com.lanvifen.obj.ViewHolder;

import java.util.List;

public class IckaAdapter extends Adapter {
	BaseActivity activity;
	private List<BankCarObj.BankCar> list;

	public IckaAdapter(BaseActivity activity, List<BankCarObj.BankCar> list) {
		super(activity, list, R.layout.fragment_icka_listitem);
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void getview(ViewHolder vh, int position, Object item) {
		TextView tv_carNumber = vh.getView(R.id.tv_carNumber);
		TextView tv_userName = vh.getView(R.id.tv_userName);
		TextView tv_bankName = vh.getView(R.id.tv_bankName);
		// Each row reads its card straight from list by position, not from item.
		tv_carNumber.setText(list.get(position).getCardnumber());
		tv_userName.setText(list.get(position).getCardname());
		tv_bankName.setText(list.get(position).getBankname());
	}

}
