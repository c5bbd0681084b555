/*
 * Shows a notice with two choices: the tv_known text just closes it, while the tv_goZhuli text
 * opens HealthActivity and then closes this screen, so going back from there does not return here.
 */
package com.lanvifen.kangfujishi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvifen.ac.HealthActivity;
import com.lanvifen.base.BaseActivity;

public class ChooseActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_known;
	private TextView tv_go;
	private String serviceid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose);
		initview();
		initEvent();
	}
	private void initview() {
		tv_known=findMyViewById(R.id.tv_known);
		tv_go = findMyViewById(R.id.tv_goZhuli);
	}
	private void initEvent() {
		tv_known.setOnClickListener(this);
		tv_go.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Both branches call finish(); in the second it follows startActivity, so the next screen
		// is launched before this one leaves the back stack.
		switch (v.getId()) {
		case R.id.tv_known://已了解
			finish();
			break;
		case R.id.tv_goZhuli://前往助理页面
			Intent intent = new Intent(this,HealthActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}
}
