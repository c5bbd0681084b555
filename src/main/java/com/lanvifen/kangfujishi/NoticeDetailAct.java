/*
 * Sets up a notice detail screen with a title bar and three text views, and closes itself when the
 * title bar's left image is tapped.
 */
package com.lanvifen.kangfujishi;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvifen.base.BaseActivity;

/**
 * 通知详情
 */
public class NoticeDetailAct extends BaseActivity {
/**
 * The views are looked up in initView, and initEvent relies on back being set, so the call order
 * in onCreate matters.
 */
private ImageView back;
    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        initTile("通知详情");
        initView();
        initEvent();
    }

    private void initView() {
        back =findMyViewById(R.id.app_title_iv_left);
        tv_title = findMyViewById(R.id.tv_title);
        tv_time = findMyViewById(R.id.tv_time);
        tv_content = findMyViewById(R.id.tv_content);
    }

    private void initEvent() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();


            }
        });


    }
}
