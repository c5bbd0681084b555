/*
 * Lets the user pick one of four payment methods and returns the choice to the caller. The
 * caller's current method is passed in the "paytype" extra and highlighted on open: three label
 * texts are matched exactly, and any other non-null value highlights the third row. Tapping a row
 * resets the other three rows to black with hidden ticks, highlights the tapped row, and returns
 * its displayed label as the "payName" extra with RESULT_OK before finishing. Because of this, the
 * caller must start the screen for a result to receive the choice.
 */
package com.lanvifen.kangfujishi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvifen.base.BaseActivity;

public class PayTypeActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back;
	private RelativeLayout rl_wangyin, rl_yue, rl_zhifubao, rl_weixin;
	private TextView tv1, tv2, tv3, tv4;
	private ImageView iv1, iv2, iv3, iv4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_type);
		initTile("支付方式");
		initView();
		// Read after initView, because the branches below write to the row views that initView
		// assigns.
		String paytype = getIntent().getStringExtra("paytype");
		if (paytype != null) {
			if ("账户余额".equals(paytype)) {
				tv1.setTextColor(getResources().getColor(R.color.zhifu));
				iv1.setVisibility(View.VISIBLE);
			} else if ("支付宝支付".equals(paytype)) {
				tv2.setTextColor(getResources().getColor(R.color.zhifu));
				iv2.setVisibility(View.VISIBLE);
			} else if ("网银在线".equals(paytype)) {
				tv4.setTextColor(getResources().getColor(R.color.zhifu));
				iv4.setVisibility(View.VISIBLE);
			} else {
				tv3.setTextColor(getResources().getColor(R.color.zhifu));
				iv3.setVisibility(View.VISIBLE);
			}
		}

		initEvent();
	}

	private void initEvent() {
		back.setOnClickListener(this);
		rl_yue.setOnClickListener(this);
		rl_zhifubao.setOnClickListener(this);
		rl_weixin.setOnClickListener(this);
		rl_wangyin.setOnClickListener(this);
	}

	private void initView() {
		back = findMyViewById(R.id.app_title_iv_left);
		rl_zhifubao = findMyViewById(R.id.rl_zhifubao);
		rl_weixin = findMyViewById(R.id.rl_weixin);
		rl_wangyin = findMyViewById(R.id.rl_wangyin);
		rl_yue = findMyViewById(R.id.rl_myYue);
		tv1 = findMyViewById(R.id.tv_payName1);
		tv2 = findMyViewById(R.id.tv_payName2);
		tv3 = findMyViewById(R.id.tv_payName3);
		tv4 = findMyViewById(R.id.tv_payName4);
		iv1 = findMyViewById(R.id.iv_gou1);
		iv2 = findMyViewById(R.id.iv_gou2);
		iv3 = findMyViewById(R.id.iv_gou3);
		iv4 = findMyViewById(R.id.iv_gou4);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each case clears the three other rows before chooseType marks the tapped one, so only
		// the tapped row ends up highlighted.
		case R.id.rl_myYue:
			// 改变颜色和隐藏对号
			tv2.setTextColor(getResources().getColor(R.color.black));
			tv3.setTextColor(getResources().getColor(R.color.black));
			tv4.setTextColor(getResources().getColor(R.color.black));
			iv2.setVisibility(View.INVISIBLE);
			iv3.setVisibility(View.INVISIBLE);
			iv4.setVisibility(View.INVISIBLE);
			chooseType(tv1, iv1);
			break;
		case R.id.rl_zhifubao:
			// 改变颜色和隐藏对号
			tv1.setTextColor(getResources().getColor(R.color.black));
			tv3.setTextColor(getResources().getColor(R.color.black));
			tv4.setTextColor(getResources().getColor(R.color.black));
			iv1.setVisibility(View.INVISIBLE);
			iv3.setVisibility(View.INVISIBLE);
			iv4.setVisibility(View.INVISIBLE);
			chooseType(tv2, iv2);
			break;
		case R.id.rl_weixin:
			// 改变颜色和隐藏对号
			tv1.setTextColor(getResources().getColor(R.color.black));
			tv2.setTextColor(getResources().getColor(R.color.black));
			tv4.setTextColor(getResources().getColor(R.color.black));
			iv1.setVisibility(View.INVISIBLE);
			iv2.setVisibility(View.INVISIBLE);
			iv4.setVisibility(View.INVISIBLE);
			chooseType(tv3, iv3);
			break;
		case R.id.rl_wangyin:
			// 改变颜色和隐藏对号
			tv1.setTextColor(getResources().getColor(R.color.black));
			tv3.setTextColor(getResources().getColor(R.color.black));
			tv2.setTextColor(getResources().getColor(R.color.black));
			iv1.setVisibility(View.INVISIBLE);
			iv3.setVisibility(View.INVISIBLE);
			iv2.setVisibility(View.INVISIBLE);
			chooseType(tv4, iv4);
			break;
		case R.id.app_title_iv_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The result carries the row's visible label text, trimmed, so what the caller receives
	 * depends on the layout's string and not on a fixed code.
	 */
	private void chooseType(TextView tv, ImageView iv) {
		tv.setTextColor(getResources().getColor(R.color.zhifu));
		iv.setVisibility(View.VISIBLE);
		Intent intent = new Intent();
		intent.putExtra("payName", tv.getText().toString().trim());
		// setResult has to come before finish for the caller to receive the choice. The colour and
		// tick changes above are visible only until the page closes.
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

}
