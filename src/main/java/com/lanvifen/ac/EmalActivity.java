/*
 * Lets the user submit a new email address and, when the server accepts it, hands that address
 * back to the calling activity. Clicking the submit button trims the field text and posts it with
 * the stored uid and token. On success the callback sets RESULT_OK with the address under
 * "newEmail" and closes the screen. The back image closes the screen without setting a result.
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

public class EmalActivity extends BaseActivity implements View.OnClickListener {
    private ImageView  back;
    private Button updateEmail;
    private EditText et_email;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_emal);
        initTile("修改邮箱");
        initView();
        initEvent();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        back = findMyViewById(R.id.app_title_iv_left) ;
        updateEmail = findMyViewById(R.id.btn_login);
        et_email = findMyViewById(R.id.et_email);
    }
    /** 按钮设置监听
     *
     */
    private void initEvent() {
        back.setOnClickListener(this);
        updateEmail.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.btn_login://修改邮箱
                // Trimming strips surrounding spaces; otherwise the text is sent as typed.
                String newEmail = et_email.getText().toString().trim();
                updateEmail(newEmail);
                break;
            case R.id.app_title_iv_left://返回上一个界面
                finish();
                break;
        }
    }

    /** 修改邮箱
     *
     */
        private void updateEmail(final String newEmail){
            // The shared base-class map is cleared first so that fields from an earlier request
            // are not sent along.
            baseMap.clear();
            baseMap.put("uid",Globalpramers.MY_UID);
            baseMap.put("token",Globalpramers.MY_TOKEN);
            baseMap.put("email",newEmail);
            HttpSender sender = new HttpSender("https://api.example/app/info/editEmail", "修改邮箱", baseMap,
                    new MyOnHttpResListener() {
                        @Override
                        public void doSuccess(String data, String name,
                                              String info, int status) {
                            Log.i("wuwu", "修改邮箱:" + data);
                            // A non-200 status leaves the screen open without a message, so the
                            // caller receives no result.
                            if (status == 200) {
                                toast("修改成功");
                                Intent intent = new Intent();
                                // newEmail is the final parameter captured by the callback. The
                                // value returned is therefore exactly what was sent, even if the
                                // field changed while the request was running.
                                intent.putExtra("newEmail",newEmail);
                                setResult(RESULT_OK,intent);
                                finish();
                            }
                        }
                    });
            sender.setContext(this);
            sender.send();
        }
}
