/*
 * Binds usable coupons to list rows, each with a donate action and a share action. getview fills
 * the number, scope, end date and amount from the coupon at the given position. Donate opens the
 * transfer screen with that coupon's id and number, and share opens the ShareSDK one-key share
 * panel.
 */
package com.lanvifen.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.kangfujishi.ZhuanzengActivity;
import com.lanvifen.obj.OrderObj;
import com.lanvifen.obj.ViewHolder;
import com.lanvifen.utils.DateUtil;

import java.util.List;

public class UsefullYouhuiAdapter extends Adapter {
	BaseActivity activity;
	private List<OrderObj.Order.CouponObj> list;

	public UsefullYouhuiAdapter(BaseActivity activity,
			List<OrderObj.Order.CouponObj> list) {
		super(activity, list, R.layout.fragment_youhui_listitem);
		this.list = list;
		this.activity = activity;
	}

	@Override
	public void getview(ViewHolder vh, final int position, Object item) {
		TextView tv_number = vh.getView(R.id.tv_number);
		TextView tv_fit = vh.getView(R.id.tv_fit);
		TextView tv_youxiaoqi = vh.getView(R.id.tv_youxiaoqi);
		TextView tv_price = vh.getView(R.id.tv_price);
		TextView tv_donate = vh.getView(R.id.tv_donate);
		TextView tv_share = vh.getView(R.id.tv_share);
		tv_number.setText(list.get(position).getCoupon_number());
		tv_fit.setText(list.get(position).getAllocate());
		tv_youxiaoqi.setText(DateUtil.getDateToString(Long.parseLong(list.get(
				position).getEndtime())));
		tv_price.setText("￥" + list.get(position).getCoupon_money());
		tv_number.setText(list.get(position).getCoupon_number());

		tv_donate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ZhuanzengActivity.class);
				// position is captured at bind time but list is read when the button is tapped, so
				// the extras come from whatever coupon sits at that index then.
				intent.putExtra("id", list.get(position).getId());
				intent.putExtra("number", list.get(position).getCoupon_number());
				
				activity.startActivity(intent);
			}
		});

		tv_share.setOnClickListener(new View.OnClickListener() {// 分享

					@Override
					public void onClick(View v) {
						showShare();
					}
				});
	}

	// 分享
	private void showShare() {
		// The SDK is initialised on every share before the panel is built. The content set below
		// is the same for every coupon, with nothing taken from the row.
		ShareSDK.initSDK(activity);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle("呼啦啦");
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://sharesdk.cn");
		// text是分享文本
		oks.setText("我是分享文本");
		// imagePath是图片的本地路径
		oks.setImagePath("/sdcard/test.jpg");// 确保SDcard下面存在此张图片
		oks.setImageUrl("http://sharesdk.cn");
		oks.setUrl("http://sharesdk.cn");
		// comment是我对这条分享的评论
		oks.setComment("我是测试评论文本");
		// site是分享此内容的网站名称
		oks.setSite(activity.getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://sharesdk.cn");

		// 启动分享GUI
		oks.show(activity);
	}
}
