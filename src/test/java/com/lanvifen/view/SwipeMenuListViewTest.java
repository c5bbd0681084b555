/*
 * Builds a Robolectric Activity that holds a SwipeMenuListView of two rows, each row with one menu
 * item 200 px wide. The tests then drive the list with synthetic MotionEvents through touch and
 * tap. They check what the two listeners wrote to got, and check the second row's scrollX. setUp
 * must run first, because getChildAt returns rows only once layout has run.
 */
package com.lanvifen.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Real touches on the swipe-menu list, set up as SystemTongzhi does: a swipe opens the row's menu, a tap clicks. */
@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListViewTest {

	private SwipeMenuListView list;
	/**
	 * Both listeners append here in the order they fire, so comparing the whole list also shows
	 * that the other listener never fired.
	 */
	private final List<Object> got = new ArrayList<Object>();

	@Before
	public void setUp() {
		ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).create();
		list = new SwipeMenuListView(c.get(), null);
		list.setAdapter(new ArrayAdapter<String>(c.get(), android.R.layout.simple_list_item_1, Arrays.asList("通知一", "通知二")));
		list.setMenuCreator(menu -> {
			SwipeMenuItem item = new SwipeMenuItem(c.get());
			item.setBackground(new ColorDrawable(0xff666666));
			item.setWidth(200);
			item.setTitle("刪除");
			menu.addMenuItem(item);
		});
		list.setOnMenuItemClickListener((position, menu, index) -> got.addAll(Arrays.asList(position, menu.getMenuItems().get(index).getTitle())));
		list.setOnItemClickListener((parent, view, position, id) -> got.add(position));
		c.get().setContentView(list);
		c.start().resume().visible();
		// Draining the main looper lets layout finish, so getChildAt(1) has a position and size.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		list.dispatchTouchEvent(e);
		e.recycle();
		// The 10 ms idle lets posted work run between one event and the next.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	private void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// The one-second idle lets the posted click and any closing scroll finish before the
		// assertions read them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void swipeRevealsMenuAndTapClicksIt() {
		float y = list.getChildAt(1).getTop() + list.getChildAt(1).getHeight() / 2f, w = list.getWidth();
		touch(MotionEvent.ACTION_DOWN, w - 20, y);
		// The finger moves to w-40, w-100, w-160 and w-220, so the full drag from w-20 is 200 px,
		// the width of the menu item.
		for (int x = 20; x <= 200; x += 60) touch(MotionEvent.ACTION_MOVE, w - 20 - x, y);
		touch(MotionEvent.ACTION_UP, w - 220, y);
		assertEquals(200, list.getChildAt(1).getScrollX());
		// w-100 falls inside the rightmost 200 px, where the opened menu now lies.
		tap(w - 100, y);
		assertEquals(Arrays.asList(1, "刪除"), got);
		assertEquals(0, list.getChildAt(1).getScrollX());
	}

	@Test
	public void plainTapIsItemClick() {
		// x = 100, 10 px below the row's top, is at the far left of the row, away from any menu.
		tap(100, list.getChildAt(1).getTop() + 10);
		assertEquals(Arrays.asList(1), got);
		assertEquals(0, list.getChildAt(1).getScrollX());
	}
}
