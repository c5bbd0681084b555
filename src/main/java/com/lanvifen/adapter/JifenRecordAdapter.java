/*
 * Binds account record entries to list rows, showing the balance, a service type label, a
 * formatted creation time and the status of the entry at each position.
 */
package com.lanvifen.adapter;

import android.widget.TextView;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.ViewHolder;
import com.lanvifen.obj.ZhangHuObj;
import com.lanvifen.utils.DateUtil;

import java.util.List;

public class JifenRecordAdapter extends Adapter {
	BaseActivity activity;
	private List<ZhangHuObj.ZhangHu> list;

	public JifenRecordAdapter(BaseActivity activity, List list) {
		super(activity, list, R.layout.fragment_zhanghulistitem);
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void getview(ViewHolder vh, int position, Object item) {
		TextView tv_balance = vh.getView(R.id.tv_balance);
		TextView tv_serviceType = vh.getView(R.id.tv_serviceType);
		TextView tv_createtime = vh.getView(R.id.tv_createtime);
		TextView tv_status = vh.getView(R.id.tv_status);
		// An empty description falls back to the fixed top-up label; any other text is shown as
		// is.
		if (list.get(position).getDescr().equals("")) {
			tv_serviceType.setText("充值");
		}else {
			tv_serviceType.setText(list.get(position).getDescr());
		}
		tv_balance.setText(list.get(position).getBalance());
		// createtime must parse as a long, or NumberFormatException is thrown during binding.
		tv_createtime.setText(DateUtil.getDateToString(Long.parseLong(list
				.get(position).getCreatetime())));
		tv_status.setText(list.get(position).getStatus());
	}

}
