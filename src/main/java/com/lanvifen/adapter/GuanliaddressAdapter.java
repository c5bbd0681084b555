/*
 * Binds rows of the address manager and wires three actions per row. Setting the default is only
 * reported to the owning screen through its Handler. Editing opens NewaddressActivity with the
 * address. Deleting asks for confirmation, posts the delete request and, on success, removes the
 * entry from the shared list and re-attaches this adapter to the ListView.
 */
package com.lanvifen.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvifen.ac.NewaddressActivity;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.HttpUrl;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.Myaddress;
import com.lanvifen.obj.ViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 管理地址的列表：每行可设为默认（交给 Handler，what=100，obj=位置）、编辑、删除。
 */
public class GuanliaddressAdapter extends Adapter {
	private Context context;
	/**
	 * This is the same list object passed to super, so removing from it also changes what getCount
	 * reports.
	 */
	private List<Myaddress.AddressObj> list;
	private ListView lv;
	private Handler hand;

	public GuanliaddressAdapter(Context context, List<Myaddress.AddressObj> list,
			ListView lv, Handler hand) {
		super(context, list, R.layout.fragment_guanli_address_listitem);
		this.context = context;
		this.list = list;
		this.lv = lv;
		this.hand = hand;
	}

	@Override
	public void getview(ViewHolder vh, final int position, Object item) {
		TextView tv_address_area = vh.getView(R.id.tv_address_area);
		TextView tv_address_detail = vh.getView(R.id.tv_address_detail);
		TextView tv_defaultaddress = vh.getView(R.id.tv_defaultaddress);
		TextView tv_change_address = vh.getView(R.id.tv_change_address);
		TextView tv_delete = vh.getView(R.id.tv_delete);
		final Myaddress.AddressObj obj = list.get(position);
		tv_address_area.setText(obj.getProvince() + obj.getCity() + obj.getArea());
		tv_address_detail.setText(obj.getAddr());
		// Only the value 1 marks the default address; anything else, null included, shows the
		// set-as-default label.
		tv_defaultaddress.setText("1".equals(obj.getDef_addr()) ? "默认地址" : "设为默认");

		tv_defaultaddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is boxed as the message obj; the click is posted even on the row
				// that is already the default.
				hand.obtainMessage(100, position).sendToTarget();
			}
		});
		tv_change_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, NewaddressActivity.class);
				intent.putExtra("fromAdapter", true);
				// putExtra with an object compiles only because AddressObj is Serializable or
				// Parcelable.
				intent.putExtra("addrObj", obj);
				context.startActivity(intent);
			}
		});
		tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context)
						.setTitle("确认删除该地址？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								deleteAddr(obj);
							}
						})
						.setNegativeButton("返回", null).show();
			}
		});
	}

	// 删除地址
	private void deleteAddr(final Myaddress.AddressObj obj) {
		// A local map is used because the adapter has no baseMap of its own.
		HashMap<String, String> mbaseMap = new HashMap<String, String>();
		mbaseMap.put("uid", Globalpramers.MY_UID);
		mbaseMap.put("token", Globalpramers.MY_TOKEN);
		mbaseMap.put("id", obj.getId());
		HttpSender sender = new HttpSender(HttpUrl.deleteaddr, "删除地址", mbaseMap,
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name, String info, int status) {
						list.remove(obj);
						// Setting the same adapter again makes the ListView rebuild its rows from
						// the shortened list.
						lv.setAdapter(GuanliaddressAdapter.this);
					}
				});
		sender.setContext(context);
		sender.send();
	}

}
