/*
 * Covers the call-back phone screens: winning and redeeming a fare card, dialing a picked contact,
 * the dial pad and the messages shown for a refused call account. The tests act on the server's
 * Backend.CallAccount for the logged-in user, fetched through callAccount. They walk from screen
 * to screen with open, which builds the next activity from the intent that was started. The
 * Contacts provider answers the contact picker's queries. firstCard finds, lays out and returns
 * the first row of a WinningRecordActivity page.
 */
package com.gardara.benefit.service;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardara.benefit.AppTestBase;
import com.gardara.benefit.R;
import com.gardara.benefit.manager.DialogHelper;
import com.gardara.benefit.manager.UserManager;
import com.gardara.benefit.ui.activity.DialingActivity;
import com.gardara.benefit.ui.activity.TelephonyServiceActivity;
import com.gardara.benefit.ui.activity.WaitingCallActivity;
import com.gardara.benefit.ui.activity.WinningRecordActivity;
import com.gardara.benefit.ui.activity.dialog.DialogTelephoneFare;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Collections;

import backend.Backend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PhoneServiceTest extends AppTestBase {

	private static Backend.CallAccount callAccount(Activity a) {
		// getUser fetches asynchronously, so the uid is only known after idling. The returned
		// object is the one stored in the server's map, so tests change it and read its balance
		// and calls directly.
		UserManager.getUser(a);
		idleUntil(() -> UserManager.getUid() != null);
		return server.callAccounts.get(UserManager.getUid());
	}

	private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> c) {
		// Asserts that the next started intent targets c, then starts c from that same intent so
		// its extras carry over.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static RecyclerView find(View v) {
		// Depth-first search that returns the first RecyclerView in the tree, or null if there is
		// none.
		if (v instanceof RecyclerView) return (RecyclerView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			RecyclerView r = find(((ViewGroup) v).getChildAt(i));
			if (r != null) return r;
		}
		return null;
	}

	/** Contacts: contact 7 has a mobile row, then a work row. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
			// Phone rows come back only for the selection contact_id=7: a type 2 row, then a type
			// 3 row. The dial screen is expected to show 13800138000, the second row.
			if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
				MatrixCursor c = new MatrixCursor(new String[]{"data1", "data2"});
				if (sel.equals("contact_id=7")) {
					c.addRow(new Object[]{"13900000000", 2});
					c.addRow(new Object[]{"13800138000", 3});
				}
				return c;
			}
			// Any other URI is answered as a contact lookup, with its last path segment as _id and
			// has_phone_number set to 1.
			MatrixCursor c = new MatrixCursor(new String[]{"_id", "has_phone_number"});
			c.addRow(new Object[]{uri.getLastPathSegment(), 1});
			return c;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues v) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** The first row of the visible page's card list, after the list has loaded. */
	private static View firstCard(WinningRecordActivity a, int page) {
		// A one-element array lets the lambda hand the found list out.
		RecyclerView[] list = new RecyclerView[1];
		idleUntil(() -> {
			// Fragments and their views appear asynchronously, so a missing fragment or view just
			// means the loop keeps idling.
			View v = a.getSupportFragmentManager().getFragments().size() > page ? a.getSupportFragmentManager().getFragments().get(page).getView() : null;
			list[0] = v == null ? null : find(v);
			return list[0] != null && list[0].getAdapter().getItemCount() > 0;
		});
		// A fixed 1000x2000 measure and layout pass creates the list's child rows so that the
		// first one can be returned.
		list[0].measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list[0].layout(0, 0, 1000, 2000);
		return list[0].getChildAt(0);
	}

	@Test
	public void raffleWinsCardThatRechargesTheCallAccount() throws Exception {
		loggedIn();
		// A chance of 1 makes the raffle win, which yields a card bound to the user's phone.
		server.settings.setProperty("raffle.chance", "1");
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		Backend.CallAccount account = callAccount(home);
		DialogHelper.showTelephoneFareHelperDialog(home);
		DialogTelephoneFare raffle = open(home, DialogTelephoneFare.class).get();
		raffle.findViewById(R.id.btn_get_telephone_fare).performClick();
		idleUntil(raffle::isFinishing);
		assertEquals("恭喜您获得10元话费卡", ShadowToast.getTextOfLatestToast());
		Backend.Card card = server.cards.values().stream().filter(c -> c.mobile.equals(UserManager.getPhone())).findFirst().get();

		ActivityController<WinningRecordActivity> c = open(raffle, WinningRecordActivity.class);
		WinningRecordActivity records = c.get();
		View row = firstCard(records, 0);
		assertEquals(card.rechargeId, ((TextView) row.findViewById(R.id.card_num)).getText().toString());
		// Confirming the card recharges the call account, which then holds 20.
		row.findViewById(R.id.confirm).performClick();
		idleUntil(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(20, account.balance.intValue());
		// the card has left the usable list and, once the screen is opened again, shows as used
		idleUntil(() -> find(records.findViewById(R.id.pager)).getAdapter().getItemCount() == 0);
		// The old fragment is kept so the test can show that the reopened screen builds a new one.
		// Its used-cards page, index 1, lists the same card without a confirm button.
		Object page = records.getSupportFragmentManager().getFragments().get(0);
		c.pause().stop().destroy();
		WinningRecordActivity again = Robolectric.buildActivity(WinningRecordActivity.class).setup().get();
		assertNotSame(page, again.getSupportFragmentManager().getFragments().get(0));
		again.findViewById(R.id.unuseable).performClick();
		row = firstCard(again, 1);
		assertEquals(card.rechargeId, ((TextView) row.findViewById(R.id.card_num)).getText().toString());
		assertFalse(row.findViewById(R.id.confirm).isShown());
	}

	@Test
	public void balanceDialFromContactsAndCallBack() throws Exception {
		loggedIn();
		Backend.CallAccount account = callAccount(Robolectric.buildActivity(Activity.class).setup().get());
		TelephonyServiceActivity tel = Robolectric.buildActivity(TelephonyServiceActivity.class).setup().get();
		// The balance arrives from the server asynchronously, so the label is awaited.
		idleUntil(() -> "10.00元".equals(text(tel, R.id.balance)));
		tel.findViewById(R.id.phone).performClick();
		DialingActivity dial = open(tel, DialingActivity.class).get();
		// Key 5 is pressed before the pick, and the picked number must replace it.
		dial.findViewById(R.id.cpt_number_ib5).performClick();
		// The provider is registered and READ_CONTACTS granted before the select tap, so the pick
		// request starts and its result can be queried.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		shadowOf(dial.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		dial.findViewById(R.id.iv_select_phone).performClick();
		Intent pick = shadowOf(dial).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(dial).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		assertEquals("13800138000", text(dial, R.id.tv_number));
		dial.findViewById(R.id.cpt_number_ibCall).performClick();
		WaitingCallActivity wait = open(dial, WaitingCallActivity.class).get();
		idleUntil(() -> "回拨成功，请稍后！".equals(text(wait, R.id.tv_desc)));
		// Exactly one call-back request reached the server, and it carried the picked number.
		assertEquals(Collections.singletonList("13800138000"), account.calls);
		Intent ring = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
		// the system hands the registering activity; Robolectric's broadcast would hand its ContextImpl
		for (BroadcastReceiver r : shadowOf(wait.getApplication()).getReceiversForIntent(ring)) r.onReceive(wait, ring);
		assertTrue(wait.isFinishing());
	}

	@Test
	public void dialPadKeysDeleteAndCall() {
		// No login is needed, because the pad, delete and call buttons act locally.
		DialingActivity d = Robolectric.buildActivity(DialingActivity.class).setup().get();
		for (int k : new int[]{R.id.cpt_number_ib1, R.id.cpt_number_ib2, R.id.cpt_number_ib3, R.id.cpt_number_ib4, R.id.cpt_number_ib5, R.id.cpt_number_ib6,
				R.id.cpt_number_ib7, R.id.cpt_number_ib8, R.id.cpt_number_ib9, R.id.cpt_number_ib0, R.id.cpt_number_ibXin, R.id.cpt_number_ibJin})
			d.findViewById(k).performClick();
		assertEquals("1234567890*#", text(d, R.id.tv_number));
		d.findViewById(R.id.cpt_number_ibDel).performClick();
		assertEquals("1234567890*", text(d, R.id.tv_number));
		d.findViewById(R.id.cpt_number_ibCall).performClick();
		assertEquals("1234567890*", shadowOf(d).getNextStartedActivity().getStringExtra("to"));
		// Deleting more times than there are characters must leave an empty field.
		for (int i = 0; i < 12; i++) d.findViewById(R.id.cpt_number_ibDel).performClick();
		assertEquals("", text(d, R.id.tv_number));
	}

	@Test
	public void refusedCallAccountShowsWhy() throws Exception {
		loggedIn();
		Backend.CallAccount a = callAccount(Robolectric.buildActivity(Activity.class).setup().get());
		String[][] shown = {{"账户过有效期", "您的帐户已过有效期，须充值激活"}, {"账户余额不足", "余额不足，请充值"}, {"账户已被冻结", "帐户已被冻结，请联系客服人员!"}};
		// Rounds set an expired account, then zero balance, then zero balance while frozen. The
		// third round must show the frozen texts.
		for (String[] s : shown) {
			a.validUntil = s == shown[0] ? 0 : Long.MAX_VALUE; // server order: frozen, expired, balance
			a.balance = s == shown[0] ? a.balance : BigDecimal.ZERO;
			a.frozen = s == shown[2];
			TelephonyServiceActivity t = Robolectric.buildActivity(TelephonyServiceActivity.class).setup().get();
			idleUntil(() -> s[0].equals(text(t, R.id.balance)));
			WaitingCallActivity w = Robolectric.buildActivity(WaitingCallActivity.class, new Intent().putExtra("to", "10086")).setup().get();
			idleUntil(() -> s[1].equals(text(w, R.id.tv_desc)));
		}
		// None of the refused accounts may have placed a call.
		assertTrue(a.calls.isEmpty());
	}
}
