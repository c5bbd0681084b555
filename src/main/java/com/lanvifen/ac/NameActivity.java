/*
 * Sends the trimmed text of the nickname field to the update endpoint, together with the stored
 * uid and token. Only a successful reply closes the screen and hands the value back.
 */
package com.lanvifen.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.HttpUrl;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;

/**
 * 修改昵称，新昵称以 nickName 返回 PersonAct
 */
public class NameActivity extends BaseActivity {
    private EditText et_nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_name);
        initTile("修改昵称");
        et_nickName = findMyViewById(R.id.et_nickName);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is sent as entered after trimming, including an empty string.
                updateNickname(et_nickName.getText().toString().trim());
            }
        });
    }

    private void updateNickname(final String nickName) {
        // baseMap is shared by the activity, so it is cleared first to keep keys from an earlier
        // request out of this one.
        baseMap.clear();
        baseMap.put("uid", Globalpramers.MY_UID);
        baseMap.put("token", Globalpramers.MY_TOKEN);
        baseMap.put("nickname", nickName);
        HttpSender sender = new HttpSender(HttpUrl.updateNickname, "修改昵称", baseMap, new MyOnHttpResListener() {
            @Override
            public void doSuccess(String data, String name, String info, int status) {
                toast("修改成功");
                Intent intent = new Intent();
                // nickName is the value that was sent, not anything read from the server reply.
                intent.putExtra("nickName", nickName);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        sender.setContext(this);
        sender.send();
    }
}
