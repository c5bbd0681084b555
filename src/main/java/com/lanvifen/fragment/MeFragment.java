/*
 * Shows the user's personal page (balance, points, coupon count, avatar, real name and a marker
 * dot) and sends taps on its rows and tabs to other screens. onCreateView inflates the layout,
 * opens the "login_properties" preferences, binds the views in initView, sets this fragment as the
 * click listener in initEvent, then requests the page data. onResume requests the data again, so
 * the figures are reloaded whenever the fragment comes back to the foreground. getCaifuAndInfo
 * writes into the views bound by initView, so initView has to run before any response is handled.
 * The exit row asks for confirmation, then clears the stored login data and opens the login
 * screen.
 */
package com.lanvifen.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvifen.ac.ClectActivity;
import com.lanvifen.ac.InviteActivity;
import com.lanvifen.ac.LoginAct;
import com.lanvifen.ac.ManageActivity;
import com.lanvifen.ac.PersonAct;
import com.lanvifen.ac.PwChange;
import com.lanvifen.ac.SetUp;
import com.lanvifen.ac.YouhuiActivity;
import com.lanvifen.ac.ZhanghuActivity;
import com.lanvifen.base.BaseFragment;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.ImageLoaderUtil;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.kangfujishi.SystemTongzhi;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.utils.gsonUtil;

public class MeFragment extends BaseFragment implements View.OnClickListener{
	private ImageView iv_head;
	private TextView tv_notice;
	private RelativeLayout rl_personinfo,rl_password,rl_clect,rl_yaoqing,rl_notice,rl_setting,rl_exit;	
	/**
	 * Login preferences file opened in onCreateView; exitLogin clears every key in it.
	 */
	private SharedPreferences mLoginSharef;
	private TextView label1,label2,label3,tv_money,tv_jifen,tv_youhuiquan,tv_realName;
	private LinearLayout ly1,ly2,ly3;
	/**
	 * Marker dot whose visibility follows the isred value of the last info response.
	 */
	private ImageView iv_point;
	/**
	 * Last isred value received: "1" hides iv_point, "2" shows it, and any other value leaves the
	 * dot as it was.
	 */
	private String isred;
	public MeFragment() {
		super();
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
	                         ViewGroup container, Bundle savedInstanceState) {
		// With no parent passed, the layout's root is inflated without the container's layout
		// params.
		View view=inflater.inflate(R.layout.fragment_mepage, null);
		// Opened here, before initEvent, so the exit dialog's confirm button always has a
		// preferences file to clear.
		mLoginSharef = activity.getSharedPreferences(
				"login_properties", Context.MODE_PRIVATE);
		initView(view);
		initEvent();
		getCaifuAndInfo();
		return view;
	}

	private void initView(View view) {
		rl_personinfo=(RelativeLayout) view.findViewById(R.id.rl_personinfo);
		rl_password=(RelativeLayout) view.findViewById(R.id.rl_psaaword);
		rl_clect=(RelativeLayout) view.findViewById(R.id.rl_clect);
		rl_yaoqing=(RelativeLayout) view.findViewById(R.id.rl_yaoqing);
		rl_notice=(RelativeLayout) view.findViewById(R.id.rl_notice);
		rl_setting=(RelativeLayout) view.findViewById(R.id.rl_setting);
		rl_exit=(RelativeLayout) view.findViewById(R.id.rl_exit);
		
		ly1=(LinearLayout) view.findViewById(R.id.ly1);
		ly2=(LinearLayout) view.findViewById(R.id.ly2);
		ly3=(LinearLayout) view.findViewById(R.id.ly3);
		label1=(TextView) view.findViewById(R.id.label1);
		label2=(TextView) view.findViewById(R.id.label2);
		label3=(TextView) view.findViewById(R.id.label3);
		tv_money=(TextView) view.findViewById(R.id.tv_money);
		tv_jifen=(TextView) view.findViewById(R.id.tv_jifen);
		tv_youhuiquan=(TextView) view.findViewById(R.id.tv_youhuiquan);
		iv_head=(ImageView) view.findViewById(R.id.iv_head);
		tv_realName=(TextView) view.findViewById(R.id.tv_realName);
		tv_notice=(TextView) view.findViewById(R.id.tv_notice);
		iv_point=(ImageView) view.findViewById(R.id.iv_point);
	}
	//个人中心首页 余额 积分 优惠券
	private void getCaifuAndInfo(){
		// baseMap is inherited from BaseFragment and reused by other requests, so it is cleared
		// first to drop old parameters; uid and token come from the global login values.
		baseMap.clear();
		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		HttpSender sender = new HttpSender("https://app.example/app/info/index", "个人中心首页", baseMap, new MyOnHttpResListener() {
			@Override
			public void doSuccess( 	String data,String name, String info, int status) {
				Log.i("wuwu", "个人中心首页:"+data);
				// Views are filled only when status is 200; any other status leaves the previously
				// shown figures in place.
				if(status==200){
					// money gets a ￥ prefix, so a returned value of 12.50 shows as ￥12.50; point
					// and couponsnum are shown exactly as returned.
					tv_money.setText("￥"+gsonUtil.getInstance().getValue(data, "money"));
					tv_jifen.setText(gsonUtil.getInstance().getValue(data, "point"));
					tv_youhuiquan.setText(gsonUtil.getInstance().getValue(data, "couponsnum"));
					// The avatar is loaded from the icon URL in the response into iv_head.
					ImageLoaderUtil.getInstance().setImagebyurl(gsonUtil.getInstance().getValue(data, "icon"), iv_head);
					tv_realName.setText(gsonUtil.getInstance().getValue(data, "realname"));
					isred=gsonUtil.getInstance().getValue(data, "isred");
					if(isred.equals("1")){
						iv_point.setVisibility(View.INVISIBLE);;
					}else if(isred.equals("2")){
						iv_point.setVisibility(View.VISIBLE);;
					}
				}
			}
		});
		// The host activity is given to the sender as its context before send().
		sender.setContext(activity);
		sender.send();		
	}

