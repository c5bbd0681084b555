/*
 * Checks the health assistant list and its filters, switching city, and the assistant detail
 * screen with its comment tabs and collect toggle. Lists and popups fill from server replies, so
 * each step waits with await on the visible texts and never reads them at once. filter taps a
 * header and picks a row in its popup after the popup has loaded its choices. names reduces a
 * list's texts to the four known assistant names. backgroundedWhileLoading checks that a comment
 * reply arriving while the screen is stopped is still shown after restart.
 */
package com.lanvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvifen.ac.ChangeAddressActivity;
import com.lanvifen.ac.HealthActivity;
import com.lanvifen.ac.MainAc;
import com.lanvifen.fragment.CommentFragment2;
import com.lanvifen.kangfujishi.ComentListActivity;
import com.lanvifen.kangfujishi.R;
import com.lanvifen.kangfujishi.ZhuliDetailAct;
import com.lanvifen.obj.Globalpramers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** J15 health assistants (list, filters, assistants of the chosen city), J16 assistant detail with comments and collecting. */
public class AssistantJobsTest extends AppTest {

	@Test
	public void healthAssistantsListFilterAndCity() {
		// MainAc is built with no intent extras and opens on the home page.
		MainAc main = Robolectric.buildActivity(MainAc.class).setup().get();
		started(main); // LoginAct over the home page
		// The assistant entry needs the city list and the chosen city, and both arrive from the
		// server.
		await(() -> Globalpramers.CITY_LIST != null && ((TextView) main.findViewById(R.id.tv_city)).getText().length() > 0);
		main.findViewById(R.id.linearlayout).performClick();
		Intent i = started(main);
		assertEquals(HealthActivity.class.getName(), i.getComponent().getClassName());
		HealthActivity health = open(HealthActivity.class, i);
		assertEquals("武汉市三环以内", ((TextView) health.findViewById(R.id.tv_address)).getText().toString());
		// The initial list holds the three assistants of city 1, in server order.
		await(() -> names(health).equals(Arrays.asList("张丽", "李强", "王梅")));

		// 级别 › 金牌, then 性别 › 女: each filter sends only its own choice
		filter(health, R.id.LL_level, 4, 3);
		// Level choice 3 of 4 leaves only 王梅.
		await(() -> names(health).equals(Arrays.asList("王梅")));
		filter(health, R.id.LL_sex, 3, 1);
		// Sex choice 1 returns 张丽 as well as 王梅, although 张丽 was excluded by the earlier level
		// choice. This shows the level was not sent again.
		await(() -> names(health).equals(Arrays.asList("张丽", "王梅")));

		// 性别 › 男 narrows the list to 李强, whose row opens his detail
		filter(health, R.id.LL_sex, 3, 0);
		await(() -> names(health).equals(Arrays.asList("李强")));
		ListView lv = (ListView) health.findViewById(R.id.lv_zhulifrag3);
		// Tapping the first row starts the detail screen, and the servicerId extra carries 李强's
		// id, "2".
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		assertEquals("2", started(health).getStringExtra("servicerId"));

		// 更换 → city list → HealthActivity reopened for 北京市
		health.findViewById(R.id.tv_change_address).performClick();
		// tv_change_address finishes HealthActivity before the city list opens, and the city list
		// starts a new HealthActivity.
		assertTrue(health.isFinishing());
		ChangeAddressActivity change = open(ChangeAddressActivity.class, started(health));
		ListView cities = (ListView) change.findViewById(R.id.lv_address);
		assertEquals(Arrays.asList("武汉市", "北京市", "上海市"), texts(cities));
		// Row 1 is 北京市. Choosing it sets CITY_ID to "2" and reloads the list with that city's only
		// assistant.
		cities.performItemClick(cities.getChildAt(1), 1, 1);
		HealthActivity again = open(HealthActivity.class, started(change));
		assertEquals("北京市五环以内", ((TextView) again.findViewById(R.id.tv_address)).getText().toString());
		assertEquals("2", Globalpramers.CITY_ID);
		await(() -> names(again).equals(Arrays.asList("刘芳")));
	}

