/*
 * Binds each row of a bank picker to the bank's name, using the textview_and_line layout.
 */
package com.lanvifen.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.BankCarObj;
import com.lanvifen.obj.ViewHolder;

import java.util.List;

/**
 * 选择银行的列表，每行一个银行名称。
 */
public class BanklistAdpter extends Adapter {

	public BanklistAdpter(Context context, List<BankCarObj.BankCar> list) {
		super(context, list, R.layout.textview_and_line);
	}

	@Override
	public void getview(ViewHolder vh, int position, Object item) {
		TextView tv_popu_name = vh.getView(R.id.tv_popu_name);
		// Each item is cast to BankCar, so the list must hold only that type.
		tv_popu_name.setText(((BankCarObj.BankCar) item).getBankname());
	}

}
