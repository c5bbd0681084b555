/*
 * Collects a health-assistant job application and posts it to the server. onCreate builds the
 * form, fetches the option lists (work-experience values and sexes) from invite_item, then wires
 * the listeners. The sex radio group, the experience popup and the five certificate rows each
 * store a choice in a field. commitshenqing checks the fields in a fixed order and stops with a
 * toast at the first gap; otherwise it posts everything to invite. A successful post opens MainAc
 * with tab_index 3 and closes this screen.
 */
package com.lanvifen.ac;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.RecruitmentObj;
import com.lanvifen.utils.StringUtil;
import com.lanvifen.utils.gsonUtil;
import com.lanvifen.view.PopupWindowShow;

import java.util.ArrayList;
import java.util.List;

public class Assistant extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,PopupWindowShow.OnPopupWindowClickListener{
	private EditText et_name;
	private EditText et_reason;
	private EditText et_address;
	private EditText et_phonenumber;
	private ImageView back;
	private RadioGroup rg_sex;
	private RadioButton rb_woman,rb_man;
	/**
	 * sex holds the label text of the checked radio button, not its id. age and experience are
	 * read from their views only at submit time.
	 */
	private String sex,age,experience;
	private Button btn_commit;
	private PopupWindowShow popupWindow;
	private ImageView iv_year;
	/**
	 * Filled from the server reply's experience values and shown as the popup choices. Items keep
	 * the server order, so a popup position indexes straight back into this list.
	 */
	private List<String> string_experiences = new ArrayList<String>();
	private List<String> string_age = new ArrayList<String>();
	private EditText et_age;
	private String realname,mobile,place,reason,qualification;
	private Button btn_high,btn_middle,btn_low,btn_other,btn_no;
	private LinearLayout ll_high,ll_middle,ll_low,ll_other,ll_no;
	private TextView tv_high,tv_middle,tv_low,tv_other,tv_no;
	private LinearLayout ll_age,ll_year;
	/**
	 * Set to "2" just before the experience popup opens. onPopupWindowItemClick updates the
	 * experience label only when it holds "2".
	 */
	private String type;
	private PopupWindowShow.OnPopupWindowClickListener popListener;
	private TextView tv_year;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_healthpage);
		initTile("招聘健康助理");
		// Fills string_age with eleven labels, "20岁" through "30岁", each built from j plus the
		// suffix.
		for (int j = 20; j <= 30; j++) {
			string_age.add(j+"岁");
		}
		// initView runs before the request is sent, so the reply callback finds rb_man and
		// rb_woman already bound.
		initView();
		getZhaopinInfo();
		initEvent();
	}

	private void initView() {
		//招聘健康助理页面
		back = findMyViewById(R.id.app_title_iv_left);
		et_age=findMyViewById(R.id.et_age);
		iv_year=findMyViewById(R.id.iv_year);
		et_name=findMyViewById(R.id.et_name);
		tv_year=findMyViewById(R.id.tv_year);
		et_phonenumber=findMyViewById(R.id.et_phonenumber);
		et_address=findMyViewById(R.id.et_address);
		et_reason=findMyViewById(R.id.et_reason);
		rg_sex=findMyViewById(R.id.rg_sex);
		rb_man=findMyViewById(R.id.rb_man);
		rb_woman=findMyViewById(R.id.rb_woman);
		btn_commit=findMyViewById(R.id.btn_commit);
		btn_high=findMyViewById(R.id.btn_high);
		btn_middle=findMyViewById(R.id.btn_middle);
		btn_low=findMyViewById(R.id.btn_low);
		btn_other=findMyViewById(R.id.btn_other);
		btn_no=findMyViewById(R.id.btn_no);
		ll_high=findMyViewById(R.id.ll_high);
		ll_low=findMyViewById(R.id.ll_low);
		ll_middle=findMyViewById(R.id.ll_middle);
		ll_other=findMyViewById(R.id.ll_other);
		ll_no=findMyViewById(R.id.ll_no);
		ll_age=findMyViewById(R.id.ll_age);
		ll_year=findMyViewById(R.id.ll_year);
		tv_high=findMyViewById(R.id.tv_high);
		tv_middle=findMyViewById(R.id.tv_middle);
		tv_low=findMyViewById(R.id.tv_low);
		tv_other=findMyViewById(R.id.tv_other);
		tv_no=findMyViewById(R.id.tv_no);
	}

	private void getZhaopinInfo() {
		baseMap.clear();
		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		HttpSender sender=new HttpSender("https://rehab.example/app/about/invite_item", "招聘健康助理", baseMap, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				// Logged before the status check, so replies with any status appear in the log.
				Log.i("appdebug", "聘健康助理:" + data);
				if (status == 200) { 
					RecruitmentObj obj=gsonUtil.getInstance().json2Bean(data, RecruitmentObj.class);
					List<RecruitmentObj.SexObj> sexs=obj.getSex();//性别
					List<RecruitmentObj.ExperienceObj> experiences=obj.getExperience();//工作年限
					
					// Appends without clearing; this list is filled only here, from the single
					// fetch in onCreate.
					for(int i=0;i<experiences.size();i++){
						string_experiences.add(experiences.get(i).getVal());
					}
					
					// With one sex from the server, the woman button is hidden and the man button
					// is relabelled with that entry's key, so checking it stores that key as sex.
					// With two, both buttons show with their layout labels. Any other count leaves
					// visibility as laid out.
					if(sexs.size()==1){
						rb_man.setVisibility(View.VISIBLE);
						rb_woman.setVisibility(View.GONE);
						rb_man.setText(sexs.get(0).getKey());
					}else if(sexs.size()==2){
						rb_man.setVisibility(View.VISIBLE);
						rb_woman.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		sender.setContext(this);
		sender.send();
	}

	private void initEvent() {
		back.setOnClickListener(this);
		iv_year.setOnClickListener(this);
		btn_commit.setOnClickListener(this);
		rg_sex.setOnCheckedChangeListener(this);
		ll_high.setOnClickListener(this);
		ll_middle.setOnClickListener(this);
		ll_low.setOnClickListener(this);
		ll_other.setOnClickListener(this);
		ll_no.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commit://提交
			commitshenqing();
			break;
		case R.id.app_title_iv_left:
			finish();
			break;
		case R.id.iv_year:
				// Records which list the popup is showing before creating it. The popup is
				// anchored to ll_year, is 200 wide, and reports picks back through
				// onPopupWindowItemClick.
				type="2";
				popupWindow=new PopupWindowShow(this, ll_year, string_experiences);
				popupWindow.setWidth(200);
				popupWindow.setOnPopupWindowClickListener(this);
				popupWindow.show();
			break;
		case R.id.ll_high:
			// Each certificate row repaints all five rows so only the tapped one looks selected,
			// then records that row's level label as qualification.
			setcolor1();
			qualification="高级";
			break;
		case R.id.ll_middle:
			setcolor2();
			qualification="中级";
			break;
		case R.id.ll_low:
			setcolor3();
			qualification="初级";
			break;
		case R.id.ll_other:
			setcolor4();
			qualification="其他证件";
			break;
		case R.id.ll_no:
			setcolor5();
			qualification="没有证件";
			break;
		default:
			break;
		}
	
	}

	private void commitshenqing() {
		// Checks run in the order name, phone, place, age, sex, experience. The first empty one
		// shows its toast and returns before baseMap is touched. reason is read but not checked,
		// so it is sent even when empty.
		realname=StringUtil.getEditText(et_name);
		if(TextUtils.isEmpty(realname)){
			toast("请填写姓名");
			return;
		}
		mobile=StringUtil.getEditText(et_phonenumber);
		if(TextUtils.isEmpty(mobile)){
			toast("请填写手机号码");
			return;
		}
		place=StringUtil.getEditText(et_address);
		if(TextUtils.isEmpty(place)){
			toast("请填写工作地点");
			return;
		}
		reason=StringUtil.getEditText(et_reason);
		age=et_age.getText().toString().trim();
		
		if(TextUtils.isEmpty(age)){
			toast("请填写年龄");
			return;
		}
		// sex stays unset until onCheckedChanged fires, so submitting before any radio button is
		// checked stops here.
		if(TextUtils.isEmpty(sex)){
			toast("请选择性别");
			return;
		}
		// Taken from the label that onPopupWindowItemClick fills, so a picked value "3" arrives
		// here as "3年", suffix included.
		experience=tv_year.getText().toString().trim();
		if(TextUtils.isEmpty(experience)){
			toast("请选择工作年限");
			return;
		}
		// The shared baseMap is cleared first, so uid and token from the earlier fetch are put
		// back rather than carried over.
		baseMap.clear();
		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		baseMap.put("realname", realname);
		baseMap.put("sex", sex);
		baseMap.put("age", age);
		baseMap.put("experience", experience);
		baseMap.put("qualification", qualification);
		baseMap.put("mobile", mobile);
		baseMap.put("place", place);
		baseMap.put("reason", reason);
		HttpSender sender=new HttpSender("https://rehab.example/app/about/invite", "提交申请", baseMap, new MyOnHttpResListener() {
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				Log.i("appdebug", "提交申请:" + data);
				if(status==200){
					toast("提交成功");
					Intent intent=new Intent(Assistant.this,MainAc.class);
					// Passes tab_index 3 to MainAc. finish then removes this form, so back does
					// not return to it.
					intent.putExtra("tab_index", 3);
					startActivity(intent);
					finish();
				}
			}
		});
		sender.setContext(this);
		sender.send();
	}

	/**
	 * The selected row gets drawable radio0 and colour login_green; the other four get radio1 and
	 * home_tab_text. setcolor2 to setcolor5 repeat this pattern with a different row selected.
	 */
	private void setcolor1(){
		//高级
		btn_high.setBackground(getResources().getDrawable(R.drawable.radio0));
		tv_high.setTextColor(getResources().getColor(R.color.login_green));
		btn_middle.setBackground(getResources().getDrawable(R.drawable.radio1));
		btn_low.setBackground(getResources().getDrawable(R.drawable.radio1));
		btn_other.setBackground(getResources().getDrawable(R.drawable.radio1));
		btn_no.setBackground(getResources().getDrawable(R.drawable.radio1));
		tv_middle.setTextColor(getResources().getColor(R.color.home_tab_text));
		tv_low.setTextColor(getResources().getColor(R.color.home_tab_text));
		tv_other.setTextColor(getResources().getColor(R.color.home_tab_text));
		tv_no.setTextColor(getResources().getColor(R.color.home_tab_text));
	}
	private void setcolor2(){
		//中级
		btn_middle.setBackground(getResources().getDrawable(R.drawable.radio0));
		tv_middle.setTextColor(getResources().getColor(R.color.login_green));
		btn_high.setBackground(getResources().getDrawable(R.drawable.radio1));
		btn_low.setBackground(getResources().getDrawable(R.drawable.radio1));
		btn_other.setBackground(getResources().getDrawable(R.drawable.radio1));
		btn_no.setBackground(getResources().getDrawable(R.drawable.radio1));
		tv_high.setTextColor(getResources().getColor(R.color.home_tab_text));
		tv_low.setTextColor(getResources().getColor(R.color.home_tab_text));
		tv_other.setTextColor(getResources().getColor(R.color.home_tab_text));
		tv_no.setTextColor(getResources().getColor(R.color.home_tab_text));
	}
	private void setcolor3(){
		//初级
		btn_low.setBackground(getResources().getDrawable(R.drawable.radio0));
		tv_low.setTextColor(getResources().getColor(R.color.login_green));
		btn_middle.setBackground(getResources().getDrawable(R.drawable.radio1));
		btn_high.setBackground(getResources().getDrawable(R.drawable.radio1));
		btn_other.setBackground(getResources().getDrawable(R.drawable.radio1));
		btn_no.setBackground(getResources().getDrawable(R.drawable.radio1));
		tv_middle.setTextColor(getResources().getColor(R.color.home_tab_text));
		tv_high.setTextColor(getResources().getColor(R.color.home_tab_text));
		tv_other.setTextColor(getResources().getColor(R.color.home_tab_text));
		tv_no.setTextColor(getResources().getColor(R.color.home_tab_text));
	}
	private void setcolor4(){
		//其他证件
		btn_other.setBackground(getResources().getDrawable(R.drawable.radio0));
		tv_other.setTextColor(getResources().getColor(R.color.login_green));
		btn_middle.setBackground(getResources().getDrawable(R.drawable.radio1));
		btn_low.setBackground(getResources().getDrawable(R.drawable.radio1));
		btn_high.setBackground(getResources().getDrawable(R.drawable.radio1));
		btn_no.setBackground(getResources().getDrawable(R.drawable.radio1));
		tv_middle.setTextColor(getResources().getColor(R.color.home_tab_text));
		tv_low.setTextColor(getResources().getColor(R.color.home_tab_text));
		tv_high.setTextColor(getResources().getColor(R.color.home_tab_text));
		tv_no.setTextColor(getResources().getColor(R.color.home_tab_text));
	}
	private void setcolor5(){
		//没有证件
		btn_no.setBackground(getResources().getDrawable(R.drawable.radio0));
		tv_no.setTextColor(getResources().getColor(R.color.login_green));
		btn_middle.setBackground(getResources().getDrawable(R.drawable.radio1));
		btn_low.setBackground(getResources().getDrawable(R.drawable.radio1));
		btn_other.setBackground(getResources().getDrawable(R.drawable.radio1));
		btn_high.setBackground(getResources().getDrawable(R.drawable.radio1));
		tv_middle.setTextColor(getResources().getColor(R.color.home_tab_text));
		tv_low.setTextColor(getResources().getColor(R.color.home_tab_text));
		tv_other.setTextColor(getResources().getColor(R.color.home_tab_text));
		tv_high.setTextColor(getResources().getColor(R.color.home_tab_text));
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_man:
			// Stores the button's visible text, which may be the server key set in getZhaopinInfo.
			sex=rb_man.getText().toString().trim();
			Log.i("appdebug", "性别:" + sex);
			break;
		case R.id.rb_woman:
			sex=rb_woman.getText().toString().trim();
			Log.i("appdebug", "性别:" + sex);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPopupWindowItemClick(int position) {
		if(type.equals("2")){
		// position indexes string_experiences. The text turns black once a value is chosen.
		tv_year.setText(string_experiences.get(position)+"年");
		tv_year.setTextColor(getResources().getColor(R.color.black));
		}
	}

}
