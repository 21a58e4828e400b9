/*
 * End-to-end chat tests against the local server. loggedIn creates accounts, and chatAs switches
 * the chat client to a user. The helpers drive MainActivity and ChatFragment by tapping rows and
 * buttons. row finds list rows by their rendered text, and openChat waits for a new fragment to be
 * added. sendPacket and pay take a red packet through its send screen and password dialog, then
 * feed the result back to the chat. Balances and packets are checked by reading the server's
 * accounts and redPackets directly.
 */
package com.gardara.benefit.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.ui.activity.RPChangeActivity;
import com.gardara.benefit.AppTestBase;
import com.gardara.benefit.R;
import com.gardara.benefit.bean.User;
import com.gardara.benefit.manager.JSManager;
import com.gardara.benefit.ui.activity.GroupRobedRedPacketActivity;
import com.gardara.benefit.ui.activity.HomeActivity;
import com.gardara.benefit.ui.activity.RobedRedPacketActivity;
import com.gardara.benefit.ui.activity.SendRedPacketActivity;
import com.gardara.benefit.ui.activity.SendSingleRedPacket;
import com.gardara.benefit.ui.view.ListItem;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupInfo;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.ui.GroupSimpleDetailActivity;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.hyphenate.chatuidemo.ui.PublicGroupsSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTestBase {

	@Test
	public void groupMembersTalkOneToOneAndOpenASingleRedPacket() throws Exception {
		// pointAppAtServer starts a server only while the static field is null, so clearing it
		// forces a fresh one for this test.
		server = null; // a new server hands out u1 and u2, members of 福利群 in groups.json
		pointAppAtServer();
		User a = loggedIn(), b = loggedIn();
		chatAs(b);
		MainActivity mainB = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView chatsB = mainB.findViewById(R.id.list);
		assertEquals(-1, row(chatsB, "福利广场"));
		ListView groupB = openChat(mainB, chatsB, "福利群");
		say(mainB, "hello a");
		// Rows read as sender nickname, a full-width colon, then the text; idleUntil retries while
		// the message is still on its way.
		idleUntil(() -> row(groupB, b.getNickName() + "：hello a") >= 0);

		chatAs(a);
		MainActivity mainA = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView groupA = openChat(mainA, mainA.findViewById(R.id.list), "福利群");
		// Tapping b's group message opens a one-to-one chat with b. On a's side, b's rows and
		// title show b's ease id, matching a profile provider that fills in only the current user.
		ListView singleA = openChat(mainA, groupA, b.getEaseId() + "：hello a");
		assertEquals(b.getEaseId(), ((TextView) chat(mainA).findViewById(R.id.chat_title)).getText().toString());
		say(mainA, "hello b");
		// A 7-point single packet; the null count skips the number field.
		pay(mainA, sendPacket(mainA, SendSingleRedPacket.class, null, "7"));
		idleUntil(() -> row(singleA, a.getNickName() + "：[分数红包]hi") >= 0);

		chatAs(b);
		MainActivity mainB2 = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView singleB = openChat(mainB2, mainB2.findViewById(R.id.list), a.getEaseId());
		idleUntil(() -> row(singleB, a.getEaseId() + "：hello b") >= 0);
		say(mainB2, "thanks");
		// For a single chat, the dialog's open button makes showRedPacket start
		// RobedRedPacketActivity.
		Intent details = openPacket(mainB2, singleB, a.getEaseId() + "：[分数红包]hi");
		assertEquals(RobedRedPacketActivity.class.getName(), details.getComponent().getClassName());
		Activity shown = Robolectric.buildActivity(RobedRedPacketActivity.class, details).setup().get();
		idleUntil(() -> "¥7".equals(((TextView) shown.findViewById(R.id.money)).getText().toString()));
		// b's balance under key 10002 rises by the packet's 7, to 1007.
		assertEquals(1007, server.accounts.get(b.getPhone()).wealth.get("10002").intValue());

		chatAs(a);
		MainActivity mainA2 = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView singleA2 = openChat(mainA2, mainA2.findViewById(R.id.list), b.getEaseId());
		// The notice that b took a's packet arrives as a row of its own, next to b's reply.
		idleUntil(() -> row(singleA2, b.getEaseId() + "：thanks") >= 0
				&& row(singleA2, b.getNickName() + "领取了" + a.getNickName() + "的红包") >= 0);
	}

	@Test
	public void groupRedPacketOpenedWhileItsSenderIsAway() throws Exception {
		// a logs in last, so a is the UserManager user when HomeActivity starts, which the wait
		// below confirms.
		User b = loggedIn(), a = loggedIn();
		String gid = "g" + a.getId(), notice = b.getNickName() + "领取了" + a.getNickName() + "的红包";
		// The group id is derived from a's id, and both members are added when the group is
		// created.
		EMClient.getInstance().groupManager().createGroup(gid, "G" + gid, false, Arrays.asList(a.getEaseId(), b.getEaseId()));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idleUntil(() -> a.getEaseId().equals(EMClient.getInstance().getCurrentUser()));
		((JSManager) shadowOf((WebView) home.findViewById(R.id.web)).getJavascriptInterface("android")).toChat();
		// toChat, called through the page's JavaScript bridge, starts MainActivity for a result;
		// that intent builds the chat screen.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
		ListView list = openChat(main, main.findViewById(R.id.list), "G" + gid);
		say(main, "hello");
		idleUntil(() -> row(list, a.getNickName() + "：hello") >= 0);
		Activity send = sendPacket(main, SendRedPacketActivity.class, "3", "5");
		// With 3 in the number field and 5 in the amount field, the total reads 15.0分, three times
		// five.
		assertEquals("15.0分", ((TextView) send.findViewById(R.id.total)).getText().toString());
		// A lone "." is not a number, and the total falls back to 0分.
		edit(send, R.id.list_item_red_packet_total).setText(".");
		assertEquals("0分", ((TextView) send.findViewById(R.id.total)).getText().toString());
		edit(send, R.id.list_item_red_packet_total).setText("5");
		pay(main, send);
		// a paid 3 × 5 = 15 from 1000, leaving 985.
		assertEquals(985, server.accounts.get(a.getPhone()).wealth.get("10002").intValue());
		idleUntil(() -> row(list, a.getNickName() + "：[分数红包]hi") >= 0);
		int id = Integer.parseInt(((EMMessage) list.getAdapter().getItem(row(list, a.getNickName() + "：[分数红包]hi"))).getStringAttribute("ID", null));
		// The packet id comes from the message's ID attribute, and the server stored the packet
		// with a count of 3.
		assertEquals(3, server.redPackets.get(id).count);
		// a logs out, so b opens the packet while its sender is away.
		EMClient.getInstance().logout(false);

		chatAs(b);
		MainActivity mainB = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView listB = openChat(mainB, mainB.findViewById(R.id.list), "G" + gid);
		Intent details = openPacket(mainB, listB, a.getEaseId() + "：[分数红包]hi");
		assertEquals(GroupRobedRedPacketActivity.class.getName(), details.getComponent().getClassName());
		// b received 5 of the 15, so 1000 + 5 = 1005, and exactly one draw is recorded.
		assertEquals(1005, server.accounts.get(b.getPhone()).wealth.get("10002").intValue());
		assertEquals(1, server.redPackets.get(id).draws.size());
		Activity shown = Robolectric.buildActivity(GroupRobedRedPacketActivity.class, details).setup().get();
		// The group detail screen shows ¥15, the whole packet, although b's share was 5.
		idleUntil(() -> "¥15".equals(((TextView) shown.findViewById(R.id.money)).getText().toString()));
		idleUntil(() -> row(listB, notice) >= 0);

		chatAs(a);
		MainActivity back = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView listA = openChat(back, back.findViewById(R.id.list), "G" + gid);
		// Back as a, the notice sent while a was logged out now shows in the group.
		idleUntil(() -> row(listA, notice) >= 0);
	}

	@Test
	public void changeScreenAndPublicGroupSearch() throws Exception {
		User a = loggedIn();
		chatAs(a);
		String gid = "1002"; // 福利广场, public in groups.json
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_change).performClick();
		Intent change = shadowOf(main).getNextStartedActivity();
		assertEquals(RPChangeActivity.class.getName(), change.getComponent().getClassName());
		// The change screen receives a RedPacketInfo carrying the current user's nickname.
		assertEquals(a.getNickName(), ((RedPacketInfo) change.getSerializableExtra("red_packet_info")).fromNickName);

		main.findViewById(R.id.btn_group_search).performClick();
		PublicGroupsSearchActivity search = Robolectric.buildActivity(PublicGroupsSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		EditText field = (EditText) search.findViewById(R.id.et_search_id);
		field.setText("福利广场");
		search.findViewById(R.id.search).performClick();
		// The RecyclerView is located by a depth-first search under the refresher.
		RecyclerView rows = find((ViewGroup) search.findViewById(R.id.refresher));
		idleUntil(() -> rows.getChildCount() > 0);
		rows.getChildAt(0).performClick();
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(GroupSimpleDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(gid, ((EMGroupInfo) detail.getSerializableExtra("item")).getGroupId());

		field.setText(gid);
		search.findViewById(R.id.btn_search_by_id).performClick();
		idleUntil(() -> "福利广场".equals(((TextView) search.findViewById(R.id.name)).getText().toString()));
		// An id with a trailing x matches no group, so a not-existed toast appears and the result
		// row stays hidden.
		field.setText(gid + "x");
		search.findViewById(R.id.btn_search_by_id).performClick();
		idleUntil(() -> search.getString(R.string.group_not_existed).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, search.findViewById(R.id.rl_searched_group).getVisibility());

		// pulled to refresh while the chat service can't be reached
		EMClient.getInstance().logout(false);
		SwipeRefreshLayout pull = (SwipeRefreshLayout) rows.getParent();
		pull.setRefreshing(true);
		// setRefreshing(true) does not call the listener, so it is read from the private mListener
		// field and invoked directly.
		ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
		idleUntil(() -> (search.getString(R.string.group_search_failed) + " : " + search.getString(R.string.connect_failuer_toast)).equals(ShadowToast.getTextOfLatestToast()));
		// A failed refresh must also stop the spinner.
		assertFalse(pull.isRefreshing());
	}

	/** Logs the chat client in as the user, as HomeActivity does. */
	static void chatAs(User u) throws Exception {
		// UserManager is updated first, so the profile provider gives u's nickname and avatar once
		// u is the chat user.
		com.gardara.benefit.manager.UserManager.logIn(null, u);
		// Every callback is ignored; the wait below confirms the login and fails after idleUntil's
		// five seconds.
		EMClient.getInstance().login(u.getEaseId(), u.getEasePassWord(), new EMCallBack() {
			public void onSuccess() {}
			public void onError(int code, String error) {}
			public void onProgress(int progress, String status) {}
		});
		idleUntil(() -> u.getEaseId().equals(EMClient.getInstance().getCurrentUser()));
	}

	/** Taps the row that shows the text and answers the message list of the chat that opens. */
	private static ListView openChat(MainActivity main, ListView from, String text) {
		// Counting fragments before the tap lets the wait detect the new chat fragment.
		int before = main.getSupportFragmentManager().getFragments().size();
		from.performItemClick(null, row(from, text), 0);
		idleUntil(() -> main.getSupportFragmentManager().getFragments().size() > before);
		return (ListView) chat(main).findViewById(R.id.message_list);
	}

	/** The view of the chat on top. */
	private static View chat(MainActivity main) {
		List<Fragment> chats = main.getSupportFragmentManager().getFragments();
		// The last fragment in the manager's list is taken as the top one, which matches openChat
		// adding each chat in turn.
		return chats.get(chats.size() - 1).getView();
	}

	private static void say(MainActivity main, String text) {
		((EditText) chat(main).findViewById(R.id.et_message)).setText(text);
		// chat(main) is looked up each time, so the text and the send tap go to the topmost chat.
		chat(main).findViewById(R.id.btn_send).performClick();
	}

	/** Taps a red packet and its dialog's open button, answering the screen it starts. */
	private static Intent openPacket(MainActivity main, ListView list, String text) {
		list.performItemClick(null, row(list, text), 0);
		// The wait polls until the latest dialog holds the open button; a null dialog throws,
		// which idleUntil treats as not ready yet.
		idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rob_red_packet) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.rob_red_packet).performClick();
		// Returns the intent showRedPacket started; callers build that screen themselves.
		return shadowOf(main).getNextStartedActivity();
	}

	/** Position of the row that shows the text, or -1. */
	private static int row(ListView list, String text) {
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is rendered with getView and its text compared exactly, so the adapter's
			// rows must be TextViews.
			if (((TextView) adapter.getView(i, null, list)).getText().toString().equals(text)) return i;
		}
		return -1;
	}

	/** Taps the red packet button and fills in the screen it opens. */
	private static Activity sendPacket(MainActivity main, Class<? extends Activity> screen, String count, String score) {
		chat(main).findViewById(R.id.btn_red_packet).performClick();
		// peek, not get, leaves the for-result record in place; pay's receiveResult later matches
		// it by the same intent and routes the result to the chat fragment.
		ShadowActivity.IntentForResult started = shadowOf(main).peekNextStartedActivityForResult();
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		Activity send = Robolectric.buildActivity(screen, started.intent).setup().get();
		// Group screens take a packet count; single-packet callers pass null.
		if (count != null) edit(send, R.id.list_item_red_packet_number).setText(count);
		edit(send, R.id.list_item_red_packet_total).setText(score);
		// The greeting hi is what the tests later look for in the [分数红包]hi rows.
		edit(send, R.id.message).setText("hi");
		return send;
	}

	/** Sends with the pay password and hands the result back to the chat. */
	private static void pay(MainActivity main, Activity send) {
		send.findViewById(R.id.btn_send_red_packet).performClick();
		// The send tap opens the pay-password dialog; the password must match the one loggedIn
		// registered.
		Dialog password = ShadowDialog.getLatestDialog();
		((EditText) password.findViewById(R.id.password)).setText("secret123");
		password.findViewById(R.id.confirm_pay_btn).performClick();
		idleUntil(send::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
		// MainActivity passes this result on to ChatFragment.onActivityResult, which posts the
		// packet message.
		shadowOf(main).receiveResult(send.getIntent(), Activity.RESULT_OK, shadowOf(send).getResultIntent());
	}

	static EditText edit(Activity a, int item) {
		// Each ListItem wraps an input whose inner view id is edt.
		return ((ListItem) a.findViewById(item)).getView(R.id.edt);
	}

	private static RecyclerView find(ViewGroup g) {
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			if (v instanceof RecyclerView) return (RecyclerView) v;
			// Children are searched first to last, descending into groups; the matching subtree is
			// searched twice, once to test and once to return.
			if (v instanceof ViewGroup && find((ViewGroup) v) != null) return find((ViewGroup) v);
		}
		return null;
	}
}
