/*
 * Tests the address list and the address editor against the backend's address store for each
 * phone. saved() reads the server's copy for the logged-in phone, so assertions check what was
 * really posted. List rows are reached through PersonalInfoTest.row. The first test adds an
 * address through the cascading province, city and area spinners, edits it, and picks it for the
 * caller with result 1500. The second test checks that only the default row is checked and
 * disabled, and that a refused request leaves the rows as they were. It also checks that deleting
 * the default moves it to another address.
 */
package com.gardara.benefit.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardara.benefit.AppTestBase;
import com.gardara.benefit.R;
import com.gardara.benefit.manager.UserManager;
import com.gardara.benefit.ui.activity.AddressManagerActivity;
import com.gardara.benefit.ui.activity.EditAddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.gardara.benefit.user.PersonalInfoTest.row;
import static com.gardara.benefit.user.UploadFormsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends AppTestBase {

	static EditText input(Activity a, int item) {
		// Each form item is an included layout, so its text field is found by the shared input_et
		// id within the item.
		return a.findViewById(item).findViewById(R.id.input_et);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the spinner and taps its item, as the user picks an area. */
	static void choose(Activity a, int spinner, int pos) {
		// Tapping the spinner opens its popup; the item click on that popup's ListView is what
		// selects position pos.
		a.findViewById(spinner).performClick();
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, pos, pos);
	}

	static AddressManagerActivity manager() {
		// Every test opens the list with type 1, in which tapping a row finishes with result 1500
		// and the address, as the first test checks.
		return Robolectric.buildActivity(AddressManagerActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AddressManagerActivity.class).putExtra("type", 1)).setup().get();
	}

	static List<JSONObject> saved() {
		return server.addresses.get(UserManager.getPhone());
	}

	@Test
	public void addsEditsAndChoosesAnAddress() throws Exception {
		loggedIn();
		AddressManagerActivity m = manager();
		m.findViewById(R.id.btn_address).performClick();
		Intent add = shadowOf(m).getNextStartedActivity();
		EditAddressActivity e = Robolectric.buildActivity(EditAddressActivity.class, add).setup().get();
		// Areas load asynchronously, so each check waits for the area label after the default
		// province, then after each choice refills the cascade.
		idleUntil(() -> text(e, R.id.town).equals("东城区"));
		choose(e, R.id.province, 2);
		idleUntil(() -> text(e, R.id.town).equals("上城区"));
		choose(e, R.id.city, 1);
		idleUntil(() -> text(e, R.id.town).equals("海曙区"));
		// With the receiver empty, confirm is refused locally.
		e.findViewById(R.id.confirm).performClick();
		assertEquals("请填写收件人", toast());
		input(e, R.id.receiver).setText("李四");
		input(e, R.id.address).setText("中山路1号");
		// Ten digits, one short of the eleven accepted below, so this confirm is refused too.
		input(e, R.id.phone).setText("1390000000");
		e.findViewById(R.id.confirm).performClick();
		assertEquals("请输入正确的手机号码", toast());
		// Neither refused confirm reached the server.
		assertTrue(saved().isEmpty());
		input(e, R.id.phone).setText("13900000000");
		e.findViewById(R.id.confirm).performClick();
		idleUntil(e::isFinishing);
		JSONObject a = saved().get(0);
		// The saved ids come from the chosen spinner items: province 330000, city 330200, area
		// 330203.
		assertEquals("330000/330200/330203", a.get("provinceId") + "/" + a.get("cityId") + "/" + a.get("areaId"));
		// The list reloads when any result arrives; the new row's name appearing shows the reload
		// ran.
		shadowOf(m).receiveResult(add, shadowOf(e).getResultCode(), null);
		idleUntil(() -> "李四".equals(((TextView) row(m, R.id.address_list, 0, R.id.name)).getText().toString()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		row(m, R.id.address_list, 0, R.id.btn_address_edit).performClick();
		Intent edit = shadowOf(m).getNextStartedActivity();
		EditAddressActivity e2 = Robolectric.buildActivity(EditAddressActivity.class, edit).setup().get();
		// The editor opened for a saved address preselects its province, city and area and fills
		// its phone.
		idleUntil(() -> text(e2, R.id.town).equals("海曙区"));
		assertEquals("浙江省宁波市", text(e2, R.id.province) + text(e2, R.id.city));
		assertEquals("13900000000", input(e2, R.id.phone).getText().toString());
		input(e2, R.id.receiver).setText("王五");
		e2.findViewById(R.id.confirm).performClick();
		idleUntil(e2::isFinishing);
		assertEquals("王五", saved().get(0).getString("userName"));
		// Changing only the receiver keeps the saved area id.
		assertEquals("330203", saved().get(0).getString("areaId"));

		row(m, R.id.address_list, 0, R.id.click).performClick();
		assertEquals(1500, shadowOf(m).getResultCode());
		// The returned address is the one added above, matched by addrId.
		assertEquals(a.getIntValue("addrId"), JSON.parseObject(shadowOf(m).getResultIntent().getStringExtra("addressInfo")).getIntValue("addrId"));
		assertTrue(m.isFinishing());
	}

	@Test
	public void onlyTheDefaultIsCheckedAndDeleteMovesIt() throws Exception {
		loggedIn();
		for (String who : new String[]{"甲", "乙", "丙"}) {
			// Posting straight to the backend gives three addresses in a known order, and the
			// first becomes the default.
			post("/mobile/addressManger/add", "sessionId", UserManager.getSessionId(), "receiver", who, "mobile", "13900000000",
					"subAdds", "路1号", "provinceId", "110000", "cityId", "110100", "areaId", "110101");
		}
		AddressManagerActivity m = manager();
		idleUntil(() -> "乙".equals(((TextView) row(m, R.id.address_list, 1, R.id.name)).getText().toString()));
		assertChecked(m, true, false);
		row(m, R.id.address_list, 1, R.id.choose).performClick();
		// Waits for both the server flag and the checkbox, since the row changes only after the
		// answer arrives.
		idleUntil(() -> "1".equals(saved().get(1).getString("commonAddr")) && ((CheckBox) row(m, R.id.address_list, 1, R.id.choose)).isChecked());
		assertChecked(m, false, true);
		// a refused request leaves the row as it was, whatever the one before answered
		post("/mobile/addressManger/delAddr", "sessionId", UserManager.getSessionId(), "addrId", saved().get(2).getString("addrId"));
		row(m, R.id.address_list, 2, R.id.choose).performClick();
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertChecked(m, false, true, false);
		row(m, R.id.address_list, 1, R.id.btn_delete_address).performClick();
		// Deleting the default row leaves only the first address, which must then be checked as
		// the new default.
		idleUntil(() -> saved().size() == 1 && ((CheckBox) row(m, R.id.address_list, 0, R.id.choose)).isChecked());
		assertEquals("甲", ((TextView) row(m, R.id.address_list, 0, R.id.name)).getText().toString());
		assertEquals("删除成功", toast());
	}

	/**
	 * Each checked box must also be disabled and each unchecked one enabled, so the default can't
	 * be unchecked by tapping it.
	 */
	static void assertChecked(Activity m, boolean... checked) {
		for (int i = 0; i < checked.length; i++) {
			CheckBox box = (CheckBox) row(m, R.id.address_list, i, R.id.choose);
			assertEquals(checked[i], box.isChecked());
			assertEquals(!checked[i], box.isEnabled());
		}
	}
}