	@Test
	public void assistantDetailCommentsAndCollect() {
		login();
		ZhuliDetailAct detail = open(ZhuliDetailAct.class, new Intent().putExtra("servicerId", "1"));
		TextView all = (TextView) detail.findViewById(R.id.rb_all);
		// The "全部" tab shows the total comment count (4) once the detail reply has arrived.
		await(() -> all.getText().toString().equals("全部(4)"));
		View root = detail.getWindow().getDecorView();
		await(() -> texts(root).containsAll(Arrays.asList("张丽", "高级", "高级护理证", "毕业院校:武汉大学护理学院",
				"好评(2)", "中评(1)", "差评(1)", "医院陪护服务", "260.00元/", "居家养老服务")));
		View comments = detail.findViewById(R.id.fl_comment);
		await(() -> texts(comments).containsAll(Arrays.asList("陈先生", "非常专业,很细心")));
		// rb_bad replaces the comment list with the single bad comment. equals, not containsAll,
		// shows that nothing else remains.
		detail.findViewById(R.id.rb_bad).performClick();
		await(() -> texts(comments).equals(Arrays.asList("孙女士", "迟到了")));

		View heart = detail.findViewById(R.id.app_title_iv_right2);
		heart.performClick();
		await(() -> "收藏成功".equals(toast()));
		// The first collect tap must store assistant "1" on the server as the first entry of type
		// 1.
		assertEquals("1", data("app/collect/collectlist", "type", "1").getAsJsonArray("list").get(0).getAsJsonObject().get("nid").getAsString());
		heart.performClick();
		await(() -> "取消收藏成功".equals(toast()));
		// The second tap on the same icon uncollects, leaving the server's type-1 list empty.
		assertEquals(0, data("app/collect/collectlist", "type", "1").getAsJsonArray("list").size());
	}

	@Test
	public void commentTabAfterFailedReplyAndBackgroundedWhileLoading() {
		login();
		// 查看全部评论 with no network: the first reply fails; back online, a tab asks again
		System.setProperty("api.server", "http://127.0.0.1:1/");
		ComentListActivity list = open(ComentListActivity.class, new Intent().putExtra("servicerId", "1"));
		await(() -> "网络连接失败".equals(toast()));
		System.setProperty("api.server", server.url());
		// After the server URL is restored, a tab tap must request again, even though the first
		// load failed.
		list.findViewById(R.id.rb_bad).performClick();
		await(() -> texts(list.findViewById(R.id.fl_comment)).equals(Arrays.asList("孙女士", "迟到了")));

		// on the comment list and on the detail: 好评 tapped, then the screen backgrounded before its reply
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ComentListActivity.class).putExtra("servicerId", "1");
		// The same intent serves both screens. setClass retargets it to ZhuliDetailAct for the
		// second call.
		backgroundedWhileLoading(Robolectric.buildActivity(ComentListActivity.class, i).setup());
		backgroundedWhileLoading(Robolectric.buildActivity(ZhuliDetailAct.class, i.setClass(RuntimeEnvironment.getApplication(), ZhuliDetailAct.class)).setup());
	}

	// the reply to 好评 lands while c is stopped; c shows those comments once back
	private static void backgroundedWhileLoading(ActivityController<? extends FragmentActivity> c) {
		// The comment view is taken before the screen is stopped, so later checks read the same
		// view after restart.
		View comments = c.get().findViewById(R.id.fl_comment);
		await(() -> texts(comments).contains("赵先生")); // 全部 shown
		c.get().findViewById(R.id.rb_good).performClick();
		// Saving instance state after stop copies the real lifecycle order, so the reply lands on
		// a stopped, saved screen.
		c.pause().stop().saveInstanceState(new Bundle());
		// The wait lasts until CommentFragment2 is in fl_comment while the screen is still
		// stopped.
		await(() -> c.get().getSupportFragmentManager().findFragmentById(R.id.fl_comment) instanceof CommentFragment2);
		c.restart().resume();
		// Only the two good comments may show after restart, not the "全部" list seen before the
		// tap.
		await(() -> texts(comments).equals(Arrays.asList("陈先生", "非常专业,很细心", "刘女士", "服务很好")));
	}

	@Test
	public void levelFilterAfterSexFilterSendsOnlyTheLevel() {
		// CITY_ID is set by hand because HealthActivity opens without going through MainAc's city
		// load.
		Globalpramers.CITY_ID = "1";
		HealthActivity health = open(HealthActivity.class, new Intent());
		await(() -> names(health).size() == 3);
		filter(health, R.id.LL_sex, 3, 0);
		await(() -> names(health).equals(Arrays.asList("李强")));
		// Run after a sex filter, level choice 3 must give only 王梅, as it does alone. So the sex
		// choice is not carried into the level request.
		filter(health, R.id.LL_level, 4, 3);
		await(() -> names(health).equals(Arrays.asList("王梅")));
	}

	// taps the filter header and the popup's row pos once it lists n choices
	private static void filter(HealthActivity a, int header, int n, int pos) {
		a.findViewById(header).performClick();
		ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.listview);
		// The popup fills its list from a reply, so its adapter may be null or short at first. n
		// is how many choices that header lists.
		await(() -> popup.getAdapter() != null && popup.getAdapter().getCount() == n);
		// A null view is enough here because the popup's click handler is expected to use only the
		// position.
		popup.performItemClick(null, pos, pos);
	}

	// names shown in the assistant list the HealthActivity shows now
	private static List<String> names(HealthActivity a) {
		List<String> t = texts(a.findViewById(R.id.fl_servicer));
		// Only the four known names are kept, so levels, prices and other labels in fl_servicer do
		// not break the list comparisons.
		t.removeIf(s -> !s.matches("张丽|李强|王梅|刘芳"));
		return t;
	}
}
