/*
 * Shows the user's points records: onCreateView posts uid and token to the points endpoint, and on
 * a status 200 reply either shows the empty-record text or fills the list with a
 * JifenRecordAdapter.
 */
package com.lanvifen.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvifen.adapter.JifenRecordAdapter;
import com.lanvifen.base.BaseFragment;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.JifenObj;
import com.lanvifen.utils.gsonUtil;

import java.util.List;

/**
 * 积分记录
 */
public class JifenRecordFragment extends BaseFragment {
    private ListView lv_jifenRecord;
    private List<JifenObj.Jifen> list;
    private TextView tv_record;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jifen_record, null);
        initView(view);

        getJifenRecord();
        return view;
    }

    private void initView(View view) {
        lv_jifenRecord = (ListView) view.findViewById(R.id.lv_jifenRecord);
        tv_record = (TextView) view.findViewById(R.id.tv_record);
    }

    private void getJifenRecord() {
        // baseMap is shared through BaseFragment and is cleared before this request's keys go in.
        baseMap.clear();
        baseMap.put("uid", Globalpramers.MY_UID);
        baseMap.put("token", Globalpramers.MY_TOKEN);
        HttpSender sender = new HttpSender("https://api.example/app/account/point", "积分", baseMap, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                Log.i("wuwu", "积分:" + data);
                // Replies with other statuses change nothing on screen.
                if (status == 200) {
                    JifenObj obj = gsonUtil.getInstance().json2Bean(data, JifenObj.class);
                    list = obj.getList();
                    // With no records, the text replaces the list.
                    if (list.size() == 0) {
                        tv_record.setVisibility(View.VISIBLE);
                        lv_jifenRecord.setVisibility(View.GONE);
                    } else {
                        // The list is only shown this way when at least one record came back; the
                        // list field keeps the parsed records.
                        lv_jifenRecord.setAdapter(new JifenRecordAdapter(activity, list));
                    }
                }
            }
        });
        sender.setContext(activity);
        sender.send();
    }
}
