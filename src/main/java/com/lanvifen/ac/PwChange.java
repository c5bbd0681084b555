/*
 * Changes the user's password. Tapping confirm reads all three fields and checks that the new
 * password is non-empty and typed the same twice. It then posts MD5 values of the old and new
 * passwords together with the global uid and token. On status 200 it saves the new MD5 value in
 * the login preferences under "pwd", opens MainAc with tab index 2 and finishes.
 */
package com.lanvifen.ac;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.utils.StringUtil;

public class PwChange extends BaseActivity implements OnClickListener {
	private ImageView back;
	private EditText tv_oldPsw,tv_newPwd,tv_pwdAgain;
	private Button btnSure;
	/**
	 * Set by onClick before updatePsw runs; the success callback reads newPsw again when it saves
	 * the hash.
	 */
	private String oldPsw,newPsw;//旧密码,新密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pasword);
		initTile("修改密码");
		initView();
		initEvent();
	}

	private void initView() {
		back = findMyViewById(R.id.app_title_iv_left);
		tv_oldPsw = findMyViewById(R.id.tv_oldPsw);
		tv_newPwd = findMyViewById(R.id.tv_NewPsd);
		tv_pwdAgain = findMyViewById(R.id.tv_NewPsdAgain);
		btnSure = findMyViewById(R.id.btn_sure);
	}
	
	private void initEvent() {
		back.setOnClickListener(this);
		btnSure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The fields are read and trimmed on every click, the back arrow included.
		oldPsw = tv_oldPsw.getText().toString().trim();
		newPsw = tv_newPwd.getText().toString().trim();
		String newPsw2 = tv_pwdAgain.getText().toString().trim();
		
		switch (v.getId()) {
		case R.id.btn_sure:
			// Only the new password is checked here; an empty old password is still hashed and
			// sent.
			if(TextUtils.isEmpty(newPsw)){
				toast("密码不能为空");
				break;
			}
			if(!newPsw.equals(newPsw2)){
				toast("两次输入的密码不同");
				break;
			}
			updatePsw();
			break;
		case R.id.app_title_iv_left:
			finish();
			break;
		default:
			break;
		}
	}

	private void updatePsw() {
		baseMap.clear();
		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		// Both passwords go out as MD5 values from StringUtil, not as typed text.
		baseMap.put("pwd", StringUtil.getMd5Value(oldPsw));
		baseMap.put("npw", StringUtil.getMd5Value(newPsw));
		HttpSender sender = new HttpSender(
				"https://api.example/app/info/changePwd", "修改密码",
				baseMap, new MyOnHttpResListener() {					
					@Override
					public void doSuccess(String data, String name, String info,
							int status) {						
						// Any other status leaves the screen open with no message from this
						// callback.
						if (status == 200) {
							toast("修改成功");
							// commit writes synchronously, so the stored hash is updated before
							// the activity finishes.
							mLoginSharef.edit().putString("pwd", StringUtil.getMd5Value(newPsw)).commit();
							Intent intent = new Intent(PwChange.this, MainAc.class);
							intent.putExtra("tab_index", 2);
							startActivity(intent);
							finish();
						}
					}
				});
		sender.setContext(this);
		sender.send();
	}

}
