/*
 * Binds system notice rows to title, content and formatted time. Its constructor takes the list
 * before the context, the reverse of the other adapters here.
 */
package com.lanvifen.kangfujishi;

import android.content.Context;
import android.widget.TextView;

import com.lanvifen.adapter.Adapter;
import com.lanvifen.obj.NoticeObj;
import com.lanvifen.obj.ViewHolder;
import com.lanvifen.utils.DateUtil;

import java.util.List;

/**
 * 系统通知列表：标题、内容和时间。
 */
public class SystemTongzhiAdapter extends Adapter {

	public SystemTongzhiAdapter(List<NoticeObj.Notice> list, Context context) {
		super(context, list, R.layout.systemnotice_listitem);
	}

	@Override
	public void getview(ViewHolder vh, int position, Object item) {
		TextView tv_title = vh.getView(R.id.tv_title);
		TextView tv_content = vh.getView(R.id.tv_content);
		TextView tv_time = vh.getView(R.id.tv_time);
		NoticeObj.Notice notice = (NoticeObj.Notice) item;
		tv_title.setText(notice.getTitle());
		tv_content.setText(notice.getContent());
		// addtime must be a numeric string. It is parsed as a long before DateUtil formats it, and
		// anything else throws NumberFormatException.
		tv_time.setText(DateUtil.getDateToString(Long.parseLong(notice.getAddtime())));
	}

}
