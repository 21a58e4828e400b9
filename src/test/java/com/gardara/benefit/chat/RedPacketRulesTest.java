/*
 * Drives the red-packet sending screen under Robolectric to check that two filled-in forms are
 * refused with their rule toasts. It also checks the integer test used on red-packet input. The
 * form test needs a logged-in user first. It then fills count, total and message, taps send and
 * drains the main looper so that the toast has been posted before it is read.
 */
package com.gardara.benefit.chat;

import android.widget.TextView;

import com.gardara.benefit.AppTestBase;
import com.gardara.benefit.R;
import com.gardara.benefit.ui.activity.SendRedPacketActivity;
import com.hyphenate.chatuidemo.utils.RedPacketUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.gardara.benefit.chat.ChatTest.edit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RedPacketRulesTest extends AppTestBase {

	@Test
	public void randomTotalAndRejectedForms() throws Exception {
		loggedIn();
		SendRedPacketActivity send = Robolectric.buildActivity(SendRedPacketActivity.class).setup().get();
		edit(send, R.id.list_item_red_packet_number).setText("3");
		edit(send, R.id.list_item_red_packet_total).setText("2.5");
		edit(send, R.id.message).setText("hi");
		send.findViewById(R.id.btn_send_red_packet).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(send.getString(R.string.scroe_red_packet_rule), ShadowToast.getTextOfLatestToast());

		// Switching to the second packet type changes which rule refuses the form, and the total
		// field now echoes the typed amount with one decimal place ("2" is shown as "2.0分").
		send.findViewById(R.id.modular_type).findViewById(R.id.second_tv).performClick();
		edit(send, R.id.list_item_red_packet_total).setText("2");
		assertEquals("2.0分", ((TextView) send.findViewById(R.id.total)).getText().toString());
		send.findViewById(R.id.btn_send_red_packet).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(send.getString(R.string.random_red_packet_rule), ShadowToast.getTextOfLatestToast());
		// The refused form must open no dialog at all.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void isInteger() {
		// Signed whole numbers pass, while a decimal, empty text and null all fail.
		assertTrue(RedPacketUtil.isInteger("12") && RedPacketUtil.isInteger("-3"));
		assertFalse(RedPacketUtil.isInteger("1.5") || RedPacketUtil.isInteger("") || RedPacketUtil.isInteger(null));
	}
}
