/*
 * Builds an image carousel inside a given RelativeLayout. start adds a ViewPager with one
 * ImageView per URL, or a single launcher-icon placeholder when the list is null or empty, plus a
 * row of dot indicators, and then hands the cached ImageViews to a PagerAdapter. When circulation
 * is enabled, a background thread posts page indexes every two seconds to a Handler, which moves
 * the pager. onPageSelected recolours the dots so that the shown page is yellow. stopCirculation
 * ends the thread loop and empties both lists.
 */
package com.lanvifen.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvifen.http.ImageLoaderUtil;
import com.lanvifen.kangfujishi.R;

import java.util.ArrayList;
import java.util.List;

public class RollViewPage implements OnPageChangeListener {
	private List<ImageView> list_image = new ArrayList<ImageView>();
	/**
	 * Each message carries the target page index in what. The no-argument Handler is bound to the
	 * Looper of the thread that constructs this object, so page changes run there rather than on
	 * the timer thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (vp != null) {
				vp.setCurrentItem(msg.what);
			} else {
				stopCirculation();
			}
		}
	};
	private Mode mode;
	private RelativeLayout rl;
	private List<String> list;
	private ViewPager vp;
	private LinearLayout ll_dot;
	private Context context;
	/**
	 * Volatile so the timer thread sees the write from stopCirculation and leaves its loop.
	 */
	private volatile boolean isCirculation;

	public enum Mode {
		left, middle, right,
	}

	/**
	 * By default the dots sit on the right and the pages do not roll automatically.
	 */
	public RollViewPage(Context context, RelativeLayout rl, List<String> list) {
		this(context, rl, list, Mode.right, false);
	}

	public RollViewPage(Context context, RelativeLayout rl, List<String> list,
                        Mode mode) {
		this(context, rl, list, mode, false);
	}

	public RollViewPage(Context context, RelativeLayout rl, List<String> list,
                        boolean isCirculation) {
		this(context, rl, list, Mode.right, isCirculation);
	}

	public RollViewPage(Context context, RelativeLayout rl, List<String> list,
                        Mode mode, boolean isCirculation) {
		super();

		this.mode = mode;
		this.rl = rl;
		this.list = list;
		this.context = context;
		this.isCirculation = isCirculation;
		System.out.println();
	}

	public void start() {
		init();
	}

	private void init() {
		if (vp == null) {
			vp = new ViewPager(context);
			int wiht = RelativeLayout.LayoutParams.MATCH_PARENT;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					wiht, wiht);

			vp.setLayoutParams(lp);
		}
		rl.addView(vp);
		// A null or empty list gets one placeholder page and no dot row in the layout; otherwise
		// the dot row is added after the pager, so it draws on top of it.
		if (list == null || list.size() == 0) {
			addView(1, true);
		} else {
			addView(list.size(), false);
			rl.addView(ll_dot);
		}
		vp.setAdapter(new PageAdapter());

		vp.setOnPageChangeListener(this);
	}

	private void addView(int count, boolean isNull) {
		for (int i = 0; i < count; i++) {
			ImageView iv = new ImageView(context);
			int wiht = RelativeLayout.LayoutParams.MATCH_PARENT;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					wiht, wiht);
			iv.setLayoutParams(lp);
			iv.setScaleType(ScaleType.FIT_XY);
			if (isNull) {
				iv.setImageResource(R.drawable.ic_launch);
			} else {
				ImageLoaderUtil.getInstance()
						.setImagebyurl(
								list.get(i),
								iv);
			}
			// The tag holds the page index, which the click listener reads back and passes to
			// ClikcBack.
			iv.setTag(i);
			iv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (back != null) {
						int i = (Integer) v.getTag();
						back.clikc(i);
					}
				}
			});
			list_image.add(iv);
		}
		ll_dot = new LinearLayout(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 30);
		lp.setMargins(10, 0, 20, 1);
		ll_dot.setLayoutParams(lp);
		// Dots and the bottom-alignment rule are added only for two or more pages, so a single
		// page leaves ll_dot empty. For 3 URLs, three 10x10 dots are added and the first one is
		// yellow.
		if (count > 1) {
			if (mode.equals(Mode.left)) {
				ll_dot.setGravity(Gravity.LEFT);
			} else if (mode.equals(Mode.middle)) {
				ll_dot.setGravity(Gravity.CENTER);
			} else if (mode.equals(Mode.right)) {
				ll_dot.setGravity(Gravity.RIGHT);
			}
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			ll_dot.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < count; i++) {
				TextView tv = new TextView(context);
				LinearLayout.LayoutParams lp_dot = new LinearLayout.LayoutParams(
						10, 10);
				lp_dot.setMargins(10, 0, 0, 0);
				tv.setLayoutParams(lp_dot);
				tv.setBackgroundResource(i == 0 ? R.drawable.dot_yellow
						: R.drawable.dot_gray);
				ll_dot.addView(tv);
			}
		}
		// Called at the end of every addView; the thread's loop exits at once when circulation is
		// disabled.
		circulation();
	}

	private class PageAdapter extends PagerAdapter {
		@Override
		public int getCount() {

			return list_image.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself, so identity is enough to match a page
			// to its view.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(list_image.get(position));
			return list_image.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(list_image.get(position));
		}

	}

	ClikcBack back;

	public void setClickListion(ClikcBack back) {
		this.back = back;
	}

	public interface ClikcBack {
		void clikc(int position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Every dot is reset to gray before the selected one is marked, so exactly one dot is
		// yellow.
		for (int i = 0; i < ll_dot.getChildCount(); i++) {
			ll_dot.getChildAt(i).setBackgroundResource(R.drawable.dot_gray);
		}
		ll_dot.getChildAt(position).setBackgroundResource(R.drawable.dot_yellow);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	// Advances the pager every two seconds while circulation is enabled
	private void circulation() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int i = 0;
				// For 3 images, each 2-second sleep is followed by posting 0, 1, 2, 0, and so on,
				// so the first tick reselects page 0. The wrap check runs before each send, so it
				// also follows list_image shrinking.
				while (isCirculation) {
					if (i >= list_image.size()) {
						i = 0;
					}
					try {
						Thread.sleep(2000);
						handler.sendEmptyMessage(i);
						i++;
					} catch (InterruptedException e) {
						// An interrupt ends the loop by clearing the flag.
						isCirculation = false;
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	public void stopCirculation() {
		isCirculation = false;
		// Clears the caller's list too, when there is one, and tells the pager its images are
		// gone.
		if (list != null) {
			list.clear();
		}
		list_image.clear();
		if (vp != null) {
			vp.getAdapter().notifyDataSetChanged();
		}
	}
}
