/*
 * Runs the sign-up screen, which takes a phone number, an SMS code, a password typed twice and a
 * ticked agreement box. Each click first reads the phone field into phone and isMobile, then
 * dispatches, so getCode and reqReg always work on the current input. Every request clears the
 * inherited baseMap before filling it, because that map is shared by all requests of the screen. A
 * successful registration reuses the map for an automatic login, which puts the token and uid in
 * Globalpramers, saves the login in mLoginSharef and opens MainAc at tab 0.
 */
package com.lanvifen.ac;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.MyXieYi;
import com.lanvifen.obj.UserObj;
import com.lanvifen.utils.ShrefUtil;
import com.lanvifen.utils.StringUtil;
import com.lanvifen.utils.gsonUtil;

/**
 * 描述：注册
 */
public class Regist extends BaseActivity implements View.OnClickListener {
	private final 	String	TAG	= Regist.class.getSimpleName();
	private EditText etpwd;
	private EditText etCode;
	private EditText etPhone;
	private EditText etpwd1;
	private CheckBox cb;
	private LinearLayout llBack;
	private Button btnGetCode;
	private Button btnReg;
	public static final String IS_LOGIN	= "is_login";
	/**
	 * Agreement state that reqReg requires to be true; changeState keeps it in step with the
	 * checkbox tag.
	 */
	private boolean ischoosed;
	/**
	 * Refreshed at the start of every onClick, together with isMobile, from the trimmed phone
	 * field and the inherited isMobileNO check.
	 */
	private String phone;
	private ShrefUtil mShrefUtil;
	private boolean isMobile;
	private TextView mXieyi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist);
		// Preferences store named "savedata"; the registration callback writes the phone number
		// into it.
		mShrefUtil = new ShrefUtil(this, "savedata");
		initTile("注册");
		initView();
		setListener();
	}

	/**
	 * 从layout中绑定布局文件
	 */
	public void initView() {
		etPhone = (EditText) findViewById(R.id.et_phone);
		etCode = (EditText) findViewById(R.id.et_code);
		etpwd = (EditText) findViewById(R.id.et_pwd);
		etpwd1 = (EditText) findViewById(R.id.et_pwd1);
		llBack = (LinearLayout) findViewById(R.id.app_back_click);
		cb = (CheckBox) findViewById(R.id.cb);
		// Only the starting value comes from isChecked; after that, clicks update it through
		// changeState and the checkbox tag.
		ischoosed = cb.isChecked();
		btnGetCode = (Button) findViewById(R.id.btn_getCode);
		btnReg = (Button) findViewById(R.id.btn_reg);
		mXieyi = findMyViewById(R.id.tv_xieyi);
	}

	/**
	 * 设置监听器
	 */
	public void setListener() {
		btnGetCode.setOnClickListener(this);
		btnReg.setOnClickListener(this);
		llBack.setOnClickListener(this);
		cb.setOnClickListener(this);
		mXieyi.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// Read before the switch, so a code or registration request sent from the same click sees
		// what is typed now.
		phone = etPhone.getText().toString().trim();
		isMobile = isMobileNO(phone);
		switch (v.getId()) {
		case R.id.app_back_click:
			finish();
			break;
		case R.id.btn_getCode:
			getCode();
			break;
		case R.id.cb:
			// The tag records which drawable is shown, either "checked" or "no_checked";
			// changeState compares against these two strings.
			String tag1 = (String) cb.getTag();
			changeState(tag1);
			break;
		case R.id.tv_xieyi:
						System.out.println("11111");
			goToWebView();
			break;
		case R.id.btn_reg:
			reqReg();
			break;
		default:
			break;
		}
	}

