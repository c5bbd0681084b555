/*
 * Reuses the Yuyue booking flow for hospital escort. It overrides the layoutId and serviceId hooks
 * and hides rl_right after the inherited onCreate has run.
 */
package com.lanvifen.ac;

import android.os.Bundle;
import android.view.View;

import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;

/**
 * 医院陪诊预约：流程同 Yuyue，只换布局和服务id；陪诊没有服务介绍，不显示介绍图标
 */
public class PeizhenAct extends Yuyue {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rl_right.setVisibility(View.GONE);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_peizhen;
    }

    @Override
    protected String serviceId() {
        return Globalpramers.PEIZHEN_ID;
    }
}
