/*
 * Sends a verification-code request for a phone number and starts a 120-second resend countdown on
 * the given TextView. The code from a 200 response is stored in a field and passed to the
 * getCodeBack hook. The field is emptied again when the countdown ends, and onDestroy cancels any
 * running countdown.
 */
package com.lanvifen.base;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.utils.StringUtil;
import com.lanvifen.utils.gsonUtil;

public class SendCodeAc extends BaseActivity {

	String code = "";
	private CountDownTimer count;

	/**
	 * type is sent as "action". A blank number only shows a toast, so neither the request nor the
	 * countdown starts.
	 */
	protected void sendcode(final String tel, String type, final TextView tv_code) {
		code = "";
		if (StringUtil.isBlank(tel)) {
			toast("请输入正确的手机号码!");
		} else {
			baseMap.put("action",type);
			baseMap.put("mobile",tel);
			getCode(tv_code);
			HttpSender sender = new HttpSender("", "发送验证码", baseMap, new MyOnHttpResListener() {
				@Override
				public void doSuccess(String data, String name, String info, int status) {
					if(status==200){
						code=gsonUtil.getInstance().getValue(data,"code");
						getCodeBack(code);
					}else{
						toast(info);
					}
				}
			});
			sender.send();
			sender.setContext(SendCodeAc.this);
		}
	}
	private void getCode(final TextView tv_code) {
		// Ticks every 1000 ms for 120000 ms. The label is reset at the tick showing 1 second left,
		// because onFinish only restores clickability.
		count=new CountDownTimer(120000, 1000)
		{
			@Override
			public void onTick(long millisUntilFinished) {
				tv_code.setText("距离重发还有" + millisUntilFinished / 1000 + "秒");
				tv_code.setClickable(false);
				if (millisUntilFinished / 1000 == 1) {
					tv_code.setText("获取验证码");
				}
			}
			@Override
			public void onFinish() {
				code = "";
				tv_code.setClickable(true);
			}
		};
		count.start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (count != null) {
			count.cancel();
		}
	}

	/**
	 * Empty hook that subclasses override to receive the code from a 200 response.
	 */
	protected void getCodeBack(String code){

	}
}
