/*
 * Shows the points record inside a ViewPager whose adapter offers exactly one page, a
 * JifenRecordFragment.
 */
package com.lanvifen.ac;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.fragment.JifenRecordFragment;
import com.lanvifen.kangfujishi.R;

/**
 * 积分：页面只有积分记录
 */
public class ManageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_managepage);
		initTile("积分");
		ViewPager vp_jifen = findMyViewById(R.id.vp_jifen);
		vp_jifen.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// FragmentPagerAdapter calls getItem only when no fragment exists yet for the
				// position, so a new instance is built only when one is needed.
				return new JifenRecordFragment();
			}

			@Override
			public int getCount() {
				return 1;
			}
		});
	}
}
