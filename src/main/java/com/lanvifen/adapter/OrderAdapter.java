/*
 * Shows orders in a list, with a pay button, a cancel button and a row that opens on tap. getView
 * reuses a recycled row through the ViewHolder stored in its tag, then fills the service name,
 * assignee text, final price and icon and attaches fresh listeners. Each listener captures the
 * bound order and starts an activity with that order's id under the orderId extra. The three
 * targets are the cancel screen, the fill-in screen reached from the pay button, and the detail
 * screen.
 */
package com.lanvifen.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvifen.ac.QuxiaoActivity;
import com.lanvifen.ac.TianxieOrderActivity;
import com.lanvifen.http.ImageLoaderUtil;
import com.lanvifen.kangfujishi.OrderDetailActivity;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.OrderObj;
import com.lanvifen.utils.StringUtil;

import java.util.List;

public class OrderAdapter extends BaseAdapter {
	private List<OrderObj.Order> list;
	private Context context;

	public OrderAdapter(List<OrderObj.Order> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so row ids cannot tell orders apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// order is final so the click listeners below can capture it.
		final OrderObj.Order order = list.get(position);

		// A new row is inflated and its views are looked up once. The holder is kept in the tag,
		// so later binds of a recycled row skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_order_listitem, null);
			holder.fukuan = (Button) convertView.findViewById(R.id.fukuan);
			holder.quxiao = (Button) convertView.findViewById(R.id.quxiao);
			holder.tv_serviceType = (TextView) convertView
					.findViewById(R.id.tv_serviceType);
			holder.tv_zhuliName = (TextView) convertView
					.findViewById(R.id.tv_zhuliName);
			holder.tv_totalPrice = (TextView) convertView
					.findViewById(R.id.tv_totalPrice);
			holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_serviceType.setText(order.getGoods_name());
		// auto shows a fixed automatic-recommendation label and menu shows the assigned person's
		// real name; any other value sets no text here.
		if (order.getOrder_allocate().equals("auto")) {
			holder.tv_zhuliName.setText("自动推荐");
		} else if (order.getOrder_allocate().equals("menu")) {
			holder.tv_zhuliName.setText(order.getRealname());
		}
		holder.tv_totalPrice.setText("¥" + order.getFinal_price());
		// The image is loaded only for a non-blank icon; a blank icon shows the layout's default
		// image.
		if (!StringUtil.isBlank(order.getGoods_icon())) {
			ImageLoaderUtil.getInstance().setImagebyurl(order.getGoods_icon(),
					holder.iv_head);
		} else {
			holder.iv_head.setImageResource(R.drawable.ic_launch);
		}
		// Listeners are set on every bind, replacing those from the row's earlier use, so a
		// recycled row acts on the order it now shows.
		holder.quxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, QuxiaoActivity.class);
				intent.putExtra("orderId", order.getOrder_id());
				context.startActivity(intent);
			}
		});
		holder.fukuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, TianxieOrderActivity.class);
				intent.putExtra("orderId", order.getOrder_id());
				Log.i("wuwu", "订单Id是" + order.getOrder_id());
				context.startActivity(intent);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context, OrderDetailActivity.class);
				intent.putExtra("orderId", order.getOrder_id());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	public final class ViewHolder {
		public TextView tv_serviceType;
		public TextView tv_zhuliName;
		public TextView tv_totalPrice;
		public Button fukuan;
		public Button quxiao;
		public ImageView iv_head;
	}

}
