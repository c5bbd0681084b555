/*
 * Shows the user's past coupons: onCreateView posts uid, token and type "2" to the coupons
 * endpoint, and on a status 200 reply either shows the empty-state text or fills the list with a
 * HistoryYHqAdpter.
 */
package com.lanvifen.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvifen.adapter.HistoryYHqAdpter;
import com.lanvifen.base.BaseFragment;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.OrderObj;
import com.lanvifen.obj.YouHuiQuanObj;
import com.lanvifen.utils.gsonUtil;

import java.util.List;

/**
 * 历史优惠券子页面
 */

public class HistoryYHQFrag extends BaseFragment {
    private ListView lv_history;
    private TextView tv_history;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, null);
        initView(view);
        getYouhuiquan();
        return view;
    }

    private void initView(View view) {
        lv_history = (ListView) view.findViewById(R.id.lv_history);
        tv_history = (TextView) view.findViewById(R.id.tv_history);
    }

    private void getYouhuiquan() {
        // baseMap is shared through BaseFragment, so it is cleared before this request's keys are
        // added.
        baseMap.clear();
        baseMap.put("uid", Globalpramers.MY_UID);
        baseMap.put("token", Globalpramers.MY_TOKEN);
        // The value "2" is sent to the endpoint as the coupon type for this page.
        baseMap.put("type", "2");
        HttpSender sender = new HttpSender("https://api.example/app/account/coupons", "历史优惠券", baseMap, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                Log.i("wuwu", "历史优惠券:" + data);
                // Replies with any other status leave the screen as the layout first showed it.
                if (status == 200) {
                    YouHuiQuanObj obj = gsonUtil.getInstance().json2Bean(data, YouHuiQuanObj.class);
                    List<OrderObj.Order.CouponObj> list = obj.getList();
                    Log.i("wuwu", "历史优惠券张数:" + list.size());
                    // With zero coupons, the text view takes the list's place.
                    if (list.size() == 0) {
                        tv_history.setVisibility(View.VISIBLE);
                        lv_history.setVisibility(View.GONE);
                    } else {
                        // The adapter also receives the ListView itself.
                        lv_history.setAdapter(new HistoryYHqAdpter(activity, list, lv_history));
                    }
                }
            }
        });
        sender.setContext(activity);
        sender.send();
    }
}
