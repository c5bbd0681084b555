/*
 * Builds the home screen: it inflates the layout, binds its views, routes their clicks to this
 * fragment, then sends two HTTP requests. The first response sets the current city (name, scope
 * and the shared CITY_ID), fills the city names used by the city popup, and starts a RollViewPage
 * carousel over the banner pictures. The second response copies the ids of four named services
 * into Globalpramers. Tapping the city label opens a PopupWindowShow over cityNameList, and the
 * chosen row writes CITY_ID and scope back. onDestroy stops the carousel once one has been made.
 */
package com.lanvifen.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvifen.ac.Child;
import com.lanvifen.ac.HealthActivity;
import com.lanvifen.ac.Oldpeople;
import com.lanvifen.ac.PeizhenAct;
import com.lanvifen.ac.Yuyue;
import com.lanvifen.base.BaseFragment;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.kangfujishi.ShopCityActivity;
import com.lanvifen.obj.AllService;
import com.lanvifen.obj.BanerObj;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.obj.MyCity;
import com.lanvifen.utils.gsonUtil;
import com.lanvifen.view.PopupWindowShow;
import com.lanvifen.view.RollViewPage;

import java.util.ArrayList;
import java.util.List;

public class FirstFragment extends BaseFragment implements View.OnClickListener, PopupWindowShow.OnPopupWindowClickListener {

