/*
 * Binds each nursing-service entry to a list row showing its name, price, duration and spec, and
 * wires the row's booking button to place an order. A click posts the user's uid and token
 * together with the row's worker id and service id. On a 200 reply it parses the body into
 * ServicerAndService and opens one of three booking screens, chosen by the exact service name. The
 * parsed object and a flag marking this screen as the origin go with that screen. The request map
 * is one field shared by every row, so each click overwrites the same four keys before sending.
 */
package com.lanvifen.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvifen.ac.Child;
import com.lanvifen.ac.Oldpeople;
import com.lanvifen.ac.Yuyue;
import com.lanvifen.base.BaseActivity;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.FuJinServicer;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.ServicerAndService;
import com.lanvifen.obj.ViewHolder;
import com.lanvifen.utils.gsonUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 健康助理详情中的服务列表，点击预约后下单并跳转到对应的预约界面
 */
public class ZhuLiDetaiAdapter extends Adapter {
    /**
     * Shared by every row's button and never cleared; each click overwrites uid, token, wid and
     * serviceid, so the sent map holds only the values of the last click.
     */
    protected HashMap<String, String> mybaseMap = new HashMap<String, String>();
    /**
     * Same list handed to the superclass; getview reads rows from it by position instead of using
     * the item argument.
     */
    private List<FuJinServicer.Servicer.HugongService> itemList;
    BaseActivity activity;


    /**
     * The raw List is assumed to hold HugongService elements; the unchecked cast only happens when
     * itemList.get is assigned in getview.
     */
    public ZhuLiDetaiAdapter(BaseActivity activity, List list) {
        super(activity, list, R.layout.serviceitemlist);
        itemList = list;
        this.activity=activity;

    }

    @Override
    public void getview(ViewHolder vh, int position, Object item) {

        TextView tv_serviceType = vh.getView(R.id.tv_serviceType);
        TextView tv_price = vh.getView(R.id.tv_price);
        TextView tv_time = vh.getView(R.id.tv_time);
        TextView tv_spec = vh.getView(R.id.tv_spec);
        Button btn_yuyue  = vh.getView(R.id.btn_yuyue);

        // Final so the click listener below can capture this row's entry.
        final FuJinServicer.Servicer.HugongService hugongService = itemList.get(position);
        tv_serviceType.setText(hugongService.getGoods_name());
        // Appends a currency-per suffix to the price, e.g. price 200 shows as "200元/".
        tv_price.setText(hugongService.getPrice() + "元/");
        tv_time.setText(hugongService.getLasts());
        tv_spec.setText(hugongService.getSpec());

        btn_yuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                downOrder();
            }

            private void downOrder() {
                mybaseMap.put("uid", Globalpramers.MY_UID);
                mybaseMap.put("token", Globalpramers.MY_TOKEN);
                mybaseMap.put("wid",hugongService.getWorker_id());
                mybaseMap.put("serviceid",hugongService.getId());
                HttpSender sender = new HttpSender("https://app.example/app/assistant/subscribeinfo", "通过健康助理下单", mybaseMap, new MyOnHttpResListener() {
                    @Override
                    public void doSuccess(String data, String name, String info, int status) {

                        Log.i("wuwu","通过健康助理下单:"+data);
                        // Only status 200 continues; any other status does nothing in this
                        // callback.
                        if(status==200){

                            ServicerAndService obj = gsonUtil.getInstance().json2Bean(data, ServicerAndService.class);
                            Log.i("wuwu","服务名字是:"+obj.getGoods_name());

                            // Names are compared exactly; a service name matching none of the
                            // three branches opens no screen.
                            if(obj.getGoods_name().equals("医院陪护服务")) {
                                Intent intent = new Intent(activity, Yuyue.class);
                                intent.putExtra("obj", obj);
                                // Tells the target screen it was opened from the assistant detail
                                // list.
                                intent.putExtra("fromZldetail", true);
                                activity.startActivity(intent);
                            }else if(obj.getGoods_name().equals("母婴陪护服务")){
                                Intent intent = new Intent(activity, Child.class);
                                intent.putExtra("obj",obj);
                                intent.putExtra("fromZldetail", true);
                                activity.startActivity(intent);

                            }else if(obj.getGoods_name().equals("居家养老服务")){
                                Intent intent = new Intent(activity, Oldpeople.class);
                                intent.putExtra("obj", obj);
                                intent.putExtra("fromZldetail", true);
                                activity.startActivity(intent);
                            }
                        }
                    }
                });
                // The context is set before send so the request has the activity available.
                sender.setContext(activity);
                sender.send();
            }
            }

        );

    }
}
