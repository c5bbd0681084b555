/*
 * Collects a phone number and password, hashes the password and posts both to the login endpoint
 * through HttpSender. On success, the static login stores the returned uid and token in
 * Globalpramers, saves the phone, the hash and a logged-in flag, then runs the caller's callback.
 * The screen's own callback either opens MainAc or returns RESULT_OK, depending on the fromOthers
 * extra read in onCreate. MainAc calls login directly for silent sign-in.
 */
package com.lanvifen.ac;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.HttpUrl;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.UserObj;
import com.lanvifen.utils.StringUtil;
import com.lanvifen.utils.gsonUtil;

import java.util.HashMap;

/**
 * 描述：登录
 * fromOthers=true（退出登录、找回密码、MainAc）：先退出，登录后进 MainAc；否则登录后 RESULT_OK 返回
 */
public class LoginAct extends BaseActivity implements View.OnClickListener {
	private EditText etPhone;
	private EditText etPwd;
	/**
	 * Read once in onCreate, and it decides what the success callback does.
	 */
	private boolean fromOthers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_login);
		initTile("登录");
		fromOthers = getIntent().getBooleanExtra("fromOthers", false);
		if (fromOthers) {
			// Clearing both globals means any request sent before a new login carries no uid or
			// token, because HttpSender skips parameters whose value is null.
			Globalpramers.MY_UID = null;
			Globalpramers.MY_TOKEN = null;
		}
		etPhone = findMyViewById(R.id.et_phone);
		etPwd = findMyViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.tv_regist).setOnClickListener(this);
		findViewById(R.id.tv_find_pwq).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_regist:
			startActivity(new Intent(this, Regist.class));
			break;
		case R.id.tv_find_pwq:
			startActivity(new Intent(this, Forgetpw.class));
			break;
		case R.id.btn_login:
			// Both fields are trimmed, so input made only of spaces counts as empty; the phone is
			// checked before the password.
			String phone = etPhone.getText().toString().trim();
			String pwd = etPwd.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				toast("手机号不能为空!");
			} else if (TextUtils.isEmpty(pwd)) {
				toast("密码不能为空");
			} else {
				// Only the MD5 hash is sent, and the same hash is what login saves for later
				// auto-login.
				login(this, phone, StringUtil.getMd5Value(pwd), new Runnable() {
					@Override
					public void run() {
						if (fromOthers) {
							startActivity(new Intent(LoginAct.this, MainAc.class));
						} else {
							setResult(RESULT_OK);
						}
						// finish runs in both branches, so the login screen does not stay under
						// MainAc or on top of its caller.
						finish();
					}
				});
			}
			break;
		}
	}

	/**
	 * 登录（app/user/login），pwd 是密码的MD5值，成功后设置 MY_UID/MY_TOKEN 并像 Regist 一样保存 login_properties
	 * （只存MD5值，不存明文密码）；MainAc 自动登录也用它
	 */
	static void login(final BaseActivity ac, final String phone, final String pwd, final Runnable done) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobile", phone);
		map.put("pwd", pwd);
		HttpSender sender = new HttpSender(HttpUrl.login, "登录", map, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				UserObj user = gsonUtil.getInstance().json2Bean(data, UserObj.class);
				Globalpramers.MY_TOKEN = user.getToken();
				Globalpramers.MY_UID = user.getUid();
				// commit writes synchronously, so the saved values are in place before done runs.
				ac.getSharedPreferences(USER_PROPERTIES, MODE_PRIVATE).edit()
						.putString("pwd", pwd)
						.putString("phone", phone)
						.putBoolean(Regist.IS_LOGIN, true)
						.commit();
				if (done != null) {
					done.run();
				}
			}
		});
		sender.setContext(ac);
		sender.send();
	}
}
