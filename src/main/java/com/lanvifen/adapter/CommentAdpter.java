/*
 * Binds comment rows to the commenter's nickname and the comment text. The caller picks the
 * layout, which must contain tv_name and tv_comment.
 */
package com.lanvifen.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.CommentObj;
import com.lanvifen.obj.ViewHolder;

import java.util.List;

/**
 * 客户评论的列表：评论人和评论内容。
 */
public class CommentAdpter extends Adapter {

	public CommentAdpter(Context context, List<CommentObj.Comment> list, int layoutId) {
		super(context, list, layoutId);
	}

	@Override
	public void getview(ViewHolder vh, int position, Object item) {
		TextView tv_name = vh.getView(R.id.tv_name);
		TextView tv_comment = vh.getView(R.id.tv_comment);
		// Each item is cast, so the list must hold only Comment objects.
		CommentObj.Comment comment = (CommentObj.Comment) item;
		tv_name.setText(comment.getNickname());
		tv_comment.setText(comment.getContent());
	}

}
