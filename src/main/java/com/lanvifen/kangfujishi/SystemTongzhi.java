/*
 * Lists system notices for the stored user in a swipe-menu list, removes a notice when its row is
 * swiped and deleted, and opens tapped notices in a web view. The fetch in getNotice, the adapter
 * and the delete callback share one list. The fetch callback replaces the list's contents and
 * notifies the adapter, and a successful delete removes the entry by its position. Tapped rows of
 * type 1 and type 3 open a web page, with type 3 also passing the notice id and collect state;
 * rows of other types do nothing on tap.
 */
package com.lanvifen.kangfujishi;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.base.BaseWebviewAc;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.NoticeObj;
import com.lanvifen.utils.gsonUtil;
import com.lanvifen.view.SwipeMenu;
import com.lanvifen.view.SwipeMenuCreator;
import com.lanvifen.view.SwipeMenuItem;
import com.lanvifen.view.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统通知
 */
public class SystemTongzhi extends BaseActivity {

	private ImageView back;
	private SwipeMenuListView lv_notice;
	private SystemTongzhiAdapter adapter;
	private TextView tv_notice;
	/**
	 * Backing list shared with the adapter. It is changed in place and never reassigned, so the
	 * adapter keeps seeing the same object.
	 */
	private List<NoticeObj.Notice> list = new ArrayList<NoticeObj.Notice>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_tongzhi);
		initTile("系统通知");
		getNotice();
		initView();
		initEvent();
	}

	private void initView() {
		lv_notice = findMyViewById(R.id.lv_list);
		tv_notice = findMyViewById(R.id.tv_notice);
		back = findMyViewById(R.id.app_title_iv_left);
		adapter = new SystemTongzhiAdapter(list, this);
		lv_notice.setAdapter(adapter);

		lv_notice.setSelector(R.drawable.hide_listview_yellow_selector);

		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(SystemTongzhi.this);

				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0x66, 0x66, 0x66)));
				// set a icon
				deleteItem.setIcon(R.drawable.icon_del2x);

				// set item width
				deleteItem.setWidth(dp2px(90));
				// set item title
				deleteItem.setTitle("刪除");

				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		lv_notice.setMenuCreator(creator);
		// The swipe menu built above holds a single delete item, so index 0 is the only case
		// handled.
		lv_notice.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					// position indexes list directly, and it matches the row order because the
					// adapter is built over this same list.
					deleteNotice(list.get(position).getId(),position);
					break;
				}

				return true;
			}
		});
	}

	/**
	 * applyDimension multiplies dp by the display density and the cast truncates the result; for
	 * example, 90 dp at a density of 1.5 gives 135 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	// 提示获取系统通知
	private void getNotice() {
		// Cleared because deleteNotice reuses the same baseMap.
		baseMap.clear();
		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		HttpSender sender = new HttpSender("https://api.service.example/app/notice/systemnotice", "系统通知", baseMap,
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name, String info, int status) {
						Log.i("wuwu", "系统通知:" + data);
						List<NoticeObj.Notice> objlist = gsonUtil.getInstance().json2Bean(data, NoticeObj.class).getList();
						// A null or empty result hides the list and shows the empty-state text. A
						// non-empty result replaces the old entries wholesale instead of appending
						// to them.
						if (objlist != null && objlist.size() > 0) {
							list.clear();
							list.addAll(objlist);
							adapter.notifyDataSetChanged();
						} else {
							tv_notice.setVisibility(View.VISIBLE);
							lv_notice.setVisibility(View.GONE);
						}
					}

				});
		sender.setContext(this);
		sender.send();
	}

	// 删除系统通知
	private void deleteNotice(String id,final int position) {
		baseMap.clear();
		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		baseMap.put("id", id);
		HttpSender sender = new HttpSender("https://api.service.example//app/notice/clearnotice", "删除系统通知", baseMap,
				new MyOnHttpResListener() {
					@Override
					public void doSuccess(String data, String name, String info, int status) {
						Log.i("wuwu", "删除系统通知:" + data);
						// Only a status of 200 removes the row and shows the toast. The captured
						// position must still point to the same entry when the response arrives
						// for the right row to be removed.
						if (status == 200) {
							toast("删除成功");
							list.remove(position);
							adapter.notifyDataSetChanged();
						}
					}

				});
		sender.setContext(this);
		sender.send();
	}

	private void initEvent() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 通知列表条目点击事件
		lv_notice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NoticeObj.Notice noticeObj = list.get(position);
				// 链接标题
				String title = noticeObj.getTitle();
				String noticeId = noticeObj.getNid();
				// 消息类型
				String type = noticeObj.getType();
				// Type 1 goes through goToWebView with only the title and URL. Type 3 opens
				// BaseWebviewAc, marked as coming from a notice, with the notice id and collect
				// flag as well. Any other type is ignored.
				if (type.equals("1")) {
					goToWebView(title, noticeObj.getUrl());
				} else if (type.equals("3")) {
					Intent intent = new Intent(SystemTongzhi.this, BaseWebviewAc.class);
					intent.putExtra("fromNotice", true);
					intent.putExtra("webTitle", title);
					intent.putExtra("webUrl", noticeObj.getUrl());
					intent.putExtra("noticeId", noticeId);
					intent.putExtra("isClect", noticeObj.getIs_collect());
					startActivity(intent);
				}
			}
		});
	}
}
