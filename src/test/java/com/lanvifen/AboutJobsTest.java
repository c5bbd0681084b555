/*
 * Drives the settings, about and recruitment screens under Robolectric and checks what they show
 * and what reaches the API server that AppTest starts for each test. Each test opens an activity,
 * taps views by id, and then calls await to run the main looper until an HTTP reply has changed
 * the UI, because replies arrive on another thread. Started intents are read with started, which
 * takes the next intent from the queue, so calls to it must follow the order in which a screen
 * starts activities. Dialogs, toasts and popups are read back through Robolectric shadows after
 * each tap.
 */
package com.lanvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvifen.ac.Assistant;
import com.lanvifen.ac.MainAc;
import com.lanvifen.ac.SetUp;
import com.lanvifen.base.BaseWebviewAc;
import com.lanvifen.kangfujishi.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** J43 settings, J44 about, J45 recruitment. */
public class AboutJobsTest extends AppTest {

	@Test
	public void settingsVersionUpdate() {
		SetUp a = open(SetUp.class, new Intent());
		a.findViewById(R.id.rl_levelUpdate).performClick();
		TextView level = (TextView) a.findViewById(R.id.tv_level);
		// The dialog appears only once the version reply has set tv_level to "1.1", so the test
		// waits for that text before it looks for the dialog.
		await(() -> "1.1".equals(level.getText().toString()));
		// getLatestAlertDialog returns the newest dialog. It is read after the await above, so it
		// is the update dialog and not an earlier one.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("修复已知问题", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button both finishes SetUp and starts the ACTION_VIEW download. The test
		// waits for the finish so that the intent is queued before started reads it.
		await(a::isFinishing);
		Intent download = started(a);
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://app.example/kangfu.apk", download.getDataString());
	}

	@Test
	public void settingsClearCache() throws Exception {
		SetUp a = open(SetUp.class, new Intent());
		File cached = new File(a.getCacheDir(), "img.tmp");
		// A 2048-byte file makes the cache non-empty, and the confirm message is then expected to
		// begin with "大小2". If the file were empty, the size check below would not hold.
		try (FileOutputStream out = new FileOutputStream(cached)) { out.write(new byte[2048]); }
		a.findViewById(R.id.rl_clearHuancun).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定清除缓存吗？", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("大小2"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> "清理完成".equals(toast()));
		// Confirming must delete files in getCacheDir, and the "清理完成" toast alone does not prove
		// that.
		assertFalse(cached.exists());
	}

	@Test
	public void aboutLinksOpenServerPages() {
		MainAc main = open(MainAc.class, new Intent().putExtra("tab_index", 3));
		// Taking the login intent off the queue here means that every later started call returns a
		// web page intent.
		started(main); // LoginAct over the page: nothing is saved
		// The expected URLs are fetched from the same server endpoint, so the test holds no fixed
		// addresses.
		JsonObject urls = call("app/about/index").getAsJsonObject("data");
		// links, titles and keys are parallel arrays. Link i must open BaseWebviewAc with
		// titles[i] and the URL stored under keys[i].
		int[] links = { R.id.tv_introduce, R.id.tv_development, R.id.tv_activity, R.id.tv_helpCentre };
		String[] titles = { "公司简介", "发展历程", "公司活动", "帮助中心" };
		String[] keys = { "abouturl", "courseurl", "activityuurl", "helpurl" };
		// until the urls have come, a link only toasts 信息有误
		await(() -> {
			// The first link is tapped again on each pass. peekNextStartedActivity does not take
			// the intent off the queue, so when the wait ends, that link's intent is already
			// queued.
			main.findViewById(links[0]).performClick();
			return shadowOf(main).peekNextStartedActivity() != null;
		});
		for (int i = 0; i < links.length; i++) {
			// Index 0 is not tapped again, because the await above already queued its intent. A
			// second tap would queue a duplicate and misalign the loop.
			if (i > 0) main.findViewById(links[i]).performClick();
			Intent web = started(main);
			assertEquals(BaseWebviewAc.class.getName(), web.getComponent().getClassName());
			assertEquals(titles[i], web.getStringExtra(BaseWebviewAc.WEBTITLE));
			assertEquals(urls.get(keys[i]).getAsString(), web.getStringExtra(BaseWebviewAc.WEBURL));
		}
	}

	@Test
	public void recruitment() {
		// Recruitment is submitted as the seed user, so login must set MY_UID and MY_TOKEN before
		// the screen opens.
		login();
		Assistant a = open(Assistant.class, new Intent());
		a.findViewById(R.id.btn_commit).performClick();
		// An empty name is refused before any request is sent, so the toast can be read at once
		// without await.
		assertEquals("请填写姓名", toast());
		((EditText) a.findViewById(R.id.et_name)).setText("赵敏");
		((EditText) a.findViewById(R.id.et_phonenumber)).setText("13900000002");
		((EditText) a.findViewById(R.id.et_address)).setText("武汉市");
		((EditText) a.findViewById(R.id.et_age)).setText("28");
		a.findViewById(R.id.rb_woman).performClick();
		a.findViewById(R.id.ll_middle).performClick();
		a.findViewById(R.id.iv_year).performClick();
		// The year list is in a popup window and not in the activity's view tree, so it is found
		// through the application's latest popup.
		ListView years = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.listview);
		await(() -> years.getAdapter().getCount() == 3); // the years from app/about/invite_item
		// Position 1 of the three server-supplied years is the one shown as "3年" in tv_year.
		years.performItemClick(null, 1, 1);
		assertEquals("3年", ((TextView) a.findViewById(R.id.tv_year)).getText().toString());
		a.findViewById(R.id.btn_commit).performClick();
		// A successful commit finishes the screen, shows "提交成功" and starts MainAc on tab 3. The
		// wait comes first so that the toast and intent exist when they are read.
		await(a::isFinishing);
		assertEquals("提交成功", toast());
		Intent main = started(a);
		assertEquals(MainAc.class.getName(), main.getComponent().getClassName());
		assertEquals(3, main.getIntExtra("tab_index", -1));
	}
}
