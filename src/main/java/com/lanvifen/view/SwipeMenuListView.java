/*
 * Every touch goes through swipe from both onInterceptTouchEvent and onTouchEvent, so a sideways
 * drag is caught even over a clickable child. Down records the row under the finger and its
 * scroll, the first move past the slop decides between swipe and list scroll, and up or cancel
 * snaps the row open or closed. openRow keeps at most one row open, and a down anywhere else
 * closes it. Rows are reused, so the creator runs once per new Row, not per bind.
 */
package com.lanvifen.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * A ListView whose rows slide sideways to reveal the menu the SwipeMenuCreator built for the row.
 * Each row of the given adapter is wrapped in a Row (content plus menu to its right); a swipe
 * scrolls the Row, a tap on a menu item reports (position, menu, index), a plain tap stays an item click.
 */
public class SwipeMenuListView extends ListView {
    /**
     * May be null; it is read only when a Row is built, so a change affects only Rows created
     * afterwards.
     */
    private SwipeMenuCreator creator;
    private OnMenuItemClickListener listener;
    private final int slop;
    private float downX, downY;
    private Row touchRow, openRow;
    /**
     * Row scroll at down, so dragging an open row continues from its open offset.
     */
    private int startScroll;
    private int mode; // 0 undecided, 1 swiping, 2 not a swipe

    public interface OnMenuItemClickListener {
        /**
         * The returned boolean is ignored; the row has already closed by the time this is called.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // Count, items, ids and observers are delegated, so notifyDataSetChanged on the inner
        // adapter refreshes this list; view types are not, so any Row may come back as
        // convertView.
        super.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Row row = (Row) convertView;
                View content = adapter.getView(position, row == null ? null : row.content, parent);
                // A new Row is built when none is offered or the inner adapter returned a
                // different view; otherwise it is reused with its scroll reset, so a recycled open
                // row shows closed.
                if (row == null || row.content != content) {
                    row = new Row(content);
                } else {
                    row.scrollTo(0, 0);
                }
                // Updated on every bind because menu clicks report this field.
                row.position = position;
                return row;
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                adapter.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.unregisterDataSetObserver(observer);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When no child consumes the down, swipe sees it again in onTouchEvent, which only
        // rewrites the same values.
        return swipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipe(ev) || super.onTouchEvent(ev);
    }

    // true while the event belongs to a sideways swipe of touchRow
    private boolean swipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                mode = 0;
                // Subtracting the first visible position turns an adapter position into a child
                // index; off-row touches give -1, getChildAt then returns null, and touchRow stays
                // null.
                View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touchRow = child instanceof Row ? (Row) child : null;
                startScroll = touchRow == null ? 0 : touchRow.getScrollX();
                if (openRow != null && openRow != touchRow) {
                    openRow.scrollTo(0, 0);
                    openRow = null;
                }
                // Down is never claimed, so presses and item clicks still work.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = downX - ev.getX(), dy = downY - ev.getY();
                // Decided once per gesture: with slop 8, dx 12 and dy 3 is a swipe, dx 3 and dy 12
                // a list scroll, and any move with no row under the finger gives mode 2.
                if (mode == 0 && (Math.abs(dx) > slop || Math.abs(dy) > slop)) {
                    mode = touchRow != null && Math.abs(dx) > Math.abs(dy) ? 1 : 2;
                    if (mode == 1) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel); // drop the press / long press of the list
                        cancel.recycle();
                    }
                }
                if (mode == 1) {
                    int max = touchRow.menuView.getWidth();
                    // Clamped to 0..menu width: with a 200px menu, startScroll 0 and dx 250 scroll
                    // to 200; dragging right past the start stays at 0.
                    touchRow.scrollTo(Math.max(0, Math.min(max, startScroll + (int) dx)), 0);
                }
                return mode == 1;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Taps and vertical scrolls fall through to ListView, keeping item clicks and
                // flings.
                if (mode != 1) {
                    return false;
                }
                mode = 0;
                // Opens only past half the menu: with 200px, a scroll of 101 opens (202 > 200) and
                // 100 closes.
                boolean open = touchRow.getScrollX() * 2 > touchRow.menuView.getWidth();
                touchRow.scrollTo(open ? touchRow.menuView.getWidth() : 0, 0);
                openRow = open ? touchRow : null;
                return true;
        }
        return false;
    }

    /** One list row: the adapter's view at full width and the menu laid out right of it. */
    private class Row extends ViewGroup {
        final View content;
        /**
         * Filled once in the constructor, so a rebind never rebuilds the menu.
         */
        final SwipeMenu menu = new SwipeMenu();
        final LinearLayout menuView;
        int position;

        Row(View content) {
            super(content.getContext());
            this.content = content;
            menuView = new LinearLayout(getContext());
            // Without a creator the menu has width 0, so the clamp keeps the row from moving.
            if (creator != null) {
                creator.create(menu);
            }
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                SwipeMenuItem item = items.get(i);
                TextView tv = new TextView(getContext());
                tv.setBackground(item.getBackground());
                tv.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcon(), 0, 0);
                tv.setText(item.getTitle());
                tv.setTextColor(Color.WHITE);
                tv.setGravity(Gravity.CENTER);
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the row and clears openRow before the listener runs.
                        scrollTo(0, 0);
                        openRow = null;
                        if (listener != null) {
                            listener.onMenuItemClick(position, menu, index);
                        }
                    }
                });
                menuView.addView(tv, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(content);
            addView(menuView);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
            int height = content.getMeasuredHeight();
            // An unspecified width makes the menu report the sum of its item widths, with its
            // height forced to the content's.
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            content.layout(0, 0, r - l, b - t);
            // The menu sits just past the right edge, off screen until the Row scrolls: a 1080px
            // row with a 200px menu places it from 1080 to 1280.
            menuView.layout(r - l, 0, r - l + menuView.getMeasuredWidth(), b - t);
        }
    }
}
