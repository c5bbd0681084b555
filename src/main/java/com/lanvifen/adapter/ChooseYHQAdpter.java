/*
 * Binds coupon rows for the coupon picker: number, scope, expiry date, amount, and a checkbox
 * mirroring the coupon's isCheck flag.
 */
package com.lanvifen.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.OrderObj;
import com.lanvifen.obj.ViewHolder;
import com.lanvifen.utils.DateUtil;

import java.util.List;

/**
 * 选择优惠券的列表，选中的那张打勾（isCheck）。
 */
public class ChooseYHQAdpter extends Adapter {

	public ChooseYHQAdpter(Context context, List<OrderObj.Order.CouponObj> list) {
		super(context, list, R.layout.chooseyhq_listitem);
	}

	@Override
	public void getview(ViewHolder vh, int position, Object item) {
		TextView tv_number = vh.getView(R.id.tv_number);
		TextView tv_fit = vh.getView(R.id.tv_fit);
		TextView tv_youxiaoqi = vh.getView(R.id.tv_youxiaoqi);
		TextView tv_price = vh.getView(R.id.tv_price);
		CheckBox cb_yhq = vh.getView(R.id.cb_yhq);
		OrderObj.Order.CouponObj coupon = (OrderObj.Order.CouponObj) item;
		tv_number.setText(coupon.getCoupon_number());
		tv_fit.setText(coupon.getAllocate());
		// endtime must be a numeric string; otherwise Long.parseLong throws NumberFormatException,
		// and DateUtil formats the resulting long.
		tv_youxiaoqi.setText(DateUtil.getDateToString(Long.parseLong(coupon.getEndtime())));
		tv_price.setText("￥" + coupon.getCoupon_money());
		// Set on every bind, so a recycled row does not keep another coupon's check state.
		cb_yhq.setChecked(coupon.isCheck());
	}

}
