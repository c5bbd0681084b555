/*
 * Lets the user pick a bank and hands the choice back to the screen that started this one. On
 * create it sends a bank-list request with the stored uid and token. The doSuccess callback parses
 * the JSON into BankCarObj, keeps its list in a field and binds that list to the ListView. Tapping
 * a row reads the same list by position and returns the bank's name and id as a RESULT_OK result.
 */
package com.lanvifen.kangfujishi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanvifen.adapter.BanklistAdpter;
import com.lanvifen.base.BaseActivity;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.obj.BankCarObj;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.utils.gsonUtil;

import java.util.List;

/**
 * @描述：选择银行
 */
public class ChooseBankActivity extends BaseActivity {
    private ListView lv_banks;
    private ImageView back;
    /**
     * Filled only by the request callback; the row click handler indexes into it, so positions
     * match the adapter built from this same list.
     */
    private List<BankCarObj.BankCar> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bank);
        initTile("选择银行");
        initView();
        getAllBanks();
        initEvent();
    }

    private void initView() {
        lv_banks = findMyViewById(R.id.lv_banks);
        back = findMyViewById(R.id.app_title_iv_left);
    }

    private void getAllBanks() {
        // baseMap is inherited and reused, so it is emptied first to keep keys from other requests
        // out of this one.
        baseMap.clear();
        baseMap.put("uid", Globalpramers.MY_UID);
        baseMap.put("token", Globalpramers.MY_TOKEN);
        HttpSender sender = new HttpSender("https://api.example/app/account/banks", "获取所有银行", baseMap, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                Log.i("wuwu", "获取所有银行:" + data);
                BankCarObj obj =gsonUtil.getInstance().json2Bean(data,BankCarObj.class);
                list = obj.getList();
                lv_banks.setAdapter(new BanklistAdpter(self,list));
            }
        }
        );
        sender.setContext(this);
        sender.send();
    }

    private void initEvent() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lv_banks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                String bankName=list.get(position).getBankname();
                String bankId =list.get(position).getBankid();
                Log.i("wuwu","获取所有银行ID:"+bankId);
                Log.i("wuwu","获取所有银行NAME:"+bankName);
                Intent intent =new Intent();
                // The caller reads the choice from the returned intent under the keys bankName and
                // bankId.
                intent.putExtra("bankName",bankName);
                intent.putExtra("bankId",bankId);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }
}
