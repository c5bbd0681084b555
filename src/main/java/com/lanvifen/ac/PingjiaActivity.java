/*
 * Shows the order being reviewed, along with a rating bar and tag buttons. onCreate binds the
 * views and reads the order id from the "orderId" extra. It then fetches the order summary with
 * the global uid and token, and only after that wires the listeners. The success callback fills
 * the goods name, assistant name, price and icon. The submit button and the back arrow both just
 * finish the activity, and neither the rating nor the checked tag is sent anywhere.
 */
package com.lanvifen.ac;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.ImageLoaderUtil;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.CommentOrderObj;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.utils.StringUtil;
import com.lanvifen.utils.gsonUtil;

//增加评价
public class PingjiaActivity extends BaseActivity implements
		OnClickListener, OnCheckedChangeListener {
	private ImageView back;
	private TextView tv_goodsName,tv_zhuliname,tv_totalPrice;
	private RadioButton rb1, rb2, rb3, rb4;
	private RatingBar comment_ratingbar;
	private RadioGroup rg_comment;
	private Button commitButton;
	private ImageView iv_head;
	private String orderid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_pingjia);
		initTile("我要评价");
		initView();
		// The id must be read before getCommentOrderInfo, which puts it into the request.
		orderid = getIntent().getStringExtra("orderId");
		getCommentOrderInfo();
		initEvnt();
	}

	// 获取订单的详情
	private void getCommentOrderInfo() {
		// The shared baseMap is cleared first so keys from an earlier request do not go out with
		// this one.
		baseMap.clear();
		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		baseMap.put("order_id", orderid);

		HttpSender sender = new HttpSender(
				"https://api.example/app/order/comment",
				"评价订单详情", baseMap, new MyOnHttpResListener() {

					@Override
					public void doSuccess(String data, String name,
							String info, int status) {
						Log.i("wuwu", "评价订单详情:" + data);
						CommentOrderObj obj = gsonUtil.getInstance().json2Bean(data,
								CommentOrderObj.class);
						tv_goodsName.setText(obj.getGoods_name());
						tv_zhuliname.setText(obj.getAssistant());
						// The price is prefixed with the yuan sign, so a final price of 120 shows
						// "￥120".
						tv_totalPrice.setText("￥" + obj.getFinal_price());
						// The icon is loaded only for a non-blank URL.
						if (!StringUtil.isBlank(obj.getIcon())) {
							ImageLoaderUtil.getInstance().setImagebyurl(
									obj.getIcon(), iv_head);
						}
					}

				});
		sender.setContext(this);
		sender.send();
	}

	private void initView() {
		back = findMyViewById(R.id.app_title_iv_left);
		iv_head = findMyViewById(R.id.iv_head);
		commitButton = findMyViewById(R.id.btn_commit);
		tv_goodsName = findMyViewById(R.id.tv_goodsName);
		tv_zhuliname = findMyViewById(R.id.tv_zhuliName);
		tv_totalPrice = findMyViewById(R.id.tv_totalPrice);
		rg_comment = findMyViewById(R.id.rg_comment);
		rb1 = findMyViewById(R.id.rb_cloth);
		rb2 = findMyViewById(R.id.rb_attitude);
		rb3 = findMyViewById(R.id.rb_face);
		rb4 = findMyViewById(R.id.rb_other);
		comment_ratingbar = findMyViewById(R.id.comment_ratingbar);
	}
	
	private void initEvnt() {
		back.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		rg_comment.setOnCheckedChangeListener(this);
		comment_ratingbar.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Sets the bar to the rating it just reported, which it already holds.
				comment_ratingbar.setRating(rating);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Submitting closes the screen without sending a request.
		case R.id.btn_commit:
			finish();
			break;
		case R.id.app_title_iv_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The switch has only a default branch, so checking a tag changes nothing.
		switch (checkedId) {
		default:
			break;
		}
	}

}
