/*
 * Tests the personal centre tab of MainAc, the invite share and the personal info screens opened
 * from PersonAct. Each edit test opens a child screen with tap, fills and submits it, hands its
 * result back to PersonAct with back, then checks both the PersonAct label and the server's
 * getInfo answer. That double check catches an edit that is only shown on screen and an edit that
 * is saved but not shown. Helpers such as tap, back, pick and region come from MeScreens.
 */
package com.lanvifen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvifen.ac.EmalActivity;
import com.lanvifen.ac.HeadActivity;
import com.lanvifen.ac.IntroduceActivity;
import com.lanvifen.ac.InviteActivity;
import com.lanvifen.ac.MainAc;
import com.lanvifen.ac.ManageActivity;
import com.lanvifen.ac.NameActivity;
import com.lanvifen.ac.NumphoneActivity;
import com.lanvifen.ac.PersonAct;
import com.lanvifen.ac.RenzhengActivity;
import com.lanvifen.ac.YouhuiActivity;
import com.lanvifen.ac.ZhanghuActivity;
import com.lanvifen.kangfujishi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** J30 personal centre, J31 personal info, J32 real-name verification, J42 invite. */
public class PersonJobsTest extends MeScreens {

	@Test
	public void meShowsBalancePointsCouponsAndUnreadDot() {
		login();
		// The tab_index extra of 2 opens the tab that holds the balance, points, coupons and the
		// controls checked below.
		ActivityController<MainAc> c = Robolectric.buildActivity(MainAc.class, new Intent().putExtra("tab_index", 2)).setup();
		MainAc main = c.get();
		// Taking this intent off first lets each started(main) in the loop below return the screen
		// opened by that loop's click.
		started(main); // LoginAct, opened because nothing is saved
		TextView money = main.findViewById(R.id.tv_money);
		// The balance arrives from the server after setup, so the label stays empty until then and
		// the test waits for text.
		await(() -> money.getText().length() > 0);
		assertEquals("￥500.00", money.getText().toString());
		assertEquals("300", ((TextView) main.findViewById(R.id.tv_jifen)).getText().toString());
		assertEquals("2", ((TextView) main.findViewById(R.id.tv_youhuiquan)).getText().toString());
		View dot = main.findViewById(R.id.iv_point);
		assertEquals(View.VISIBLE, dot.getVisibility());

		data("app/notice/systemnotice"); // notices read
		// Pausing and resuming makes MainAc check the notices again, and the dot turns INVISIBLE
		// only after that second answer arrives.
		c.pause().resume();
		await(() -> dot.getVisibility() == View.INVISIBLE);

		// The controls and screens arrays are paired by index, so both must keep the same length
		// and order: control i must open screen i.
		int[] controls = { R.id.ly1, R.id.ly2, R.id.ly3, R.id.rl_yaoqing };
		Class<?>[] screens = { ZhanghuActivity.class, ManageActivity.class, YouhuiActivity.class, InviteActivity.class };
		for (int i = 0; i < controls.length; i++) {
			main.findViewById(controls[i]).performClick();
			assertEquals(screens[i].getName(), started(main).getComponent().getClassName());
		}
	}

	@Test
	public void inviteSharesThroughChooser() {
		// No login is done here, so sharing the invite needs no session.
		InviteActivity i = open(InviteActivity.class, new Intent());
		i.findViewById(R.id.btn_login).performClick();
		Intent chooser = started(i);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, and that wrapped intent
		// carries the subject and text.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("海豚蓝馨", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("我正在使用海豚蓝馨"));
	}

	@Test
	public void personInfoEditsReturnToPersonAndServer() throws Exception {
		login();
		PersonAct p = open(PersonAct.class, new Intent());
		TextView name = p.findViewById(R.id.name);
		await(() -> name.getText().length() > 0);
		assertEquals("小康", name.getText().toString());

		// tap returns the activity started by clicking that row, so the nickname screen can be
		// filled directly.
		NameActivity n = tap(p, R.id.rl_nikeName);
		((EditText) n.findViewById(R.id.et_nickName)).setText("老康");
		n.findViewById(R.id.btn_login).performClick();
		// back delivers the child's result to PersonAct, and the new nickname is expected on its
		// label right after that.
		back(p, n);
		assertEquals("老康", name.getText().toString());

		EmalActivity e = tap(p, R.id.rl_email);
		((EditText) e.findViewById(R.id.et_email)).setText("kang@example.com");
		e.findViewById(R.id.btn_login).performClick();
		back(p, e);
		assertEquals("修改成功", toast());
		assertEquals("kang@example.com", ((TextView) p.findViewById(R.id.emal)).getText().toString());

		IntroduceActivity i = tap(p, R.id.rl_introduce);
		((EditText) i.findViewById(R.id.et_jieshao)).setText("十年护理经验");
		i.findViewById(R.id.btn_login).performClick();
		back(p, i);
		assertEquals("编辑成功", toast());
		assertEquals("十年护理经验", ((TextView) p.findViewById(R.id.introduce)).getText().toString());

		p.findViewById(R.id.rl_quyu).performClick();
		// Picking the first region fills the address label with only two levels joined together.
		region(0); // 北京市: a municipality shows no second level
		assertEquals("北京市东城区", ((TextView) p.findViewById(R.id.tv_address)).getText().toString());

		// Reading getInfo proves that the three edits reached the server and were not only shown
		// on screen.
		JsonObject info = data("app/info/getInfo");
		assertEquals("老康", info.get("nickname").getAsString());
		assertEquals("kang@example.com", info.get("email").getAsString());
		assertEquals("十年护理经验", info.get("brief").getAsString());
	}

