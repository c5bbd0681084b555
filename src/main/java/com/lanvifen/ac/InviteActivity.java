/*
 * Shows the invite page titled 邀请有礼. Its single button calls the inherited showShare with four
 * empty strings. Nothing else happens on this page.
 */
package com.lanvifen.ac;

import android.os.Bundle;
import android.view.View;

import com.lanvifen.base.BaseActivity;
import com.lanvifen.kangfujishi.R;

/**
 * 邀请有礼：分享邀请（showShare 传空值即用默认的邀请内容）
 */
public class InviteActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_invite);
		initTile("邀请有礼");
		findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShare("", "", "", "");
			}
		});
	}
}
