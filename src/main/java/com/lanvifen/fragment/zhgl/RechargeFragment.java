/*
 * Shows the account balance and starts a top-up payment. onCreateView calls getYue, which fetches
 * the balance into tvAcountBalance. The radio group keeps the payment field at "alipay" or
 * "wxpay", and the commit button calls chongzhiMoney. chongzhiMoney posts uid, token, payment and
 * the trimmed amount to the recharge endpoint. On status 200 the response goes either to Wxpay,
 * which reads its "wxconfig" object and starts WeChat Pay, or to callThirdPay, which starts
 * Alipay. Both requests share baseMap, which is cleared before each one is filled.
 */
package com.lanvifen.fragment.zhgl;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.pay.AlipayUtil;
import com.lanvifen.base.BaseFragment;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.HttpUrl;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.kangfujishi.wxapitool.WxPay;
import com.lanvifen.kangfujishi.wxapitool.WxPayBean;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.ZhangHuObj;
import com.lanvifen.utils.gsonUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeFragment extends BaseFragment implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private View view;
	private TextView tvAcountBalance;
	private EditText etAmount;
	private Button btnCommit;

	private RadioGroup rb_chongzhi;

	/**
	 * The starting value, so WeChat Pay is requested until the user checks the Alipay button.
	 */
	private String payment = "wxpay";

	/**
	 * Set only in chongzhiMoney, and only to the last amount the user submitted.
	 */
	private String money;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_recharge, null);
		initView();
		getYue();
		setListener();
		return view;
	}

	public void initView() {
		tvAcountBalance = (TextView) view.findViewById(R.id.tv_acount_balance);
		etAmount = (EditText) view.findViewById(R.id.et_account);
		btnCommit = (Button) view.findViewById(R.id.btn_commit);
		rb_chongzhi = (RadioGroup) view.findViewById(R.id.rb_chongzhi);
	}

	public void setListener() {
		btnCommit.setOnClickListener(this);
		rb_chongzhi.setOnCheckedChangeListener(this);
	}

	private void getYue() {
		// Clearing removes payment and money left over from an earlier recharge, so only uid and
		// token go with the balance query.
		baseMap.clear();
		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		HttpSender sender = new HttpSender(HttpUrl.yue, "余额", baseMap,
				new MyOnHttpResListener() {

					@Override
					public void doSuccess(String data, String name, String info,
							int status) {
						Log.i("wuwu", "账户余额:" + data);
						// Any other status leaves the balance text as the layout set it; the money
						// string from ZhangHuObj is shown unformatted.
						if (status == 200) {
							ZhangHuObj obj = gsonUtil.getInstance().json2Bean(
									data, ZhangHuObj.class);
							tvAcountBalance.setText(obj.getMoney());
						}
					}
				});
		sender.setContext(activity);
		sender.send();
	}

	/**
	 * 账户充值
	 */
	private void chongzhiMoney() {
		// Trimming makes whitespace-only input count as empty, and "  50 " is sent as "50"; the
		// text is not checked to be numeric here.
		money = etAmount.getText().toString().trim();
		if (TextUtils.isEmpty(money)) {
			toast("请输入充值金额");
		} else {
			baseMap.clear();
			baseMap.put("uid", Globalpramers.MY_UID);
			baseMap.put("token", Globalpramers.MY_TOKEN);
			baseMap.put("payment", payment);
			baseMap.put("money", money);
			// The anonymous listener can only read a final local, so the current choice is copied
			// here.
			final String pay = payment;
			Log.i("wuwu", "充值方式:" + payment);
			HttpSender sender = new HttpSender(HttpUrl.chongzhi, "账户充值",
					baseMap, new MyOnHttpResListener() {
						@Override
						public void doSuccess(String data, String name,
								String info, int status) {
							Log.i("wuwu", "账户充值:" + data);
							if (status == 200) {
								// The response is handled as the method it was requested with,
								// even if the radio choice changed while it was in flight.
								if (pay.equals("wxpay")) {
									JSONObject jObject;
									try {
										jObject = new JSONObject(data);

										// If the body is not valid JSON, or Wxpay throws, the
										// error is only printed and no payment starts.
										Wxpay(jObject);

									} catch (JSONException e) {
										e.printStackTrace();
									}

								} else if (pay.equals("alipay")) {
									String notify_url = gsonUtil.getInstance()
											.getValue(data, "notify_url");
									// This local shadows the money field, so Alipay receives the
									// amount returned by the server, not the typed one.
									String money = gsonUtil.getInstance()
											.getValue(data, "money");
									String order_no = gsonUtil.getInstance()
											.getValue(data, "order_no");
									callThirdPay(order_no, notify_url, money);
								}

							}
						}
					});
			sender.setContext(activity);
			sender.send();
		}
	}

	/**
	 * 调起支付宝
	 */
	private void callThirdPay(String order_id, String pay_url,
			String final_pricel) {
		// The three callbacks are empty, so this fragment does not react to the Alipay result.
		AlipayUtil pay = new AlipayUtil(activity, new AlipayUtil.PayCallBack() {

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
		// The argument order is store name, product name, price, order number, notify URL; the
		// parameter names here map order_id to the order number and pay_url to the notify URL.
		pay.pay("示例店铺", "商品名字", final_pricel, order_id, pay_url);
	}

	private void Wxpay(JSONObject jObject) throws JSONException {
		// A null or key-less object shows the payment-failed toast instead of starting payment.
		if (jObject != null && jObject.length() > 0) {
			WxPay pay = new WxPay(activity);
			// getJSONObject throws JSONException when "wxconfig" is absent, and chongzhiMoney
			// catches it.
			pay.bean = gsonUtil.getInstance().json2Bean(
					jObject.getJSONObject("wxconfig").toString(),
					WxPayBean.class);
			// This API object is used only to check whether WeChat is installed; WxPay.startPay
			// makes its own request.
			IWXAPI wx = WXAPIFactory.createWXAPI(activity, pay.bean.getAppid());
			boolean wxAppInstalled = wx.isWXAppInstalled();
			if (wxAppInstalled) {
				pay.startPay(activity);
			} else {
				toast("请先安装微信客户端再支付");
			}

		} else {
			toast("微信支付失败");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commit:
			chongzhiMoney();
			break;
		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Both rb_wechat and rb_internet select "wxpay"; an unknown id leaves payment unchanged.
		switch (checkedId) {
		case R.id.rb_ali:
			payment = "alipay";
			Log.i("wuwu", "rabutton:进来了");
			break;
		case R.id.rb_wechat:
			payment = "wxpay";
			break;
		case R.id.rb_internet:
			payment = "wxpay";
			break;
		default:
			break;
		}
	}

}
