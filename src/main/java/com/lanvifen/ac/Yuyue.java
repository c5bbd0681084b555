/*
 * Drives a booking screen: the user picks a service level and one of up to two priced options,
 * adjusts the quantity, sets a visit time, address and phone, then submits an order. The screen is
 * entered either with a chosen caregiver in the intent, which fills the header and unit price
 * directly, or without one, in which case levels and prices are fetched from the server and the
 * first available level is checked automatically. Level and option choices flow through
 * onCheckedChanged into ifSizeIS1/ifSizeIs2 and getTotalPrice, which keep textValue, shuliang and
 * serviceDetaiId in step for commitYuyue. Every request reuses the inherited baseMap, clearing it
 * first, and is sent through HttpSender, whose success callbacks update the views.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.timeoraddressdialog.TimePickerDialog;
import com.lanvifen.ac.yyph.CaregiversDetailActivity;
import com.lanvifen.base.BaseActivity;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.ImageLoaderUtil;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.ChooseActivity;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.PersonInfo;
import com.lanvifen.obj.ServicerAndService;
import com.lanvifen.obj.YuYueXiaDan;
import com.lanvifen.utils.DateUtil;
import com.lanvifen.utils.ShrefUtil;
import com.lanvifen.utils.StringUtil;
import com.lanvifen.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens both to view clicks and to the two radio groups. The level group and the price-option
 * group share one onCheckedChanged and are told apart by the checked button id. layoutId() and
 * serviceId() are the overridable hooks for a subclass that reuses the screen with another layout
 * and service.
 */
