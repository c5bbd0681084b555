/*
 * Builds a two-page screen whose radio group and ViewPager stay in step: checking a radio button
 * recolors the two indicator views and moves the pager, and swiping the pager checks the matching
 * radio button, which fires the same checked listener. onCreate calls initView before initEvent
 * because the listeners are attached to fields that initView assigns. Page 0 is the BiaotiFragment
 * and page 1 the IckaFragment, served from one shared list by the inner adapter.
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
import com.lanvifen.fragment.BiaotiFragment;
import com.lanvifen.fragment.IckaFragment;
import com.lanvifen.kangfujishi.R;

import java.util.ArrayList;
import java.util.List;

public class ZhanghuActivity extends BaseActivity {

	private RadioGroup group;
	private View v1, v2;
	private ViewPager my_zhanghu;
	private List<BaseFragment> myaccount_List;
	private ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhanghu_biaoti);
		initTile("账户管理");
		initView();
		initEvent();
	}

	private void initEvent() {
		// All indicator recoloring happens here. A swipe reaches this code only through
		// group.check in the page listener.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.frag_biaoti_radiobutton1:
					v1.setBackgroundResource(R.color.login_green);
					v2.setBackgroundResource(R.color.font_color_gray);
					// When this runs because of a swipe, the pager is already on this page.
					// RadioGroup.check returns early for an id that is already checked, so the two
					// listeners do not keep calling each other.
					my_zhanghu.setCurrentItem(0);
				
					break;
				case R.id.frag_biaoti_radiobutton2:
					v1.setBackgroundResource(R.color.font_color_gray);
					v2.setBackgroundResource(R.color.login_green);
					my_zhanghu.setCurrentItem(1);
					break;

				// Any other id is ignored, including -1 when the group is cleared.
				default:
					break;
				}
			}
		});
		
		my_zhanghu.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				// Only positions 0 and 1 map to a button. Other positions leave the group
				// unchanged.
				switch (position) {
				case 0:
					group.check(R.id.frag_biaoti_radiobutton1);
					break;
				case  1:
					group.check(R.id.frag_biaoti_radiobutton2);
					break;
				default:
					break;
				}
			}
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}
			public void onPageScrollStateChanged(int state) {
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		group = (RadioGroup) findViewById(R.id.frag_biaoti_radiogroup);
		v1 = findMyViewById(R.id.v1);
		v2 = findMyViewById(R.id.v2);
		back = findMyViewById(R.id.app_title_iv_left);
		my_zhanghu = (ViewPager) findViewById(R.id.my_zhanghu);
		// List order sets the page index, so index 0 pairs with radiobutton1 and index 1 with
		// radiobutton2.
		myaccount_List = new ArrayList<BaseFragment>();
		BiaotiFragment accountFragment = new BiaotiFragment();
		IckaFragment bankCardFragment = new IckaFragment();
		myaccount_List.add(accountFragment);
		myaccount_List.add(bankCardFragment);
		my_zhanghu
				.setAdapter(new ShouchangFragmentAdapter(
						getSupportFragmentManager(), myaccount_List));
	}
	
	/**
	 * Serves fragments from a list it is given. FragmentPagerAdapter calls getItem only for a page
	 * whose fragment is not already held by the manager.
	 */
	public class ShouchangFragmentAdapter extends FragmentPagerAdapter {

		private List<BaseFragment> list = new ArrayList<BaseFragment>();

		/**
		 * With this constructor the list stays empty, so getCount is 0 and the pager shows no
		 * pages.
		 */
		public ShouchangFragmentAdapter(FragmentManager fragmentManager) {

			super(fragmentManager);

		}

		public ShouchangFragmentAdapter(FragmentManager fragmentManager,
				List<BaseFragment> mylistFrag) {

			super(fragmentManager);

			// Keeps the caller's list itself, not a copy.
			list = mylistFrag;

		}

		@Override
		public Fragment getItem(int position) {
			// position runs from 0 to getCount() - 1. A larger value throws
			// IndexOutOfBoundsException from List.get.
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}

	}

}
