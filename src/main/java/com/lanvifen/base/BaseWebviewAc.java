/*
 * Shows a URL passed in the intent inside a WebView and keeps link navigation inside it. When
 * opened from a notice or a dialog it also shows share and collect controls. isClect, 0 for not
 * collected and 1 for collected, picks the collect icon and flips on each successful server
 * toggle. A blank title falls back to "web页". onCreate sets up the title first, then initView and
 * initEvent.
 */
package com.lanvifen.base;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lanvifen.http.HttpSender;
import com.lanvifen.http.MyOnHttpResListener;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.obj.Globalpramers;
import com.lanvifen.utils.StringUtil;

public class BaseWebviewAc extends BaseActivity {

	private int isClect;
	private TextView share;
	private ImageView celect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_webview);
		title = getIntent().getStringExtra(WEBTITLE);
		boolean fromNotice = getIntent().getBooleanExtra("fromNotice", false);
		boolean fromDialog = getIntent().getBooleanExtra("fromDialog", false);
		if(fromNotice){
			 noticeId = getIntent().getStringExtra("noticeId");
			 // The extra defaults to 0; any value other than 0 or 1 sets up neither the title nor
			 // the share and collect controls.
			 isClect = getIntent().getIntExtra("isClect", 0);
			if (StringUtil.isBlank(title)) {
				if(isClect==0) {
					initTile("web页", R.drawable.heart3x);
					initClectAndShare();
				}else if(isClect==1){
					initTile("web页", R.drawable.clect_success3x);
					initClectAndShare();
				}
			} else {
				if(isClect==0) {
					initTile(title, R.drawable.heart3x);
					initClectAndShare();
				}else if (isClect==1){
					initTile(title, R.drawable.clect_success3x);
					initClectAndShare();
				}
			}
		}else if(fromDialog){
			 noticeId = getIntent().getStringExtra("noticeId");
			 // The dialog path always starts in the collected state.
			 isClect = 1;
			if (StringUtil.isBlank(title)) {
				initTile("web页", R.drawable.clect_success3x);
				initClectAndShare();
			} else {
				initTile(title, R.drawable.clect_success3x);
				initClectAndShare();
			}
		} else {
			if (StringUtil.isBlank(title)) {
				initTile("web页");
			} else {
				initTile(title);
			}
		}

		initView();
		initEvent();

	}
	private  String title;
	private  String url;
	private  String noticeId;
	/**
	 * Sent as the collect type on every collect request.
	 */
	private String type="2";//收藏的类型

	private void initView() {
		// This back field hides the parent's; initEvent runs after initTile, so its listener
		// replaces the plain finish listener initTile set on the same view.
		back = (ImageView) findViewById(R.id.app_title_iv_left);
		wv = (WebView) findViewById(R.id.webview);
		url = getIntent().getStringExtra(WEBURL);
		if (!StringUtil.isBlank(url)) {
		// Relative URLs get the host prefixed; a blank URL leaves the WebView without a page.
		url = url.startsWith("http")?url:"http://app.example/" + url;
		// 启用JavaScript
		wv.getSettings().setJavaScriptEnabled(true);
		// 加载需要显示的网页
		wv.setWebViewClient(new MyWebViewClient());
		wv.loadUrl(url);
		}
	}

	public static final String WEBURL = "webUrl";

	public static final String WEBTITLE = "webTitle";

	private ImageView back;
	/**
	 * 显示web的对象
	 */

	private WebView wv;

	// 链接在当前WebView中打开
	public class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link loads in this same view, and returning true stops the default handling.
			view.loadUrl(url);
			return true;
		}
	}

	private void initEvent() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backActivity();
			}
		});
	}

	private void initClectAndShare() {
		// Share uses the right text view and collect uses the right icon view, the same views
		// initTile sets up.
		share = findMyViewById(R.id.app_title_tv_right);
		celect = findMyViewById(R.id.app_title_iv_right2);
		share.setVisibility(View.VISIBLE);
		share.setBackground(getResources().getDrawable(R.drawable.share2x));
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShare();
			}
		});
		celect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clectArticle();
			}
		});
	}
	/**
	 * 收藏或取消收藏文章
	 */
	private void clectArticle(){
		// Cleared first because baseMap is an inherited field reused between requests.
		baseMap.clear();
		baseMap.put(BaseActivity.UID, Globalpramers.MY_UID);
		baseMap.put(BaseActivity.TOKEN, Globalpramers.MY_TOKEN);
		baseMap.put("nid",noticeId);
		baseMap.put("type", type);
		log(noticeId);
		HttpSender sender = new HttpSender("https://app.example/app/collect/collecting","收藏",baseMap,new MyOnHttpResListener(){
			@Override
			public void doSuccess(String data, String name, String info, int status) {
				// The same endpoint toggles the state: on success 0 becomes 1 with the collected
				// icon, and 1 becomes 0 with the heart icon.
				if (status==200){
					if(isClect==0){
						toast("收藏成功");
						isClect = 1;
						celect.setImageResource(R.drawable.clect_success3x);
					}else if(isClect==1){
						toast("取消收藏成功");
						isClect = 0;
						celect.setImageResource(R.drawable.heart3x);
					}
				}
			}
		});
		sender.setContext(this);
		sender.send();
	}
	private void showShare() {
		// The shared content is fixed text and URLs, not the page being shown.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setTitle("呼啦啦");
		oks.setTitleUrl("http://sharesdk.cn");
		oks.setText("我是分享文本");
		oks.setImagePath("/sdcard/test.jpg");
		oks.setUrl("http://sharesdk.cn");
		oks.setComment("我是测试评论文本");
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl("http://sharesdk.cn");

		// 启动分享GUI
		oks.show(this);
	}
}
