/*
 * Screen for changing the account's phone number. The user requests an SMS code for the new number
 * through sendMcode with action "changeBinding", then submits the number and code with uid and
 * token to bindtel. On status 200 the new number goes back to the caller as a "newPhone" extra
 * with RESULT_OK. onClick re-reads the number field on each click, so both requests use the
 * current text.
 */
package com.lanvifen.ac;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;

/**
 * 修改手机号
 */
public class NumphoneActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_code;
	private ImageView back;
	private Button updatePhone;
	private EditText et_newPhone;
	private EditText et_code;
	private EditText et_password;
	/**
	 * Holds the isMobileNO result for the number typed at the moment the code was last requested;
	 * getCode reads it instead of checking the number itself.
	 */
	private boolean isPhone;
	private String newPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.numphone);
		initTile("修改手机号");
		initView();
		initEvent();

	}

	private void initView() {
		back = findMyViewById(R.id.app_title_iv_left);
		updatePhone = findMyViewById(R.id.btn_login);
		et_newPhone = findMyViewById(R.id.et_newPhone);
		et_code = findMyViewById(R.id.et_update_code);
		et_password = findMyViewById(R.id.et_password);
		tv_code = findMyViewById(R.id.tv_code);

	}

	private void initEvent() {
		back.setOnClickListener(this);
		updatePhone.setOnClickListener(this);
		tv_code.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Read before the switch so the submit branch and the code branch both get the latest
		// typed number.
		newPhone = et_newPhone.getText().toString().trim();
		
		switch (v.getId()) {
		// 提交修改按钮
		case R.id.btn_login:
			// The code is not checked locally; an empty value is sent as is.
			String code = et_code.getText().toString().trim();
			updatePhone(newPhone, code);
			break;

		// 返回键
		case R.id.app_title_iv_left:
			finish();
			break;

		// 发送验证码
		case R.id.tv_code:

			// Has to run before getCode, because getCode reads isPhone to decide whether to send.
			isPhone = isMobileNO(newPhone);
			getCode(newPhone);
			break;
		}

	}

	/**
	 * newPhone is final so the callback can put it into the result intent.
	 */
	private void bindPhone(final String newPhone, String code) {

		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		baseMap.put("mobile", newPhone);
		baseMap.put("mcode", code);
		HttpSender sender = new HttpSender("https://rehab-api.example/app/info/bindtel",
				"修改手机号", baseMap, new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name, String info,
							int status) {
						Log.i("wuwu", "修改手机号:" + data);
						if (status == 200) {
							toast("修改成功");
							Intent intent = new Intent();
							intent.putExtra("newPhone", newPhone);
							// The caller reads the new number from the "newPhone" extra of this
							// RESULT_OK result.
							setResult(RESULT_OK, intent);
							finish();
						}
					}

				});
		sender.setContext(NumphoneActivity.this);
		sender.send();
	}

	/**
	 * 获取验证码
	 * 
	 * @param phone
	 */
	private void getCode(String phone) {
		// The map is cleared before validation, so it is emptied even when a check then rejects
		// the number.
		baseMap.clear();
		// Emptiness is checked before format: "" gives the empty-number message, while a non-empty
		// number that isMobileNO rejects gives the format message.
		if (TextUtils.isEmpty(phone)) {
			toast("手机号不能为空!");
		} else if (!isPhone) {
			toast("手机号格式不正确");
		} else {
			baseMap.put("action", "changeBinding");
			baseMap.put("mobile", phone);
			HttpSender sender = new HttpSender("https://rehab-api.example/app/user/sendMcode",
					"获取验证码", baseMap, new MyOnHttpResListener() {
						@Override
						public void doSuccess(String data, String name, String info,
								int status) {
							if (status == 200) {
								toast("短信发送成功");
							} else {
								// For any status other than 200, the server's info text is shown
								// to the user.
								toast(info);
							}
						}
					});
			sender.setContext(self);
			sender.send();
		}
	}
	
	/**
	 * 提交修改手机号
	 * 
	 * @param newPhone
	 * @param code
	 */
	private void updatePhone(final String newPhone, String code) {
		// Clearing removes the "action" key left by getCode, so it is not sent to bindtel.
		baseMap.clear();
		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		baseMap.put("mcode", code);
		baseMap.put("mobile", newPhone);
		HttpSender sender = new HttpSender("https://rehab-api.example/app/info/bindtel",
				"修改手机号", baseMap, new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name, String info,
							int status) {
						Log.i("wuwu", "修改手机号:" + data);
						// Any non-200 status leaves the screen open with no message and no result
						// set.
						if (status ==200) {
							toast("修改成功");
							Intent intent = new Intent();
							intent.putExtra("newPhone", newPhone);
							setResult(RESULT_OK, intent);
							finish();
						}
					}

				});
		sender.setContext(NumphoneActivity.this);
		sender.send();

	}

	
}
