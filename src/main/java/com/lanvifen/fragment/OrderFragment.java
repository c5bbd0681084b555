/*
 * Hosts the order pages: a ViewPager with three order-list fragments, a three-button RadioGroup
 * with an underline view under each button, and a title icon that opens the order-notice screen.
 * Checking a radio button moves the pager to its page and colours that button's underline green
 * and the others gray. Swiping the pager checks the matching button, which runs the same
 * recolouring, so the two controls stay in step whichever one the user uses. On creation it also
 * requests the order notices and sets the marker dot from their is_read values.
 */
package com.lanvifen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.lanvifen.ac.OrderTongzhi;
import com.lanvifen.base.BaseFragment;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.NoticeObj;
import com.lanvifen.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心页面我的订单页面
 */
public class OrderFragment extends BaseFragment {
	private ImageView app_title_iv_right2;
	private ViewPager my_order;
	private RadioGroup group;
	private View viewline01, viewline02, viewline03;
	/**
	 * The three child fragments in pager order; index 0, 1 and 2 match radio buttons 1, 2 and 3.
	 */
	private List<BaseFragment> fragmentList;
	private ImageView iv_point;
	/**
	 * Notices from the last successful response; used only to decide iv_point's visibility.
	 */
	private List<NoticeObj.Notice> noticeList;
	public OrderFragment() {
		super();
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_orderpage, null,
				false);
		initTitle(view, "我的订单", null, R.drawable.headtalk2x, 0);
		initView(view);
		initEvent();
		// Runs after initView so iv_point is bound before the notice response sets its visibility.
		getOrderNotice();
		return view;
	}

	private void initEvent() {
		// The right-hand title icon opens the order-notice list.
		app_title_iv_right2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(activity, OrderTongzhi.class);
				startActivity(intent);
			}
		});
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				// Each button selects its page and leaves exactly one underline green; an unknown
				// id changes nothing.
				switch (checkedId) {
				case R.id.frag_order_radiobutton1:
					my_order.setCurrentItem(0);
					viewline01.setBackgroundResource(R.color.login_green);
					viewline02.setBackgroundResource(R.color.font_color_gray);
					viewline03.setBackgroundResource(R.color.font_color_gray);
					break;

				case R.id.frag_order_radiobutton2:
					my_order.setCurrentItem(1);
					viewline01.setBackgroundResource(R.color.font_color_gray);
					viewline02.setBackgroundResource(R.color.login_green);
					viewline03.setBackgroundResource(R.color.font_color_gray);
					break;

				case R.id.frag_order_radiobutton3:
					my_order.setCurrentItem(2);
					viewline01.setBackgroundResource(R.color.font_color_gray);
					viewline02.setBackgroundResource(R.color.font_color_gray);
					viewline03.setBackgroundResource(R.color.login_green);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Pager adapter over a fixed list of fragments: position n returns the nth entry and the page
	 * count is the list size.
	 */
	public class ShouchangFragmentAdapter extends FragmentPagerAdapter {
		private List<BaseFragment> list = new ArrayList<BaseFragment>();

		/**
		 * Leaves the list empty, so a pager using this constructor has zero pages.
		 */
		public ShouchangFragmentAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		public ShouchangFragmentAdapter(FragmentManager fragmentManager,
				List<BaseFragment> list) {
			super(fragmentManager);
			// Keeps the caller's list object itself rather than a copy.
			this.list = list;
		}

		@Override
		public Fragment getItem(int position) {

			return list.get(position);
		}

		@Override
		public int getCount() {

			return list.size();
		}

	}

	private void initView(View view) {
		app_title_iv_right2 = (ImageView) view
				.findViewById(R.id.app_title_iv_right2);
		iv_point=(ImageView) view
				.findViewById(R.id.iv_point);
		my_order = (ViewPager) view.findViewById(R.id.my_order);
		group = (RadioGroup) view.findViewById(R.id.frag_order_radiogroup);
		viewline01 = view.findViewById(R.id.line01);
		viewline02 = view.findViewById(R.id.line02);
		viewline03 = view.findViewById(R.id.line03);
		// The list order sets page order: OrderFragment1 is page 0, OrderFragment2 page 1,
		// OrderFragment3 page 2.
		fragmentList = new ArrayList<BaseFragment>();
		OrderFragment1 fragment1 = new OrderFragment1();
		OrderFragment2 fragment2 = new OrderFragment2();
		OrderFragment3 fragment3 = new OrderFragment3();
		fragmentList.add(fragment1);
		fragmentList.add(fragment2);
		fragmentList.add(fragment3);
		// The child fragment manager is used because the pages are fragments nested inside this
		// fragment.
		my_order.setAdapter(new ShouchangFragmentAdapter(getChildFragmentManager(),
				fragmentList));
		my_order.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Maps the new page back to its radio button; positions outside 0 to 2 are
				// ignored.
				switch (position) {
				case 0:
					// Checking the button fires onCheckedChanged, which sets the same page again
					// and recolours the underlines.
					group.check(R.id.frag_order_radiobutton1);
					break;

				case 1:
					group.check(R.id.frag_order_radiobutton2);
					break;
				case 2:
					group.check(R.id.frag_order_radiobutton3);
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}
	//订单通知
	private void getOrderNotice(){
		// baseMap is shared with other requests through BaseFragment, so it is cleared before uid
		// and token are added.
		baseMap.clear();
		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		HttpSender sender = new HttpSender("https://app.example/app/notice/ordernotice", "订单通知", baseMap, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				Log.i("wuwu", "订单通知:"+data);
				// The response is parsed into NoticeObj and its list kept in noticeList.
				noticeList = gsonUtil.getInstance()
						.json2Bean(data, NoticeObj.class).getList();
				// The first is_read of "2" shows the dot and ends the loop, and "1" hides it, so
				// for values "1","2" the dot ends visible and for "2","1" it stays visible. An
				// empty list or other values leave the dot unchanged.
				for (int i=0;i<noticeList.size();i++){
					if(noticeList.get(i).getIs_read().equals("2")){
						iv_point.setVisibility(View.VISIBLE);
						break;
					}else if(noticeList.get(i).getIs_read().equals("1")){
						iv_point.setVisibility(View.INVISIBLE);
					}
				}
			}
			@Override
			public void doFailure(String data, String name, String info, int status) {
				// The listener's default failure handling runs first, then the status is logged.
				super.doFailure(data, name, info, status);
				Log.i("wuwu", "订单通知:"+status);
			}
		});
		sender.setContext(activity);
		sender.send();
	}
}
