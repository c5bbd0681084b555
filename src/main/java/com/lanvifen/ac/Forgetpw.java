/*
 * Resets a forgotten password by phone number. One button requests an SMS code for the number;
 * another submits the number, the code and the new password. onClick stores the phone field and
 * its format check in fields before dispatching, and getCode and submit use those stored values
 * instead of reading the field again. After a successful reset it opens LoginAct and closes
 * itself.
 */
package com.lanvifen.ac;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.utils.StringUtil;

public class Forgetpw extends BaseActivity implements View.OnClickListener {

	private final String TAG = Regist.class.getSimpleName();
	private EditText etPhone;
	private EditText etCode;
	private EditText etpwd;
	private EditText etpwd1;
	private LinearLayout llBack;
	private String phone;
	private boolean isMobile;
	private Button btnGetCode;
	private Button btnSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpw);
		this.initTile("忘记密码");
		initView();
		initEvent();

	}

	private void initView() {
		etPhone = (EditText) findViewById(R.id.et_phonenumber);
		etCode = (EditText) findViewById(R.id.et_code);
		etpwd = (EditText) findViewById(R.id.et_password1);
		etpwd1 = (EditText) findViewById(R.id.et_password2);
		llBack = (LinearLayout) findViewById(R.id.app_back_click);
		btnGetCode = (Button) findViewById(R.id.btn_getCode);
		btnSubmit = (Button) findViewById(R.id.btn_submit);

	}

	private void initEvent() {
		btnGetCode.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		llBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Runs on every click, including back. This way phone and isMobile reflect the field at
		// the moment of the click that triggers a request.
		phone = etPhone.getText().toString().trim();
		isMobile = isMobileNO(phone);
		switch (v.getId()) {
		case R.id.app_back_click:
			finish();
			break;

		case R.id.btn_getCode:
			getCode();
			break;
		case R.id.btn_submit:
			submit();
			break;
		}
	}

	// 提交
	private void submit() {
		baseMap.clear();
		String code = etCode.getText().toString().trim();
		String pwd = etpwd.getText().toString().trim();
		String pwd1 = etpwd1.getText().toString().trim();
		// Checks run in a fixed order and only the first failure is shown: empty phone, empty
		// code, either password empty, passwords differ, then phone format. For example, with a
		// valid code and passwords "abc" and "abd", the mismatch is reported even if the phone
		// format is also wrong.
		if (TextUtils.isEmpty(phone)) {
			toast("手机号不能为空!");
		} else if (TextUtils.isEmpty(code)) {
			toast("验证码不能为空");
		} else if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd1)) {
			toast("密码不能为空");
		} else if (!pwd.equals(pwd1)) {
			toast("两次密码不一致");
		} else if (!isMobile) {
			toast("手机号格式不正确");
		} else {

			baseMap.put("mobile", phone);
			// The password is passed through StringUtil.getMd5Value and only that result is sent,
			// never the typed text. pwd1 is used only for the match check.
			baseMap.put("pwd", StringUtil.getMd5Value(pwd));
			baseMap.put("code", code);
			HttpSender sender = new HttpSender("https://api.example/app/user/findpwd",
					"找回密码", baseMap, new MyOnHttpResListener() {

						@Override
						public void doSuccess(String data, String name,
								String info, int status) {
							log("wuwu", "数据是" + data);
							if (status == 200) {
                                toast("密码已找回");
								Intent intent = new Intent(Forgetpw.this,
										LoginAct.class);
								// fromOthers tells LoginAct it was opened from here. finish
								// removes this screen so that pressing back does not return to it.
								intent.putExtra("fromOthers", true);
								startActivity(intent);
								finish();
							} else {
								toast(info);
							}
						}
					});
			sender.setContext(self);
			sender.send();
		}
	}

	// 验证码
	private void getCode() {
		baseMap.clear();
		if (TextUtils.isEmpty(phone)) {
			toast("手机号不能为空!");
		} else if (!isMobile) {
			toast("手机号格式不正确");
		} else {
			// The action value findpwd marks this code request as one for a password reset.
			baseMap.put("action", "findpwd");
			baseMap.put("mobile", phone);
			HttpSender sender = new HttpSender("https://api.example/app/user/sendMcode", "获取验证码",
					baseMap, new MyOnHttpResListener() {

						@Override
						public void doSuccess(String data, String name,
								String info, int status) {
							log("wuwu", "code是:" + status);
							log(TAG, "获取验证码:" + data);
							if (status == 200) {
                                toast("短信发送成功");
							}else{
								// On failure the server's info text is shown as the message.
								toast(info);
							}
						}
					});
			sender.setContext(self);
			sender.send();
		}
	}

}
