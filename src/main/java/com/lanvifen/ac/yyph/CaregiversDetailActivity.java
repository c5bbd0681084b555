/*
 * Shows one care service and its caregiver. The "fromWhere" extra picks the goods id, title and
 * banner image, then a request with the session uid, token and city id fills the text views from
 * the parsed response. getDateFromIntent must run before the branch reads fromWhere, initView
 * before the banner is set, and the branch before getDetailInfo, because the request sends
 * goods_Id. Any fromWhere value other than "1", "2" or "3" leaves the title, banner and goods_Id
 * unset.
 */
package com.lanvifen.ac.yyph;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.ImageLoaderUtil;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.ServiceIntroObj;
import com.lanvifen.utils.StringUtil;
import com.lanvifen.utils.gsonUtil;

/**
 * <p>
 * 功能:看护人员详情 页面
 */
public class CaregiversDetailActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_level, tv_fitPeople, tv_introduce, tv_introduce2;//护理级别 , 适合人群 , 人员基本情况介绍
    private TextView tv_gName, tv_zhuanye, tv_xueli, tv_year, tv_schoolName, tv_goods_name;
    private Button btn_yuyue;//预约按钮
    private ImageView back;//返回按钮
    private ImageView head;//护工头像
    /**
     * Service selector read from the intent: "1", "2" or "3".
     */
    private String fromWhere;
    private ImageView iv_serviceImage;

    /**
     * Chosen from Globalpramers in onCreate and sent as the "id" parameter.
     */
    private String goods_Id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yyph_caregivers_detail);
        getDateFromIntent();
        initView();
        if (fromWhere.equals("1")) {
            goods_Id = Globalpramers.PEIHU_ID;
            initTile("医院陪护服务");
            iv_serviceImage.setImageResource(R.drawable.serviceicon013x);
        } else if (fromWhere.equals("2")) {
            goods_Id = Globalpramers.MUYIN_ID;
            initTile("母婴陪护服务");
            iv_serviceImage.setImageResource(R.drawable.serviceicon023x);
        } else if (fromWhere.equals("3")) {
            goods_Id = Globalpramers.YANGLAO_ID;
            initTile("居家养老服务");
            iv_serviceImage.setImageResource(R.drawable.serviceicon033x);
        }
        initEvent();
        getDetailInfo();
    }

    private void getDateFromIntent() {
        // Intent.getStringExtra returns null when the extra is absent.
        fromWhere = getIntent().getStringExtra("fromWhere");
    }

    private void getDetailInfo() {
        // The inherited baseMap is reused for every request. Clearing it first keeps keys from an
        // earlier request out of this one.
        baseMap.clear();
        baseMap.put("uid", Globalpramers.MY_UID);
        baseMap.put("token", Globalpramers.MY_TOKEN);
        baseMap.put("area_id", Globalpramers.CITY_ID);
        baseMap.put("id", goods_Id);
        // Posts the four parameters with a label. doSuccess receives the response data string,
        // which is parsed below.
        HttpSender sender = new HttpSender("https://api.example/app/goods/getInfo","陪护服务介绍", baseMap,new MyOnHttpResListener(){
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                Log.i("wuwu", "服务介绍:" + data);
                // Each text view gets one field of the parsed object. Some get a label prefix: for
                // example, exper "5" becomes "从事护理工作:5年".
                ServiceIntroObj serviceIntroObj = gsonUtil.getInstance().json2Bean(data,ServiceIntroObj.class);
                tv_level.setText(serviceIntroObj.getLevels());
                tv_fitPeople.setText(serviceIntroObj.getApplicable());
                tv_introduce.setText(serviceIntroObj.getInfo());
                tv_introduce2.setText(serviceIntroObj.getInfo2());
                tv_gName.setText(serviceIntroObj.getRealname());
                tv_zhuanye.setText("专业:"+serviceIntroObj.getProfessor());
                tv_xueli.setText("学历:" +serviceIntroObj.getEducate());
                tv_year.setText("从事护理工作:" + serviceIntroObj.getExper()+"年");
                tv_schoolName.setText("毕业院校:" + serviceIntroObj.getSchool());
                tv_goods_name.setText(serviceIntroObj.getName());
                // The avatar is loaded only for a non-blank icon URL. Otherwise the head view
                // keeps whatever image the layout gives it.
                if(!StringUtil.isBlank(serviceIntroObj.getIcon())){
                    ImageLoaderUtil.getInstance().setImagebyurl(serviceIntroObj.getIcon(), head);
                }

            }
        });
        // The context is set before send().
        sender.setContext(this);
        sender.send();
    }

    public void initView() {
        tv_level = findMyViewById(R.id.tv_level);
        tv_fitPeople = findMyViewById(R.id.tv_fitPeople);
        tv_introduce = findMyViewById(R.id.tv_introduce);
        tv_introduce2 = findMyViewById(R.id.tv_info2);
        tv_gName = findMyViewById(R.id.tv_gName);
        tv_zhuanye = findMyViewById(R.id.tv_zhuanye);
        tv_xueli = findMyViewById(R.id.tv_xueli);
        tv_year = findMyViewById(R.id.tv_year);
        tv_schoolName = findMyViewById(R.id.tv_schoolName);
        tv_goods_name = findMyViewById(R.id.tv_goods_name);
        btn_yuyue = findMyViewById(R.id.btn_yuyue);
        back = findMyViewById(R.id.app_title_iv_left);
        head = findMyViewById(R.id.iv_head);
        iv_serviceImage = findMyViewById(R.id.iv_serviceImage);
    }


    public void initEvent() {
        // Both clicks go to onClick in this class, which tells them apart by view id.
        back.setOnClickListener(this);
        btn_yuyue.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both handled buttons close the screen with finish().
            case R.id.btn_yuyue://预约按钮
                finish();
                break;
            case R.id.app_title_iv_left:
                finish();
                break;
            default:
                break;
        }
    }

}
