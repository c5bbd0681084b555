/*
 * Shows the signed-in user's profile and lets each row open an editor for one field. onCreate
 * inflates the layout, binds the views and click handlers, then requests the profile with the
 * global uid and token. The success callback fills the text views and keeps the photo URL in path.
 * Most rows start a sub-activity for a result keyed by an UPDATE_ constant, and onActivityResult
 * writes the returned value straight into the matching view without fetching the profile again.
 * The area row opens a city picker dialog instead, and its callback sets the area text directly.
 */
package com.lanvifen.ac;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.timeoraddressdialog.CityChangeDialog;
import com.lanvifen.base.BaseActivity;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.ImageLoaderUtil;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.PersonInfo;
import com.lanvifen.utils.StringUtil;
import com.lanvifen.utils.gsonUtil;

public class PersonAct extends BaseActivity implements OnClickListener {
	private ImageView back;
	private TextView mName, realName, tvrz, phone, emal, introduce, tvaddress,
			countAddress;
	private RelativeLayout rHead, rName, rRealName, rPhone, rEmail, rIntroduce,
			rAddress, rCountAddress;
	/**
	 * Photo URL from the last profile response, later handed to the head editor; it stays null if
	 * that row is tapped before the response arrives.
	 */
	private String path;
	private ImageView ivhead;
	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them, so each value
	 * must be distinct.
	 */
	private static final int UPDATE_HEAD = 101, UPDATE_NICKNAME = 100,
			UPDATE_PHONE = 102, UPDATE_EMAIL = 103, UPDATE_QUYU = 104,
			UPDATE_INTRODUCE = 105, UPDATE_ADDRESS = 106;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_personpage);
		initTile("个人资料");
		initView();
		initEvent();
		// The request is sent after initView so the callback finds every text view already bound.
		getMyinfo(Globalpramers.MY_UID, Globalpramers.MY_TOKEN);
	}

	private void getMyinfo(String uID, String token) {
		// baseMap comes from BaseActivity and is shared between requests, so it is cleared before
		// uid and token are put to drop entries left by an earlier call.
		baseMap.clear();
		baseMap.put("uid", uID + "");
		baseMap.put("token", token);
		HttpSender sender = new HttpSender(
				"https://api.example/app/info/getInfo", "个人资料",
				baseMap, new MyOnHttpResListener() {					
					@Override
					public void doSuccess(String data, String name, String info,
							int status) {
						Log.i("wuwu", "个人资料:"+data);						
						PersonInfo personInfo = gsonUtil.getInstance().json2Bean(data, PersonInfo.class);
						//先获取path，若不为空进行图片加载。
						path=personInfo.getPhoto();
						mName.setText(personInfo.getNickname());
						realName.setText(personInfo.getRealname());
						// Auth "1" shows verified and "0" shows unverified; any other value leaves
						// the label as the layout set it.
						if(personInfo.getAuth().equals("1")){
							tvrz.setText("已认证");
						}else if(personInfo.getAuth().equals("0")){
							tvrz.setText("未认证");
						}
						phone.setText(personInfo.getMobile());
						introduce.setText(personInfo.getBrief());
						tvaddress.setText(personInfo.getArea());
						// The address count gets a unit suffix, so a count of 3 shows "3个".
						countAddress.setText(personInfo.getCountAddr()+"个");
						emal.setText(personInfo.getEmail());
						// The photo is loaded only for a non-blank URL; otherwise the layout's
						// default image stays.
						if(!StringUtil.isBlank(path)){
							ImageLoaderUtil.getInstance().setImagebyurl(path, ivhead);
						}
					}
				});
		sender.setContext(this);
		sender.send();
	}

	private void initEvent() {
		rHead.setOnClickListener(this);
		rName.setOnClickListener(this);
		rRealName.setOnClickListener(this);
		rPhone.setOnClickListener(this);
		rEmail.setOnClickListener(this);
		rIntroduce.setOnClickListener(this);
		rAddress.setOnClickListener(this);
		rCountAddress.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	private void initView() {

		ivhead = (ImageView) findViewById(R.id.ivhead);
		// findMyViewById from BaseActivity needs no cast, unlike the findViewById calls around it.
		back = findMyViewById(R.id.app_title_iv_left);
		mName = (TextView) findViewById(R.id.name);
		realName = (TextView) findViewById(R.id.tv_realname);
		tvrz = (TextView) findViewById(R.id.tvrz);
		phone = (TextView) findViewById(R.id.num);
		emal = (TextView) findViewById(R.id.emal);
		introduce = (TextView) findViewById(R.id.introduce);
		tvaddress = (TextView) findViewById(R.id.tv_address);
		countAddress = (TextView) findViewById(R.id.countAddress);
		rHead = findMyViewById(R.id.rl_head);
		rName = findMyViewById(R.id.rl_nikeName);
		rRealName = findMyViewById(R.id.rl_realName);
		rPhone = findMyViewById(R.id.rl_phone);
		rEmail = findMyViewById(R.id.rl_email);
		rIntroduce = findMyViewById(R.id.rl_introduce);
		rAddress = findMyViewById(R.id.rl_quyu);
		rCountAddress = findMyViewById(R.id.rl_addressManager);

	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.app_title_iv_left:
			finish();
			break;
		case R.id.rl_head:
			i = new Intent(PersonAct.this, HeadActivity.class);
			// The current photo URL goes along as the "path" extra.
			i.putExtra("path", path);
			startActivityForResult(i, UPDATE_HEAD);
			break;
		case R.id.rl_nikeName:
			i = new Intent(PersonAct.this, NameActivity.class);
			startActivityForResult(i, UPDATE_NICKNAME);
			break;
		case R.id.rl_realName:
			// The real-name row starts its screen without asking for a result, so the verification
			// label is not refreshed on return.
			Intent renzhengIntent = new Intent(this, RenzhengActivity.class);
			startActivity(renzhengIntent);
			break;
		case R.id.rl_phone:
			i = new Intent(PersonAct.this, NumphoneActivity.class);
			startActivityForResult(i, UPDATE_PHONE);
			break;
		case R.id.rl_email:
			i = new Intent(PersonAct.this, EmalActivity.class);
			startActivityForResult(i, UPDATE_EMAIL);
			break;
		case R.id.rl_quyu:
			showAddressDia();
			break;
		case R.id.rl_introduce:
			i = new Intent(PersonAct.this, IntroduceActivity.class);
			startActivityForResult(i, UPDATE_INTRODUCE);
			break;
		case R.id.rl_addressManager:
			Intent addressIntent = new Intent(this, GuanliaddressActivity.class);
			addressIntent.putExtra("fromPersoninfo", true);
			startActivityForResult(addressIntent, UPDATE_ADDRESS);
			break;
		default:
			break;
		}
	}

	/*修改户的地区*/
	private void showAddressDia() {
		// The callback receives parallel name and id arrays for three levels; only the names are
		// used here.
		CityChangeDialog areaChanngeDia = new CityChangeDialog(this, new CityChangeDialog.CityChangBack() {
			String address;
			@Override
			public void back(String[] name, String[] ids) {
				// 直辖市不显示第二级
				if (name[0].equals("上海市") || name[0].equals("北京市")
						|| name[0].equals("天津市")
						|| name[0].equals("重庆市")) {
					address = name[0] + name[2];
				} else {
					address = name[0] + name[1] + name[2];
				}
				tvaddress.setText(address);
			}
		});
		areaChanngeDia.show();
	}

	
	@Override
	// 回调
	protected void onActivityResult(int requestcode, int resultcode, Intent data) {
		super.onActivityResult(requestcode, resultcode, data);
		// Only RESULT_OK updates views, so a cancelled editor leaves the page unchanged; data is
		// read without a null check, so an editor that returns OK must also return an Intent.
		if (resultcode == RESULT_OK) {
			switch (requestcode) {
			case UPDATE_HEAD:
				String photoPath = data.getStringExtra("photoPath");
				// A blank returned path keeps the current image.
				if(!StringUtil.isBlank(photoPath)){
					ImageLoaderUtil.getInstance().setImagebyurl(photoPath, ivhead);
				}
				break;
			case UPDATE_NICKNAME:
				mName.setText(data.getStringExtra("nickName"));
				break;
			case UPDATE_PHONE:
				phone.setText(data.getStringExtra("newPhone"));
				break;
			case UPDATE_EMAIL:
				emal.setText(data.getStringExtra("newEmail"));
				break;
			case UPDATE_INTRODUCE:
				introduce.setText(data.getStringExtra("introduce"));
				break;
			case UPDATE_ADDRESS:
				// The count falls back to 100 when the extra is missing, and unlike the fetch path
				// no suffix is added, so a returned 3 shows "3".
				countAddress.setText(data.getIntExtra("count", 100) + "");
				break;
			default:
				break;
			}
		}
	}
}
