/*
 * Covers adding, editing, setting as default and deleting addresses, and picking one for a
 * booking. After each UI step the test checks the list rows against the addresses stored on the
 * server. Screens whose lists must reload are built with ActivityController, so the test can pause
 * and resume them; it relies on the screens fetching their list again on resume. The tap, next,
 * back, row, text and region helpers come from MeScreens. addrs and flags read the server's list
 * as the logged-in user, so login must run first. The seed user starts with one address, which is
 * why the first list shows one row.
 */
package com.lanvifen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lanvifen.ac.AddressActivity;
import com.lanvifen.ac.GuanliaddressActivity;
import com.lanvifen.ac.NewaddressActivity;
import com.lanvifen.ac.PersonAct;
import com.lanvifen.ac.Yuyue;
import com.lanvifen.kangfujishi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** J33 manage addresses (slips 9.4, 9.5, 9.6), J34 choose an address. */
public class AddressJobsTest extends MeScreens {

	@Test
	public void manageAddressesFromPersonInfo() throws Exception {
		login();
		PersonAct p = open(PersonAct.class, new Intent());
		p.findViewById(R.id.rl_addressManager).performClick();
		// The address screen is built through a controller instead of open, because the test later
		// pauses and resumes it to make it reload.
		ActivityController<GuanliaddressActivity> c = Robolectric.buildActivity(GuanliaddressActivity.class, started(p)).setup();
		GuanliaddressActivity g = c.get();
		ListView lv = g.findViewById(R.id.frag_guanli_list);
		await(() -> lv.getAdapter().getCount() == 1);

		NewaddressActivity a = tap(g, R.id.btn_addADD);
		a.findViewById(R.id.btn_login).performClick();
		// Saving with no region chosen is refused with a toast, and nothing is sent to the server.
		assertEquals("请填写所在地区", toast());
		// Ticking the default box on the new address takes the default from the seed address.
		// After the next add, flags reads [0, 1, 0]: the seed address, this one (now the default),
		// and the unticked third one.
		add(a, 2, "文三路90号", true);
		add(tap(g, R.id.btn_addADD), 3, "中山路1号", true, false); // slip 9.4: unticked sends isdef=0
		assertEquals("[0, 1, 0]", flags());

		// Added addresses appear only after the screen reloads on resume.
		c.pause().resume();
		await(() -> lv.getAdapter().getCount() == 3);
		assertEquals("广东省广州市越秀区", text(row(lv, 2), R.id.tv_address_area));
		// Row 2 is the address added with region 3. Editing only its street must keep the region
		// and report "修改成功".
		row(lv, 2).findViewById(R.id.tv_change_address).performClick();
		NewaddressActivity e = next(g);
		((EditText) e.findViewById(R.id.et_xiangxi)).setText("中山路2号");
		e.findViewById(R.id.btn_login).performClick();
		await(e::isFinishing);
		assertEquals("修改成功", toast());

		c.pause().resume();
		await(() -> "中山路2号".equals(text(row(lv, 2), R.id.tv_address_detail)));
		// Setting row 0 as default moves the flag from row 1 to row 0, giving [1, 0, 0], while
		// each row keeps its own street.
		row(lv, 0).findViewById(R.id.tv_defaultaddress).performClick();
		await(() -> "设置成功".equals(toast()));
		// slip 9.5: the streets stay, the default flag moves
		assertEquals("珞喻路1号 默认地址", text(row(lv, 0), R.id.tv_address_detail) + " " + text(row(lv, 0), R.id.tv_defaultaddress));
		assertEquals("文三路90号 设为默认", text(row(lv, 1), R.id.tv_address_detail) + " " + text(row(lv, 1), R.id.tv_defaultaddress));
		assertEquals("[1, 0, 0]", flags());

		// Deleting needs the confirm dialog's positive button before anything is sent to the
		// server.
		row(lv, 1).findViewById(R.id.tv_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> lv.getAdapter().getCount() == 2);
		// The remaining addresses keep their order, so "中山路2号" moves from index 2 to index 1.
		assertEquals("[1, 0]", flags());
		assertEquals("中山路2号", addrs().get(1).getAsJsonObject().get("addr").getAsString());

		// Leaving through the title's left icon returns the address count to PersonAct, which
		// countAddress then shows as 2.
		g.findViewById(R.id.app_title_iv_left).performClick();
		back(p, g);
		assertEquals("2", text(p.getWindow().getDecorView(), R.id.countAddress)); // slip 9.6
	}

