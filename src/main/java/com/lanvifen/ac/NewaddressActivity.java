/*
 * Activity for adding a new address or editing an existing one. The user picks a region in a
 * CityChangeDialog, types a detailed address, and the result is posted to the editAddr endpoint.
 * The mode comes from the "fromAdapter" intent extra; in edit mode, the "addrObj" extra fills the
 * fields and supplies the id. The region is kept in the province, city and area fields and shown
 * in tv_diqu joined by "=". sureCommit splits that text back into the three parts before
 * addAddress sends them.
 */
package com.lanvifen.ac;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.timeoraddressdialog.CityChangeDialog;
import com.lanvifen.base.BaseActivity;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.Myaddress;
import com.lanvifen.utils.StringUtil;

public class NewaddressActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
	private ImageView back;
	private Button sure;
	private TextView tv_diqu;
	private EditText et_xiangxi;
	private String address;
	private RadioButton rb_moren;
	private boolean fromAdapter;
	private Myaddress.AddressObj obj;
	/**
	 * Set only in edit mode, from the edited object; it stays null when adding.
	 */
	private String id;
	/**
	 * Set to "1" or "0" only by the default-address radio button, and null until that button is
	 * toggled.
	 */
	private String isdef;
	private String isMoren;
	private String province;//省
	private String city;//市
	private String area;//区、县
	private String addr;//详细地址
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_new_address);
        // A true extra means edit mode, and obj must then be present for sureCommit to compare
        // against.
        fromAdapter = getIntent().getBooleanExtra("fromAdapter",false);
		if (fromAdapter) {//编辑
			initTile("修改地址");
			obj = (Myaddress.AddressObj) getIntent().getSerializableExtra("addrObj");
			id = obj.getId();
			initView2(obj);
		}else {//添加
			initTile("新增地址");
			initView1();
		}
		initEvent();
	}

	//添加
	private void initView1() {
		back = findMyViewById(R.id.app_title_iv_left);
		sure = findMyViewById(R.id.btn_login);
		//所在地区
		tv_diqu = findMyViewById(R.id.et_diqu);
		//详细地址
		et_xiangxi = findMyViewById(R.id.et_xiangxi);
		rb_moren = findMyViewById(R.id.rb_moren);
	}
	//编辑
	private void initView2(Myaddress.AddressObj obj) {
		back = findMyViewById(R.id.app_title_iv_left);
		sure = findMyViewById(R.id.btn_login);
		tv_diqu = findMyViewById(R.id.et_diqu);
		et_xiangxi = findMyViewById(R.id.et_xiangxi);
		rb_moren = findMyViewById(R.id.rb_moren);
		// The default toggle is hidden while editing, so isdef is only set when adding an address.
		rb_moren.setVisibility(View.GONE);
		// Uses the same "="-joined format as showAddressDia, e.g. "A=B=C", so sureCommit can split
		// it back.
		tv_diqu.setText(obj.getProvince()+"="+obj.getCity()+"="+obj.getArea());
		tv_diqu.setTextColor(getResources().getColor(R.color.font_color_gray));
		et_xiangxi.setText(obj.getAddr());
	}

	private void initEvent() {
		back.setOnClickListener(this);
		sure.setOnClickListener(this);
		tv_diqu.setOnClickListener(this);
		rb_moren.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btn_login:
			sureCommit();
			break;
			
		case R.id.app_title_iv_left://返回键
			finish();
			break;
			
			case R.id.et_diqu:
			showAddressDia();
			
			break;
		}
	}
	/**
	 * 提交确认
	 */
	private void sureCommit() {
		if (fromAdapter) {
			// If the region text and the trimmed detail both equal the original, nothing is sent
			// and the screen just closes.
			if (tv_diqu.getText().toString().equals(obj.getProvince()+"="+obj.getCity()+"="+obj.getArea())
					&&et_xiangxi.getText().toString().trim().equals(obj.getAddr())) {
				finish();
			}else {
				// Rebuilds the three parts from the shown text, e.g. "A=B=C" gives province A,
				// city B and area C; this relies on tv_diqu holding three "="-joined parts.
				String[] diqu = tv_diqu.getText().toString().trim().split("=");
				province = diqu[0];
				city = diqu[1];
				area = diqu[2];
				addAddress();
				
			}
		}else {
			// When adding, province, city and area come only from the dialog callback.
			addAddress();
		}
	}

	/**
	 * 编辑或添加地址
	 */
	private void addAddress() {
		addr = StringUtil.getEditText(et_xiangxi);
		// Text still equal to the prompt "所在地区" is treated as no region chosen.
		if (tv_diqu.getText().toString().equals("所在地区")) {
			toast("请填写所在地区");
		} else if (addr.equals("")) {
			toast("请填写详细地址");
		} else {
			// baseMap is shared with the base class; clearing it keeps keys from earlier requests
			// out of this one.
			baseMap.clear();
			baseMap.put("uid", Globalpramers.MY_UID);
			baseMap.put("token", Globalpramers.MY_TOKEN);
			baseMap.put("province", province);
			baseMap.put("city", city);
			baseMap.put("area", area);
			baseMap.put("addr", addr);
			baseMap.put("id", id);
			baseMap.put("isdef", isdef);
			
			HttpSender sender = new HttpSender("https://rehab-api.example/app/info/editAddr", "编辑添加地址",baseMap,
					new MyOnHttpResListener() {
						@Override
						public void doSuccess(String data, String name, String info, int status) {
							Log.i("wuwu", "编辑添加地址:" + data);
							// Only status 200 shows a message and closes; any other status leaves
							// the screen open without feedback.
							if (status == 200) {
								if (fromAdapter) {
									toast("修改成功");
								}else {
									toast("添加成功");
								}
								finish();
							}
						}
					});
			sender.setContext(NewaddressActivity.this);
			sender.send();
		}
	}


	/**
	 * 地址选择对话框
	 */
	private void showAddressDia() {
		CityChangeDialog cityChangeDialog = new CityChangeDialog(this, new CityChangeDialog.CityChangBack() {
			String address;
			
			@Override
			public void back(String[] name, String[] ids) {
				// Reads the first three names from the dialog as province, city and area, and
				// stores them so addAddress can send them.
				province = name[0];
				city = name[1];
				area = name[2];
				address = name[0]+"="+name[1]+"="+name[2];
				tv_diqu.setTextColor(getResources().getColor(R.color.font_color_gray));
				tv_diqu.setText(address);
			}
		});
		cityChangeDialog.show();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			isdef = "1";
			isMoren = "1";
		}else {
			isdef = "0";
		}
	}
	
}
