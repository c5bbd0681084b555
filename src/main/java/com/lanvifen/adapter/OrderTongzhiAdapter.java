/*
 * Binds notice entries to list rows, showing the title, content and formatted add time of the
 * notice at each position.
 */
package com.lanvifen.adapter;

import android.widget.TextView;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.NoticeObj;
import com.lanvifen.obj.ViewHolder;
import com.lanvifen.utils.DateUtil;

import java.util.List;

public class OrderTongzhiAdapter extends Adapter {
	BaseActivity activity;
	private List<NoticeObj.Notice> list;

	public OrderTongzhiAdapter(BaseActivity activity, List<NoticeObj.Notice> list) {
		super(activity, list, R.layout.fragment_order_tongzhi_listitem);
		this.list = list;
		this.activity=activity;

	}

	@Override
	public void getview(ViewHolder vh, int position, Object item) {
		TextView tv_title = vh.getView(R.id.tv_title);
		TextView tv_content = vh.getView(R.id.tv_content);
		TextView tv_time = vh.getView(R.id.tv_time);
		// Fields are read from list by position rather than from item.
		tv_title.setText(list.get(position).getTitle());
		tv_content.setText(list.get(position).getContent());
		// addtime must parse as a long; a non-numeric value throws NumberFormatException while the
		// row is bound.
		tv_time.setText(DateUtil.getDateToString(Long.parseLong(list.get(position).getAddtime())));
	}

}
