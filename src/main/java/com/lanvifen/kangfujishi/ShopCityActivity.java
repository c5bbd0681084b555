/*
 * Shows a placeholder shop screen: it sets its layout and the 商城 title and does nothing more.
 */
package com.lanvifen.kangfujishi;

import android.os.Bundle;

import com.lanvifen.base.BaseActivity;

/**
 * 商城（暂无内容）
 */
public class ShopCityActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_city);
		initTile("商城");
	}
}
