/*
 * Acts as a small action sheet for one collected item, offering to open it, remove it from the
 * collection, or dismiss. The caller's intent flags decide the mode: an article from one adapter,
 * or an item from the other. The article flag is checked first if both are set. The id read in
 * onCreate is used both to open the detail screen and as the nid of the cancel request.
 */
package com.lanvifen.ac;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.base.BaseWebviewAc;
import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.kangfujishi.ZhuliDetailAct;
import com.lanvifen.obj.Globalpramers;

public class DialogActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_detail;
	private TextView tv_cancelCle;
	private TextView tv_cancel;
	private String title;
	private String url;
	private boolean fromArticlAdapter;
	private String id;
	private boolean fromZhuliAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		// Stretches the dialog-style window to full width while keeping its height to its content.
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		initView();
		fromArticlAdapter = getIntent().getBooleanExtra("fromArticlAdapter",
				false);
		    fromZhuliAdapter = getIntent().getBooleanExtra("fromZhuliAdapter", false);
		// With neither flag set, id stays null and both the detail and cancel-collection buttons
		// do nothing.
		if (fromArticlAdapter) {
			id = getIntent().getStringExtra("noticeId");
		} else if (fromZhuliAdapter) {
            id = getIntent().getStringExtra("uid");
        }
		initEvent();
	}

	private void initView() {
		tv_detail = findMyViewById(R.id.tv_detail);
		tv_cancelCle = findMyViewById(R.id.tv_cancelCles);
		tv_cancel = findMyViewById(R.id.tv_cancel);

	}

	private void initEvent() {
		tv_cancel.setOnClickListener(this);
		tv_detail.setOnClickListener(this);
		tv_cancelCle.setOnClickListener(this);
	}

	
	 @Override
     public boolean onTouchEvent(MotionEvent event) {   
             // Touches reach this method only when no view consumed them, such as taps outside the
             // buttons, and any such touch closes the dialog.
             finish();   
             return super.onTouchEvent(event);   
     }
	
	/**
	 * @param type
	 *            1是取消资料，2是取消文章收藏
	 */

	private void cancelClect(final int type) {
		// baseMap comes from the base class and is shared with other requests, so it is cleared
		// before the four fields are set. The type is sent as text, for example 2 becomes "2".
		baseMap.clear();
		baseMap.put("uid", Globalpramers.MY_UID);
		baseMap.put("token", Globalpramers.MY_TOKEN);
		baseMap.put("nid", id);
		baseMap.put("type", type+"");
		Log.i("wuwu", Globalpramers.MY_UID);
		Log.i("wuwu", id + "");
		Log.i("wuwu", type + "");
		HttpSender sender = new HttpSender("https://api.example/app/collect/collecting", "取消收藏",
				baseMap, new MyOnHttpResListener() {

					@Override
					public void doSuccess(String data, String name,
							String info, int status) {
						// Only status 200 is handled; on any other status the dialog stays open
						// and shows no message.
						if (status == 200) {
							toast("取消收藏成功");
							finish();
						}
					}
				});
		sender.setContext(this);
		sender.send();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_detail:
			// Articles open in the web view screen, with the title and url passed straight from
			// this dialog's own intent. The other mode opens ZhuliDetailAct with the id. Both
			// paths close the dialog afterwards.
			if (fromArticlAdapter) {
				Intent intent = new Intent(this, BaseWebviewAc.class);
				title = getIntent().getStringExtra("title");
				url = getIntent().getStringExtra("url");
				intent.putExtra("fromDialog", true);
				intent.putExtra("webTitle", title);
				intent.putExtra("webUrl", url);
				intent.putExtra("noticeId", id);
				startActivity(intent);
				finish();
			} else if (fromZhuliAdapter) {
                Log.i("wuwu", "进来了");
                Log.i("wuwu", "得到的ID是" + id);
                Intent intent = new Intent(this, ZhuliDetailAct.class);
                intent.putExtra("id", id);
                intent.putExtra("fromClect", true);
                startActivity(intent);
                finish();
            }
			break;
		case R.id.tv_cancelCles:
			// Article mode cancels with type 2 and the other mode with type 1, matching the
			// javadoc on cancelClect.
			if(fromArticlAdapter){
				cancelClect(2);
			}else if(fromZhuliAdapter){
				cancelClect(1);
			}
			
			break;
		case R.id.tv_cancel:
			finish();
			break;
		}
	}
}
