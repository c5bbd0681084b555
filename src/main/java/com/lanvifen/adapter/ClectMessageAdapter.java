/*
 * Reuses ClectServiceAdapter's row binding with its own layout, overriding only the extras handed
 * to DialogActivity.
 */
package com.lanvifen.adapter;

import android.content.Context;
import android.content.Intent;

import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.ClectObj;

import java.util.List;

/**
 * 收藏的文章列表；行与 ClectServiceAdapter 相同，只是交给 DialogActivity 的参数不同。
 */
public class ClectMessageAdapter extends ClectServiceAdapter {

	public ClectMessageAdapter(Context context, List<ClectObj.Clect> list) {
		super(context, list, R.layout.fragment_clect_listitem01);
	}

	@Override
	protected void putExtras(Intent intent, ClectObj.Clect clect) {
		// Sets the article flag together with the id, title and url, replacing the assistant flag
		// and uid that the base class would set.
		intent.putExtra("fromArticlAdapter", true);
		intent.putExtra("noticeId", clect.getNid());
		intent.putExtra("title", clect.getTitle());
		intent.putExtra("url", clect.getUrl());
	}

}
