/*
 * Cancels an order with a chosen reason and a typed reason. onCreate binds the views, takes the
 * order id from the "orderId" extra and fetches the cancel summary, which fills the service name,
 * shop user name, price and icon. Checking a radio button stores its trimmed label in
 * liebiaoxiang. The commit button needs both that label and non-empty reason text before it posts
 * them with the order id, and a status 200 reply closes the screen.
 */
package com.lanvifen.ac;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.ImageLoaderUtil;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.OrderObj;
import com.lanvifen.utils.StringUtil;
import com.lanvifen.utils.gsonUtil;

//订单取消
public class QuxiaoActivity extends BaseActivity implements OnClickListener, OnCheckedChangeListener {
	private ImageView back;
	private TextView tv_serviceType,tv_zhuliname,tv_totalPrice;
	private RadioButton rb1,rb2,rb3,rb4;
	private RadioGroup rg_reason;
	private EditText et_reason;
	private Button btn_commit;
	private ImageView iv_head;
	private String orderid;
	/**
	 * Label text of the checked reason button; it stays null until the user checks one, and while
	 * null it blocks submission.
	 */
	private String liebiaoxiang;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_quxiao_order);
		initTile("取消订单");
		initView();
		// The id is read before getOrderInfo because both the info request and the cancel request
		// send it.
		orderid=getIntent().getStringExtra("orderId");
		getOrderInfo();
		initEvnt();
	}

	private void initView() {
		rg_reason = findMyViewById(R.id.rg_reason);
		rb1 = findMyViewById(R.id.rb_youshi);
		rb2 = findMyViewById(R.id.rb_buyao);
		rb3 = findMyViewById(R.id.rb_cancel);
		rb4 = findMyViewById(R.id.rb_other);
		
		back = findMyViewById(R.id.app_title_iv_left);
		iv_head = findMyViewById(R.id.iv_head);
		tv_serviceType = findMyViewById(R.id.tv_serviceType);
		tv_zhuliname = findMyViewById(R.id.tv_zhuliname);
		tv_totalPrice = findMyViewById(R.id.tv_totalPrice);
		// The commit button's id is btn_login, which is the id onClick matches.
		btn_commit = findMyViewById(R.id.btn_login);
		et_reason = findMyViewById(R.id.tv_content);
	}
	
	private void getOrderInfo() {
		baseMap.clear();
		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		baseMap.put("order_id", orderid);

		HttpSender sender = new HttpSender(
				"https://api.example/app/order/cancelinfo", "取消订单详情",
				baseMap, new MyOnHttpResListener() {					
					@Override
					public void doSuccess(String data, String name, String info,
							int status) {
						Log.i("wuwu", "取消订单详情:"+data);
						// The response data is parsed as a single OrderObj.Order.
						OrderObj.Order obj = gsonUtil.getInstance().json2Bean(data, OrderObj.Order.class);
						tv_serviceType.setText(obj.getGoods_name());
						tv_zhuliname.setText(obj.getShop_uname());
						// The price gets a yen/yuan sign, so 88 shows "¥88".
						tv_totalPrice.setText("¥"+obj.getPrice());
						if(!StringUtil.isBlank(obj.getIcon())){
							ImageLoaderUtil.getInstance().setImagebyurl(obj.getIcon(), iv_head);
						}
					}
				});
		sender.setContext(this);
		sender.send();
	}

	private void initEvnt() {
		back.setOnClickListener(this);
		btn_commit.setOnClickListener(this);
		rg_reason.setOnCheckedChangeListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			commitCncel();
			break;
		case R.id.app_title_iv_left:
			finish();
			break;

		default:
			break;
		}
	}
	
	//提交取消订单
	private void commitCncel() {
		String reason = StringUtil.getEditText(et_reason);
		// The typed reason is checked before the radio choice, so when both are missing only the
		// text prompt appears.
		if (TextUtils.isEmpty(reason)) {
			toast("请输入退款原因");
		} else if (TextUtils.isEmpty(liebiaoxiang)) {
			toast("请选择一个原因");
		} else {
			// The map is cleared because getOrderInfo filled it earlier with the same uid, token
			// and order id.
			baseMap.clear();
			baseMap.put("uid", Globalpramers.MY_UID);
			baseMap.put("token", Globalpramers.MY_TOKEN);
			baseMap.put("order_id", orderid);
			// The value sent is the button's label itself, so changing that text in the layout
			// changes what the server receives.
			baseMap.put("cancel_item", liebiaoxiang);
			System.out.println("列表项是"+liebiaoxiang);
			baseMap.put("cancel_reason", reason);
			HttpSender sender = new HttpSender(
					"https://api.example/app/order/cancel_order",
					"取消订单", baseMap, new MyOnHttpResListener() {
						@Override
						public void doSuccess(String data, String name,
								String info, int status) {
							Log.i("wuwu", "取消订单:"+data);
							// Any other status leaves the screen open so the user can try again.
							if(status == 200){
								toast("取消成功");
								finish();
							}
						}
					});
			sender.setContext(this);
			sender.send();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_other:
			// Each case copies the label of the button that was checked; an id outside these four
			// keeps the previous choice.
			liebiaoxiang = rb4.getText().toString().trim();
			break;
		case R.id.rb_youshi:
			liebiaoxiang = rb1.getText().toString().trim();
			break;
		case R.id.rb_buyao:
			liebiaoxiang = rb2.getText().toString().trim();
			break;
		case R.id.rb_cancel:
			liebiaoxiang = rb3.getText().toString().trim();
			break;

		default:
			break;
		}
	}
}
