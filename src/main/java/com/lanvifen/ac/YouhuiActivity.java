/*
 * Shows two coupon lists, UsefullYHQfragment and HistoryYHQFrag, as pages of a ViewPager, with a
 * two-button radio group acting as tabs. Checking a button moves the pager and recolours the two
 * underline views. Swiping to a page checks the matching button, which fires the radio listener
 * again, so the underline colours follow swipes as well.
 */
package com.lanvifen.ac;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.base.BaseFragment;
import com.lanvifen.fragment.HistoryYHQFrag;
import com.lanvifen.fragment.UsefullYHQfragment;
import com.lanvifen.kangfujishi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 * 
 */
public class YouhuiActivity extends BaseActivity {
	private RadioGroup group;
	private ViewPager vp_youhuiquan;
	private List<BaseFragment> myyouhuiquan_List;
	private ImageView back; // 左上角返回键详情
	private View ve1, ve2; // 可用优惠券下方的线,已失效优惠券下方的线.

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_youhui);

		initTile("优惠券");
		initView();
		initEvent();

	}

	private void initView() {
		ve1 = findViewById(R.id.ve1);
		ve2 = findViewById(R.id.ve2);

		group = (RadioGroup) findViewById(R.id.frag_youhui_radiogroup);
		vp_youhuiquan = findMyViewById(R.id.vg_youhuiquan);

		back = findMyViewById(R.id.app_title_iv_left);

		// The order here fixes the index mapping used by both listeners: page 0 is
		// UsefullYHQfragment and page 1 is HistoryYHQFrag.
		myyouhuiquan_List = new ArrayList<BaseFragment>();
		myyouhuiquan_List.add(new UsefullYHQfragment());
		myyouhuiquan_List.add(new HistoryYHQFrag());
		vp_youhuiquan.setAdapter(new ShouchangFragmentAdapter(
				getSupportFragmentManager(), myyouhuiquan_List));

	}

	private void initEvent() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});

		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				switch (checkedId) {
				case R.id.frag_youhui_radiobutton1:
					System.out.println("我第一个");
					ve1.setBackgroundResource(R.color.login_green);
					ve2.setBackgroundResource(R.color.font_color_gray);
					// When this is reached from onPageSelected, the pager is already on this page,
					// so no further page change follows.
					vp_youhuiquan.setCurrentItem(0);
					break;
				case R.id.frag_youhui_radiobutton2:
					ve1.setBackgroundResource(R.color.font_color_gray);
					ve2.setBackgroundResource(R.color.login_green);
					vp_youhuiquan.setCurrentItem(1);
					break;
				}
			}
		});
		vp_youhuiquan.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Only positions 0 and 1 occur, because the adapter holds two fragments.
				switch (position) {
				case 0:
					group.check(R.id.frag_youhui_radiobutton1);
					break;
				case 1:
					group.check(R.id.frag_youhui_radiobutton2);
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

		});

	}

	/**
	 * Serves fragments from a fixed list by position; the one-argument constructor leaves the list
	 * empty, so the pager shows no pages.
	 */
	public class ShouchangFragmentAdapter extends FragmentPagerAdapter {

		private List<BaseFragment> list = new ArrayList<BaseFragment>();

		public ShouchangFragmentAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		public ShouchangFragmentAdapter(FragmentManager fragmentManager,
				List<BaseFragment> list) {
			super(fragmentManager);
			// The caller's list is kept by reference, so its order is the page order.
			this.list = list;
		}

		@Override
		public Fragment getItem(int position) {

			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}
}
