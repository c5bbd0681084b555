package com.lanvifen.ac;

import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;

/**
 * 医院陪诊预约：流程同 Yuyue，只换布局和服务id
 */
public class PeizhenAct extends Yuyue {

    @Override
    protected int layoutId() {
        return R.layout.fragment_peizhen;
    }

    @Override
    protected String serviceId() {
        return Globalpramers.PEIZHEN_ID;
    }
}