	@Test
	public void chooseAddressForBooking() throws Exception {
		login();
		// A second address is added on the server directly, so the picker opens with two rows and
		// only the seed address marked.
		data("app/info/editAddr", "province", "浙江省", "city", "杭州市", "area", "西湖区", "addr", "文三路90号");
		Yuyue y = open(Yuyue.class, new Intent());
		AddressActivity a = tap(y, R.id.rl_myAddre);
		ListView lv = a.findViewById(R.id.lv_address);
		await(() -> lv.getAdapter().getCount() == 2);
		assertEquals("湖北省武汉市洪山区珞喻路1号", text(row(lv, 0), R.id.tv_address));
		// iv_gou1 marks the default address. It is visible on the seed row and INVISIBLE, not
		// GONE, on the other row.
		assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.iv_gou1).getVisibility());
		assertEquals(View.INVISIBLE, row(lv, 1).findViewById(R.id.iv_gou1).getVisibility());

		// Choosing row 1 must update both tv_myAddr and the "myAddress" entry in "savedata". That
		// text joins province, city, area and street with no separators.
		lv.performItemClick(row(lv, 1), 1, 1);
		back(y, a);
		assertEquals("浙江省杭州市西湖区文三路90号", ((TextView) y.findViewById(R.id.tv_myAddr)).getText().toString());
		assertEquals("浙江省杭州市西湖区文三路90号", y.getSharedPreferences("savedata", 0).getString("myAddress", null));
	}

	@Test
	public void emptiedAddressListsShowNoRows() throws Exception {
		login();
		// the manage screen, after its last address was deleted on another phone
		ActivityController<GuanliaddressActivity> g = Robolectric.buildActivity(GuanliaddressActivity.class,
				new Intent().putExtra("fromPersoninfo", true)).setup();
		// The seed user starts with one address, and it is deleted on the server below without
		// going through this screen.
		ListView glv = g.get().findViewById(R.id.frag_guanli_list);
		await(() -> glv.getAdapter().getCount() == 1);
		data("app/info/delAddr", "id", addrs().get(0).getAsJsonObject().get("id").getAsString());
		// Only the reload on resume can notice the deletion. Afterwards the list must show zero
		// rows, not the stale one.
		g.pause().resume();
		await(() -> glv.getAdapter().getCount() == 0);
		g.get().findViewById(R.id.app_title_iv_left).performClick();
		// With no addresses left, the result intent's count extra is 0, not the default of -1.
		assertEquals(0, shadowOf(g.get()).getResultIntent().getIntExtra("count", -1));

		// the picker, back from the manage screen where its only address was deleted
		data("app/info/editAddr", "province", "浙江省", "city", "杭州市", "area", "西湖区", "addr", "文三路90号");
		Yuyue y = open(Yuyue.class, new Intent());
		y.findViewById(R.id.rl_myAddre).performClick();
		ActivityController<AddressActivity> a = Robolectric.buildActivity(AddressActivity.class, started(y)).setup();
		ListView lv = a.get().findViewById(R.id.lv_address);
		// The seed address was deleted above and one new address was added, so the picker starts
		// with one row.
		await(() -> lv.getAdapter().getCount() == 1);
		GuanliaddressActivity m = tap(a.get(), R.id.btn_guanli);
		// The address is deleted while the manage screen is open over the picker. The picker must
		// then empty itself when it resumes.
		data("app/info/delAddr", "id", addrs().get(0).getAsJsonObject().get("id").getAsString());
		m.findViewById(R.id.app_title_iv_left).performClick();
		a.pause().resume();
		await(() -> lv.getAdapter().getCount() == 0);
	}

	/** Fills the new-address screen: region, street, the 默认 box set to each of ticks in turn; saves it. */
	private static void add(NewaddressActivity a, int province, String street, boolean... ticks) {
		a.findViewById(R.id.et_diqu).performClick();
		region(province);
		((EditText) a.findViewById(R.id.et_xiangxi)).setText(street);
		// Each value in ticks is applied in turn, so the last one decides the box. Passing (true,
		// false) checks the box and then unchecks it.
		for (boolean t : ticks) ((RadioButton) a.findViewById(R.id.rb_moren)).setChecked(t);
		a.findViewById(R.id.btn_login).performClick();
		// The toast is read only after the screen finishes, that is, after the server has answered
		// the save.
		await(a::isFinishing);
		assertEquals("添加成功", toast());
	}

	private JsonArray addrs() {
		// The addresses come in the server's order, which the row indexes in the tests depend on.
		return data("app/info/getAddr").getAsJsonArray("list");
	}

	/** The server's def_addr of each address, in order. */
	private String flags() {
		List<String> l = new ArrayList<String>();
		for (JsonElement a : addrs()) l.add(a.getAsJsonObject().get("def_addr").getAsString());
		// List.toString gives text such as "[1, 0]", which the tests compare directly.
		return l.toString();
	}
}
