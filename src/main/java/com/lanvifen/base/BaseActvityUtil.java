/*
 * Lowest base activity. On create it initializes the toast helper with this activity and opens the
 * private "login_properties" preferences. It also keeps a list of fragments shown one at a time
 * inside the container whose id subclasses store in fragmentId. addFragment appends to that list,
 * and showFragment adds the chosen fragment if needed, shows it and hides the rest. Logging, toast
 * and phone-number helpers round it out.
 */
package com.lanvifen.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;

import com.lanvifen.utils._Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseActvityUtil extends FragmentActivity {

	/**
	 * 0 means no container was set, and showFragment then logs and returns.
	 */
	protected int fragmentId = 0;

	/**
	 * Index of the shown fragment; its start value of 1 also lets showFragment skip the
	 * same-fragment check.
	 */
	private int cuurent = 1;

	private List<BaseFragment> list_fgment;

	protected SharedPreferences mLoginSharef;

	public static final String USER_PROPERTIES = "login_properties";
	public static final String UID = "uid";
	public static final String MOBILE = "mobile";
	protected static final String TOKEN = "token";
	protected static final String PHONE_NUMBER = "4000-123-456";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_Toast.getIntance(this);

		initData();
	}

	private void initData() {
		mLoginSharef = getSharedPreferences(USER_PROPERTIES, Context.MODE_PRIVATE);
	}


	protected void addFragment(BaseFragment fragment) {
		if (list_fgment == null) {
			list_fgment = new ArrayList<BaseFragment>();
		}
		list_fgment.add(fragment);
	}

	protected void showFragment(int index) {
		if (fragmentId == 0) {
			log("======ParentFragment 的资源id  is  null=============");
			return;
		}
		// Proceeds when cuurent is 1 or the requested fragment is not the current one, e.g.
		// cuurent 2 and index 2 returns early.
		if (!(cuurent == 1 || getCurrentFrl() != list_fgment.get(index))
				) {
			return;
		}
		FragmentManager manage = getSupportFragmentManager();
		FragmentTransaction transaction = manage.beginTransaction();
		BaseFragment frl = list_fgment.get(index);
		// A fragment that is already added gets onResume called directly instead of being added
		// again.
		if (frl.isAdded()) {
			frl.onResume();
		} else {
			transaction.add(fragmentId, frl);
		}
		// Each show or hide is committed in its own transaction, before the add transaction below
		// commits.
		for (int i = 0; i < list_fgment.size(); i++) {
			Fragment fragment = list_fgment.get(i);
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			if (index==i) {

				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
			ft.commitAllowingStateLoss();
		}
		// commitAllowingStateLoss lets the commit run even after the activity state has been
		// saved.
		transaction.commitAllowingStateLoss();
		cuurent = index;
	}

	protected HashMap<String, String> baseMap = new HashMap<String, String>();

	public <T> T findMyViewById(int id){
		return (T)findViewById(id);
	}

	protected BaseFragment getCurrentFrl() {
		// Requires addFragment to have been called first, since the list starts null.
		return list_fgment.get(cuurent);
	}

	protected void log(String msg) {
		Log.i("info", msg);
	}

	protected void toast(String msg) {
		_Toast.show(msg);
	}

	protected void log(String key, String value) {
		Log.i(key, value);
	}
	/**
	 * 验证手机格式
	 */
	protected boolean isMobileNO(String mobiles) {
		/*
		 * 第一位必定为1，第二位必定为3或5或8，其他位置的可以为0-9
		 */
		String telRegex = "[1][358]\\d{9}";// "[1]"代表第1位为数字1，"[358]"代表第二位可以为3、5、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		// Null or empty returns false, e.g. "13812345678" matches and "14712345678" does not.
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

}
