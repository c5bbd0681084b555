/*
 * Lets the user edit a personal introduction. The trimmed text is posted as "brief" together with
 * the user's uid and token. On status 200 the same text is returned to the caller as the
 * "introduce" extra and the screen finishes.
 */
package com.lanvifen.ac;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;

public class IntroduceActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private EditText et_jieshao;
    private Button updateIntroduce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_introduce);
        initTile("个人简介");
        initView();
        initEvent();
    }

    private void initView() {
        back = findMyViewById(R.id.app_title_iv_left);
        updateIntroduce = findMyViewById(R.id.btn_login);
        et_jieshao = findMyViewById(R.id.et_jieshao);
    }

    private void initEvent() {
        back.setOnClickListener(this);
        updateIntroduce.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Whitespace is trimmed before sending; an empty result is still sent as an empty
                // brief.
                String introduce = et_jieshao.getText().toString().trim();
                introduce(introduce);

                break;
            case R.id.app_title_iv_left:
                finish();
                break;
        }
    }

    /**
     * The parameter is final so the response listener can return it to the caller.
     */
    private void introduce(final String introduce) {
        // baseMap is shared with other requests, so clearing it keeps unrelated keys out of this
        // request.
        baseMap.clear();
        baseMap.put("uid", Globalpramers.MY_UID);
        baseMap.put("token", Globalpramers.MY_TOKEN);
        baseMap.put("brief", introduce);

        HttpSender sender = new HttpSender("https://rehab.api.example/app/info/editIntroduction", "个人简介", baseMap,
                new MyOnHttpResListener() {

                    @Override
                    public void doSuccess(String data, String name, String info,int status) {
                        Log.i("wuwu", "个人简介:" + data);
                        // Any other status leaves the screen open with no message from this
                        // listener.
                        if (status==200){
                            toast("编辑成功");
                            Intent intent=new Intent();
                            // The caller receives the text the user typed, not a value parsed from
                            // the response data.
                            intent.putExtra("introduce",introduce);
                            setResult(RESULT_OK,intent);
                            finish();
                        }

                    }
                });
        sender.setContext(this);
        sender.send();
    }

}