	@Test
	public void phoneIsRebound() throws Exception {
		login();
		PersonAct p = open(PersonAct.class, new Intent());
		NumphoneActivity n = tap(p, R.id.rl_phone);
		n.findViewById(R.id.tv_code).performClick();
		// An empty number is refused locally with a toast before any code is requested.
		assertEquals("手机号不能为空!", toast());

		((EditText) n.findViewById(R.id.et_newPhone)).setText("13900000001");
		n.findViewById(R.id.tv_code).performClick();
		EditText code = n.findViewById(R.id.et_update_code);
		await(() -> "短信发送成功".equals(toast()));
		assertEquals("", code.getText().toString()); // the SMS brings the code
		// The code is read from the server's record for the changeBinding action and this number,
		// as the real SMS would carry it.
		code.setText(server.smsCode("changeBinding", "13900000001"));
		n.findViewById(R.id.btn_login).performClick();
		back(p, n);
		assertEquals("13900000001", ((TextView) p.findViewById(R.id.num)).getText().toString());
		// The new number is checked both on PersonAct and in the server's profile.
		assertEquals("13900000001", data("app/info/getInfo").get("mobile").getAsString());
	}

	@Test
	public void headPhotoIsUploaded() throws Exception {
		login();
		PersonAct p = open(PersonAct.class, new Intent());
		HeadActivity h = tap(p, R.id.rl_head);
		h.findViewById(R.id.btn_login).performClick();
		// Submitting before a picture is chosen only shows a prompt, and the screen stays open for
		// the pick below.
		assertEquals("请选择头像", toast());

		pick(h, h.findViewById(R.id.iv_head));
		h.findViewById(R.id.btn_login).performClick();
		back(p, h);
		assertEquals("修改好了", toast());
		String photo = data("app/info/getInfo").get("photo").getAsString();
		// The saved photo address must lie under the server's upload path, which shows that the
		// file was uploaded and not just stored locally.
		assertTrue(photo, photo.startsWith(server.url() + "upload/"));
		// HeadActivity hands the same address back as photoPath, so PersonAct can show the new
		// head without asking the server again.
		assertEquals(photo, shadowOf(h).getResultIntent().getStringExtra("photoPath"));
	}

	@Test
	public void realNameIsSubmittedWithTwoPictures() throws Exception {
		login();
		PersonAct p = open(PersonAct.class, new Intent());
		RenzhengActivity r = tap(p, R.id.rl_realName);
		r.findViewById(R.id.btn_login).performClick();
		assertEquals("请填写好个人信息", toast());
		// a picture that reaches a recreated screen (no picture tapped on it), then a cancelled picker, leave the screen as it was
		File f = new File(r.getCacheDir(), "late.jpg");
		assertTrue(f.createNewFile());
		// Request code 1001 is delivered with a file although no picture view was tapped first.
		shadowOf(r).callOnActivityResult(1001, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		r.findViewById(R.id.iv_zhengmian).performClick();
		// The cancelled result is sent back for the exact intent the front-picture tap started,
		// with no data.
		shadowOf(r).receiveResult(started(r), Activity.RESULT_CANCELED, null);

		pick(r, r.findViewById(R.id.iv_zhengmian));
		pick(r, r.findViewById(R.id.iv_fanmian));
		((EditText) r.findViewById(R.id.et_realName)).setText("张三");
		((EditText) r.findViewById(R.id.et_IDcard)).setText("420101199001011234");
		r.findViewById(R.id.btn_login).performClick();
		// The toast is read only after the screen finishes, so the submit answer has arrived by
		// then.
		await(r::isFinishing);
		assertEquals("提交成功", toast());
		JsonObject info = data("app/info/getInfo");
		// After submission the server reports auth as "1" together with the submitted real name.
		assertEquals("1", info.get("auth").getAsString());
		assertEquals("张三", info.get("realname").getAsString());
	}
}
