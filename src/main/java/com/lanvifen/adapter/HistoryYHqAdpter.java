/*
 * Binds coupon records to list rows and lets the user delete one. getview fills each row from list
 * at the given position, colours the status label for two status values, and hooks the delete icon
 * to a confirmation dialog. Confirming posts a delete request with the user id, token and coupon
 * id. On a 200 status the coupon is removed from the shared list and the adapter is set on
 * lv_history again, so the rows are rebuilt.
 */
package com.lanvifen.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.OrderObj;
import com.lanvifen.obj.ViewHolder;
import com.lanvifen.utils.DateUtil;

import java.util.HashMap;
import java.util.List;

public class HistoryYHqAdpter extends Adapter {
	BaseActivity activity;
	private List<OrderObj.Order.CouponObj> list;
	private ListView lv_history;
	/**
	 * Request parameters reused by every delete. This field is shared by all rows, so each request
	 * clears it first to drop keys left by an earlier one.
	 */
	protected HashMap<String, String> mbaseMap = new HashMap<String, String>();

	public HistoryYHqAdpter(BaseActivity activity,
			List<OrderObj.Order.CouponObj> list, ListView lv_history) {
		super(activity, list, R.layout.lishiyouhuiquan_listitem);
		this.list = list;
		this.activity = activity;
		this.lv_history = lv_history;
	}

	@Override
	public void getview(ViewHolder vh, final int position, Object item) {
		TextView tv_number = vh.getView(R.id.tv_number);
		TextView tv_fit = vh.getView(R.id.tv_fit);
		TextView tv_type = vh.getView(R.id.tv_type);
		TextView tv_youxiaoqi = vh.getView(R.id.tv_youxiaoqi);
		TextView tv_price = vh.getView(R.id.tv_price);
		TextView tv_staus = vh.getView(R.id.tv_staus);
		ImageView iv_delete = vh.getView(R.id.iv_delete);

		tv_number.setText(list.get(position).getCoupon_number());
		tv_fit.setText(list.get(position).getAllocate());
		tv_type.setText(list.get(position).getCoupon_type());
		// The end time must parse as a long; a non-numeric or empty value throws
		// NumberFormatException while the row is bound.
		tv_youxiaoqi.setText(DateUtil.getDateToString(Long.parseLong(list.get(
				position).getEndtime())));
		tv_price.setText("￥" + list.get(position).getCoupon_money());
		tv_number.setText(list.get(position).getCoupon_number());
		tv_staus.setText(list.get(position).getStatus());
		// Only the two status texts below change the label's background; any other status sets no
		// colour here.
		if (list.get(position).getStatus().equals("已过期")) {
			tv_staus.setBackgroundColor(activity.getResources().getColor(
					R.color.yuyue));
		} else if (list.get(position).getStatus().equals("已使用")) {
			tv_staus.setBackgroundColor(activity.getResources().getColor(
					R.color.login_green));
		}

		iv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog();
			}

			// 删除优惠券
			private void deleteYHQ() {
				mbaseMap.clear();
				mbaseMap.put("uid", Globalpramers.MY_UID);
				mbaseMap.put("token", Globalpramers.MY_TOKEN);
				// The id comes from item, cast to CouponObj, rather than from list.get(position),
				// so a coupon must be what the base adapter passes as item.
				mbaseMap.put("id", ((OrderObj.Order.CouponObj) item).getId());

				HttpSender sender = new HttpSender("https://api.example/app/account/delcoupon", "删除优惠券",
						mbaseMap, new MyOnHttpResListener() {

							@Override
							public void doSuccess(String data, String name,
									String info, int status) {
								Log.i("wuwu", "删除优惠券:" + data);
								if (status == 200) {
									Log.i("wuwu", "删除成功");
									// Removes the coupon bound to the row, wherever it is in the
									// list now.
									list.remove(item);
									// Setting the adapter again makes the ListView re-read the
									// shortened list and redraw. Any other status is only logged
									// and leaves the list unchanged.
									lv_history.setAdapter(HistoryYHqAdpter.this);
								}
							}
						});
				sender.setContext(activity);
				sender.send();
			}

			private void showDialog() {
				new AlertDialog.Builder(activity)
						.setTitle("确认删除该优惠券？")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										deleteYHQ();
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
		});

	}

}
