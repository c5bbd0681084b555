/*
 * Shows the user's current avatar, lets them pick a replacement by tapping it, and uploads the
 * picked image. The avatar URL arrives in the intent extra "path". Tapping the image starts a
 * picker through BitmapUtil. onActivityResult stores the chosen file and previews it. The update
 * button posts that file with the user's uid and token. On status 200 it returns the server's
 * "photo" value to the caller as "photoPath" and finishes.
 */
package com.lanvifen.ac;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.ImageLoaderUtil;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.utils.BitmapUtil;
import com.lanvifen.utils.StringUtil;
import com.lanvifen.utils.gsonUtil;

import java.io.File;

public class HeadActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private Button btn_update;
    private ImageView iv_head;
    /**
     * Null until onActivityResult yields a picture; upLoadHead sends nothing while it stays null.
     */
    private File file;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_head);
        initTile("我的头像");
        initView();
        initEvnt();
    }

    private void initView() {
        back = findMyViewById(R.id.app_title_iv_left);
        iv_head = findMyViewById(R.id.iv_head);
        btn_update = findMyViewById(R.id.btn_login);
        // When the extra is blank, the image view keeps whatever the layout gives it.
        String path= getIntent().getStringExtra("path");
        if (!StringUtil.isBlank(path)){
            ImageLoaderUtil.getInstance().setImagebyurl(path,iv_head);
        }
    }

    private void initEvnt() {
        back.setOnClickListener(this);
        btn_update.setOnClickListener(this);
        iv_head.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                upLoadHead();
                break;
            case R.id.iv_head:
                // The chosen image comes back through onActivityResult, where
                // BitmapUtil.getpicture reads it by request code.
                BitmapUtil.chosepicture(this);
                break;
            case R.id.app_title_iv_left:
                finish();
                break;
        }
    }

    private void upLoadHead() {
        // baseMap is shared through the base class, so clearing it keeps keys from earlier
        // requests out of this one.
        baseMap.clear();
        baseMap.put("uid", Globalpramers.MY_UID);
        baseMap.put("token", Globalpramers.MY_TOKEN);
        // The sender is built before the file check but is only sent when a file has been picked.
        HttpSender sender = new HttpSender("https://rehab.api.example/app/info/editPhoto", "修改头像", baseMap,
                new MyOnHttpResListener() {

                    @Override
                    public void doSuccess(String data, String name, String info,int status) {
                        Log.i("wuwu", "修改头像:" + data);
                        // Only status 200 counts as success; other statuses leave the screen open
                        // with no message from this listener.
                        if (status==200){
                            toast("修改好了");
                            String photoPath=gsonUtil.getInstance().getValue(data,"photo");
                            Intent intent=new Intent();
                            intent.putExtra("photoPath",photoPath);
                            setResult(RESULT_OK,intent);
                            finish();
                        }

                    }
                });
        // With no picked file, the user only gets a toast and no request is made.
        if (file==null){
            toast("请选择头像");
        }else{
            // The file goes under the field name "photo", and sendPost is used instead of send.
            sender.addFile("photo", file);
            sender.setContext(this);
            sender.sendPost();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result of getpicture always replaces the previous pick, so a null result clears an
        // earlier choice.
        file = BitmapUtil.getpicture(self, requestCode, data);
        // The preview is only refreshed when the returned file exists on disk.
        if (file != null && file.exists()) {
            path = file.getPath();
            iv_head.setImageBitmap(BitmapUtil.getimage(file.getPath()));
        }
    }
}
