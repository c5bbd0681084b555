/*
 * Lists the user's saved addresses, lets one be made the default, and links to the screen for
 * adding a new one. The list field is shared with GuanliaddressAdapter, so every change here is
 * followed by notifyDataSetChanged. The adapter receives the Handler and asks for a default change
 * by sending message 100 with the row position. handleMessage then posts the request and, on
 * success, rewrites the default flags in the shared list. The list is fetched again in onResume,
 * which also covers returning from NewaddressActivity.
 */
package com.lanvifen.ac;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.lanvifen.adapter.GuanliaddressAdapter;
import com.lanvifen.base.BaseActivity;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.Myaddress;
import com.lanvifen.utils._Toast;
import com.lanvifen.utils.gsonUtil;

import java.util.ArrayList;
import java.util.List;

public class GuanliaddressActivity extends BaseActivity implements View.OnClickListener{
    private ImageView  back;
    private Button btn_addADD;
    private ListView frag_guanli_list;//listView对象
    private GuanliaddressAdapter gadapter;//地址适配器
    /**
     * Owned by this activity and shown by the adapter. It is cleared and refilled in place and
     * never replaced, since the adapter holds this same instance.
     */
    private List<Myaddress.AddressObj> list = new ArrayList<Myaddress.AddressObj>();
    private Handler hand;
    private int position;
    private boolean fromPersoninfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_guanli_address);
        initTile("管理地址");
        fromPersoninfo = getIntent().getBooleanExtra("fromPersoninfo",false);
        // Created before initView because the adapter is built there with this Handler.
        hand = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 100:
                        // msg.obj must be an Integer row index into list. The address id at that
                        // index is what the server receives.
                        position = ((Integer) msg.obj);
                        setdefaultAddre(list.get(position).getId(), position);
                        break;
                }
            }
        };
        initView();
        initEvent();
        // onResume runs right after onCreate, so on first launch the list is requested twice.
        getAddrList();
    }
    /**
     * 设置默认地址
     */
    private void setdefaultAddre(String id, final int position) {
        baseMap.clear();
        baseMap.put("uid",Globalpramers.MY_UID);
        baseMap.put("token",Globalpramers.MY_TOKEN);
        baseMap.put("id",id);
        HttpSender sender = new HttpSender("https://api.example/app/info/setDefaddr", "设置默认地址", baseMap,
                new MyOnHttpResListener() {
                    @Override
                    public void doSuccess(String data, String name,
                                          String info, int status) {
                        Log.i("wuwu", "设置默认地址:" + data);
                        if (status == 200){
                            Toast.makeText(GuanliaddressActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                            // Sets every flag to "0", then sets the chosen row to "1", so locally
                            // exactly one address is the default. For example, with three rows and
                            // position 2, the flags become "0","0","1". position is the value
                            // captured when the request was sent.
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setDef_addr("0");
                            }
                            list.get(position).setDef_addr("1");
                            gadapter.notifyDataSetChanged();
                        }
                    }
                });
        sender.setContext(this);
        sender.send();
    }


    /** 获取地址列表
     *
     */
    private void getAddrList() {
        baseMap.clear();
        baseMap.put("uid",Globalpramers.MY_UID);
        baseMap.put("token",Globalpramers.MY_TOKEN);
        HttpSender sender = new HttpSender("https://api.example/app/info/getAddr", "获取地址列表", baseMap,
                new MyOnHttpResListener() {
                    @Override
                    public void doSuccess(String data, String name,
                                          String info, int status) {
                        Log.i("wuwu", "获取地址列表:" + data);
                        // The whole response data is parsed as Myaddress; the status argument is
                        // not checked here.
                        Myaddress myAddress = gsonUtil.getInstance().json2Bean(data, Myaddress.class);
                        List<Myaddress.AddressObj> myList = myAddress.getList();
                        // A null or empty list empties the view and shows a hint, so addresses
                        // from an earlier fetch do not stay on screen.
                        if(myList!=null&&myList.size()>0){
                            list.clear();
                            list.addAll(myList);
                            gadapter.notifyDataSetChanged();
                        }else{
                            list.clear();
                            gadapter.notifyDataSetChanged();
                            _Toast.show("暂无地址,请先添加地址");
                        }
                    }
                });
        sender.setContext(this);
        sender.send();

    }

    /**
     * 初始化控件
     */
    private void initView() {
        btn_addADD = findMyViewById(R.id.btn_addADD);
        back = findMyViewById(R.id.app_title_iv_left) ;
        frag_guanli_list = (ListView) findViewById(R.id.frag_guanli_list);
        gadapter = new GuanliaddressAdapter(GuanliaddressActivity.this, list,frag_guanli_list,hand);
        frag_guanli_list.setAdapter(gadapter);
    }

    private void initEvent() {
        btn_addADD.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAddrList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.app_title_iv_left:
                // When opened from the personal info screen, the caller gets the current address
                // count as "count", for example 0 after a fetch that returned no addresses.
                if (fromPersoninfo) {
                    Intent intent = new Intent();
                    log("管理地址是个数是"+list.size());
                    intent.putExtra("count", list.size());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.btn_addADD:
                // No result is expected here; the new address appears through the fetch in
                // onResume.
                Intent intent =new Intent(GuanliaddressActivity.this,NewaddressActivity.class);
                startActivity(intent);
                break;

        }
    }
}