	private void initEvent() {
		// This fragment is the one listener for every row and tab; onClick tells them apart by
		// view id.
		rl_personinfo.setOnClickListener(this);
    	rl_clect.setOnClickListener(this);
    	rl_password.setOnClickListener(this);
    	rl_yaoqing.setOnClickListener(this);
    	rl_notice.setOnClickListener(this);
    	rl_setting.setOnClickListener(this);
    	rl_exit.setOnClickListener(this);
		ly2.setOnClickListener(this);
		ly3.setOnClickListener(this);
		ly1.setOnClickListener(this);
		ly2.setOnClickListener(this);
		ly3.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {
	    Intent intent ;
        switch(v.getId()){
        // Each tab turns its own label green and the other two gray before opening its screen, so
        // the last tapped tab is still highlighted when the user returns.
        case R.id.ly1:
		label1.setTextColor(getResources().getColor(R.color.login_green));
		label2.setTextColor(getResources().getColor(R.color.font_color_gray));
		label3.setTextColor(getResources().getColor(R.color.font_color_gray));
        intent = new Intent(activity, ZhanghuActivity.class);
        startActivity(intent);
        	break;
        case R.id.ly2:
    		label2.setTextColor(getResources().getColor(R.color.login_green));
    		label1.setTextColor(getResources().getColor(R.color.font_color_gray));
    		label3.setTextColor(getResources().getColor(R.color.font_color_gray));
            intent = new Intent(activity, ManageActivity.class);
            startActivity(intent);
        	break;
        case R.id.ly3:
    		label3.setTextColor(getResources().getColor(R.color.login_green));
    		label1.setTextColor(getResources().getColor(R.color.font_color_gray));
    		label2.setTextColor(getResources().getColor(R.color.font_color_gray));
            intent = new Intent(activity, YouhuiActivity.class);
            startActivity(intent);
        	break;
		case R.id.rl_personinfo:
			//个人信息
                intent=new Intent(activity, PersonAct.class);
                // Opened with request code 100, unlike the other rows, which use plain
                // startActivity.
                startActivityForResult(intent, 100);
			break;
		case R.id.rl_psaaword:
			//修改密码
    		intent=new Intent(activity, PwChange.class);
    		startActivity(intent);
			break;
		case R.id.rl_clect:
			//我的收藏
    		intent=new Intent(activity, ClectActivity.class);
    		startActivity(intent);
			break;
		case R.id.rl_yaoqing:
			//邀请有礼
    		intent=new Intent(activity, InviteActivity.class);
    		startActivity(intent);
			break;
		case R.id.rl_notice:
			//系统通知
    		intent=new Intent(activity, SystemTongzhi.class);
    		startActivity(intent);
			break;
		case R.id.rl_setting:
			//设置
    		System.out.println("89898989");
            intent = new Intent(activity, SetUp.class);
            startActivity(intent);
			break;
        case R.id.rl_exit:
            //退出登录
        	exitLogin();
			break;
		}
	}
	/**
	 * Builds a two-button confirmation dialog; only the positive button logs the user out, and the
	 * negative one just closes it.
	 */
	private void exitLogin(){
		new AlertDialog.Builder(getActivity())
		.setTitle("确认退出吗？")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// commit() writes the emptied preferences before returning, so the file is already
				// cleared when the login screen is started on the next line.
				mLoginSharef.edit().clear().commit();
				Intent intent = new Intent(activity, LoginAct.class);
				// The login screen is started with the extra fromOthers set to true.
				intent.putExtra("fromOthers", true);
				startActivity(intent);
			}
		})
		.setNegativeButton("返回", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		})
		.show();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reloads balance, points, coupons and the marker each time the fragment resumes.
		getCaifuAndInfo();
	}
}
