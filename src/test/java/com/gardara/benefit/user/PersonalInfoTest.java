/*
 * Tests the personal info list: changing the portrait, nickname and sex, and opening address
 * management. Each change is checked both on the backend account and in the row's text. row finds
 * the RecyclerView inside a list container's first child and returns a view in the item at a
 * position; other tests reuse it. account resolves the logged-in account through the session map.
 */
package com.gardara.benefit.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gardara.benefit.AppTestBase;
import com.gardara.benefit.R;
import com.gardara.benefit.manager.UserManager;
import com.gardara.benefit.ui.activity.AddressManagerActivity;
import com.gardara.benefit.ui.activity.PersonalInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import backend.Backend;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.gardara.benefit.user.UploadFormsTest.pick;
import static com.gardara.benefit.user.UploadFormsTest.png;
import static com.gardara.benefit.user.UploadFormsTest.selected;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PersonalInfoTest extends AppTestBase {

	/** View id of row pos in the XRefresher list, laid out as the screen shows it. */
	static View row(Activity a, int list, int pos, int id) {
		// Idling 50 ms lets pending layout and posted work run, so the holder for pos exists
		// before it is looked up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		ViewGroup swipe = (ViewGroup) ((ViewGroup) a.findViewById(list)).getChildAt(0);
		// Scans the container's children for the RecyclerView, whatever its index.
		for (int i = 0; ; i++) {
			if (swipe.getChildAt(i) instanceof RecyclerView) return ((RecyclerView) swipe.getChildAt(i)).findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
		}
	}

	static Backend.Account account() {
		// sessions maps a session id to a phone, and accounts maps that phone to its account.
		return server.accounts.get(server.sessions.get(UserManager.getSessionId()));
	}

	static String info(Activity p, int pos) {
		return ((TextView) row(p, R.id.info_refresh, pos, R.id.item_info)).getText().toString();
	}

	@Test
	public void changesHeadNickNameAndSex() throws Exception {
		loggedIn();
		Backend.Account acc = account();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
		PersonalInfoActivity p = Robolectric.buildActivity(PersonalInfoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class).putExtra("showAddressManager", 1)).setup().get();
		row(p, R.id.info_refresh, 0, R.id.person_item).performClick();
		// Row 0 opens the picker for the portrait, answered with a 40-pixel-wide PNG.
		pick(p, selected(png(40)));
		// Waits until the server has stored a portrait and the app's head URL ends with that file
		// name.
		idleUntil(() -> !acc.portraitPic.isEmpty() && UserManager.getHead().endsWith("/" + acc.portraitPic));
		for (String name : new String[]{" ", "小明"}) {
			row(p, R.id.info_refresh, 2, R.id.person_item).performClick();
			AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
			((EditText) d.findViewById(R.id.nick_name_et)).setText(name);
			d.getButton(BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			// A blank name is refused without a request, so the nickname dialog stays the latest;
			// a real name brings up a loading dialog.
			assertEquals(name.trim().isEmpty(), ShadowDialog.getLatestDialog() == d); // a blank name posts nothing, so no loading dialog
		}
		idleUntil(() -> "小明".equals(acc.nickName) && "小明".equals(info(p, 2)));
		row(p, R.id.info_refresh, 3, R.id.person_item).performClick();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		d.findViewById(R.id.man_button).performClick();
		d.getButton(BUTTON_POSITIVE).performClick();
		// The man button is stored as M on the server and shown as the man string in row 3.
		idleUntil(() -> "M".equals(acc.sex) && p.getString(R.string.man).equals(info(p, 3)));
		row(p, R.id.info_refresh, 4, R.id.person_item).performClick();
		// Row 4 opens address management.
		assertEquals(AddressManagerActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
	}
}
