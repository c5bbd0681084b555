/*
 * Collects real-name verification data: a real name, an ID number and front and back ID photos,
 * and uploads them in one request. Tapping a photo slot stores "1" or "2" in type and opens the
 * BitmapUtil picker. onActivityResult then uses type to decide which file field and preview
 * receive the picked file. commit checks the text fields, adds the uid and token from
 * Globalpramers, attaches both files and, on status 200, returns RESULT_OK and closes.
 */
package com.lanvifen.ac;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.utils.BitmapUtil;

import java.io.File;

/**
 * 描述：实名认证
 */
public class RenzhengActivity extends BaseActivity implements View.OnClickListener{



	private EditText et_realName;
	private EditText et_IDcard;
	private Button renzheng;
	private ImageView iv_zhengmian;
	private ImageView iv_fanmian;
	private File file;
	private File zhengmianFile;
	private File fanmianFile;
	private ImageView back;
	/**
	 * Which photo slot the picker is filling: "1" for the front, "2" for the back; it is read in
	 * onActivityResult.
	 */
	private String type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_renzheng);
		initTile("实名认证");
		initView();
		initEvent();
	}
	private void initView(){
		back = findMyViewById(R.id.app_title_iv_left);
		renzheng = findMyViewById(R.id.btn_login);
		et_realName = findMyViewById(R.id.et_realName);
		et_IDcard = findMyViewById(R.id.et_IDcard);
		iv_zhengmian = findMyViewById(R.id.iv_zhengmian);
		iv_fanmian = findMyViewById(R.id.iv_fanmian);

	}
	private void initEvent(){
		back.setOnClickListener(this);
		renzheng.setOnClickListener(this);
		iv_fanmian.setOnClickListener(this);
		iv_zhengmian.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_login:
				commit();
				break;
			case R.id.app_title_iv_left:
				finish();
			break;
			case R.id.iv_zhengmian:
				// Set before the picker opens, because the result callback only knows which slot
				// to fill through this field.
				type="1";
				BitmapUtil.chosepicture(RenzhengActivity.this);
				break;
			case R.id.iv_fanmian:
				type="2";
				BitmapUtil.chosepicture(RenzhengActivity.this);
				break;
		}
	}

	private void commit() {

		String realname = et_realName.getText().toString().trim();
		String idcard = et_IDcard.getText().toString().trim();
		// Fields are trimmed first, so whitespace-only input counts as empty and nothing is sent.
		if (TextUtils.isEmpty(realname)||TextUtils.isEmpty(idcard)) {
			toast("请填写好个人信息");
			return;
		}
		baseMap.clear();
		// Credentials come from the static Globalpramers values that are set after login.
		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		baseMap.put("realname",realname);
		baseMap.put("idcard", idcard);
		HttpSender sender = new HttpSender("https://server.example/app/info/editApply", "提交个人认证", baseMap, new MyOnHttpResListener() {

			@Override
			public void doSuccess(String data, String name, String info, int status) {
				Log.i("wuwu","提交个人认证:"+data);
				// Any other status shows nothing and leaves the screen open.
				if (status == 200) {
					toast("提交成功");
					Intent intent = new Intent();
					setResult(RESULT_OK,intent);
					finish();
				}
			}

		});
		// The request is only sent once both photos have been picked; otherwise a toast is shown
		// and the built sender is dropped.
		if(zhengmianFile == null) {
			toast("请选择头像");
		}else if(fanmianFile == null) {
			toast("请选择头像");
		}else {
			// Uploaded as the multipart fields "prev_img" and "back_img".
			sender.addFile("prev_img", zhengmianFile);
			sender.addFile("back_img", fanmianFile);
			sender.setContext(this);
			sender.send();
		}


	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the picker yields no file, neither branch runs and both previews stay as they were.
		file = BitmapUtil.getpicture(self, requestCode, data);
		if (file != null && "1".equals(type)) {
			zhengmianFile = file;
			String url = zhengmianFile.getPath();
			// The preview is decoded from the file path by BitmapUtil.getimage, while the File
			// itself is kept for upload.
			Bitmap bit = BitmapUtil.getimage(url);
			iv_zhengmian.setImageBitmap(bit);
		}else if (file != null && "2".equals(type)) {

			fanmianFile = file;
			String url = fanmianFile.getPath();
			Bitmap bit = BitmapUtil.getimage(url);
			iv_fanmian.setImageBitmap(bit);
		}
	}
}
