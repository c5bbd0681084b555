/*
 * Binds favourite rows to their title. Each row's favourite icon starts DialogActivity, with the
 * extras supplied by the overridable putExtras hook.
 */
package com.lanvifen.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanvifen.ac.DialogActivity;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.ClectObj;
import com.lanvifen.obj.ViewHolder;

import java.util.List;

/**
 * 收藏的健康助理列表；每行的收藏图标打开 DialogActivity（查看详情 / 取消收藏）。
 */
public class ClectServiceAdapter extends Adapter {
	/**
	 * Kept here because Adapter's own context field is private.
	 */
	private Context context;

	public ClectServiceAdapter(Context context, List<ClectObj.Clect> list) {
		this(context, list, R.layout.fragment_clect_listitem);
	}

	/**
	 * The protected constructor lets a subclass supply its own row layout while keeping the same
	 * binding.
	 */
	protected ClectServiceAdapter(Context context, List<ClectObj.Clect> list, int layoutId) {
		super(context, list, layoutId);
		this.context = context;
	}

	@Override
	public void getview(ViewHolder vh, int position, Object item) {
		TextView tv_title = vh.getView(R.id.tv_title);
		final ClectObj.Clect clect = (ClectObj.Clect) item;
		tv_title.setText(clect.getTitle());
		// A new listener is attached on every bind, so a recycled row opens the item it currently
		// shows.
		vh.getView(R.id.iv_clect).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DialogActivity.class);
				putExtras(intent, clect);
				context.startActivity(intent);
			}
		});
	}

	// DialogActivity 读的参数
	protected void putExtras(Intent intent, ClectObj.Clect clect) {
		intent.putExtra("fromZhuliAdapter", true);
		intent.putExtra("uid", clect.getNid());
	}

}
