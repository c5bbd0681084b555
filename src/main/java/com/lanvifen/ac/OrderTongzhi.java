/*
 * Shows the user's order notices: onCreate binds the views, posts uid and token to the notice
 * endpoint, and the success callback either shows an empty-state text or attaches an
 * OrderTongzhiAdapter to the list. The back icon in the title bar closes the screen.
 */
package com.lanvifen.ac;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvifen.adapter.OrderTongzhiAdapter;
import com.lanvifen.base.BaseActivity;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.NoticeObj;
import com.lanvifen.utils.gsonUtil;

import java.util.List;

/**
 * 订单通知
 *
 */
public class OrderTongzhi extends BaseActivity {
    private ListView frag_tongzhi_list;
    private ImageView back;
    private TextView tv_orderNotice;
    private OrderTongzhiAdapter adapter;
    private List<NoticeObj.Notice> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_order_tongzhi);
        initTile("订单通知");
        initView();
        getOrderNotice();
        initEvent();
    }


    private void initView() {
        frag_tongzhi_list = (ListView) findViewById(R.id.frag_tongzhi_list);
        back = findMyViewById(R.id.app_title_iv_left);
        tv_orderNotice = findMyViewById(R.id.tv_orderNotice);
    }

    /**
     * 订单通知的请求
     */
    private void getOrderNotice() {
        // Clearing the shared baseMap leaves only uid and token in this request.
        baseMap.clear();
        baseMap.put("uid", Globalpramers.MY_UID);
        baseMap.put("token", Globalpramers.MY_TOKEN);
        HttpSender sender = new HttpSender("https://api.example/app/notice/ordernotice", "订单通知", baseMap, new MyOnHttpResListener() {

            @Override
            public void doSuccess(String data, String name, String info, int status) {
                Log.i("wuwu", "订单通知:" + data);
                // The response is parsed as a NoticeObj and only its notice list is kept for the
                // adapter.
                list = gsonUtil.getInstance().json2Bean(data, NoticeObj.class).getList();
                adapter = new OrderTongzhiAdapter(OrderTongzhi.this, list);
                // An empty list hides the ListView and shows the empty-notice text instead; the
                // adapter is built either way but is attached only when there are notices.
                if (list.size() == 0) {
                    tv_orderNotice.setVisibility(View.VISIBLE);
                    frag_tongzhi_list.setVisibility(View.GONE);
                } else {
                    frag_tongzhi_list.setAdapter(adapter);
                }

            }
        });
        sender.setContext(this);
        sender.send();
    }

    private void initEvent() {
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