    private View view;
    private RelativeLayout rl_page;
    private TextView image01;
    private TextView image02;
    private TextView image03;
    private TextView image04;
    private TextView tv_city;
    private TextView imageTel;
    private LinearLayout linearlayout;
    /**
     * Same order as cityNameList, so a popup row position indexes both lists.
     */
    private List<MyCity.CityObj> cityList;
    /**
     * Filled from cityList in the same order and shown by the city popup; empty until the first
     * response arrives.
     */
    private List<String> cityNameList = new ArrayList<>();
    /**
     * Index j holds the picture of adverList entry j, so a carousel position can be used directly
     * on adverList.
     */
    private List<String> banerPicList = new ArrayList<>();
    /**
     * Passed to every RollViewPage this fragment creates.
     */
    private boolean isCirculation = true;//是否轮播
    private RollViewPage page;
    /**
     * Set by the home response or a popup choice and sent to HealthActivity as "main_scope"; null
     * until one of these happens.
     */
    private String scope;
    private List<BanerObj.Baner> adverList;
    private ImageView iv_down;
    private PopupWindowShow popupWindow;
    private PopupWindowShow.OnPopupWindowClickListener popListener;
    private LinearLayout ll_shoppingCity;
    private TextView tv_greenLine;
    private List<AllService.Myservice> services;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_firstpage, null);
        initView(view);
        initEvent();
        // The requests go out after initView, because their callbacks write into tv_city and
        // rl_page.
        getCityAndurl();
        getAllService();
        return view;
    }

    private void getCityAndurl() {
        // baseMap is inherited and reused by every request here, so it is cleared first to keep
        // keys from an earlier request from being sent again.
        baseMap.clear();
        baseMap.put("uid", Globalpramers.MY_UID);
        baseMap.put("token", Globalpramers.MY_TOKEN);
        System.out.println("首页");
        HttpSender sender = new HttpSender("https://api.example/app/index", "首页", baseMap, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                Log.i("wuwu", "首页:" + data);
                MyCity mcity = gsonUtil.getInstance().json2Bean(data, MyCity.class);
                BanerObj banerObj = gsonUtil.getInstance().json2Bean(data, BanerObj.class);
                // This global is overwritten again when the user picks a city in the popup.
                Globalpramers.CITY_ID = mcity.getId();
                Log.i("wuwu", "首页城市ID:" + Globalpramers.CITY_ID);
                scope = mcity.getScope();
                tv_city.setText(mcity.getCityname());

                adverList = banerObj.getAdverList();
                // Cleared before refilling so a repeated load does not append the pictures a
                // second time.
                banerPicList.clear();
                for (int j = 0; j < adverList.size(); j++) {
                    banerPicList.add(adverList.get(j).getPic());
                }
                // Called only after banerPicList is filled, because the carousel is built from
                // that list.
                setViewPager();
                cityList = mcity.getList();
                Globalpramers.CITY_LIST = cityList;
                // Rebuilt in step with cityList so both keep the same indexes.
                cityNameList.clear();
                for (int i = 0; i <= cityList.size() - 1; i++) {
                    cityNameList.add(cityList.get(i).getCityname());
                }
            }
        });
        sender.setContext(activity);
        sender.send();
    }

    private void setViewPager() {
        // Creates a new carousel inside rl_page on every call, built from the current picture
        // list.
        page = new RollViewPage(getActivity(), rl_page, banerPicList, isCirculation);
        page.setClickListion(new RollViewPage.ClikcBack() {
            @Override
            public void clikc(int postion) {
                // The clicked position indexes adverList; for example, tapping the third banner
                // (position 2) opens adverList.get(2)'s title and url through goToWebView.
                goToWebView(adverList.get(postion).getTitle(), adverList.get(postion).getUrl());
            }
        });
        page.start();
    }

    /**
     * 获取所有服务
     */
    private void getAllService() {
        // Cleared again because getCityAndurl has just filled the same shared map.
        baseMap.clear();
        baseMap.put("uid", Globalpramers.MY_UID);
        baseMap.put("token", Globalpramers.MY_TOKEN);
        HttpSender sender = new HttpSender("https://api.example/app/goods/getAllgoods", "获取所有服务", baseMap, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                Log.i("wuwu", "获取所有服务:" + data);
                AllService allService = gsonUtil.getInstance().json2Bean(data, AllService.class);
                services = allService.getList();
                // Matches each service by exact name; a service whose name matches none of the
                // four leaves the globals unchanged, and if two entries share a name the later
                // one's id wins.
                for (int i = 0; i <= services.size() - 1; i++) {
                    AllService.Myservice myService = services.get(i);
                    if (myService.name.equals("医院陪护服务"))
                        Globalpramers.PEIHU_ID = myService.id;
                    else if (myService.name.equals("母婴陪护服务"))
                        Globalpramers.MUYIN_ID = myService.id;
                    else if (myService.name.equals("居家养老服务"))
                        Globalpramers.YANGLAO_ID = myService.id;
                    else if (myService.name.equals("医院陪诊服务"))
                        Globalpramers.PEIZHEN_ID = myService.id;
                }
            }
        });
        sender.setContext(activity);
        sender.send();
    }

    private void initView(View view) {
        iv_down = (ImageView) view.findViewById(R.id.iv_down);
        rl_page = (RelativeLayout) view.findViewById(R.id.image);
        image01 = (TextView) view.findViewById(R.id.image01);
        image02 = (TextView) view.findViewById(R.id.image02);
        image03 = (TextView) view.findViewById(R.id.image03);
        image04 = (TextView) view.findViewById(R.id.image04);
        imageTel = (TextView) view.findViewById(R.id.tv_tell);
        tv_city = (TextView) view.findViewById(R.id.tv_city);
        tv_greenLine = (TextView) view.findViewById(R.id.tv_greenLine);
        linearlayout = (LinearLayout) view.findViewById(R.id.linearlayout);
        ll_shoppingCity = (LinearLayout) view.findViewById(R.id.ll_shoppingCity);
    }

    /**
     * All eight views share onClick, which picks the action by view id.
     */
    private void initEvent() {
        image01.setOnClickListener(this);
        image02.setOnClickListener(this);
        image03.setOnClickListener(this);
        image04.setOnClickListener(this);
        imageTel.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        linearlayout.setOnClickListener(this);
        ll_shoppingCity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_city:
                // Shows the up arrow while the popup is open; onPopupWindowItemClick sets the down
                // arrow back.
                iv_down.setImageResource(R.drawable.checkup2x);
                // Anchored under tv_greenLine and given the current cityNameList, which is still
                // empty if the home response has not arrived.
                popupWindow = new PopupWindowShow(activity, tv_greenLine, cityNameList);
                popupWindow.setOnPopupWindowClickListener(this);
                popupWindow.show();
                break;
            case R.id.tv_tell:
                String url = "tel:400-000-0000";
                // ACTION_CALL places the call without showing the dialer, which Android allows
                // only when the app holds the CALL_PHONE permission.
                intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse(url);
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.image01:
                jumpToYuyue(Yuyue.class);
                break;
            case R.id.image02://母婴护理
                jumpToYuyue(Child.class);
                break;
            case R.id.image03://居家养老
                jumpToYuyue(Oldpeople.class);
                break;
            case R.id.image04://医院陪诊
                jumpToYuyue(PeizhenAct.class);
                break;
            case R.id.linearlayout:
                intent = new Intent(activity, HealthActivity.class);
                // Passes whichever scope was set last, by the home response or by the popup.
                intent.putExtra("main_scope", scope);
                intent.putExtra("fromMain", true);
                startActivity(intent);
                break;
            case R.id.ll_shoppingCity://商城
                jumpToYuyue(ShopCityActivity.class);
                break;
        }
    }

    /**
     * Starts the given activity with no extras.
     */
    private void jumpToYuyue(Class clazz) {
        Intent intent = new Intent(activity, clazz);
        startActivity(intent);
    }

    //PopupWindowShow的监听
    @Override
    public void onPopupWindowItemClick(int position) {
        // position comes from the popup built over cityNameList, which has the same order as
        // cityList.
        Globalpramers.CITY_ID = cityList.get(position).getId();
        scope = cityList.get(position).getScope();
        tv_city.setText(cityNameList.get(position));
        iv_down.setImageResource(R.drawable.downarrow2x);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // page stays null until the home response has built a carousel.
        if (page != null) {
            page.stopCirculation();
        }
    }
}
