/*
 * Base listener for HTTP results that leaves doSuccess to each caller. Server failures show a
 * toast, with a fixed message for status 502 and the server's info text otherwise. Local errors go
 * to _Toast.
 */
package com.lanvifen.http;

import android.widget.Toast;

import com.lanvifen.utils.ActUtil;
import com.lanvifen.utils._Toast;

public abstract class MyOnHttpResListener implements OnHttpResListener {


    @Override
    public abstract void doSuccess(String data, String name, String info, int status);

    @Override
    public void doFailure(String data, String name, String info, int status) {
        if (status == 502) {
           // The toast is shown on ActUtil's top activity, so no context has to be passed in.
           Toast.makeText(ActUtil.getInstance().getTopActivity(), "你的账号在其他地方登陆,请修改密码", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(ActUtil.getInstance().getTopActivity(), info, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void localError(String info, String name) {
        _Toast.show(info);
    }

}
