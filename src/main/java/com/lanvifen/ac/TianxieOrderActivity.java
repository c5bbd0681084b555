/*
 * Shows an order fetched by its id, lets the user apply a coupon or points and pick a payment way,
 * then requests payment and hands the server reply to the matching pay helper. onCreate binds
 * views, attaches listeners, reads orderId from the intent and starts the detail request, whose
 * success callback fills in the quantity, unit price and available points. Coupon and payment-way
 * choices come back through onActivityResult under request codes 112 and 111, and points typed
 * into et_jifen are handled by onTextChanged. Each of these paths recomputes the payable amount as
 * shuliang*danjia minus the discounts, clamped at zero. orderPay sends pay_way, point_num and
 * coupon_id as they stand when the pay button is tapped.
 */
package com.lanvifen.ac;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.pay.AlipayUtil;
import com.lanvifen.base.BaseActivity;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.ChooseYHQActivity;
import com.lanvifen.kangfujishi.PayTypeActivity;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.kangfujishi.wxapitool.WxPay;
import com.lanvifen.kangfujishi.wxapitool.WxPayBean;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.OrderObj;
import com.lanvifen.utils.StringUtil;
import com.lanvifen.utils.gsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写订单
 * 
 * 
 */
public class TianxieOrderActivity extends BaseActivity implements
		View.OnClickListener,RadioGroup.OnCheckedChangeListener,TextWatcher {
	private Handler hand;// 刷新实付金额
	private TextView tv_serviceName, tv_totalPrice, tv_totalPrice2,
			tv_finalPrice, tv_price, tv_zhuliName, tv_time, tv_addre, tv_phone,
			tv_serviceType, tv_shuliang, tv_useJifen, tv_jifenprice,
			tv_yhqprice, tv_pay, tv_payName ,tv_youhuiquan; // 服务名称,总金额,总金额,实际需支付金额,单价,助理名称,上门时间,上门地址,联系电话,

	private EditText et_jifen ;
	// 商家,数量,可使用积分金额,可使用优惠券金额,
	
	private RelativeLayout rl_coupon; //优惠券布局
	private RelativeLayout rl_jifen; //使用积分布局
	private EditText et_beizhu2;

	private RadioGroup rg_two;
	private RadioButton rb_youhuiquan, rb_jifen;
	private RelativeLayout rl_payStyle;
	private String orderId, tax_type, tax_fletter, tax_desc;
	private ImageView back;
	/**
	 * Quantity and truncated unit price from the order detail, the available points, and the
	 * points the user entered; all stay 0 until the detail response arrives, so any total computed
	 * earlier comes out as 0.
	 */
	private int shuliang, danjia,useJifen,point_num;
	private String serviceName;//服务名称
	/**
	 * Payment way sent to the server; it starts as "wechat" to match the default label set in
	 * initView and changes only on a result from the payment-type screen.
	 */
	private String pay_way = "wechat";
	private OrderObj.Order obj;
	private List<OrderObj.Order.CouponObj> list;
	/**
	 * Stays null until a coupon that has a number is chosen, and is sent as is by orderPay.
	 */
	private String coupon_id; //优惠券ID
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tianxie_order);
		initTile("填写订单");
		// initView must run before initEvent, which attaches listeners to the views it found;
		// getDataFromIntent must run before getOrderDetail, which sends orderId.
		initView();
		initEvent();
		getDataFromIntent();
		getOrderDetail();
		hand = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Example: 2 items at 150 with a coupon shown as 20.5 give (int)20.5 = 20 and a
				// payable 300 - 20 = 280; a result of zero or less shows 0 and a toast.
				case 100:
					int couponMoney = (int) Float.parseFloat(tv_yhqprice.getText().toString().trim());
					int totalPrice = shuliang*danjia;
					int finalPrice = totalPrice-couponMoney;
					if(finalPrice <= 0){
						finalPrice = 0;
						
						toast("亲,总价不能少于0元");
					}
					
					tv_finalPrice.setText("¥"+finalPrice);
					
					break;

				default:
					break;
				}
			}
		};

	}

	private void getDataFromIntent() {
		orderId = getIntent().getStringExtra("orderId");
		System.out.println("订单ID是" + orderId);
	}

	
	

	/**
	 * 初始化控件
	 */
	private void initView() {

		tv_serviceName = findMyViewById(R.id.tv_serviceName);
		tv_totalPrice = findMyViewById(R.id.tv_totalPrice);
		tv_totalPrice2 = findMyViewById(R.id.tv_totalPrice2);
		tv_finalPrice = findMyViewById(R.id.tv_finalPrice);
		tv_price = findMyViewById(R.id.tv_price);
		tv_zhuliName = findMyViewById(R.id.tv_zhuliName);
		tv_time = findMyViewById(R.id.tv_time);
		tv_addre = findMyViewById(R.id.tv_addre);
		tv_phone = findMyViewById(R.id.tv_phone);
		tv_serviceType = findMyViewById(R.id.tv_serviceType);
		tv_shuliang = findMyViewById(R.id.tv_shuliang);
		tv_payName = findMyViewById(R.id.tv_payName);
		tv_payName.setText("微信支付"); //默认微信支付
		tv_useJifen = findMyViewById(R.id.tv_useJifen);
		tv_jifenprice = findMyViewById(R.id.tv_jifenprice);
		tv_yhqprice = findMyViewById(R.id.tv_yhqprice);
		tv_pay = findMyViewById(R.id.tv_pay);

		rg_two = findMyViewById(R.id.rg_two);
		rb_youhuiquan = findMyViewById(R.id.rb_youhuiquan);
		rb_jifen = findMyViewById(R.id.rb_jifen);

		rl_coupon = findMyViewById(R.id.rl_coupon);
		rl_jifen = findMyViewById(R.id.rl_jifen);
		rl_payStyle = findMyViewById(R.id.rl_payStyle);

		et_jifen = findMyViewById(R.id.et_jifen);
		
		et_beizhu2 = findMyViewById(R.id.et_beizhu2);
		tv_youhuiquan = findMyViewById(R.id.tv_youhuiquan);
		back = findMyViewById(R.id.app_title_iv_left);

	}

	/**
	 * 给控件添加监听
	 */
	private void initEvent() {
		// Every control registered here is handled by this activity's onClick, onCheckedChanged or
		// TextWatcher methods.
		back.setOnClickListener(this);
		rl_payStyle.setOnClickListener(this);
		rg_two.setOnCheckedChangeListener(this);
		et_jifen.addTextChangedListener(this);
		tv_youhuiquan.setOnClickListener(this);
		tv_pay.setOnClickListener(this);

	}

	/**
	 * 获取订单详情
	 */
	private void getOrderDetail() {
		// baseMap is shared with orderPay, so it is cleared before each request to keep one
		// request's keys out of the other.
		baseMap.clear();
		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		baseMap.put("orderId", orderId);
		HttpSender sender = new HttpSender(
				"https://api.example/app/goods/orderdetail", "订单详情", baseMap,
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name, String info,int status) {
						Log.i("wuwu", "订单详情:"+data);
						obj = gsonUtil.getInstance().json2Bean(data, OrderObj.Order.class);
						// The quantity must be an integer string; the price is parsed as a float
						// and truncated, so "99.9" becomes 99 for all later arithmetic.
						shuliang = Integer.parseInt(obj.getGoods_num());
						danjia = (int) Float.parseFloat(obj.getGoods_price());
						serviceName = obj.getGoods_name();
						tv_serviceName.setText("服务名称:" + serviceName); // 服务名称
						tv_totalPrice.setText("总金额:" + obj.getGoods_price() + "元/"+obj.getGoods_lasts()+"小时"); // 总金额
						tv_zhuliName.setText("助理名称:" + obj.getShop_uname());
						tv_time.setText("上门时间:" + obj.getShip_time());
						tv_addre.setText("上门地址:" + obj.getShip_address());
						tv_phone.setText("联系电话:" + obj.getShip_contact());
						tv_serviceType.setText(obj.getGoods_name()); // 服务类型
						tv_price.setText(obj.getGoods_price() + "元/"+obj.getGoods_lasts()+"小时"); // 单价
						tv_shuliang.setText("×" + obj.getGoods_num()); // 服务数量
						// The initial payable equals the full total because no coupon or points
						// have been applied yet.
						tv_finalPrice.setText("¥"+ shuliang*danjia); // 最终需支付的价格
						tv_totalPrice2.setText("¥"+ shuliang*danjia); // 总金额
						if(obj.getShip_mark() != null){
							et_beizhu2.setText(obj.getShip_mark());
						}
						// The points value must parse as an integer; it caps what onTextChanged
						// accepts.
						useJifen = Integer.parseInt(obj.getPoint());
						tv_useJifen.setText("可用积分"+useJifen); 
						list = obj.getList();
						
					}

				});
		sender.setContext(this);
		sender.send();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_youhuiquan://优惠券
			Intent intent2 = new Intent(this, ChooseYHQActivity.class);
			// Request codes 112 and 111 are the values onActivityResult switches on to tell a
			// coupon result from a payment-type result.
			startActivityForResult(intent2,112);
			break;
		case R.id.rl_payStyle:// 支付方式
			Intent intent = new Intent(this, PayTypeActivity.class);
			// The current label is passed so the picker receives the present choice.
			intent.putExtra("paytype",tv_payName.getText().toString().trim());
			startActivityForResult(intent,111);
			break;
		case R.id.tv_pay://在线支付
			orderPay();
			break;
		case R.id.app_title_iv_left: // 左上角返回键详情
			finish();
			break;

		default:
			break;
		}

	}

	
	/**
	 * 订单在线支付
	 */
	private void orderPay(){
		
		
		// The remark is read at tap time, so edits made after the detail loaded are included.
		tax_desc = StringUtil.getEditText(et_beizhu2);
		
		baseMap.clear();
		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		baseMap.put("orderid", orderId);
		baseMap.put("pay_way", pay_way);
		Log.i("wuwu", "orderid订单在线支付:"+orderId);
		Log.i("wuwu", "pay_way订单在线支付:"+pay_way);
		baseMap.put("tax_type", tax_type);
		baseMap.put("tax_fletter", tax_fletter);
		baseMap.put("tax_desc", tax_desc);
		// point_num is whatever onTextChanged last stored, capped at the available points, or 0 if
		// nothing was typed.
		baseMap.put("point_num", point_num+"");
		baseMap.put("coupon_id", coupon_id);
		
		
		HttpSender sender = new HttpSender(
				"https://api.example/app/goods/payment", "订单在线支付", baseMap,
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name, String info,int status) {
						// Only status 200 continues; the reply is routed by pay_way, and a way
						// other than "wechat" or "alipay" gets no client-side payment step here.
						if(status == 200){
							if(pay_way.equals("wechat")){//微信支付
								try {
									// A parse failure of the reply, or a missing wxcofing object
									// inside Wxpay, ends up in this catch and shows a failure
									// toast.
									JSONObject jObject = new JSONObject(data);
									Wxpay(jObject);
								} catch (JSONException e) {
									e.printStackTrace();
									toast("微信支付失败");
								}
							}else if(pay_way.equals("alipay")){//支付宝支付
								// The order id, pay URL path and final price are read from the
								// reply and passed straight to alipay.
								String order_id = gsonUtil.getInstance().getValue(data, "order_id");
								String pay_url = gsonUtil.getInstance().getValue(data, "pay_url");
								String final_price = gsonUtil.getInstance().getValue(data, "final_price");
								Log.i("wuwu", "最终价格1是:"+final_price);
								alipay(order_id,pay_url,final_price);
							}
							
						}
						
					}

				});
		
		sender.setContext(this);
		sender.send();
	}
	
	
	
	
	
	
	
	/**
	 * 支付宝支付
	 */

	private void alipay(String order_id,String pay_url,String final_price){
		AlipayUtil pay = new AlipayUtil(this, 
				new AlipayUtil.PayCallBack()
		{
			@Override
			public void succee() {
			}

			@Override
			public void paying() {

			}

			@Override
			public void failure() {

			}
		});
		Log.i("wuwu", "最终价格2是:"+final_price);
		// The subject is built from serviceName, which the detail response sets; the notify
		// address is the server's pay_url appended to the fixed API base.
		pay.pay("康复蓝馨--"+serviceName, serviceName, final_price
				, order_id, "https://api.example/"+pay_url);
	}
	
	
	
	/**
	 * 微信支付
	 */
	private void Wxpay(JSONObject jObject) throws JSONException{
		// A null or empty object shows the failure toast; otherwise the nested wxcofing object is
		// mapped to WxPayBean before startPay.
		if(jObject != null && jObject.length() > 0){
			WxPay pay = new WxPay(this);
			pay.bean = gsonUtil.getInstance().json2Bean(jObject.getJSONObject("wxcofing").toString(),
					WxPayBean.class);
			pay.startPay(this);
			
		}else{
			toast("微信支付失败");
		}
	}
	
	/**
	 * 接收选择的支付方式和优惠券
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that are not RESULT_OK are ignored, leaving pay_way, the coupon and the totals
		// unchanged.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 111://接收选择的支付方式
				tv_payName.setText(data.getStringExtra("payName"));
				// The label is mapped back to a pay_way code; any label without its own branch
				// falls back to "wechat".
				String payName = tv_payName.getText().toString().trim();
				if(payName != null){
					
					if("账户余额".equals(payName)){
						pay_way = "account";
					}else if("支付宝支付".equals(payName)){
						pay_way = "alipay";
					}else if("网银在线".equals(payName)){
						pay_way = "wechat";
					}else{
						pay_way = "wechat"; //默认微信支付
					}
				}
				break;
			case 112://接收选择的优惠券
				// The extra must hold a CouponObj whose money parses as a float; the amount is
				// truncated, and coupon_id is kept only when the coupon has a number.
				OrderObj.Order.CouponObj mCouponObj = (OrderObj.Order.CouponObj) data.getSerializableExtra("mCouponObj");
				if(mCouponObj.getCoupon_number() != null){
					coupon_id = mCouponObj.getCoupon_number();
					tv_youhuiquan.setText(coupon_id);
				}
				int couponMoney = (int) Float.parseFloat(mCouponObj.getCoupon_money());
				tv_yhqprice.setText(couponMoney+"");
				
				// Example: a total of 300 and a coupon of 320 give -20, which is clamped to 0,
				// shows a toast and disables the points field.
				int finalprice = (shuliang*danjia)-couponMoney; //最终需支付的价格
				if(finalprice < 0){
					finalprice = 0;
					toast("亲,总价不能少于0元");
					et_jifen.setEnabled(false);
				}
				tv_finalPrice.setText("¥"+finalprice);
				tv_totalPrice2.setText("¥"+finalprice);
				break;
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Shows exactly one of the coupon and points panels, matching the checked radio button.
		switch (checkedId) {
		case R.id.rb_youhuiquan:
			rl_jifen.setVisibility(View.GONE);
			rl_coupon.setVisibility(View.VISIBLE);
			break;
		case R.id.rb_jifen:
			rl_coupon.setVisibility(View.GONE);
			rl_jifen.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	/**
	 * 使用积分
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every edit of et_jifen; an empty field counts as 0 points, and any other text
		// must parse as an integer.
		String myJifen = et_jifen.getText().toString().trim();
		point_num = myJifen.isEmpty() ? 0 : Integer.parseInt(myJifen);
		// With no available points the field is disabled on the first edit.
		if(useJifen == 0){
			et_jifen.setEnabled(false);
			toast("亲,你没有可用积分");
		}else{
			if(point_num > useJifen){
				et_jifen.setEnabled(false);
				// Setting the text re-enters this method with exactly useJifen, which passes the
				// check, so the recursion stops after one extra pass.
				et_jifen.setText(useJifen+"");
				toast("亲,你没有这么多积分");
				point_num = useJifen;
			}
			
			// Each point is worth 0.01: 500 points give 5.0, and with a total of 300 and a coupon
			// of 20 the payable becomes 275.0.
			float jifenPrice = point_num*Float.parseFloat("0.01");
			tv_jifenprice.setText("¥"+jifenPrice);
			
			// The coupon amount is read back from tv_yhqprice, so its text must parse as a float.
			float finalPrice = (shuliang*danjia)-Float.parseFloat(tv_yhqprice.getText().toString().trim())-jifenPrice; //最终需支付的价格
			if(finalPrice < 0){
				et_jifen.setEnabled(false);
				finalPrice = 0;
				toast("亲,总价不能少于0元");
			}
			tv_finalPrice.setText("¥"+finalPrice);
			tv_totalPrice2.setText("¥"+finalPrice);
		}
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		 
		
		
	}

}
