/*
 * Transfers a coupon to another user identified by phone number. The coupon code and id arrive as
 * intent extras. The code is only displayed, while the id is sent as coupon_id to the transfer
 * endpoint along with the stored uid and token and the trimmed phone number. An empty phone entry
 * shows a prompt and sends no request, and a 200 response shows a success toast and closes the
 * page.
 */
package com.lanvifen.kangfujishi;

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
import com.lanvifen.obj.Globalpramers;

/**
 * 转赠页面
 */
public class ZhuanzengActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back;
	private Button btn_sure;
	private TextView tv_number;
	private EditText et_phonenumber;
	private String yhqNumber;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhuanzeng);
		initTile("优惠券转赠");
		// Both extras are read before initView, which displays the code; a missing "number" extra
		// shows as "优惠券编码:null".
		yhqNumber = getIntent().getStringExtra("number");
		id = getIntent().getStringExtra("id");
		initView();
		initEvent();
	}

	private void initView() {
		back = findMyViewById(R.id.app_title_iv_left);
		tv_number = findMyViewById(R.id.tv_number);
		tv_number.setText("优惠券编码:" + yhqNumber);
		btn_sure = findMyViewById(R.id.btn_sure);
		et_phonenumber = findMyViewById(R.id.et_friendPhone);
	}

	private void initEvent() {
		back.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			donate();
			break;
		case R.id.app_title_iv_left:
			finish();
			break;
		}
	}

	// 提示转赠
	private void donate() {
		// The map is cleared before validation, so even a rejected attempt leaves no stale keys
		// behind.
		baseMap.clear();
		String friendNumber = et_phonenumber.getText().toString().trim();
		if (TextUtils.isEmpty(friendNumber)) {
			toast("请输入好友手机号码");
		} else {
			baseMap.put("uid", Globalpramers.MY_UID);
			baseMap.put("token", Globalpramers.MY_TOKEN);
			baseMap.put("mobile", friendNumber);
			baseMap.put("coupon_id", id);
			HttpSender sender = new HttpSender("https://api.service.example/app/account/transfer", "转赠", baseMap,
					new MyOnHttpResListener() {

						@Override
						public void doSuccess(String data, String name, String info, int status) {
							Log.i("wuwu", "转赠:" + data);
							// Any other status leaves the page open, and this callback shows no
							// message for it.
							if (status == 200) {
								toast("转赠成功");
								finish();
							}
						}
					});
			sender.setContext(this);
			sender.send();
		}
	}

}
