/*
 * Order-booking screen: it fills the contact phone from a profile request and the address from
 * saved preferences, then either shows one caregiver passed in the intent or fetches a level and
 * price list and lets a radio group pick a level. The quantity text shuliang, the pending count
 * fenshu and totalprice are kept in step with their text views by getTotalPrice and
 * initTotalPrice. A picked time, an address, the phone and a quantity must all be present before
 * commitYuyue posts the order and opens TianxieOrderActivity with the returned order id.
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
 * 老人护理的页面
 *
 */
public class Oldpeople extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private TextView zhuliyuan, tv_price, tv_yue, tv_ge, tv_totalPrice, tv_zhuliName, tv_myAddr, tv_myTime, iv_jia, iv_jian, iv_input,
            tv_zhuliprice, tv_zhulitime, tv_zhulitimeType, tv_zhulidetailName;
    private ImageView iv_back, iv_choose, iv_detail, iv_zhulihead;
    private LinearLayout ll_danjia, ll_headdetail, ll_headmain;
    private RadioGroup rg_level;
    private RadioButton rb1, rb2, rb3, rb4;
    private Button btn_commit;
    /**
     * Level entries parsed from the getTypes response; null until that callback runs, which
     * onCheckedChanged relies on to ignore early taps.
     */
    private List<YuYueXiaDan.TimeAndPrice> list;
    private List<YuYueXiaDan.TimeAndPrice.Price> prices;
    /**
     * totalprice is the truncated unit price times the quantity, and fenshu is the new quantity
     * that the plus and minus buttons compute before getTotalPrice applies it.
     */
    private int totalprice, fenshu, ge, yue;
    /**
     * shuliang is the quantity as text and is sent as goods_num; it stays null until a caregiver
     * or a level sets it to "1", so the plus and minus buttons do nothing before then.
     * serviceDetaiId is sent as checkService, and shop_uid is set only on the caregiver path.
     */
    private String shuliang, serviceDetaiId, shop_uid;
    private RelativeLayout rl_myAddre, rl_myTime;
    private ShrefUtil mShrefUtil;
    /**
     * Value sent as ship_time; 0 means no time has been picked yet, and commitYuyue checks for
     * that.
     */
    private long time;
    private EditText phonenumber, message;
    private String orderId;
    private String child_num;
    private String textValue;
    /**
     * True when the intent carries a caregiver; getTotalPrice then reads the unit price from
     * tv_zhuliprice instead of tv_price.
     */
    private boolean fromZLdetail;
    /**
     * Request code for the login screen; a successful login goes straight on to the address
     * picker, which uses request code 100.
     */
    private final static int REQUEST_ADDR = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_fourpage);
        initTile("预约下单", R.drawable.headinfo3x);
        mShrefUtil = new ShrefUtil(this, "savedata");
        initView();
        // getMyinfo runs before getDataFromIntent, so its baseMap.clear() happens first and
        // getLevelAndPrice then adds its keys on top of uid and token.
        getMyinfo();
        String myAddress = mShrefUtil.readString("myAddress");
        // The saved address is shown only when the user has both a token and a uid and the stored
        // value is not null.
        if (!TextUtils.isEmpty(Globalpramers.MY_TOKEN) && !TextUtils.isEmpty(Globalpramers.MY_UID) && myAddress != null) {
            tv_myAddr.setText(myAddress);
        }
        initEvent();
        getDataFromIntent();
    }

    private void getDataFromIntent() {
        ServicerAndService obj = (ServicerAndService) getIntent().getSerializableExtra("obj");
        fromZLdetail = getIntent().getBooleanExtra("fromZldetail", false);
        // obj is read only on this branch, so callers that set fromZldetail to true must also put
        // a ServicerAndService under "obj".
        if (fromZLdetail) {
            ll_headdetail.setVisibility(View.VISIBLE);
            ll_headmain.setVisibility(View.GONE);
            tv_zhulidetailName.setText(obj.getRealname());
            zhuliyuan.setVisibility(View.VISIBLE);
            // The price string is parsed as a double and truncated, so "120.5" displays as 120.
            tv_zhuliprice.setText((int) Double.parseDouble(obj.getPrice()) + "");
            tv_zhulitime.setText("/" + obj.getLasts());
            tv_zhulitimeType.setText(obj.getSpec());
            ImageLoaderUtil.getInstance().setImagebyurl(obj.getIcon(), iv_zhulihead);
            serviceDetaiId = obj.getSid();
            shop_uid = obj.getId();
            textValue = tv_zhuliprice.getText().toString().trim();
            // The total is parsed back from the text just written, so with quantity 1 it equals
            // the truncated unit price.
            totalprice = (int) Double.parseDouble(textValue);
            tv_totalPrice.setText("¥" + totalprice);
            // Setting the quantity to "1" here is what enables the plus and minus buttons on this
            // path.
            shuliang = "1";
            iv_input.setText(shuliang);
        } else {
            tv_zhuliName.setText("自主推荐");
            //得到级别和价格的数据
            getLevelAndPrice();
        }
    }

    /**
     * 得到级别和价格的数据
     */
    private void getLevelAndPrice() {
        baseMap.put("uid", Globalpramers.MY_UID);
        baseMap.put("token", Globalpramers.MY_TOKEN);
        baseMap.put("area_id", Globalpramers.CITY_ID);
        baseMap.put("id", Globalpramers.YANGLAO_ID);
        HttpSender sender = new HttpSender("https://api.example/app/goods/getTypes", "级别和价格", baseMap, new MyOnHttpResListener() {

            @Override
            public void doSuccess(String data, String name, String info, int status) {
                Log.i("wuwu", "级别和价格3:" + data);
                // The response becomes a YuYueXiaDan whose list holds one entry per offered level;
                // only the level names are gathered for the checks below.
                YuYueXiaDan obj = gsonUtil.getInstance().json2Bean(data, YuYueXiaDan.class);
                list = obj.getList();
                List<String> levelString = new ArrayList<String>();
                for (int i = 0; i <= (list.size() - 1); i++) {
                    levelString.add(list.get(i).getLevel());
                }
                Log.i("wuwu", "级别个数是:" + levelString.size());
                // Each radio button whose level is absent from the response is hidden, so only
                // offered levels can be chosen.
                if (!(levelString.contains("初级"))) {
                    rb1.setVisibility(View.GONE);
                }
                if (!(levelString.contains("中级"))) {
                    rb2.setVisibility(View.GONE);
                }
                if (!(levelString.contains("高级"))) {
                    rb3.setVisibility(View.GONE);
                }
                if (!(levelString.contains("金牌"))) {
                    rb4.setVisibility(View.GONE);
                }

                //初级没有时，看有没有中级，中级没有，看有没有高级，高级没有看金牌有没有
                if (levelString.contains("初级")) {
                    rb1.setChecked(true);
                }
                if (levelString.contains("中级") && !(levelString.contains("初级"))) {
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

    private void initView() {
        tv_myAddr = findMyViewById(R.id.tv_myAddr);
        tv_myTime = findMyViewById(R.id.tv_myTime);
        iv_back = findMyViewById(R.id.app_title_iv_left);
        iv_detail = findMyViewById(R.id.app_title_iv_right2);
        iv_jia = findMyViewById(R.id.iv_jia);
        iv_jian = findMyViewById(R.id.iv_jian);
        iv_input = findMyViewById(R.id.iv_input);
        iv_choose = findMyViewById(R.id.iv_choose);
        ll_danjia = findMyViewById(R.id.ll_danjia);
        rb1 = findMyViewById(R.id.rb_1);
        rb2 = findMyViewById(R.id.rb_2);
        rb3 = findMyViewById(R.id.rb_3);
        rb4 = findMyViewById(R.id.rb_4);
        rg_level = findMyViewById(R.id.rg_level);
        tv_price = findMyViewById(R.id.tv_price);
        tv_yue = findMyViewById(R.id.tv_yue);
        tv_ge = findMyViewById(R.id.tv_ge);
        tv_totalPrice = findMyViewById(R.id.tv_totalPrice);
        tv_zhuliName = findMyViewById(R.id.tv_zhuliName);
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

    public void initEvent() {
        rl_right.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        rg_level.setOnCheckedChangeListener(this);
        iv_jia.setOnClickListener(this);
        iv_jian.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        rl_myAddre.setOnClickListener(this);
        rl_myTime.setOnClickListener(this);
        iv_detail.setOnClickListener(this);
        iv_choose.setOnClickListener(this);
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
            case R.id.app_title_iv_right2://护理师详情
                Intent intent2 = new Intent(Oldpeople.this, CaregiversDetailActivity.class);
                intent2.putExtra("fromWhere", "3");
                startActivity(intent2);
                break;
            case R.id.iv_choose://请选择照护师
                Intent intent3 = new Intent(Oldpeople.this, ChooseActivity.class);
                startActivity(intent3);
                break;
            case R.id.iv_jian://点击减少价格
                // Minus is ignored when the quantity is unset or already 1, so it never goes below
                // 1; from "3" it sets fenshu to 2.
                if (shuliang != null && !shuliang.equals("1")) {
                    fenshu = Integer.parseInt(shuliang) - 1;
                    getTotalPrice();
                }
                break;
            case R.id.iv_jia://单机增加价格
                // Plus has no upper limit; from "3" it sets fenshu to 4.
                if (shuliang != null) {
                    fenshu = Integer.parseInt(shuliang) + 1;
                    getTotalPrice();
                }
                break;

            case R.id.rl_myAddre://选择上门地址
                // A logged-in user goes straight to the address picker (request 100); otherwise
                // login opens first with REQUEST_ADDR, and onActivityResult continues to the
                // picker after it succeeds.
                if (!TextUtils.isEmpty(Globalpramers.MY_TOKEN) && !TextUtils.isEmpty(Globalpramers.MY_UID)) {
                    Intent intent = new Intent(Oldpeople.this, AddressActivity.class);
                    startActivityForResult(intent, 100);
                } else {
                    Intent intent = new Intent(self, LoginAct.class);
                    startActivityForResult(intent, REQUEST_ADDR);
                }

                break;
            case R.id.rl_myTime://选择上门时间
                showTime();
                break;
        }
    }

    /**
     * 得到 总得价格
     */
    private void getTotalPrice() {
        // The new count is stored as text first, so later plus and minus taps start from it and
        // commitYuyue sends it.
        shuliang = fenshu + "";
        iv_input.setText(shuliang);
        //如果是从列表进来的，价格在列表中；如果是此页面选的，价格在右边选择
        if (fromZLdetail) {
            // The cast binds to the parsed price before the multiplication, so the unit price is
            // truncated first: "120" with fenshu 3 gives ¥360.
            totalprice = (int) Double.parseDouble(tv_zhuliprice.getText().toString().trim()) * fenshu;
        } else {
            totalprice = (int) Double.parseDouble(tv_price.getText().toString().trim()) * fenshu;
        }
        tv_totalPrice.setText("¥" + totalprice);
    }

    /**
     * 选择时间
     */
    private void showTime() {
        TimePickerDialog dialog = new TimePickerDialog(Oldpeople.this, true, new TimePickerDialog.TimePickerDismissCallback() {

            @Override
            public void finish(String selected) {
                tv_myTime.setText(selected);
                // Keeps the first ten characters of the string DateUtil returns for the picked
                // "yyyy-MM-dd HH:mm" text and parses them as a long, which becomes ship_time.
                String timeString = DateUtil.stringToDate("yyyy-MM-dd HH:mm", selected).substring(0, 10).trim();
                time = Long.parseLong(timeString);
            }
        });
        dialog.show();
    }

    /**
     * 提交预约信息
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
            // The shared baseMap is cleared so keys left by earlier requests such as area_id and
            // id are not sent with the order.
            baseMap.clear();
            baseMap.put("uid", Globalpramers.MY_UID);
            baseMap.put("token", Globalpramers.MY_TOKEN);
            baseMap.put("ship_time", time + "");
            baseMap.put("ship_address", ship_address);
            baseMap.put("ship_contact", ship_contact);
            baseMap.put("checkService", serviceDetaiId);
            baseMap.put("goods_num", shuliang);
            baseMap.put("goods_id", Globalpramers.YANGLAO_ID);
            baseMap.put("ship_mark", ship_mark);
            baseMap.put("shop_uid", shop_uid);
            baseMap.put("child_num", child_num);
            HttpSender sender = new HttpSender("https://api.example/app/goods/makeorder", "提交预约", baseMap, new MyOnHttpResListener() {
                @Override
                public void doSuccess(String data, String name, String info, int status) {
                    Log.i("wuwu", "提交预约:" + data);
                    // Only status 200 leads on to the order-details screen, and the order_id field
                    // of the response is passed to it as "orderId".
                    if (status == 200) {
                        toast("预约成功");
                        orderId = gsonUtil.getInstance().getValue(data, "order_id");
                        Intent mIntent = new Intent(Oldpeople.this, TianxieOrderActivity.class);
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
     * 选择地址
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the address stays unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADDR:
                    Intent intent = new Intent(Oldpeople.this, AddressActivity.class);
                    startActivityForResult(intent, 100);
                    break;
                case 100:
                    // The address picker returns the chosen address under the "myAddr" extra.
                    tv_myAddr.setText(data.getStringExtra("myAddr"));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // list is null until getTypes answers, and the user can tap a level before that. Such a tap
        // is undone; the getTypes callback then checks the default level.
        if (list == null) {
            if (checkedId != -1) group.clearCheck();
            return;
        }
        // Each case scans every level entry and its price list and applies each matching price
        // through selectPrice and initTotalPrice. When several entries match, the last one applied
        // stays on screen, and every level change resets the quantity to 1.
        switch (checkedId) {
            case R.id.rb_1:
                // For 初级 the first matching price in each list is applied and the inner loop stops
                // there.
                for (int i = 0; i <= (list.size() - 1); i++) {
                    list.get(i).getLevel().equals("低级");

                    prices = list.get(i).getPrice();
                    for (int j = 0; j <= (prices.size() - 1); j++) {
                        if (prices.get(j).getLevel().equals("初级")) {
                            selectPrice(j);
                            //把总钱数显示在下边
                            initTotalPrice();
                            break;
                        }
                    }
                }
                break;
            case R.id.rb_2:
                for (int i = 0; i <= (list.size() - 1); i++) {
                    list.get(i).getLevel().equals("中级");

                    prices = list.get(i).getPrice();
                    for (int j = 0; j <= (prices.size() - 1); j++) {
                        // For 中级, 高级 and 金牌 a price is applied only when its list holds exactly
                        // that one entry.
                        if (prices.get(j).getLevel().equals("中级") && (prices.size() == 1)) {
                            selectPrice(j);
                            //把总钱数显示在下边
                            initTotalPrice();
                        }
                    }
                }
                break;
            case R.id.rb_3:
                for (int i = 0; i <= (list.size() - 1); i++) {
                    list.get(i).getLevel().equals("高级");

                    prices = list.get(i).getPrice();
                    for (int j = 0; j <= (prices.size() - 1); j++) {
                        if (prices.get(j).getLevel().equals("高级") && (prices.size() == 1)) {
                            selectPrice(j);
                            //把总钱数显示在下边
                            initTotalPrice();
                        }
                    }
                }
                break;
            case R.id.rb_4:
                for (int i = 0; i <= (list.size() - 1); i++) {
                    list.get(i).getLevel().equals("金牌");

                    prices = list.get(i).getPrice();
                    for (int j = 0; j <= (prices.size() - 1); j++) {
                        if (prices.get(j).getLevel().equals("金牌") && (prices.size() == 1)) {
                            selectPrice(j);
                            //把总钱数显示在下边
                            initTotalPrice();
                        }
                    }
                }
                break;
            default:
                break;

        }
    }

    private void selectPrice(int j) {
        // Reads the matched item j of the current prices list. The unit price is truncated to int
        // before display.
        tv_price.setText((int) Double.parseDouble(prices.get(j).getPrice()) + "");
        // The matched item's id becomes the checkService value that commitYuyue sends.
        serviceDetaiId = prices.get(j).getId();
        tv_ge.setText(prices.get(j).getLasts());
        tv_yue.setText(prices.get(j).getSpec());
        // The unit-price row stays hidden until a price has been matched.
        ll_danjia.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化选择后的总钱数
     */
    private void initTotalPrice() {
        String total = tv_price.getText().toString().trim();
        // tv_price already holds a truncated integer, so this parse is exact and the total equals
        // one unit.
        totalprice = (int) Double.parseDouble(total);
        tv_totalPrice.setText("¥" + totalprice);
        // Resetting the quantity to 1 keeps it in step with the total just shown.
        shuliang = 1 + "";

        iv_input.setText(shuliang);
    }

    /**
     * 得到个人信息
     */
    private void getMyinfo() {
        // Clearing first leaves only uid and token in the shared map for the profile request.
        baseMap.clear();
        baseMap.put("uid", Globalpramers.MY_UID);
        baseMap.put("token", Globalpramers.MY_TOKEN);
        HttpSender sender = new HttpSender("https://api.example/app/info/getInfo", "个人资料", baseMap, new MyOnHttpResListener() {

            @Override
            public void doSuccess(String data, String name, String info, int status) {
                Log.i("wuwu", "手机号:" + data);
                PersonInfo personInfo = gsonUtil.getInstance().json2Bean(data, PersonInfo.class);
                // The profile's mobile number pre-fills the contact field, and the user can still
                // edit it before committing.
                phonenumber.setText(personInfo.getMobile());
            }
        });
        sender.setContext(this);
        sender.send();
    }

}
