/*
 * Caches the child views of one row: the constructor tags the row view with the holder so it can
 * be fetched again, and getView looks each id up once, then serves it from a SparseArray.
 */
package com.lanvifen.obj;

import android.util.SparseArray;
import android.view.View;

/**
 * 一行的控件, 按id查找一次后保存
 */
public class ViewHolder {
	private final View convertView;
	private final SparseArray<View> views = new SparseArray<View>();

	public ViewHolder(View convertView) {
		this.convertView = convertView;
		convertView.setTag(this);
	}

	public View getConvertView() {
		return convertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int id) {
		View view = views.get(id);
		if (view == null) {
			view = convertView.findViewById(id);
			views.put(id, view);
		}
		return (T) view;
	}
}
