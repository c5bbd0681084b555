/*
 * Builds and submits a child-care booking order. The screen opens in one of two ways. If a chosen
 * caregiver comes in the intent, the unit price is fixed at once. Otherwise it fetches the
 * available levels and prices, and the user picks a level with a radio button. In both paths the
 * unit price shown is the server price plus 1000. The portion and child-count buttons then
 * recompute the total, the address comes from saved data or from the login and address screens,
 * and the time comes from a picker. Submitting checks these fields, sends the order through the
 * shared baseMap parameter map, and opens the order screen with the order id returned by the
 * server.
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
 * Handles its own clicks and its level radio changes. Booking state is kept both in the fields
 * below and in the text of views that the totals are parsed from, so view text and fields must be
 * updated together.
 */
public class Child extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private static final int REQUEST_ADDR = 1;//登录请求

    private TextView tv_myAddr;
    private TextView tv_myTime;
    private ImageView iv_back;
    private ImageView iv_detail;
    private TextView iv_jia;
    private TextView iv_jian;
    private TextView iv_input;
    private TextView iv_jia2;
    private TextView iv_jian2;
    private TextView iv_input2;
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;
    private RadioButton rb4;
    private RadioGroup rg_level;
    private TextView tv_price;
    private TextView tv_yue;
    private TextView tv_ge;
    private TextView tv_totalPrice;
    private TextView tv_zhuliName;
    private Button btn_commit;
    private EditText phonenumber;
    private EditText message;
    /**
     * Opens the "savedata" preferences; only the saved "myAddress" value is read here.
     */
    private ShrefUtil mShrefUtil;
    /**
     * True when the intent carries "fromZldetail"; it decides which unit-price view every total is
     * computed from.
     */
    private boolean fromZLdetail;
    private String textValue;
    private int yue;
    private int ge;
    /**
     * Portion count as text. It stays null until a price has been set, so until then the portion
     * buttons do nothing.
     */
    private String shuliang;
    /**
     * Child count as text, null until a price is set. geshu holds its int value after a child
     * button is pressed.
     */
    private String childNumber;
    private int geshu;
    /**
     * Working int copy of the portion count, multiplied into every total that childTotal computes.
     */
    private int fenshu;
    private LinearLayout ll_danjia;
    private RelativeLayout rl_myTime;
    private RelativeLayout rl_myAddre;
    private LinearLayout ll_headdetail;
    private LinearLayout ll_headmain;
    private TextView tv_zhulidetailName;
    private TextView tv_zhuliprice;
    private TextView zhuliyuan;
    private TextView tv_zhulitime;
    private TextView tv_zhulitimeType;
    private ImageView iv_zhulihead;
    private ImageView iv_choose;
    /**
     * Levels and prices from the server. It is null until the level request returns, and
     * onCheckedChanged uses that as its guard.
     */
    private List<YuYueXiaDan.TimeAndPrice> list;
    /**
     * Price list of the entry being scanned. selectPrice reads from it, so it must point at the
     * matching entry when selectPrice is called.
     */
    private List<YuYueXiaDan.TimeAndPrice.Price> prices;
    /**
     * Total last shown. In the level path, child changes adjust it step by step instead of
     * recomputing it, so it must match the current counts.
     */
    private int totalprice;
    private long time;
    private String orderId;
    /**
     * Sent as checkService. In the detail path it is the caregiver's sid; in the level path it is
     * the id of the selected price entry.
     */
    private String serviceDetaiId;
    private String child_num;
    /**
     * Set only in the detail path, from the caregiver object's id, so in the level path it is
     * still null when the order is sent.
     */
    private String shop_uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_threepage);
        initTile("预约下单", R.drawable.headinfo3x);
        mShrefUtil = new ShrefUtil(Child.this, "savedata");
        initView();
        // getMyinfo runs before getDataFromIntent, and both can fill baseMap. Each request clears
        // the map before filling it.
        getMyinfo();
        String myAddress = mShrefUtil.readString("myAddress");
        // The saved address is shown only when the user is logged in, meaning both token and uid
        // are non-empty.
        if (!TextUtils.isEmpty(Globalpramers.MY_TOKEN) && !TextUtils.isEmpty(Globalpramers.MY_UID) && myAddress != null) {
            tv_myAddr.setText(myAddress);
        }
        initEvent();
        // Runs after initEvent, so the radio-group listener is already in place when a default
        // level is checked.
        getDataFromIntent();
    }

    private void initView() {
        tv_myAddr = findMyViewById(R.id.tv_myAddr);//上门地址
        tv_myTime = findMyViewById(R.id.tv_myTime);//上门时间
        iv_back = findMyViewById(R.id.app_title_iv_left);//返回
        iv_detail = findMyViewById(R.id.app_title_iv_right2);//详情
        iv_jia = findMyViewById(R.id.iv_jia);//份数加号
        iv_jian = findMyViewById(R.id.iv_jian);//份数减号
        iv_input = findMyViewById(R.id.iv_input);//份数
        iv_jia2 = findMyViewById(R.id.iv_jia2);//儿童数加号
        iv_jian2 = findMyViewById(R.id.iv_jian2);//儿童数减号
        iv_input2 = findMyViewById(R.id.iv_input2);//儿童数数量
        iv_choose = findMyViewById(R.id.iv_choose);//保姆重选

        ll_danjia = findMyViewById(R.id.ll_danjia);//单价
        rb1 = findMyViewById(R.id.rb_1);//初级
        rb2 = findMyViewById(R.id.rb_2);//中级
        rb3 = findMyViewById(R.id.rb_3);//高级
        rb4 = findMyViewById(R.id.rb_4);//金牌
        rg_level = findMyViewById(R.id.rg_level);//组
        tv_price = findMyViewById(R.id.tv_price);//单价不选级别
        tv_yue = findMyViewById(R.id.tv_yue);//月数
        tv_ge = findMyViewById(R.id.tv_ge);//份
        tv_totalPrice = findMyViewById(R.id.tv_totalPrice);//总计
        tv_zhuliName = findMyViewById(R.id.tv_zhuliName);//姓名不选级别
        btn_commit = findMyViewById(R.id.btn_commit);//提交预约
        phonenumber = findMyViewById(R.id.et_phone);//联系电话
        message = findMyViewById(R.id.et_message);//留言

        rl_myTime = findMyViewById(R.id.rl_myTime);//上门时间rl
        rl_myAddre = findMyViewById(R.id.rl_myAddre);//上门地址rl

        ll_headdetail = findMyViewById(R.id.ll_headdetail);//保姆头像姓名等详情
        ll_headmain = findMyViewById(R.id.ll_headmain);//保姆头像姓名等

        tv_zhulidetailName = findMyViewById(R.id.tv_zhulidetailName);//保姆详情点进来的名字
        tv_zhuliprice = findMyViewById(R.id.tv_zhuliprice);//保姆的单价
        zhuliyuan = findMyViewById(R.id.zhuliyuan);//金额
        tv_zhulitime = findMyViewById(R.id.tv_zhulitime);//几个月
        tv_zhulitimeType = findMyViewById(R.id.tv_zhulitimeType);//一个月一结
        iv_zhulihead = findMyViewById(R.id.iv_zhulihead);//头像

    }

    private void getDataFromIntent() {
        // When fromZldetail is true, "obj" must be present, because the detail branch reads it
        // with no null check.
        ServicerAndService obj = (ServicerAndService) getIntent().getSerializableExtra("obj");
        fromZLdetail = getIntent().getBooleanExtra("fromZldetail", false);
        if (fromZLdetail == true) {
            ll_headdetail.setVisibility(View.VISIBLE);
            ll_headmain.setVisibility(View.GONE);
            tv_zhulidetailName.setText(obj.getRealname());
            zhuliyuan.setVisibility(View.VISIBLE);
            // The unit price is the server price cut to an int, plus 1000; for example "2800.5"
            // shows 3800.
            tv_zhuliprice.setText((int) Double.parseDouble(obj.getPrice()) + 1000 + "");
            tv_zhulitime.setText("/" + obj.getLasts());
            tv_zhulitimeType.setText(obj.getSpec());
            ImageLoaderUtil.getInstance().setImagebyurl(obj.getIcon(), iv_zhulihead);
            serviceDetaiId = obj.getSid();
            shop_uid=obj.getId();
            textValue = tv_zhuliprice.getText().toString().trim();
            // The starting total is one unit price, for one portion and one child.
            tv_totalPrice.setText("¥" + (int) Double.parseDouble(textValue));
            shuliang = "1";
            fenshu = 1;
            childNumber = "1";
            iv_input.setText(shuliang);
            iv_input2.setText(childNumber);
        } else {
            tv_zhuliName.setText("自主推荐");
            // The level radio buttons stay unchecked until this request fills list.
            getLevelAndPrice();
        }

    }

    private void getLevelAndPrice() {
        // baseMap is shared with getMyinfo and commitYuyue, so it is cleared before this request
        // fills it.
        baseMap.clear();
        baseMap.put("uid", Globalpramers.MY_UID);
        baseMap.put("token", Globalpramers.MY_TOKEN);
        baseMap.put("area_id", Globalpramers.CITY_ID);
        baseMap.put("id", Globalpramers.MUYIN_ID);
        Log.i("wuwu", "uid级别和价格:" + Globalpramers.MY_UID);
        Log.i("wuwu", "area_id级别和价格:" + Globalpramers.CITY_ID);
        Log.i("wuwu", "产品服务id级别和价格:" + Globalpramers.MUYIN_ID);
        HttpSender sender = new HttpSender("https://api.kangfu.example/app/goods/getTypes", "级别和价格", baseMap, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                Log.i("wuwu", "级别和价格2:" + data);
                YuYueXiaDan obj = gsonUtil.getInstance().json2Bean(data, YuYueXiaDan.class);
                list = obj.getList();
                List<String> levelString = new ArrayList<>();
                // Collects the returned level names, to decide which of the four fixed radio
                // buttons apply.
                for (int i = 0; i <= list.size() - 1; i++) {
                    levelString.add(list.get(i).getLevel());
                }
                Log.i("wuwu", "级别个数是:" + levelString.size());
                // Hides the button of each level the server did not return.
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
                // Checks the first available level in the order 初级, 中级, 高级, 金牌. Checking fires
                // onCheckedChanged, which fills in the price. For example, levels {中级, 金牌} hide
                // rb1 and rb3 and check rb2.
                if (levelString.contains("初级")) {
                    rb1.setChecked(true);
                }
                if (levelString.contains("中级") && (!levelString.contains("初级"))) {
                    rb2.setChecked(true);
                }
                if (levelString.contains("高级") && !(levelString.contains("初级")) && !(levelString.contains("中级"))) {
                    rb3.setChecked(true);
                }
                if (levelString.contains("金牌") && !(levelString.contains("初级")) && !(levelString.contains("中级")) && !(levelString.contains("高级"))) {
                    rb4.setChecked(true);
                }
            }
        });
        sender.setContext(this);
        sender.send();
    }

    public void initEvent() {
        // Every tap, including the title bar's rl_right from BaseActivity, goes to onClick; level
        // changes go to onCheckedChanged.
        rl_right.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        rg_level.setOnCheckedChangeListener(this);
        iv_jia.setOnClickListener(this);
        iv_jian.setOnClickListener(this);
        iv_jia2.setOnClickListener(this);
        iv_jian2.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        rl_myAddre.setOnClickListener(this);
        rl_myTime.setOnClickListener(this);
        iv_detail.setOnClickListener(this);
        iv_choose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_commit://提交预约
                commitYuyue();
                break;
            case R.id.app_title_iv_left://返回
                finish();
                break;
            case R.id.app_title_iv_right2://详情
                intent = new Intent(Child.this, CaregiversDetailActivity.class);
                intent.putExtra("fromWhere", "2");
                startActivity(intent);
                break;
            case R.id.iv_choose://保姆重选
                intent = new Intent(Child.this, ChooseActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_jian://份数减号
                // The count cannot go below one portion. For example "3" becomes 2, and
                // getTotalPrice1 recomputes the total. Nothing happens while shuliang is null.
                if (shuliang != null && !shuliang.equals("1")) {
                    fenshu = Integer.parseInt(shuliang);
                    fenshu = fenshu - 1;
                    getTotalPrice1();
                }
                break;
            case R.id.iv_jia://份数加号
                if (shuliang != null) {
                    fenshu = Integer.parseInt(shuliang);
                    fenshu = fenshu + 1;
                    getTotalPrice1();
                }
                break;
            case R.id.rl_myAddre://上门地址
                // Without a login, the login screen opens first, and its OK result leads on to the
                // address picker in onActivityResult.
                if (TextUtils.isEmpty(Globalpramers.MY_TOKEN) || TextUtils.isEmpty(Globalpramers.MY_UID)) {
                    intent = new Intent(self, LoginAct.class);
                    startActivityForResult(intent, REQUEST_ADDR);//1
                } else {
                    intent = new Intent(Child.this, AddressActivity.class);
                    // Request code 100 must match the case in onActivityResult that shows the
                    // chosen address.
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.rl_myTime://上门时间
                showTime();
                break;

            case R.id.iv_jian2://儿童数量减号
                // The child count also cannot go below one. The string, the int geshu and the view
                // are all updated before getTotalPrice3 reads geshu.
                if (childNumber != null && !childNumber.equals("1")) {
                    geshu = Integer.parseInt(childNumber);
                    geshu = geshu - 1;
                    childNumber = geshu + "";
                    iv_input2.setText(childNumber);
                    getTotalPrice3();
                }
                break;
            case R.id.iv_jia2://儿童数量加号
                if (childNumber != null) {
                    geshu = Integer.parseInt(childNumber);
                    geshu = geshu + 1;
                    childNumber = geshu + "";
                    iv_input2.setText(childNumber);
                    getTotalPrice2();
                }
                break;
        }
    }

    /**
     * Writes fenshu into shuliang and the portion view, then recomputes the whole total from the
     * current path's unit-price view and childNumber.
     */
    private void getTotalPrice1() {
        shuliang = fenshu + "";
        iv_input.setText(shuliang);
        if (fromZLdetail == true) {
            totalprice = childTotal(tv_zhuliprice, Integer.parseInt(childNumber));
        } else {
            totalprice = childTotal(tv_price, Integer.parseInt(childNumber));
        }
        tv_totalPrice.setText("¥" + totalprice);
    }

    /** 单价加上第二个起每个儿童1000元, 乘以份数 */
    private int childTotal(TextView price, int children) {
        // For example, unit 3800, 2 children and fenshu 3 give (3800 + 1000) * 3 = 14400. It reads
        // fenshu, so fenshu must hold the current portion count.
        return ((int) Double.parseDouble(price.getText().toString().trim()) + 1000 * (children - 1)) * fenshu;
    }

    /**
     * Adds a child. The detail path recomputes with childTotal. The level path adds 1000 per
     * portion to the previous total, which equals childTotal only while totalprice is current; for
     * example 3800 with one portion becomes 4800.
     */
    private void getTotalPrice2() {
        if (fromZLdetail == true) {
            totalprice = childTotal(tv_zhuliprice, geshu);
        } else {
            totalprice = totalprice + 1000 * fenshu;
        }
        tv_totalPrice.setText("¥" + totalprice);
    }

    /**
     * Same as getTotalPrice2 for removing a child: the level path takes 1000 per portion off the
     * previous total.
     */
    private void getTotalPrice3() {
        if (fromZLdetail == true) {
            totalprice = childTotal(tv_zhuliprice, geshu);
        } else {
            totalprice = totalprice - 1000 * fenshu;
        }
        tv_totalPrice.setText("¥" + totalprice);
    }


    private void showTime() {
        TimePickerDialog dialog = new TimePickerDialog(this, true, new TimePickerDialog.TimePickerDismissCallback() {
            @Override
            public void finish(String selectedTime) {
                tv_myTime.setText(selectedTime);
                // The picker text, in yyyy-MM-dd HH:mm form, is converted by DateUtil, and the
                // first ten characters of the result are parsed as a long. substring throws if the
                // result is shorter than ten characters.
                String dateString = DateUtil.stringToDate("yyyy-MM-dd HH:mm", selectedTime);
                String timeString = dateString.substring(0, 10).trim();
                time = Long.parseLong(timeString);
            }
        });
        dialog.show();
    }

    /**
     * Checks the fields in the order time, address, phone, portions, and shows a toast for the
     * first one that is missing.
     */
    private void commitYuyue() {
        String ship_contact = StringUtil.getEditText(phonenumber);
        String ship_mark = StringUtil.getEditText(message);
        String ship_address = tv_myAddr.getText().toString().trim();
        // time stays 0 until a time has been picked
        if (time == 0) {
            toast("上门时间不能为空");
        } else if (TextUtils.isEmpty(ship_address)) {
            toast("上门地址不能为空");
        } else if (TextUtils.isEmpty(ship_contact)) {
            toast("联系电话不能为空");
        } else if (TextUtils.isEmpty(shuliang)) {
            toast("请选择份数");
        } else {
            // Clears the shared map so that no entries from the level or profile requests go out
            // with the order.
            baseMap.clear();
            baseMap.put("uid", Globalpramers.MY_UID);
            baseMap.put("token", Globalpramers.MY_TOKEN);
            baseMap.put("ship_time", time + "");
            baseMap.put("ship_address", ship_address);
            baseMap.put("ship_contact", ship_contact);
            baseMap.put("checkService", serviceDetaiId);
            baseMap.put("goods_num", shuliang);
            baseMap.put("goods_id", Globalpramers.MUYIN_ID);
            baseMap.put("ship_mark", ship_mark);
            baseMap.put("shop_uid", shop_uid);
            baseMap.put("child_num", childNumber);
            HttpSender sender = new HttpSender("https://api.kangfu.example/app/goods/makeorder", "提交预约", baseMap, new MyOnHttpResListener() {
                @Override
                public void doSuccess(String data, String name, String info, int status) {
                    Log.i("wuwu", "提交预约:" + data);
                    // Only status 200 leads on: the order_id from the response is passed to the
                    // order screen.
                    if (status == 200) {
                        toast("预约成功");
                        orderId = gsonUtil.getInstance().getValue(data, "order_id");
                        Intent mIntent = new Intent(Child.this, TianxieOrderActivity.class);
                        mIntent.putExtra("orderId", orderId);
                        startActivity(mIntent);
                    }
                }
            });
            sender.setContext(this);
            sender.send();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_ADDR:
                        Intent intent = new Intent(Child.this, AddressActivity.class);
                        startActivityForResult(intent, 100);
                        break;
                    case 100:
                        tv_myAddr.setText(data.getStringExtra("myAddr"));
                        break;
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (list == null) {//级别和价格还没返回：不选，返回后会选中默认级别
            // clearCheck calls this listener again with -1, and this test skips that call so it
            // does not recurse.
            if (checkedId != -1) group.clearCheck();
            return;
        }
        // Each case scans every level entry and its price list for an item with the tapped level.
        // A match sets the price and resets the counts, so a later match replaces an earlier one.
        switch (checkedId) {
            case R.id.rb_1://点击初级
                for (int i = 0; i <= list.size() - 1; i++) {
                    String levelLevelString = list.get(i).getLevel();
                    levelLevelString.equals("初级");
                    prices = list.get(i).getPrice();
                    for (int j = 0; j <= prices.size() - 1; j++) {
                        String theOneLevel = prices.get(j).getLevel();
                        // For 初级, the first match in each entry's price list is used, and the scan
                        // of that list stops there.
                        if (theOneLevel.equals("初级")) {
                            selectPrice(j);
                            initTotalPrice();
                            break;
                        }
                    }
                }
                break;
            case R.id.rb_2://点击中级
                for (int i = 0; i <= list.size() - 1; i++) {
                    String levelLevelString = list.get(i).getLevel();
                    levelLevelString.equals("中级");
                    prices = list.get(i).getPrice();
                    for (int j = 0; j <= prices.size() - 1; j++) {
                        String theOneLevel = prices.get(j).getLevel();
                        // For the other levels, a match is used only when that entry's price list
                        // has exactly one item.
                        if (theOneLevel.equals("中级") && prices.size() == 1) {
                            selectPrice(j);
                            initTotalPrice();
                        }
                    }
                }
                break;
            case R.id.rb_3:
                for (int i = 0; i <= list.size() - 1; i++) {
                    String levelLevelString = list.get(i).getLevel();
                    levelLevelString.equals("高级");
                    prices = list.get(i).getPrice();
                    for (int j = 0; j <= prices.size() - 1; j++) {
                        String theOneLevel = prices.get(j).getLevel();
                        if (theOneLevel.equals("高级") && prices.size() == 1) {
                            selectPrice(j);
                            initTotalPrice();
                        }
                    }
                }
                break;
            case R.id.rb_4:
                for (int i = 0; i <= list.size() - 1; i++) {
                    String levelLevelString = list.get(i).getLevel();
                    levelLevelString.equals("金牌");
                    prices = list.get(i).getPrice();
                    for (int j = 0; j <= prices.size() - 1; j++) {
                        String theOneLevel = prices.get(j).getLevel();
                        if (theOneLevel.equals("金牌") && prices.size() == 1) {
                            selectPrice(j);
                            initTotalPrice();
                        }
                    }
                }
                break;
        }
    }

    private void selectPrice(int j) {
        // Unit price is the server price cut to an int, plus 1000; for example "1999.9" gives
        // 2999. The price block becomes visible only once a level has a price.
        tv_price.setText((int) Double.parseDouble(prices.get(j).getPrice()) + 1000 + "");
        serviceDetaiId = prices.get(j).getId();
        // lasts fills tv_ge and spec fills tv_yue.
        tv_ge.setText(prices.get(j).getLasts());
        tv_yue.setText(prices.get(j).getSpec());
        ll_danjia.setVisibility(View.VISIBLE);
    }

    /**
     * Starts a new total at one portion and one child, so changing the level drops earlier counts.
     * Setting shuliang and childNumber also makes the count buttons work.
     */
    private void initTotalPrice() {
        String price = tv_price.getText().toString().trim();
        totalprice = (int) (Double.parseDouble(price));
        tv_totalPrice.setText("¥" + totalprice);
        shuliang = "1";
        fenshu = 1;
        childNumber = "1";
        iv_input.setText(shuliang);
        iv_input2.setText(childNumber);
    }


    /**
     * Fills the phone field with the profile's mobile number when the response arrives. The user
     * can edit it, but a response that arrives later replaces whatever was typed.
     */
    private void getMyinfo() {
        baseMap.clear();
        baseMap.put("uid", Globalpramers.MY_UID);
        baseMap.put("token", Globalpramers.MY_TOKEN);
        HttpSender sender = new HttpSender("https://api.kangfu.example/app/info/getInfo", "个人资料", baseMap, new MyOnHttpResListener() {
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