public class Yuyue extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private Button btn_commit;
    private ImageView iv_choose;
    private ImageView iv_detail;
    private RadioGroup rg_price;
    private RadioGroup rg_level;
    private RadioButton rb_shao, rb_duo;
    private TextView iv_jia, iv_jian, tv_myAddr, iv_input, atv, tv_myTime, tv_totalPrice,
            tv_timeType2, tv_price1, tv_time1, tv_timeType1, tv_price2, tv_time2, tv_zhuliName, tv_levelDetail, zhuliyuan, yuan2,
            tv_zhulidetailName, tv_zhuliprice, tv_zhulitime, tv_zhulitimeType, yuan;
    private EditText phonenumber, message;
    private ImageView iv_back, iv_zhulihead;
    private RelativeLayout rl_myTime, rl_myAddre;
    private RadioButton rb1, rb2, rb3, rb4;
    /**
     * Levels with their price options from the getTypes response. It stays null until that
     * response arrives, and onCheckedChanged uses the null to refuse selections.
     */
    private List<YuYueXiaDan.TimeAndPrice> list;
    /**
     * serviceDetaiId is what the order sends as checkService. serviceDetaiId1 and serviceDetaiId2
     * hold the ids behind the first and second price option, so switching between rb_duo and
     * rb_shao can copy the right one in. shop_uid is set only on the caregiver-detail path.
     */
    private String child_num, shop_uid, serviceDetaiId, serviceDetaiId1, serviceDetaiId2;
    /**
     * Price options of the list entry most recently scanned in onCheckedChanged. ifSizeIS1 and
     * ifSizeIs2 read this field directly, so it must be set just before they run.
     */
    private List<YuYueXiaDan.TimeAndPrice.Price> prices;
    /**
     * totalprice is unit price times quantity as shown. fenshu is the new quantity computed by the
     * plus/minus buttons before getTotalPrice2 stores it into shuliang.
     */
    private int totalprice, fenshu;
    /**
     * textValue is the integer unit price as text and shuliang is the quantity as text. shuliang
     * stays null until a price is chosen; while null, the plus/minus buttons do nothing and
     * submission is blocked.
     */
    private String textValue, shuliang;
    /**
     * Reads the "savedata" store that holds the last used address.
     */
    private ShrefUtil mShrefUtil;
    /**
     * Request code for the login screen opened when choosing an address while logged out. Request
     * code 100 is used for the address screen itself.
     */
    private static final int REQUEST_ADDR = 1;
    private LinearLayout ll_headdetail, ll_headmain;
    /**
     * True when the intent carried a chosen caregiver, whose price is used instead of loading
     * levels.
     */
    private boolean fromZLdetail;
    private boolean fromOrderList;
    /**
     * Visit time in seconds from the picker. 0 means no time has been chosen yet, which
     * commitYuyue rejects.
     */
    private long time;
    /**
     * order_id from a successful makeorder response, passed on to TianxieOrderActivity.
     */
    private String orderId;

    /**
     * Order matters here. initView must bind the views before getMyinfo's callback, the saved
     * address and getDataFromIntent write into them. initEvent runs before getDataFromIntent so
     * the listeners are in place by the time a level is checked. Profile and saved address are
     * used only when both token and uid are present.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        initTile("预约下单", R.drawable.headinfo3x);
        mShrefUtil = new ShrefUtil(this, "savedata");
        initView();
        if (!TextUtils.isEmpty(Globalpramers.MY_TOKEN) && !TextUtils.isEmpty(Globalpramers.MY_UID)) {
            getMyinfo();
        }
        // The address saved under "myAddress" is shown only to a logged-in user; a null value
        // leaves the field as laid out.
        String myAddress = mShrefUtil.readString("myAddress");
        if (!TextUtils.isEmpty(Globalpramers.MY_TOKEN) && !TextUtils.isEmpty(Globalpramers.MY_UID) && myAddress != null) {
            tv_myAddr.setText(myAddress);
        }
        initEvent();
        getDataFromIntent();
    }

    // 子类（PeizhenAct）改布局和服务id
    protected int layoutId() {
        return R.layout.fragment_twopage;
    }

    /**
     * Service id sent as "id" when loading levels and as "goods_id" when placing the order.
     * Subclasses override it together with layoutId.
     */
    protected String serviceId() {
        return Globalpramers.PEIHU_ID;
    }

    /**
     * Picks between the two entry paths. On the caregiver-detail path the caregiver's price is
     * truncated to whole units, so "199.5" becomes "199". getTotalPrice then sets the total to
     * that single unit with quantity 1. The caregiver's sid becomes checkService and its id
     * becomes shop_uid for the order.
     */
    private void getDataFromIntent() {
        ServicerAndService obj = (ServicerAndService) getIntent().getSerializableExtra("obj");
        fromZLdetail = getIntent().getBooleanExtra("fromZldetail", false);
        if (fromZLdetail) {
            ll_headdetail.setVisibility(View.VISIBLE);
            ll_headmain.setVisibility(View.GONE);
            tv_zhulidetailName.setText(obj.getRealname());
            zhuliyuan.setVisibility(View.VISIBLE);
            tv_zhuliprice.setText((int) Double.parseDouble(obj.getPrice()) + "");
            tv_zhulitime.setText("/" + obj.getLasts());
            tv_zhulitimeType.setText(obj.getSpec());
            ImageLoaderUtil.getInstance().setImagebyurl(obj.getIcon(), iv_zhulihead);
            serviceDetaiId = obj.getSid();
            shop_uid = obj.getId();
            textValue = tv_zhuliprice.getText().toString().trim();
            getTotalPrice(tv_zhuliprice.getText().toString().trim());
        } else {
            // Without a chosen caregiver the name shows a fixed label and the levels are fetched.
            // Pricing waits for that response.
            tv_zhuliName.setText("自主推荐");
            getLevelAndPrice();
        }
    }

    /**
     * Requests the levels and prices for serviceId() in the current city. On success it hides the
     * radio button for each of the four known levels missing from the response. It then checks the
     * first present level in the order 初级, 中级, 高级, 金牌, which fires onCheckedChanged to fill in the
     * prices. list is assigned before any check, so the null guard there lets the selection
     * through.
     */
    private void getLevelAndPrice() {
        // baseMap is shared by every request in this class, so it is cleared to drop keys left by
        // the previous one.
        baseMap.clear();
        baseMap.put("uid", Globalpramers.MY_UID);
        baseMap.put("token", Globalpramers.MY_TOKEN);
        baseMap.put("area_id", Globalpramers.CITY_ID);
        baseMap.put("id", serviceId());
        final HttpSender sender = new HttpSender("https://api.example/app/goods/getTypes", "级别和价格", baseMap, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                Log.i("wuwu", "级别和价格:" + data);
                YuYueXiaDan obj = gsonUtil.getInstance().json2Bean(data, YuYueXiaDan.class);
                list = obj.getList();
                List<String> levelString = new ArrayList<>();
                // Level strings other than the four handled below are collected but get no button.
                for (int i = 0; i < list.size(); i++) {
                    levelString.add(list.get(i).getLevel());
                }
                Log.i("wuwu", "级别个数是:" + levelString.size());
                if (!levelString.contains("初级")) {
                    rb1.setVisibility(View.GONE);
                }
                if (!levelString.contains("中级")) {
                    rb2.setVisibility(View.GONE);
                }
                if (!levelString.contains("高级")) {
                    rb3.setVisibility(View.GONE);
                }
                if (!levelString.contains("金牌")) {
                    rb4.setVisibility(View.GONE);
                }
                // At most one of these four checks can succeed, because each later one also
                // requires every earlier level to be absent. If none of the four levels is
                // present, nothing is checked and no price is shown.
                if (levelString.contains("初级")) {
                    rb1.setChecked(true);
                }
                if (levelString.contains("中级") && !levelString.contains("初级")) {
                    rb2.setChecked(true);
                }
                if (levelString.contains("高级") && !levelString.contains("初级") && !levelString.contains("中级")) {
                    rb3.setChecked(true);
                }
                if (levelString.contains("金牌") && !levelString.contains("初级") && !levelString.contains("中级") && !levelString.contains("高级")) {
                    rb4.setChecked(true);
                }
            }
        });
        sender.setContext(this);
        sender.send();
    }

    private void initView() {
        atv = (TextView) findViewById(R.id.atv);
        tv_myAddr = findMyViewById(R.id.tv_myAddr);
        tv_myTime = findMyViewById(R.id.tv_myTime);
        iv_back = findMyViewById(R.id.app_title_iv_left);
        iv_choose = findMyViewById(R.id.iv_choose);
        iv_detail = findMyViewById(R.id.app_title_iv_right2);
        iv_jia = findMyViewById(R.id.iv_jia);
        iv_jian = findMyViewById(R.id.iv_jian);
        iv_input = findMyViewById(R.id.iv_input);
        rb1 = findMyViewById(R.id.rb_san);
        rb2 = findMyViewById(R.id.rb_si);
        rb3 = findMyViewById(R.id.rb_wu);
        rb4 = findMyViewById(R.id.rb_jin);
        rb_duo = findMyViewById(R.id.rb_duo);
        rb_shao = findMyViewById(R.id.rb_shao);
        rg_level = findMyViewById(R.id.rg_level);
        rg_price = findMyViewById(R.id.rg_price);
        tv_price1 = findMyViewById(R.id.tv_price1);
        tv_price2 = findMyViewById(R.id.tv_price2);
        tv_time2 = findMyViewById(R.id.tv_time2);
        tv_time1 = findMyViewById(R.id.tv_time1);
        tv_timeType2 = findMyViewById(R.id.tv_timeType2);
        tv_timeType1 = findMyViewById(R.id.tv_timeType1);
        tv_totalPrice = findMyViewById(R.id.tv_totalPrice);
        tv_zhuliName = findMyViewById(R.id.tv_zhuliName);
        tv_levelDetail = findMyViewById(R.id.tv_levelDetail);
        yuan = findMyViewById(R.id.yuan);
        yuan2 = findMyViewById(R.id.yuan2);
        btn_commit = findMyViewById(R.id.btn_commit);
        phonenumber = findMyViewById(R.id.et_phone);
        message = findMyViewById(R.id.et_message);
        rl_myTime = findMyViewById(R.id.rl_myTime);
        rl_myAddre = findMyViewById(R.id.rl_myAddre);
        ll_headdetail = findMyViewById(R.id.ll_headdetail);
        ll_headmain = findMyViewById(R.id.ll_headmain);
        tv_zhulidetailName = findMyViewById(R.id.tv_zhulidetailName);
        tv_zhuliprice = findMyViewById(R.id.tv_zhuliprice);
        zhuliyuan = findMyViewById(R.id.zhuliyuan);
        tv_zhulitime = findMyViewById(R.id.tv_zhulitime);
        tv_zhulitimeType = findMyViewById(R.id.tv_zhulitimeType);
        iv_zhulihead = findMyViewById(R.id.iv_zhulihead);
    }

    /**
     * rg_level and rg_price both report to this activity's onCheckedChanged, so its switch must
     * cover the button ids of both groups.
     */
    public void initEvent() {
        rl_right.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        rg_level.setOnCheckedChangeListener(this);
        iv_jia.setOnClickListener(this);
        iv_jian.setOnClickListener(this);
        iv_choose.setOnClickListener(this);
        rg_price.setOnCheckedChangeListener(this);
        btn_commit.setOnClickListener(this);
        rl_myAddre.setOnClickListener(this);
        rl_myTime.setOnClickListener(this);
        iv_detail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_commit:
                commitYuyue();
                break;
            case R.id.app_title_iv_left:
                finish();
                break;
            case R.id.app_title_iv_right2:
                Intent intent2 = new Intent(this, CaregiversDetailActivity.class);
                intent2.putExtra("fromWhere", "1");
                startActivity(intent2);
                break;
            case R.id.iv_choose:
                Intent intent3 = new Intent(this, ChooseActivity.class);
                startActivity(intent3);
                break;
            // Minus is ignored while no price is chosen and at quantity 1, so the quantity never
            // goes below 1. For example, shuliang "3" gives fenshu 2.
            case R.id.iv_jian:
                if (shuliang != null) {
                    if (!shuliang.equals("1")) {
                        fenshu = Integer.parseInt(shuliang) - 1;
                        getTotalPrice2();
                    }
                }
                break;
            // Plus has no upper bound, but it also waits until a price has been chosen.
            case R.id.iv_jia:
                if (shuliang != null) {
                    fenshu = Integer.parseInt(shuliang) + 1;
                    getTotalPrice2();
                }
                break;
            // Logged-in users go straight to the address screen with request 100. Others log in
            // first, and onActivityResult opens the address screen after a successful login.
            case R.id.rl_myAddre:
                if (!TextUtils.isEmpty(Globalpramers.MY_TOKEN) && !TextUtils.isEmpty(Globalpramers.MY_UID)) {
                    Intent intent = new Intent(this, AddressActivity.class);
                    startActivityForResult(intent, 100);
                } else {
                    Intent intent = new Intent(self, LoginAct.class);
                    startActivityForResult(intent, REQUEST_ADDR);
                }
                break;
            case R.id.rl_myTime:
                showTime();
                break;
            default:
                break;
        }
    }

    /**
     * Commits fenshu as the quantity and recomputes the total from the stored unit price:
     * textValue "150" with fenshu 3 shows ¥450. textValue must hold an integer string, which the
     * setters here produce by truncating prices to int.
     */
    private void getTotalPrice2() {
        shuliang = fenshu + "";
        iv_input.setText(shuliang);
        totalprice = Integer.parseInt(textValue) * fenshu;
        tv_totalPrice.setText("¥" + totalprice);
    }

    /**
     * After a pick, the text view shows the chosen time and time holds it in seconds for the
     * order's ship_time.
     */
    private void showTime() {
        TimePickerDialog dialog = new TimePickerDialog(this, true, new TimePickerDialog.TimePickerDismissCallback() {
            @Override
            public void finish(String selectedTime) {
                tv_myTime.setText(selectedTime);
                // first 10 digits of the millisecond timestamp give the time in seconds
                String timeString = DateUtil.stringToDate("yyyy-MM-dd HH:mm", selectedTime).substring(0, 10).trim();
                time = Long.parseLong(timeString);
            }
        });
        dialog.show();
    }

    /**
     * Validates in a fixed order and shows only the first failure: time, then address, then phone,
     * then quantity. When all pass, the order fields are posted to makeorder. Only status 200
     * opens the next screen with the returned order_id; other statuses produce no action here.
     */
    private void commitYuyue() {
        String ship_contact = StringUtil.getEditText(phonenumber);
        String ship_mark = StringUtil.getEditText(message);
        String ship_address = tv_myAddr.getText().toString().trim();
        if (time == 0) {
            toast("上门时间不能为空");
        } else if (TextUtils.isEmpty(ship_address)) {
            toast("上门地址不能为空");
        } else if (TextUtils.isEmpty(ship_contact)) {
            toast("联系电话不能为空");
        } else if (TextUtils.isEmpty(shuliang)) {
            toast("请选择份数");
        } else {
            baseMap.clear();
            baseMap.put("uid", Globalpramers.MY_UID);
            baseMap.put("token", Globalpramers.MY_TOKEN);
            baseMap.put("ship_time", time + "");
            baseMap.put("ship_address", ship_address);
            baseMap.put("ship_contact", ship_contact);
            // checkService carries whichever price option id was last selected, and goods_num
            // carries the current quantity string.
            baseMap.put("checkService", serviceDetaiId);
            baseMap.put("goods_num", shuliang);
            baseMap.put("goods_id", serviceId());
            baseMap.put("ship_mark", ship_mark);
            baseMap.put("shop_uid", shop_uid);
            baseMap.put("child_num", child_num);
            Log.i("ouyang", "下单serviceDetaiId是" + serviceDetaiId);
            Log.i("ouyang", "下单shuliang是" + shuliang);
            final HttpSender sender = new HttpSender("https://api.example/app/goods/makeorder", "提交预约", baseMap, new MyOnHttpResListener() {
                @Override
                public void doSuccess(String data, String name, String info, int status) {
                    Log.i("wuwu", "提交预约:" + data);
                    if (status == 200) {
                        toast("预约成功");
                        orderId = gsonUtil.getInstance().getValue(data, "order_id");
                        Intent mIntent = new Intent(Yuyue.this, TianxieOrderActivity.class);
                        mIntent.putExtra("orderId", orderId);
                        startActivity(mIntent);
                    }
                }
            });
            sender.setContext(this);
            sender.send();
        }
    }

    /**
     * Only RESULT_OK results are acted on. A successful login under REQUEST_ADDR chains into the
     * address screen under request 100. The result of that screen supplies the "myAddr" string
     * shown as the visit address.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case REQUEST_ADDR:
                    Intent intent = new Intent(this, AddressActivity.class);
                    startActivityForResult(intent, 100);
                    break;
                case 100:
                    tv_myAddr.setText(data.getStringExtra("myAddr"));
                    break;
            }
    }

    /**
     * Handles both radio groups. A level button scans every entry of list: the entry whose level
     * matches supplies the description text. In every entry, each price whose own level matches
     * drives the option slots, a single price via ifSizeIS1 and two via ifSizeIs2. Price lists of
     * any other size leave the options unchanged. Each option applied this way resets the quantity
     * to 1 through getTotalPrice.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (list == null) {// 级别和价格还没返回：不选，返回后会选中默认级别
            // clearCheck calls this listener again with -1, and the -1 test stops that second call
            // from clearing again.
            if (checkedId != -1) group.clearCheck();
            return;
        }
        switch (checkedId) {
            case R.id.rb_san:
                yuan.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getLevel().equals("初级")) {
                        tv_levelDetail.setText("级别：" + list.get(i).getDescr());
                    }
                    prices = list.get(i).getPrice();
                    for (int j = 0; j < prices.size(); j++) {
                        if (prices.get(j).getLevel().equals("初级")) {
                            // The break ends the scan of a one-item list once its option is
                            // applied. Two-item lists need no break, since repeated ifSizeIs2
                            // calls on the same prices write the same result.
                            if (prices.size() == 1) {
                                ifSizeIS1();
                                break;
                            } else if (prices.size() == 2) {
                                yuan2.setVisibility(View.VISIBLE);
                                ifSizeIs2();
                            }
                        }
                    }
                }
                break;
            case R.id.rb_si:
                yuan.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getLevel().equals("中级")) {
                        tv_levelDetail.setText("级别：" + list.get(i).getDescr());
                    }
                    prices = list.get(i).getPrice();
                    for (int j = 0; j < prices.size(); j++) {
                        if (prices.get(j).getLevel().equals("中级")) {
                            if (prices.size() == 1) {
                                ifSizeIS1();
                                break;
                            } else if (prices.size() == 2) {
                                yuan2.setVisibility(View.VISIBLE);
                                ifSizeIs2();
                            }
                        }
                    }
                }
                break;
            case R.id.rb_wu:
                yuan.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getLevel().equals("高级")) {
                        tv_levelDetail.setText("级别：" + list.get(i).getDescr());
                    }
                    prices = list.get(i).getPrice();
                    for (int j = 0; j < prices.size(); j++) {
                        if (prices.get(j).getLevel().equals("高级")) {
                            if (prices.size() == 1) {
                                ifSizeIS1();
                                break;
                            } else if (prices.size() == 2) {
                                yuan2.setVisibility(View.VISIBLE);
                                ifSizeIs2();
                            }
                        }
                    }
                }
                break;
            case R.id.rb_jin:
                yuan.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.size(); i++) {

                    if (list.get(i).getLevel().equals("金牌")) {
                        tv_levelDetail.setText("级别：" + list.get(i).getDescr());
                    }
                    prices = list.get(i).getPrice();
                    for (int j = 0; j < prices.size(); j++) {
                        if (prices.get(j).getLevel().equals("金牌")) {
                            if (prices.size() == 1) {
                                ifSizeIS1();
                                break;
                            } else if (prices.size() == 2) {
                                yuan2.setVisibility(View.VISIBLE);
                                ifSizeIs2();
                            }
                        }
                    }
                }
                break;
            // The first option slot. Its id and price were filled by ifSizeIS1 or ifSizeIs2 before
            // rb_duo was checked, so reading tv_price1 here gets the fresh value.
            case R.id.rb_duo:
                if (fromZLdetail) {
                    textValue = tv_price1.getText().toString().trim();
                } else {
                    serviceDetaiId = serviceDetaiId1;
                    Log.i("ouyang", "checkService是" + serviceDetaiId);
                    textValue = tv_price1.getText().toString().trim();
                }
                getTotalPrice(textValue);
                break;
            // The second option slot, shown only when there are two price options. Switching
            // options also resets the quantity to 1.
            case R.id.rb_shao:
                serviceDetaiId = serviceDetaiId2;
                Log.i("ouyang", "checkService是" + serviceDetaiId);
                textValue = tv_price2.getText().toString().trim();
                getTotalPrice(textValue);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the first slot from the only price, hides the second slot and checks the first. The
     * slot's id and price are written before setChecked because the check can fire
     * onCheckedChanged, which reads them. The explicit getTotalPrice call and serviceDetaiId
     * assignment afterwards cover the case where rb_duo was already checked and no change event
     * fires.
     */
    private void ifSizeIS1() {
        tv_price1.setText((int) Double.parseDouble(prices.get(0).getPrice()) + "");
        serviceDetaiId1 = prices.get(0).getId();
        tv_time1.setText("/" + prices.get(0).getLasts());
        tv_timeType1.setText(prices.get(0).getSpec());
        rb_shao.setVisibility(View.GONE);
        rb_duo.setVisibility(View.VISIBLE);
        rb_duo.setChecked(true);
        getTotalPrice((int) Double.parseDouble(prices.get(0).getPrice()) + "");
        serviceDetaiId = serviceDetaiId1;
        Log.i("ouyang", "切换RadioButton时" + serviceDetaiId);
    }

    /**
     * Puts the cheaper option in the first slot and the dearer one in the second, comparing prices
     * truncated to int. For example, prices "200" and "150.8" compare as 200 > 150, so the second
     * price goes first and shows as 150. On a tie the response order is kept. Either way the first
     * slot is checked and priced, as in ifSizeIS1.
     */
    private void ifSizeIs2() {
        rb_duo.setVisibility(View.VISIBLE);
        rb_shao.setVisibility(View.VISIBLE);
        if ((int) Double.parseDouble(prices.get(0).getPrice()) > (int) Double.parseDouble(prices.get(1).getPrice())) {
            tv_price1.setText((int) Double.parseDouble(prices.get(1).getPrice()) + "");
            serviceDetaiId1 = prices.get(1).getId();
            tv_price2.setText((int) Double.parseDouble(prices.get(0).getPrice()) + "");
            serviceDetaiId2 = prices.get(0).getId();
            tv_time1.setText("/" + prices.get(1).getLasts());
            tv_time2.setText("/" + prices.get(0).getLasts());
            tv_timeType1.setText(prices.get(1).getSpec());
            tv_timeType2.setText(prices.get(0).getSpec());
            rb_duo.setChecked(true);
            getTotalPrice((int) Double.parseDouble(prices.get(1).getPrice()) + "");
            serviceDetaiId = serviceDetaiId1;
            Log.i("ouyang", "切换RadioButton时" + serviceDetaiId);
        } else {
            tv_price1.setText((int) Double.parseDouble(prices.get(0).getPrice()) + "");
            tv_time1.setText("/" + prices.get(0).getLasts());
            tv_timeType1.setText(prices.get(0).getSpec());
            serviceDetaiId1 = prices.get(0).getId();
            tv_price2.setText((int) Double.parseDouble(prices.get(1).getPrice()) + "");
            tv_time2.setText("/" + prices.get(1).getLasts());
            tv_timeType2.setText(prices.get(1).getSpec());
            serviceDetaiId2 = prices.get(1).getId();
            rb_duo.setChecked(true);
            getTotalPrice((int) Double.parseDouble(prices.get(0).getPrice()) + "");
            serviceDetaiId = serviceDetaiId1;
            Log.i("ouyang", "切换RadioButton时" + serviceDetaiId);
        }
    }

    /**
     * Sets the unit price and resets the quantity to 1, so the total equals one unit: "150" shows
     * ¥150. value must be an integer string or Integer.parseInt throws; callers pass prices
     * already truncated with (int) Double.parseDouble.
     */
    private void getTotalPrice(String value) {
        textValue = value;
        totalprice = Integer.parseInt(value);
        tv_totalPrice.setText("¥" + totalprice);
        shuliang = "1";
        iv_input.setText(shuliang);
    }

    /**
     * Loads the profile and prefills the contact phone field with its mobile number. The user can
     * still edit the number before submitting.
     */
    private void getMyinfo() {
        baseMap.clear();
        baseMap.put("uid", Globalpramers.MY_UID);
        baseMap.put("token", Globalpramers.MY_TOKEN);
        final HttpSender sender = new HttpSender("https://api.example/app/info/getInfo", "个人资料", baseMap, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                Log.i("wuwu", "手机号:" + data);
                PersonInfo personInfo = gsonUtil.getInstance().json2Bean(data, PersonInfo.class);
                phonenumber.setText(personInfo.getMobile());
            }
        });
        sender.setContext(this);
        sender.send();
    }

}
