/*
 * Stand-in for AndBase's pull-to-refresh container: wraps a list; a pull down at the list's top
 * calls OnHeaderRefreshListener, a pull up at its end calls OnFooterLoadListener; a hidden list is
 * not in the way. A hint row shows the state until onHeaderRefreshFinish()/onFooterLoadFinish().
 */
package com.junseek.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AbPullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(AbPullToRefreshView view);
	}

	public interface OnFooterLoadListener {
		void onFooterLoad(AbPullToRefreshView view);
	}

	private final TextView header, footer;
	private final int slop;
	private OnHeaderRefreshListener headerListener;
	private OnFooterLoadListener footerListener;
	private float downY;

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = hint("正在刷新...");
		footer = hint("正在加载...");
		addView(header);
	}

	private TextView hint(String text) {
		TextView t = new TextView(getContext());
		t.setText(text);
		t.setGravity(Gravity.CENTER);
		t.setPadding(0, 20, 0, 20);
		t.setVisibility(GONE);
		return t;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addView(footer);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener l) {
		headerListener = l;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener l) {
		footerListener = l;
	}

	public void onHeaderRefreshFinish() {
		header.setVisibility(GONE);
	}

	public void onFooterLoadFinish() {
		footer.setVisibility(GONE);
	}

	/** The hint the pull by dy would show: header when pulled down at the top, footer when pulled up at the end. */
	private TextView pulled(float dy) {
		int dir = dy > slop ? -1 : dy < -slop ? 1 : 0;
		if (dir == 0) return null;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != header && child != footer && child.getVisibility() == VISIBLE && child.canScrollVertically(dir)) return null;
		}
		return dir < 0 ? header : footer;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) downY = e.getY();
		return e.getAction() == MotionEvent.ACTION_MOVE && pulled(e.getY() - downY) != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		TextView t = e.getAction() == MotionEvent.ACTION_UP ? pulled(e.getY() - downY) : null;
		if (t == header) {
			header.setVisibility(VISIBLE);
			headerListener.onHeaderRefresh(this);
		} else if (t == footer) {
			footer.setVisibility(VISIBLE);
			footerListener.onFooterLoad(this);
		}
		return true;
	}
}
