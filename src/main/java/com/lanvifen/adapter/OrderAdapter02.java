/*
 * Shows orders with a rebook action and a delete action per row. getView binds the service name,
 * assignee text, price and icon through a cached ViewHolder. It then wires rebooking to one of
 * four booking screens, picked by the service name, and deleting to a confirmation dialog.
 * Confirming posts the user id, token and order id; on a 200 status the order is removed from list
 * and the adapter is set on lv again, so the rows are rebuilt. Rebooking hands the whole order to
 * the chosen screen.
 */
package com.lanvifen.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvifen.ac.Child;
import com.lanvifen.ac.Oldpeople;
import com.lanvifen.ac.PeizhenAct;
import com.lanvifen.ac.Yuyue;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.ImageLoaderUtil;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.OrderObj;
import com.lanvifen.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter for cancelled orders, with rebooking and delete actions. The ListView is kept so a row
 * can be refreshed after a delete.
 */
public class OrderAdapter02 extends BaseAdapter {
	private List<OrderObj.Order> list;
	private Context context;
	private ListView lv;
	/**
	 * Parameters for the delete request, shared across calls. Each call writes the same three
	 * keys, so a new request overwrites the previous values.
	 */
	protected HashMap<String, String> mybaseMap = new HashMap<String, String>();
	private String zhuliName;

	public OrderAdapter02(List<OrderObj.Order> list, Context context,
			ListView lv) {
		super();
		this.list = list;
		this.context = context;
		this.lv = lv;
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
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final OrderObj.Order order = list.get(position);

		// Copied into finals so the click listeners can use them after getView returns.
		final String goods_name = order.getGoods_name();
		final String orderId = order.getOrder_id();
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fragment_order_listitem02, null);
			holder.yuyueAgain = (TextView) convertView
					.findViewById(R.id.tv_yuyueAgain);
			holder.delete = (TextView) convertView.findViewById(R.id.tv_delete);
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
		holder.tv_serviceType.setText(goods_name);
		// auto gives a fixed label and menu the real name. zhuliName is overwritten on each bind,
		// so it holds the value of the last row bound, not of any one row.
		if (order.getOrder_allocate().equals("auto")) {
			holder.tv_zhuliName.setText("自动推荐");
			zhuliName = "自动推荐";
		} else if (order.getOrder_allocate().equals("menu")) {
			holder.tv_zhuliName.setText(order.getRealname());
			zhuliName = order.getRealname();
		}
		holder.tv_totalPrice.setText("¥" + order.getFinal_price());
		if (!StringUtil.isBlank(order.getGoods_icon())) {
			ImageLoaderUtil.getInstance().setImagebyurl(
					order.getGoods_icon(), holder.iv_head);
		} else {
			holder.iv_head.setImageResource(R.drawable.ic_launch);
		}
		holder.yuyueAgain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An exact service-name match picks the booking screen; for example, a name of
				// 居家养老服务 opens Oldpeople, and a name matching none of the four does nothing.
				if (goods_name.equals("医院陪护服务")) {
					jumpToYuyue(Yuyue.class, order);
				} else if (goods_name.equals("母婴陪护服务")) {
					jumpToYuyue(Child.class, order);
				} else if (goods_name.equals("居家养老服务")) {
					jumpToYuyue(Oldpeople.class, order);
				} else if (goods_name.equals("医院陪诊服务")) {
					jumpToYuyue(PeizhenAct.class, order);
				}
			}
		});

		holder.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(orderId, order);

			}
		});

		return convertView;
	}

	// 删除订单
	private void deleteOrder(String orderId, final OrderObj.Order order) {
		mybaseMap.put("uid", Globalpramers.MY_UID);
		mybaseMap.put("token", Globalpramers.MY_TOKEN);
		mybaseMap.put("order_id", orderId);

		HttpSender sender = new HttpSender("https://api.example/app/order/del_order", "删除订单",
				mybaseMap, new MyOnHttpResListener() {

					@Override
					public void doSuccess(String data, String name,
							String info, int status) {
						Log.i("wuwu", "删除订单:" + data);
						// Only status 200 removes the row; other statuses are just logged and the
						// list stays as it is.
						if (status == 200) {
							Log.i("wuwu", "删除成功");
							// Removes the order bound to the row, wherever it is in the list now.
							list.remove(order);
							// Setting the adapter again makes the ListView re-read getCount and
							// redraw without the removed order.
							lv.setAdapter(OrderAdapter02.this);
						}
					}
				});
		sender.setContext(context);
		sender.send();
	}

	private void showDialog(final String orderId, final OrderObj.Order order) {
		new AlertDialog.Builder(context)
				.setTitle("确认删除该订单？")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The order object itself, not its position, is passed on, so removal
						// finds the right entry even if rows have moved since the dialog opened.
						deleteOrder(orderId, order);
					}
				})
				.setNegativeButton("返回",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	// 跳转到四类预约界面
	private void jumpToYuyue(Class cls, OrderObj.Order order) {
		// The order travels as an extra, which needs Order to be Serializable or Parcelable, and
		// fromOrderList is set to true beside it.
		Intent intent = new Intent(context, cls);
		intent.putExtra("order", order);
		intent.putExtra("fromOrderList", true);
		context.startActivity(intent);
	}

	public final class ViewHolder {
		public TextView tv_serviceType;
		public TextView tv_zhuliName;
		public TextView tv_totalPrice;
		public TextView yuyueAgain;
		public TextView delete;
		public ImageView iv_head;
	}

}
