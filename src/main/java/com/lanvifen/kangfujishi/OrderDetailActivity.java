/*
 * Shows one order's details. The order id arrives as an intent extra and is posted with the stored
 * uid and token to the order-info endpoint. The success callback parses the JSON into an
 * OrderObj.Order and fills the text views. The status string picks a readable label for both the
 * status line and the button, and for three of the states it also hides the comment area and the
 * coupon row. initView runs before the request is built, so the fields the callback writes to are
 * already assigned. Clicks open the coupon screen or close the page.
 */
package com.lanvifen.kangfujishi;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvifen.ac.YouhuiActivity;
import com.lanvifen.base.BaseActivity;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.OrderObj;
import com.lanvifen.utils.gsonUtil;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_orderNumber;
	private TextView tv_serviceType;
	private TextView tv_totalPrice;
	private TextView tv_zhuliName;
	private TextView tv_time;
	private TextView tv_address;
	private TextView tv_phone;
	private TextView tv_payType;
	private TextView tv_orderStatus;
	private TextView tv_yohuiquan;
	private TextView tv_content;
	private Button btn_orderStatus;
	private RelativeLayout rl_youhuiquan;
	private ImageView back, btn_youhuiquan;
	private RelativeLayout rl_comment;
	private LinearLayout ll_youhuiquan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		initTile("订单详情");
		// May be null when the starting intent carries no "orderId" extra; the value is passed to
		// the request as it is.
		String orderid = getIntent().getStringExtra("orderId");
		initView();
		getOrderDetaiInfo(orderid);
		initEvent();
	}

	private void initView() {
		tv_orderNumber = findMyViewById(R.id.tv_orderNumber);
		tv_serviceType = findMyViewById(R.id.tv_serviceType);
		tv_totalPrice = findMyViewById(R.id.tv_totalPrice);
		tv_zhuliName = findMyViewById(R.id.tv_zhuliName);
		tv_time = findMyViewById(R.id.tv_time);
		tv_address = findMyViewById(R.id.tv_address);
		tv_phone = findMyViewById(R.id.tv_phone);
		tv_payType = findMyViewById(R.id.tv_payType);
		tv_orderStatus = findMyViewById(R.id.tv_orderStatus);
		tv_content = findMyViewById(R.id.tv_content);
		tv_yohuiquan = findMyViewById(R.id.tv_yohuiquan);
		// setFlags replaces the whole flag set of this view's paint with only the underline flag;
		// it does not add to the existing flags.
		tv_yohuiquan.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		btn_orderStatus = findMyViewById(R.id.btn_orderStatus);
		btn_youhuiquan = findMyViewById(R.id.btn_youhuiquan);
		back = findMyViewById(R.id.app_title_iv_left);
		rl_comment = findMyViewById(R.id.rl_comment);
		rl_youhuiquan = findMyViewById(R.id.rl_youhuiquan);
		ll_youhuiquan = findMyViewById(R.id.ll_youhuiquan);

	}

	private void getOrderDetaiInfo(String orderid) {
		// baseMap is shared by the activity's requests, so it is cleared first to drop keys left
		// by any earlier call.
		baseMap.clear();
		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		baseMap.put("orderid", orderid);

		// 调用接口
		HttpSender sender = new HttpSender("https://api.service.example/app/order/info", "订单详情", baseMap,
				new MyOnHttpResListener() {

					@Override
					public void doSuccess(String data, String name, String info, int status) {
						Log.i("wuwu", "订单详情:" + data);

						// data is the response payload string, and gsonUtil maps its JSON fields
						// onto an OrderObj.Order.
						OrderObj.Order obj = gsonUtil.getInstance().json2Bean(data, OrderObj.Order.class);
						tv_orderNumber.setText("订单编号:" + obj.getOrder_id());
						tv_serviceType.setText("服务名称:" + obj.getGoods_name());
						tv_totalPrice.setText("总金额:" + obj.getGoods_price());
						tv_zhuliName.setText("助理名称:" + obj.getAssistant());
						tv_time.setText("上门时间:" + obj.getShip_time());
						tv_address.setText("上门地址:" + obj.getShip_address());
						tv_phone.setText("联系电话:" + obj.getShip_contact());
						tv_payType.setText("支付方式:" + obj.getPayment());
						// The raw status is written first. The branches below overwrite it for the
						// five known values, so an unknown status stays shown as received, and a
						// null one prints as "订单状态:null".
						tv_orderStatus.setText("订单状态:" + obj.getStatus());
						if (obj.getStatus() != null) {
							// 订单状态
							if (obj.getStatus().equals("unfinish")) {
								tv_orderStatus.setText("订单状态:正在进行中");
								btn_orderStatus.setText("正在进行中...");
								rl_comment.setVisibility(View.GONE);
								rl_youhuiquan.setVisibility(View.INVISIBLE);
								ll_youhuiquan.setVisibility(View.GONE);
							} else if (obj.getStatus().equals("cancel")) {
								tv_orderStatus.setText("订单状态:已取消");
								btn_orderStatus.setText("已取消");
								rl_comment.setVisibility(View.GONE);
								rl_youhuiquan.setVisibility(View.INVISIBLE);
								ll_youhuiquan.setVisibility(View.GONE);
							} else if (obj.getStatus().equals("finish")) {
								tv_orderStatus.setText("订单状态:已完成");
								btn_orderStatus.setText("完成");
							} else if (obj.getStatus().equals("uncomment")) {
								tv_orderStatus.setText("订单状态:未评论");
								btn_orderStatus.setText("未评论");
							} else if (obj.getStatus().equals("unserved")) {
								tv_orderStatus.setText("订单状态:未服务");
								btn_orderStatus.setText("未服务");
								rl_comment.setVisibility(View.GONE);
								rl_youhuiquan.setVisibility(View.INVISIBLE);
								ll_youhuiquan.setVisibility(View.GONE);
							}
						}
						// 评价内容
						System.out.println("评价内容是" + obj.getComment());
						// An empty comment shows a grey placeholder instead; any other text is
						// shown as it is.
						if (obj.getComment().equals("")) {
							tv_content.setText("暂无评论");
							tv_content.setTextColor(getResources().getColor(R.color.gray));
						} else {
							tv_content.setText(obj.getComment());
						}
					}
				});
		sender.setContext(this);
		sender.send();
	}

	private void initEvent() {
		btn_youhuiquan.setOnClickListener(this);
		back.setOnClickListener(this);
		btn_orderStatus.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_youhuiquan:
			// Starts the coupon screen with no extras and leaves this page on the back stack.
			startActivity(new Intent(OrderDetailActivity.this, YouhuiActivity.class));
			break;
		case R.id.app_title_iv_left:
			finish();
			break;

		}
	}
}
