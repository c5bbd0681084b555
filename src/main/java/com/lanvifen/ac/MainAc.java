/*
 * Hosts four fragments switched by a RadioGroup and picks the starting tab from the intent's
 * tab_index extra. It either signs in silently with the saved credentials or sends the user to
 * LoginAct.
 */
package com.lanvifen.ac;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.fragment.AboutFragment;
import com.lanvifen.fragment.FirstFragment;
import com.lanvifen.fragment.MeFragment;
import com.lanvifen.fragment.OrderFragment;
import com.lanvifen.kangfujishi.R;

/**
 * 主页：首页、订单、我的、关于四个标签
 */
public class MainAc extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	/**
	 * Button ids in the same order as the fragments added in onCreate; a tab's index here is the
	 * index passed to showFragment.
	 */
	private static final int[] TABS = { R.id.act_main_radiobutton1, R.id.act_main_radiobutton2,
			R.id.act_main_radiobutton3, R.id.act_main_radiobutton4 };
	private RadioGroup group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main);
		fragmentId = R.id.act_main_frame;
		addFragment(new FirstFragment());
		addFragment(new OrderFragment());
		addFragment(new MeFragment());
		addFragment(new AboutFragment());
		group = findMyViewById(R.id.act_main_radiogroup);
		// The listener is registered before showTab, so checking the first button already shows
		// its fragment.
		group.setOnCheckedChangeListener(this);
		showTab(getIntent());
		// 保存过登录信息就自动登录，否则打开登录页
		if (mLoginSharef.getBoolean(Regist.IS_LOGIN, false)) {
			// No callback is passed, so the user simply stays on the main screen once the uid and
			// token are set.
			LoginAct.login(this, mLoginSharef.getString("phone", ""), mLoginSharef.getString("pwd", ""), null);
		} else {
			Intent intent = new Intent(this, LoginAct.class);
			intent.putExtra("fromOthers", true);
			startActivity(intent);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		showTab(intent);
	}

	// 选中 tab_index 对应的按钮，由 onCheckedChanged 切换页面
	private void showTab(Intent intent) {
		((RadioButton) findViewById(TABS[intent.getIntExtra("tab_index", 0)])).setChecked(true);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A checkedId that matches no tab, such as -1 when the group is cleared, shows nothing.
		for (int i = 0; i < TABS.length; i++) {
			if (TABS[i] == checkedId) {
				showFragment(i);
			}
		}
	}
}
