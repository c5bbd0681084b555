/*
 * Lists health assistants for the current area and filters the list by type, level or sex.
 * onCreate binds views and reads the area from the intent. It then requests the filter options
 * (getAlltypes) and loads the unfiltered list (getAllService). Each filter button opens a
 * PopupWindowShow of option names. Picking one calls the same list endpoint with one extra
 * parameter. Every list response is bundled as "servicers" into a new fragment that replaces the
 * content of fl_servicer. Requests share baseMap and take the area from Globalpramers.CITY_ID,
 * which this screen can overwrite.
 */
package com.lanvifen.ac;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.base.BaseFragment;
import com.lanvifen.fragment.ZhuliFragment0;
import com.lanvifen.fragment.ZhuliFragment1;
import com.lanvifen.fragment.ZhuliFragment2;
import com.lanvifen.fragment.ZhuliFragment3;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.FuJinServicer;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.MyHealthyHelper;
import com.lanvifen.utils.gsonUtil;
import com.lanvifen.view.PopupWindowShow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HealthActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mBack, image1, image2, image3;
	private boolean fromChangeAddr;
	private String scope;
	private String cityName;
    private LinearLayout llButton1, llButton2, llButton3, group, ll_greenline;
	private PopupWindowShow popupWindow;
	/**
	 * The server's option objects for each filter, filled by getAlltypes; each is index-aligned
	 * with the matching name list below.
	 */
	private List<MyHealthyHelper.ServiceType> typesList;
	private List<MyHealthyHelper.ServiceLevel> levelList;
	private List<MyHealthyHelper.ServiceSex> sexList;
    private TextView tvChangeAddress, tv_address;
	private FragmentManager childFragmentManager;
	private FragmentTransaction beginTransaction;
	private List<BaseFragment> zhuli_List;
	private boolean fromMain;
	private String tag1;
	private String tag2;
	private String tag3;
	private  View viewline1,viewline2,viewline3;
    private RadioGroup rg_zhuli;
	/**
	 * Display names handed to the popups; position i in a popup maps back to element i of the
	 * matching option list.
	 */
	private List<String> typeNameList = new ArrayList<String>();
	private List<String> levelNameList = new ArrayList<String>();
	private List<String> sexNameList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_fivepage);
		initTile("健康助理");
		// initView has to run before getDateFromIntent, because that method writes into
		// tv_address.
		initView();
		getDateFromIntent();
		getAlltypes();
		initDate();
		initEvent();

	}

	/**
	 * Neither flag set leaves scope, the address text and CITY_ID untouched.
	 */
	private void getDateFromIntent() {
		fromChangeAddr = getIntent().getBooleanExtra("fromChangeAddr", false);
		fromMain = getIntent().getBooleanExtra("fromMain", false);
        if (fromChangeAddr){
            scope = getIntent().getStringExtra("change_scope");
            cityName = getIntent().getStringExtra("cityName");
            tv_address.setText(scope);
            // The changed city id is stored globally, so this and later requests send it as
            // area_id.
            Globalpramers.CITY_ID = getIntent().getStringExtra("change_cityid");
        }else if (fromMain){
            scope = getIntent().getStringExtra("main_scope");
            tv_address.setText(scope);

        }
	}

	/**
	 * Loads the unfiltered list for the current area and shows it in a ZhuliFragment0.
	 */
	private void getAllService() {
		baseMap.clear();
		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		baseMap.put("area_id", Globalpramers.CITY_ID);
		HttpSender sender = new HttpSender("https://rehab.api.example/app/assistant/index",
				"健康助理列表", baseMap, new MyOnHttpResListener() {

			public void doSuccess(String data, String name, String info,
					int status) {
				Log.i("ouyang", "总的健康助理列表:" + data);
				FuJinServicer fuJinServicer = gsonUtil.getInstance().json2Bean(
						data, FuJinServicer.class);
				List<FuJinServicer.Servicer> allServicers = fuJinServicer
						.getList();
				Log.i("ouyang", "总的健康助理列表的size是:" + allServicers.size());
				setListArguments(allServicers, new ZhuliFragment0());
			}

		});
		sender.setContext(this);
		sender.send();

	}

	/**
	 * Same endpoint as getAllService plus "level"; the result goes to a ZhuliFragment2.
	 */
	private void getLevelServicers(String level) {
		// Clearing baseMap means only one filter is ever sent, so choosing a level drops any
		// earlier type or sex choice.
		baseMap.clear();

		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		baseMap.put("area_id", Globalpramers.CITY_ID);
		baseMap.put("level", level);

		HttpSender sender = new HttpSender("https://rehab.api.example/app/assistant/index",
				"健康助理列表", baseMap, new MyOnHttpResListener() {

			public void doSuccess(String data, String name, String info,
					int status) {
				Log.i("ouyang", "LevelServicers的健康助理列表:" + data);

				FuJinServicer fuJinServicer = gsonUtil.getInstance().json2Bean(
						data, FuJinServicer.class);
				List<FuJinServicer.Servicer> levelServicers = fuJinServicer
						.getList();
				Log.i("ouyang", "LevelServicers的size是:" + levelServicers.size());
				setListArguments(levelServicers, new ZhuliFragment2());
			}

		});
		sender.setContext(this);
		sender.send();

	}

	/**
	 * Adds "sex" to the area request; the value can be an empty string when the popup's third
	 * option is picked, and the result goes to a ZhuliFragment3.
	 */
	private void getSexServicers(String sex) {
		baseMap.clear();

		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		baseMap.put("area_id", Globalpramers.CITY_ID);
		baseMap.put("sex", sex);
		HttpSender sender = new HttpSender("https://rehab.api.example/app/assistant/index",
				"健康助理列表", baseMap, new MyOnHttpResListener() {

			public void doSuccess(String data, String name, String info,
					int status) {
				Log.i("ouyang", "SexServicers的健康助理列表:" + data);

				FuJinServicer fuJinServicer = gsonUtil.getInstance().json2Bean(
						data, FuJinServicer.class);
				List<FuJinServicer.Servicer> sexServicers = fuJinServicer
						.getList();
				Log.i("ouyang", "sexServicers的size是:" + sexServicers.size());
				setListArguments(sexServicers, new ZhuliFragment3());
			}

		});
		sender.setContext(this);
		sender.send();

	}


	/**
	 * Adds the selected type's id to the area request and shows the result in a ZhuliFragment1.
	 */
	private void getTypeServicers(String type) {

		baseMap.clear();
		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		baseMap.put("area_id", Globalpramers.CITY_ID);
		baseMap.put("type", type);
		HttpSender sender = new HttpSender("https://rehab.api.example/app/assistant/index",
				"健康助理列表", baseMap, new MyOnHttpResListener() {

			public void doSuccess(String data, String name, String info,
					int status) {
				Log.i("ouyang", "TypeServicers的健康助理列表:" + data);

				FuJinServicer fuJinServicer = gsonUtil.getInstance().json2Bean(
						data, FuJinServicer.class);
				List<FuJinServicer.Servicer> typeServicers = fuJinServicer
						.getList();
				Log.i("ouyang", "TypeServicers的size是:" + typeServicers.size());
				setListArguments(typeServicers, new ZhuliFragment1());
			}

		});
		sender.setContext(this);
		sender.send();

	}

	/**
	 * Fetches the filter options and copies their display names into the three name lists, in
	 * server order. Type and level use name, sex uses val. Until this response arrives the option
	 * lists are null and the name lists are empty.
	 */
	private void getAlltypes() {
		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		HttpSender sender = new HttpSender("https://rehab.api.example/app/assistant/getAlltypes",
				"健康助理", baseMap, new MyOnHttpResListener() {

					public void doSuccess(String data, String name,
							String info, int status) {
						MyHealthyHelper myHealthyHelper = gsonUtil
								.getInstance().json2Bean(data,
										MyHealthyHelper.class);
						typesList = myHealthyHelper.getTypesList();
						// The bound i <= size - 1 is the same as i < size; an empty list adds
						// nothing. The name lists are appended to, never cleared.
						for (int i = 0; i <= typesList.size() - 1; i++) {
							typeNameList.add(typesList.get(i).name);
						}
						levelList = myHealthyHelper.getLevelList();
						for (int i = 0; i <= levelList.size() - 1; i++) {
							levelNameList.add(levelList.get(i).name);
						}
						sexList = myHealthyHelper.getSexList();
						for (int i = 0; i <= sexList.size() - 1; i++) {
							sexNameList.add(sexList.get(i).val);
						}

					}
				});
		sender.setContext(this);
		sender.send();

	}

	private void initView() {
		zhuli_List = new ArrayList<BaseFragment>();
		zhuli_List.add(new ZhuliFragment1());
		zhuli_List.add(new ZhuliFragment2());
		zhuli_List.add(new ZhuliFragment3());
		llButton1 = (LinearLayout) findViewById(R.id.LL_type);
		llButton2 = (LinearLayout) findViewById(R.id.LL_level);
		llButton3 = (LinearLayout) findViewById(R.id.LL_sex);
		viewline1=(View)findViewById(R.id.viewline1);
		viewline2=(View)findViewById(R.id.viewline2);
		viewline3=(View)findViewById(R.id.viewline3);
		image1 = (ImageView) findViewById(R.id.iv_type);
		image2 = (ImageView) findViewById(R.id.iv_level);
		image3 = (ImageView) findViewById(R.id.iv_sex);
		group = (LinearLayout) findViewById(R.id.frag_five_radiogroup);
		ll_greenline = (LinearLayout) findViewById(R.id.ll_greenline);

		mBack = (ImageView) findViewById(R.id.app_title_iv_left);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tvChangeAddress = (TextView) findViewById(R.id.tv_change_address);
	}

	public void initEvent() {
		tvChangeAddress.setOnClickListener(this);
		llButton1.setOnClickListener(this);
		llButton2.setOnClickListener(this);
		llButton3.setOnClickListener(this);
		mBack.setOnClickListener(this);
	}

	private void initDate() {
		// Stored so showFragment can open a transaction whenever a list response arrives.
		childFragmentManager = getSupportFragmentManager();
		getAllService();
	}

	/**
	 * Each call uses a new transaction, and replace leaves only the latest list fragment in
	 * fl_servicer.
	 */
	private void showFragment(BaseFragment baseFragment) {
		beginTransaction = childFragmentManager.beginTransaction();
		beginTransaction.replace(R.id.fl_servicer, baseFragment);
		beginTransaction.commit();

	}

	/**
	 * The cast needs the list returned by getList to be Serializable at runtime. Arguments are set
	 * before showFragment, while the fragment is still unattached.
	 */
	private void setListArguments(List<FuJinServicer.Servicer> servicers, BaseFragment fragment) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("servicers", (Serializable) servicers);

		fragment.setArguments(bundle);
        showFragment(fragment);
	}

	@Override
	public void onClick(View v) {
        // each filter button's tag records whether its dropdown is "up" or "down"
        tag1 = (String) llButton1.getTag();
        // A tag of "down" opens the popup; "up" only resets the local value to "down", and any
        // other value does nothing.
        tag2 = (String) llButton2.getTag();
        tag3 = (String) llButton3.getTag();
        switch (v.getId()) {
            case R.id.app_title_iv_left:
                finish();
                break;
            case R.id.tv_change_address:
                // This activity finishes once ChangeAddressActivity starts, so its current filter
                // and list are not kept.
                Intent intent = new Intent(self,ChangeAddressActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.LL_type:
                // Marks the type filter as active: its arrow points up and its line turns green,
                // while the other two arrows and lines are reset. The popup is anchored to
                // ll_greenline.
                if (tag1.equals("down")) {
                    image1.setImageResource(R.drawable.checkup2x);
                    image2.setImageResource(R.drawable.checkdown);
                    image3.setImageResource(R.drawable.checkdown);
                    viewline1.setBackgroundResource(R.color.login_green);
                    viewline2.setBackgroundResource(R.color.font_color_gray);
                    viewline3.setBackgroundResource(R.color.font_color_gray);
                    popupWindow = new PopupWindowShow(this, ll_greenline, typeNameList);
                    popupWindow.setOnPopupWindowClickListener(new PopupWindowShow.OnPopupWindowClickListener() {
                        @Override
                        public void onPopupWindowItemClick(int position) {
                            // The type filter sends the option's id, whereas level sends name and
                            // sex sends val.
                            String type = typesList.get(position).id;
                            image1.setImageResource(R.drawable.checkdown);
                            tag1 = "down";
                            getTypeServicers(type);
                        }
                    });
                    popupWindow.show();
                    // Set after show(), so the next tap on this button lands in the "up" branch.
                    tag1 = "up";
                } else if (tag1.equals("up")) {
                    tag1 = "down";
                }
                break;
            case R.id.LL_level:
                // Same pattern as the type filter, with the level button highlighted and
                // levelNameList listed.
                if (tag2.equals("down")) {
                    image2.setImageResource(R.drawable.checkup2x);
                    image1.setImageResource(R.drawable.checkdown);
                    image3.setImageResource(R.drawable.checkdown);
                    viewline1.setBackgroundResource(R.color.font_color_gray);
                    viewline2.setBackgroundResource(R.color.login_green);
                    viewline3.setBackgroundResource(R.color.font_color_gray);
                    popupWindow = new PopupWindowShow(this, ll_greenline, levelNameList);
                    popupWindow.setOnPopupWindowClickListener(new PopupWindowShow.OnPopupWindowClickListener() {
                        @Override
                        public void onPopupWindowItemClick(int position) {
                            // Level is matched by the option's name, the same string shown in the
                            // popup.
                            String level = levelList.get(position).name;
                            System.out.println("等级是" + level);
                            image2.setImageResource(R.drawable.checkdown);
                            tag2 = "down";
                            getLevelServicers(level);
                        }
                    });
                    popupWindow.show();
                    tag2 = "up";
                } else if (tag2.equals("up")) {
                    tag2 = "down";
                }
                break;
            case R.id.LL_sex:
                // Same pattern again for the sex button, listing sexNameList.
                if (tag3.equals("down")) {
                    image3.setImageResource(R.drawable.checkup2x);
                    image1.setImageResource(R.drawable.checkdown);
                    image2.setImageResource(R.drawable.checkdown);
                    viewline1.setBackgroundResource(R.color.font_color_gray);
                    viewline2.setBackgroundResource(R.color.font_color_gray);
                    viewline3.setBackgroundResource(R.color.login_green);
                    popupWindow = new PopupWindowShow(this, ll_greenline, sexNameList);
                    popupWindow.setOnPopupWindowClickListener(new PopupWindowShow.OnPopupWindowClickListener() {
                        @Override
                        public void onPopupWindowItemClick(int position) {
                            // The three display values checked below become "boy", "girl" and an
                            // empty string; any other val, including null, is sent unchanged.
                            String sex = sexList.get(position).val;
                            if (sex != null && sex.equals("男")) {
                                sex = "boy";
                            } else if (sex != null && sex.equals("女")) {
                                sex = "girl";
                            } else if (sex != null && sex.equals("不限")) {
                                sex = "";
                            }
                            image3.setImageResource(R.drawable.checkdown);
                            tag3 = "down";
                            getSexServicers(sex);
                        }
                    });
                    popupWindow.show();
                    // Like the other filters, the tag is set to "up" only after the popup is
                    // shown.
                    tag3 = "up";
                } else if (tag3.equals("up")) {
                    tag3 = "down";
                }
                break;
            default:
                break;
        }
    }

}
