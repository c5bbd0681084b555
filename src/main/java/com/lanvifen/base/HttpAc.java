/*
 * Activity base with request and response hooks that all have empty bodies; the two-argument
 * httpRequest forwards with a status of 0, and subclasses override the hooks they need.
 */
package com.lanvifen.base;

import android.support.v4.app.FragmentActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class HttpAc extends FragmentActivity {



	protected void httpRequest(String type, HashMap<String, String> baseMap) {
		httpRequest(type, baseMap, 0);
	}

	protected void httpRequest(String type, HashMap<String, String> baseMap,
			int statue) {

	}

	protected void onResponseBack(String request, String info, int statue,
			int flag) {

	}

	protected void onResponseBack(JSONObject json, String info, int statue,
			int flag) {

	}





	public void onErrorResponseBack(String data, String info, int statue,
									int tag) {

	}

}