private void goToWebView() {
	// Cleared so the agreement request sends none of the parameters left from an earlier request.
	baseMap.clear();
	HttpSender sender = new HttpSender("https://server.example/app/user/xieyi", "服务协议", baseMap, new MyOnHttpResListener() {
		@Override
		public void doSuccess(String data, String name, String info, int status) {


			// The response is parsed into MyXieYi.XieYi; on status 200 its url opens in the
			// inherited goToWebView(title, url), otherwise the server's info text is toasted.
			MyXieYi.XieYi myXieYi = gsonUtil.getInstance().json2Bean(data, MyXieYi.XieYi.class);

			String url = myXieYi.url;
			if (status == 200) {
				goToWebView("服务协议", url);
			} else {
				toast(info);
			}
		}
	});
	sender.setContext(self);
	sender.send();

}

	/**
	 * Flips the drawable, the tag and ischoosed together, so the next click reverses the change.
	 * For example, tag "no_checked" switches to the checkbox drawable, tag "checked" and ischoosed
	 * true. Any other tag value changes nothing.
	 */
	private void changeState(String tag1) {
		if (tag1.equals("no_checked")) {
			cb.setButtonDrawable(getResources().getDrawable(
					R.drawable.checkbox));
			cb.setTag("checked");
			ischoosed = true;
		} else if (tag1.equals("checked")) {
			cb.setButtonDrawable(getResources().getDrawable(
					R.drawable.checkbox01));
			cb.setTag("no_checked");
			ischoosed = false;
		}
	}

	// 获取验证码
	void getCode() {
		baseMap.clear();
		// An empty number is reported before the format check, so a blank field never gets the
		// format message.
		if (TextUtils.isEmpty(phone)) {
			toast("手机号不能为空!");
		} else if (!isMobile) {
			toast("手机号格式不正确");
		} else {
			// "reg" tells the server the SMS code is meant for registration.
			baseMap.put("action", "reg");
			baseMap.put("mobile", phone);
			HttpSender sender = new HttpSender("https://server.example/app/user/sendMcode", "获取验证码", baseMap,
					new MyOnHttpResListener() {
						@Override
						public void doSuccess(String data, String name,
								String info, int status) {
							if (status == 200) {
								toast("短信发送成功");
							} else {
								toast(info);
							}
						}

					});
			sender.setContext(self);
			sender.send();
		}
	}

	// 请求注册
	void reqReg() {
		baseMap.clear();
		// The checks below run in order and the first failure toasts and stops. For example,
		// matching passwords with the box unticked give "请先阅读注册协议". The phone format is checked
		// last of all.
		final String code = etCode.getText().toString().trim();
		final String pwd = etpwd.getText().toString().trim();
		String pwd1 = etpwd1.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			toast("手机号不能为空!");
		} else if (TextUtils.isEmpty(code)) {
			toast("验证码不能为空");
		} else if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd1)) {
			toast("密码不能为空");
		} else if (!pwd.equals(pwd1)) {
			toast("两次密码不一致");
		} else if (!ischoosed) {
			toast("请先阅读注册协议");
		} else if (!isMobile) {
			toast("手机号格式不正确");
		} else {
			baseMap.put("mobile", phone);
			// The password is sent only as its MD5 value from StringUtil; login and the stored
			// "pwd" use the same digest.
			baseMap.put("pwd", StringUtil.getMd5Value(pwd));
			baseMap.put("code", code);
			HttpSender sender = new HttpSender("https://server.example/app/user/regist", "注册", baseMap, new MyOnHttpResListener() {

				@Override
				public void doSuccess(String data, String name, String info,
						int status) {
					log(TAG, "注册请求:" + data);
					// The phone is saved whatever the status is, before status is checked.
					mShrefUtil.write("mobile", phone);
					if (status == 200) {
						toast("注册成功");
						// baseMap is not cleared here, so the login request also carries the
						// registration "code"; mobile and pwd are overwritten with the same
						// values.
						baseMap.put("mobile", phone);
						baseMap.put("pwd", StringUtil.getMd5Value(pwd));
						HttpSender sender = new HttpSender(
								"https://server.example/app/user/login", "登录",
								baseMap, new MyOnHttpResListener() {
									@Override
									public void doSuccess(String data,
											String name, String info, int status) {
										log(TAG, "登录");
										UserObj user = gsonUtil.getInstance()
												.json2Bean(data, UserObj.class);
										// Token and uid go into static Globalpramers fields, which
										// other screens, such as RenzhengActivity, read for
										// authenticated requests.
										Globalpramers.MY_TOKEN = user.getToken();
										Globalpramers.MY_UID = user.getUid();
										// commit writes synchronously, so the IS_LOGIN flag is
										// stored before MainAc starts.
										final SharedPreferences.Editor editor = mLoginSharef
												.edit();
										editor.putString("pwd", StringUtil.getMd5Value(pwd));
										editor.putString("phone", phone);
										editor.putBoolean(IS_LOGIN, true);
										editor.commit();

										Intent intent = new Intent(Regist.this,
												MainAc.class);
										// Opens MainAc on its first tab; finish then removes the
										// sign-up screen from the back stack.
										intent.putExtra("tab_index", 0);
										startActivity(intent);
										finish();
									}

								});
						sender.setContext(Regist.this);
						sender.send();
					} else {
						toast(info);
					}
				}

			});
			sender.setContext(self);
			sender.send();
		}
	}
}
