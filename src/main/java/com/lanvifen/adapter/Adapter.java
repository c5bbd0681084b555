/*
 * Implements the BaseAdapter plumbing once. Count, item and id come straight from the given list,
 * and getView builds or reuses a ViewHolder before handing binding to the subclass's getview.
 */
package com.lanvifen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvifen.obj.ViewHolder;

import java.util.List;

/**
 * 列表适配器基类: 保留传入的list, 每行用 layoutId 填充, 交给 getview 绑定
 */
public abstract class Adapter extends BaseAdapter {
	private final Context context;
	/**
	 * Held by reference, so changes the caller makes to the list show up in getCount and getItem.
	 */
	private final List<?> list;
	private final int layoutId;

	public Adapter(Context context, List<?> list, int layoutId) {
		this.context = context;
		this.list = list;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row must carry its ViewHolder as the view's tag, which this cast relies on.
		ViewHolder vh = convertView == null
				? new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
				: (ViewHolder) convertView.getTag();
		getview(vh, position, list.get(position));
		return vh.getConvertView();
	}

	public abstract void getview(ViewHolder vh, int position, Object item);
}
