/*
 * Exercises the notice and collection screens against the test server. notices() logs in, opens
 * SystemTongzhi and waits for both seed notices; the tests then tap, swipe and click rows and
 * check intents, toasts and what the server lists afterwards through data(...). Taps and swipes go
 * through OrderJobsTest.drag, so the ListView gets real touch sequences rather than item clicks.
 * Collections are made on the server before ClectActivity opens, or while it is paused, to cover
 * both the first load and a reload on resume.
 */
package com.lanvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.lanvifen.ac.ClectActivity;
import com.lanvifen.ac.DialogActivity;
import com.lanvifen.base.BaseWebviewAc;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.kangfujishi.SystemTongzhi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

/** J27 system notices (open, swipe-delete), J28 collections (the first ones too), J29 sharing an article. */
public class NoticeJobsTest extends AppTest {

	@Test
	public void systemNoticesOpenAndSwipeDelete() {
		SystemTongzhi st = notices();
		ListView lv = (ListView) st.findViewById(R.id.lv_list);
		View row = lv.getChildAt(0);
		// Vertical centre of the first row in the list's coordinates; the tap and swipe below use
		// it so they land on that row.
		int y = row.getTop() + row.getHeight() / 2;

		// a plain tap on the type "1" notice opens its page
		tap(lv, 100, y);
		Intent web = started(st);
		assertEquals(BaseWebviewAc.class.getName(), web.getComponent().getClassName());
		assertEquals("http://app.example/notice/11.html", web.getStringExtra("webUrl"));

		// a swipe to the left reveals 删除; tapping it deletes the notice
		OrderJobsTest.drag(lv, 250, y, 50, y);
		assertTrue(row.getScrollX() > 0);
		// Once revealed, 删除 sits at the row's right edge, so the tap lands 20 px inside the list's
		// width.
		tap(lv, lv.getWidth() - 20, y);
		// The delete reply arrives asynchronously, so the test waits for both the toast and the
		// list shrinking to one row.
		await(() -> "删除成功".equals(toast()) && lv.getCount() == 1);
		assertTrue(texts(lv).contains("夏季老人护理小常识"));
		// The server itself must no longer list the deleted notice; only id 2 remains.
		JsonArray left = data("app/notice/systemnotice").getAsJsonArray("list");
		assertEquals(1, left.size());
		assertEquals("2", left.get(0).getAsJsonObject().get("id").getAsString());
	}

	@Test
	public void shareArticle() {
		SystemTongzhi st = notices();
		ListView lv = (ListView) st.findViewById(R.id.lv_list);
		// Opens the second notice, position 1, through the list's item click listener rather than
		// a touch.
		lv.performItemClick(lv.getChildAt(1), 1, 0);
		BaseWebviewAc article = open(BaseWebviewAc.class, started(st));
		// The right title text starts a chooser wrapping an ACTION_SEND intent.
		article.findViewById(R.id.app_title_tv_right).performClick();
		Intent chooser = started(article);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// Any non-empty share text passes.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).length() > 0);
	}

	@Test
	public void collectionsDialogAndUncollect() {
		login();
		// Seeds two collections of type 1 and one of type 2 before the screen opens; below, type 1
		// shows in lv_service and type 2 in lv_message.
		data("app/collect/collecting", "nid", "1", "type", "1");
		data("app/collect/collecting", "nid", "2", "type", "1");
		data("app/collect/collecting", "nid", "12", "type", "2");
		ClectActivity c = open(ClectActivity.class, new Intent());
		// lv_message is checked for null first because the lists exist only once the page is
		// built; getChildCount counts laid-out rows, which appear after the replies.
		await(() -> c.findViewById(R.id.lv_message) != null && ((ListView) c.findViewById(R.id.lv_service)).getChildCount() == 2
				&& ((ListView) c.findViewById(R.id.lv_message)).getChildCount() == 1);
		ListView assistants = (ListView) c.findViewById(R.id.lv_service), articles = (ListView) c.findViewById(R.id.lv_message);
		assertEquals(Arrays.asList("张丽", "李强"), texts(assistants));
		assertEquals(Arrays.asList("夏季老人护理小常识"), texts(articles));

		// The collect icon on an article row starts DialogActivity flagged fromArticlAdapter, with
		// the article's id, title and url.
		articles.getChildAt(0).findViewById(R.id.iv_clect).performClick();
		Intent a = started(c);
		assertEquals(DialogActivity.class.getName(), a.getComponent().getClassName());
		assertTrue(a.getBooleanExtra("fromArticlAdapter", false));
		assertEquals(Arrays.asList("12", "夏季老人护理小常识", "http://app.example/article/12.html"),
				Arrays.asList(a.getStringExtra("noticeId"), a.getStringExtra("title"), a.getStringExtra("url")));

		// On an assistant row the same icon sets fromZhuliAdapter and passes the assistant's uid.
		assistants.getChildAt(0).findViewById(R.id.iv_clect).performClick();
		Intent z = started(c);
		assertTrue(z.getBooleanExtra("fromZhuliAdapter", false));
		assertEquals("1", z.getStringExtra("uid"));
		DialogActivity d = open(DialogActivity.class, z);
		d.findViewById(R.id.tv_cancelCles).performClick();
		await(() -> "取消收藏成功".equals(toast()));
		assertTrue(d.isFinishing());
		// On the server, only nid 2 of type 1 is left after uncollecting nid 1.
		JsonArray left = data("app/collect/collectlist", "type", "1").getAsJsonArray("list");
		assertEquals(1, left.size());
		assertEquals("2", left.get(0).getAsJsonObject().get("nid").getAsString());
	}

	@Test
	public void firstCollectionsShowOnReturn() {
		login();
		ActivityController<ClectActivity> page = Robolectric.buildActivity(ClectActivity.class).setup();
		ClectActivity c = page.get();
		// Waits until both placeholders show, proving the page first loaded with nothing
		// collected.
		await(() -> c.findViewById(R.id.tv_message) != null && c.findViewById(R.id.tv_service).getVisibility() == View.VISIBLE
				&& c.findViewById(R.id.tv_message).getVisibility() == View.VISIBLE);
		data("app/collect/collecting", "nid", "1", "type", "1");
		data("app/collect/collecting", "nid", "12", "type", "2");
		// back on the page both lists show what was collected meanwhile, in place of the placeholders
		page.pause().resume();
		await(() -> texts(c.findViewById(R.id.lv_service)).equals(Arrays.asList("张丽"))
				&& texts(c.findViewById(R.id.lv_message)).equals(Arrays.asList("夏季老人护理小常识")));
		// The placeholders are hidden once rows arrive.
		assertEquals(View.GONE, c.findViewById(R.id.tv_service).getVisibility());
		assertEquals(View.GONE, c.findViewById(R.id.tv_message).getVisibility());
	}

	// 系统通知 as MeFragment opens it, once both seed notices show
	private SystemTongzhi notices() {
		login();
		SystemTongzhi st = open(SystemTongzhi.class, new Intent());
		View lv = st.findViewById(R.id.lv_list);
		// containsAll rather than equals, since rows carry more texts than the titles.
		await(() -> texts(lv).containsAll(Arrays.asList("系统升级通知", "夏季老人护理小常识")));
		return st;
	}

	// a finger put down and lifted at (x, y) of v
	private static void tap(View v, float x, float y) {
		// Down and up at one point, with moves that stay at that point, then a second of looper
		// time so click handlers and any delayed work run.
		OrderJobsTest.drag(v, x, y, x, y);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
