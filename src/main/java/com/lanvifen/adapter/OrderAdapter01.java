/*
 * Binds completed-order rows: service name, assistant or auto-assignment label, final price and
 * service icon. Each row's comment button opens PingjiaActivity for that order.
 */
package com.lanvifen.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvifen.ac.PingjiaActivity;
import com.lanvifen.http.ImageLoaderUtil;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.OrderObj;
import com.lanvifen.obj.ViewHolder;
import com.lanvifen.utils.StringUtil;

import java.util.List;

/**
 * 已完成订单的行：显示同 OrderAdapter，评价 → PingjiaActivity
 */
public class OrderAdapter01 extends Adapter {

	public OrderAdapter01(Context context, List<OrderObj.Order> list) {
		super(context, list, R.layout.fragment_order_listitem01);
	}

	@Override
	public void getview(ViewHolder vh, int position, Object item) {
		// Final, so the click listener below can read the order's id.
		final OrderObj.Order order = (OrderObj.Order) item;
		((TextView) vh.getView(R.id.tv_serviceType)).setText(order.getGoods_name());
		((TextView) vh.getView(R.id.tv_zhuliName)).setText(order.getOrder_allocate().equals("auto") ? "自动推荐" : order.getRealname());
		((TextView) vh.getView(R.id.tv_totalPrice)).setText("¥" + order.getFinal_price());
		if (!StringUtil.isBlank(order.getGoods_icon())) {
			ImageLoaderUtil.getInstance().setImagebyurl(order.getGoods_icon(), (ImageView) vh.getView(R.id.iv_head));
		}
		// A new listener is bound each time, so a recycled row reviews the order it now shows. The
		// clicked view's own context starts the activity, so no context field is kept.
		vh.getView(R.id.pinglun).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(), PingjiaActivity.class);
				intent.putExtra("orderId", order.getOrder_id());
				v.getContext().startActivity(intent);
			}
		});
	}
}
