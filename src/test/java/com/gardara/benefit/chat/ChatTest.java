package com.gardara.benefit.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTestBase {

	@Test
	public void groupTextAndRedPacketSentThenDrawnByAMember() throws Exception {
		User b = loggedIn(), a = loggedIn();
		String gid = "g" + a.getId();
		EMClient.getInstance().groupManager().createGroup(gid, "G" + gid, false, Arrays.asList(a.getEaseId(), b.getEaseId()));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idleUntil(() -> a.getEaseId().equals(EMClient.getInstance().getCurrentUser()));
		((JSManager) shadowOf((WebView) home.findViewById(R.id.web)).getJavascriptInterface("android")).toChat();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
		ListView list = openChat(main, "G" + gid);
		((EditText) main.findViewById(R.id.et_message)).setText("hello");
		main.findViewById(R.id.btn_send).performClick();
		idleUntil(() -> row(list, a.getNickName() + "：hello") >= 0);

		Activity send = sendPacket(main, SendRedPacketActivity.class, "3", "5");
		assertEquals("15.0分", ((TextView) send.findViewById(R.id.total)).getText().toString());
		pay(main, send);
		assertEquals(985, server.accounts.get(a.getPhone()).wealth.get("10002").intValue());
		idleUntil(() -> row(list, a.getNickName() + "：[分数红包]hi") >= 0);
		int pos = row(list, a.getNickName() + "：[分数红包]hi");
		int id = Integer.parseInt(((EMMessage) list.getAdapter().getItem(pos)).getStringAttribute("ID", null));
		assertEquals(3, server.redPackets.get(id).count);

		chatAs(b);
		list.performItemClick(null, pos, 0);
		idleUntil(() -> row(list, b.getNickName() + "领取了" + a.getNickName() + "的红包") >= 0);
		assertEquals(a.getNickName(), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sender_name)).getText().toString());
		assertEquals(1005, server.accounts.get(b.getPhone()).wealth.get("10002").intValue());
		list.performItemClick(null, pos, 0);
		idleUntil(() -> GroupRobedRedPacketActivity.class.getName().equals(shadowOf(main).peekNextStartedActivity().getComponent().getClassName()));
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(1, server.redPackets.get(id).draws.size());
		Activity shown = Robolectric.buildActivity(GroupRobedRedPacketActivity.class, details).setup().get();
		idleUntil(() -> "¥15".equals(((TextView) shown.findViewById(R.id.money)).getText().toString()));
	}

	@Test
	public void singleRedPacketSentThenDrawnAndShown() throws Exception {
		User b = loggedIn(), a = loggedIn();
		chatAs(a);
		EMClient.getInstance().chatManager().getConversation(b.getEaseId());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = openChat(main, b.getEaseId());
		pay(main, sendPacket(main, SendSingleRedPacket.class, null, "7"));
		idleUntil(() -> row(list, a.getNickName() + "：[分数红包]hi") >= 0);
		int pos = row(list, a.getNickName() + "：[分数红包]hi");

		chatAs(b);
		list.performItemClick(null, pos, 0);
		idleUntil(() -> row(list, b.getNickName() + "领取了" + a.getNickName() + "的红包") >= 0);
		assertEquals(1007, server.accounts.get(b.getPhone()).wealth.get("10002").intValue());
		list.performItemClick(null, pos, 0);
		idleUntil(() -> RobedRedPacketActivity.class.getName().equals(shadowOf(main).peekNextStartedActivity().getComponent().getClassName()));
		Activity shown = Robolectric.buildActivity(RobedRedPacketActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		idleUntil(() -> "¥7".equals(((TextView) shown.findViewById(R.id.money)).getText().toString()));
	}

	@Test
	public void changeScreenAndPublicGroupSearch() throws Exception {
		User a = loggedIn();
		chatAs(a);
		String gid = "p" + a.getId();
		EMClient.getInstance().groupManager().createGroup(gid, "Club" + gid, true, Arrays.asList(a.getEaseId()));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_change).performClick();
		Intent change = shadowOf(main).getNextStartedActivity();
		assertEquals(RPChangeActivity.class.getName(), change.getComponent().getClassName());
		assertEquals(a.getNickName(), ((RedPacketInfo) change.getSerializableExtra("red_packet_info")).fromNickName);

		main.findViewById(R.id.btn_group_search).performClick();
		PublicGroupsSearchActivity search = Robolectric.buildActivity(PublicGroupsSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		EditText field = (EditText) search.findViewById(R.id.et_search_id);
		field.setText("Club" + gid);
		search.findViewById(R.id.search).performClick();
		RecyclerView rows = find((ViewGroup) search.findViewById(R.id.refresher));
		idleUntil(() -> rows.getChildCount() > 0);
		rows.getChildAt(0).performClick();
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(GroupSimpleDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(gid, ((EMGroupInfo) detail.getSerializableExtra("item")).getGroupId());

		field.setText(gid);
		search.findViewById(R.id.btn_search_by_id).performClick();
		idleUntil(() -> ("Club" + gid).equals(((TextView) search.findViewById(R.id.name)).getText().toString()));
		field.setText(gid + "x");
		search.findViewById(R.id.btn_search_by_id).performClick();
		idleUntil(() -> search.getString(R.string.group_not_existed).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, search.findViewById(R.id.rl_searched_group).getVisibility());
	}

	/** Logs the chat client in as the user, as HomeActivity does. */
	static void chatAs(User u) throws Exception {
		com.gardara.benefit.manager.UserManager.logIn(null, u);
		EMClient.getInstance().login(u.getEaseId(), u.getEasePassWord(), new EMCallBack() {
			public void onSuccess() {}
			public void onError(int code, String error) {}
			public void onProgress(int progress, String status) {}
		});
		idleUntil(() -> u.getEaseId().equals(EMClient.getInstance().getCurrentUser()));
	}

	private static ListView openChat(MainActivity main, String name) {
		ListView list = (ListView) main.findViewById(R.id.list);
		list.performItemClick(null, row(list, name), 0);
		idleUntil(() -> main.findViewById(R.id.message_list) != null);
		return (ListView) main.findViewById(R.id.message_list);
	}

	/** Position of the row that shows the text, or -1. */
	private static int row(ListView list, String text) {
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (((TextView) adapter.getView(i, null, list)).getText().toString().equals(text)) return i;
		}
		return -1;
	}

	/** Taps the red packet button and fills in the screen it opens. */
	private static Activity sendPacket(MainActivity main, Class<? extends Activity> screen, String count, String score) {
		main.findViewById(R.id.btn_red_packet).performClick();
		ShadowActivity.IntentForResult started = shadowOf(main).peekNextStartedActivityForResult();
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		Activity send = Robolectric.buildActivity(screen, started.intent).setup().get();
		if (count != null) edit(send, R.id.list_item_red_packet_number).setText(count);
		edit(send, R.id.list_item_red_packet_total).setText(score);
		edit(send, R.id.message).setText("hi");
		return send;
	}

	/** Sends with the pay password and hands the result back to the chat. */
	private static void pay(MainActivity main, Activity send) {
		send.findViewById(R.id.btn_send_red_packet).performClick();
		Dialog password = ShadowDialog.getLatestDialog();
		((EditText) password.findViewById(R.id.password)).setText("secret123");
		password.findViewById(R.id.confirm_pay_btn).performClick();
		idleUntil(send::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
		shadowOf(main).receiveResult(send.getIntent(), Activity.RESULT_OK, shadowOf(send).getResultIntent());
	}

	static EditText edit(Activity a, int item) {
		return ((ListItem) a.findViewById(item)).getView(R.id.edt);
	}

	private static RecyclerView find(ViewGroup g) {
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			if (v instanceof RecyclerView) return (RecyclerView) v;
			if (v instanceof ViewGroup && find((ViewGroup) v) != null) return find((ViewGroup) v);
		}
		return null;
	}
}
