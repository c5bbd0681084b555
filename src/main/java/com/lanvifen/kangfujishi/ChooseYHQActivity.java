/*
 * Lets the user pick one coupon and returns it to the caller. A coupon request with uid, token and
 * type fills the shared list, which backs the ChooseYHQAdpter. Row taps toggle each coupon's check
 * flag so that at most one is checked, and they record the tapped position. The confirm button
 * then returns the coupon at that position, or shows a toast if no tap has checked a coupon yet.
 */
package com.lanvifen.kangfujishi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvifen.adapter.ChooseYHQAdpter;
import com.lanvifen.base.BaseActivity;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.OrderObj;
import com.lanvifen.obj.YouHuiQuanObj;
import com.lanvifen.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：  选择优惠券
 */
public class ChooseYHQActivity extends BaseActivity {

    private ListView lv_chooseyhq;
    private Button btn_sure;
    /**
     * Starts empty and is only appended to by the request callback; it also backs the adapter, and
     * the check flags live on its items.
     */
    private List<OrderObj.Order.CouponObj> list =new ArrayList<OrderObj.Order.CouponObj>();
    private TextView tv_youhuiquan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_yhq);
        initTile("选择优惠券");
        initView();
        getYouhuiquan();
        initEvent();
    }

    private void initView() {
        lv_chooseyhq = (ListView) findViewById(R.id.lv_chooseyhq);
        tv_youhuiquan =(TextView) findViewById(R.id.tv_youhuiquan);
        btn_sure = findMyViewById(R.id.btn_sure);
        lv_chooseyhq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Clearing every checked item before toggling the tapped one keeps at most one
                // coupon checked. Example: with row 0 checked, tapping row 2 unchecks row 0 and
                // checks row 2; tapping row 2 again unchecks it in the loop, then the toggle
                // checks it again, so it stays selected.
                mposition =position;
              for(int j=0;j<list.size();j++){
                  if(list.get(j).isCheck()){
                                list.get(j).setCheck(!list.get(j).isCheck());
                           }
                  }
                list.get(position).setCheck(!list.get(position).isCheck());
                ((ChooseYHQAdpter)lv_chooseyhq.getAdapter()).notifyDataSetChanged();
                if(list.get(position).isCheck()){
                     isclick =true;
                }
            }
        });
    }

    /**
     * These hold the position of the last tapped row and whether a tap has checked a coupon; the
     * confirm button reads both.
     */
    private int mposition;
    private boolean isclick;
    private void initEvent() {
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isclick){
                    OrderObj.Order.CouponObj mCouponObj =list.get(mposition);
                    Intent intent =new Intent();
                    // The whole coupon object goes in as an extra under mCouponObj, so the caller
                    // gets every field of the selected coupon and not only its amount.
                    intent.putExtra("mCouponObj",mCouponObj);
                    setResult(RESULT_OK, intent);
                    Log.i("wuwu","可用优惠券价钱:"+mCouponObj.getCoupon_number());
                    finish();
                }else {
                    toast("请先选择一张优惠券");
                }

            }
        });

    }


    private void getYouhuiquan() {

        baseMap.clear();
        baseMap.put("uid", Globalpramers.MY_UID);
        baseMap.put("token", Globalpramers.MY_TOKEN);
        baseMap.put("type", "1");
        HttpSender sender = new HttpSender("https://api.example/app/account/coupons", "可用优惠券", baseMap, new MyOnHttpResListener() {
                    @Override
                    public void doSuccess(String data, String name, String info, int status) {
                        Log.i("wuwu", "可用优惠券:" + data);
                        // The response is parsed only when status is 200. An empty list hides the
                        // list view and the confirm button and shows the tv_youhuiquan view
                        // instead, so no selection can be made.
                        if (status == 200) {
                            YouHuiQuanObj obj = gsonUtil.getInstance().json2Bean(data,YouHuiQuanObj.class);
                            list.addAll(obj.getList());
                            Log.i("wuwu","可用优惠券张数:"+list.size());
                            if(list.size()==0){
                                tv_youhuiquan.setVisibility(View.VISIBLE);
                                btn_sure.setVisibility(View.GONE);
                                lv_chooseyhq.setVisibility(View.GONE);
                            }else {
                                lv_chooseyhq.setAdapter(new ChooseYHQAdpter(ChooseYHQActivity.this, list));
                            }
                        }
                    }
                }
        );
        sender.setContext(this);
        sender.send();

    }

}
