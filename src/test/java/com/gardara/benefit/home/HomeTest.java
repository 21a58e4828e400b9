/*
 * Exercises the home screen, a web view hosting the shop pages with a JavaScript bridge named
 * android, against the test server from AppTestBase. PageTest imports the static helpers open, web
 * and text. skipTo drains started-for-result intents until it reaches a given request code. The
 * tests cover startup side effects, an expired session, back-key routing between page groups and
 * which links stay inside the web view. They also check how activity results and broadcasts return
 * to the page as javascript: URLs with escaped arguments.
 */
package com.gardara.benefit.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.gardara.benefit.AppTestBase;
import com.gardara.benefit.R;
import com.gardara.benefit.bean.User;
import com.gardara.benefit.manager.JSManager;
import com.gardara.benefit.manager.UserManager;
import com.gardara.benefit.ui.activity.HomeActivity;
import com.gardara.benefit.ui.activity.LoginActivity;
import com.gardara.benefit.ui.activity.dialog.DialogTelephoneFare;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {
	/**
	 * The URL that every return-to-home assertion compares against.
	 */
	static final String HOME = "https://www.shop.example:9900/home.html";

	static HomeActivity open() {
		return Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
	}

	static ShadowWebView web(HomeActivity home) {
		return shadowOf((WebView) home.findViewById(R.id.web));
	}

	static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void opensHomePage() throws Exception {
		User user = loggedIn();
		HomeActivity home = open();
		assertTrue(web(home).getJavascriptInterface("android") instanceof JSManager);
		assertEquals(HOME, web(home).getLastLoadedUrl());
		// Startup also launches the telephone-fare dialog activity and records a first login.
		assertEquals(DialogTelephoneFare.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, UserManager.getFirstLogin());
		// Chat login and the user lookup finish asynchronously, so the test idles until both are
		// done before comparing against the server's call account.
		idleUntil(() -> EMClient.getInstance().isConnected() && UserManager.getUid() != null);
		assertEquals(user.getEaseId(), EMClient.getInstance().getCurrentUser());
		assertEquals(server.callAccounts.get(UserManager.getUid()).pwd, UserManager.getPwd());
		// MultiplexDialog is excluded so that a dialog of that type is not mistaken for the update
		// alert.
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing() && !(ShadowDialog.getLatestDialog() instanceof com.gardara.benefit.ui.view.MultiplexDialog));
		android.support.v7.app.AlertDialog update = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(text(R.string.text_update_now), update.getButton(Dialog.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void expiredSessionRestartsAtLogin() throws Exception {
		// The session is dropped on the server before the screen opens, so the start-up check must
		// finish the screen, start login and show the expired toast.
		server.sessions.remove(loggedIn().getSessionId());
		HomeActivity home = open();
		idleUntil(home::isFinishing);
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals(text(R.string.session_expired), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backKeyRoutes() throws Exception {
		loggedIn();
		HomeActivity home = open();
		WebView view = home.findViewById(R.id.web);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Back on a page outside the shop returns to HOME and is consumed.
		view.loadUrl("https://www.shop.example:9900/my.html");
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(HOME, web(home).getLastLoadedUrl());
		// Back from a page under appshop goes to the shop's own home page. A second back, sent as
		// a down/up pair through dispatchKeyEvent, reaches HOME without finishing.
		view.loadUrl("https://www.shop.example:9900/appshop/item.html");
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("https://www.shop.example:9900/appshop/shophome.html", web(home).getLastLoadedUrl());
		home.dispatchKeyEvent(back);
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(HOME, web(home).getLastLoadedUrl());
		assertFalse(home.isFinishing());
		// On other pages back follows the web view's history while it can. With no history left it
		// shows the back_again_exit toast instead. A back on HOME right after that toast finishes
		// the screen.
		view.loadUrl("https://www.shop.example:9900/news.html");
		web(home).setCanGoBack(true);
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, web(home).getGoBackInvocations());
		web(home).setCanGoBack(false);
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		idleUntil(() -> text(R.string.back_again_exit).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(home.isFinishing());
		view.loadUrl(HOME);
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(home.isFinishing());
	}

	@Test
	public void onlyShopPagesOpenInside() throws Exception {
		loggedIn();
		HomeActivity home = open();
		while (shadowOf(home).getNextStartedActivity() != null) ;
		android.webkit.WebViewClient client = web(home).getWebViewClient();
		WebView view = home.findViewById(R.id.web);
		// The screen's private loading dialog is read by reflection and must stay hidden for every
		// link handed out.
		Dialog loading = ReflectionHelpers.getField(home, "dialog");
		assertTrue(client.shouldOverrideUrlLoading(view, "https://www.shop.example:9900/my.html"));
		assertEquals("https://www.shop.example:9900/my.html", web(home).getLastLoadedUrl());
		// Plain http on the shop host and any other host are both sent out as ACTION_VIEW intents.
		// Only https shop links load inside the web view.
		for (String url : new String[]{"http://www.shop.example:9900/wealth.html", "https://other.example/x.html"}) {
			assertTrue(client.shouldOverrideUrlLoading(view, url));
			Intent browse = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW + " " + url, browse.getAction() + " " + browse.getDataString());
			assertFalse(loading.isShowing());
		}
		// checkActivities makes a start that no activity resolves fail. The weixin link must still
		// be consumed without showing loading or changing the page.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertTrue(client.shouldOverrideUrlLoading(view, "weixin://dl/x"));
		assertFalse(loading.isShowing());
		assertEquals("https://www.shop.example:9900/my.html", web(home).getLastLoadedUrl());
	}

	@Test
	public void resultsHandedBackToPage() throws Exception {
		loggedIn();
		HomeActivity home = open();
		JSManager page = (JSManager) web(home).getJavascriptInterface("android");
		page.scan();
		Intent scan = skipTo(home, 4112);
		shadowOf(home).receiveResult(scan, -1, new Intent().putExtra("result", "a\"b'c\\d%\n"));
		// Quotes, backslash and newline are escaped and % becomes \x25. For example, a"b'c\d% plus
		// a newline arrives as "a\"b\'c\\d\x25\n".
		assertEquals("javascript:returnScan(\"a\\\"b\\'c\\\\d\\x25\\n\")", web(home).getLastLoadedUrl());
		page.comment("42", "thumb.jpg", "x");
		idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent comment = skipTo(home, 4104);
		shadowOf(home).receiveResult(comment, -1, new Intent().putExtra("status", 1).putExtra("orderId", "42"));
		assertEquals("javascript:returnComment(1,42)", web(home).getLastLoadedUrl());
		shadowOf(home).receiveResult(comment, -1, new Intent().putExtra("status", 1).putExtra("orderId", "o\"1"));
		// A numeric orderId such as 42 is passed bare, while o"1 is quoted and escaped.
		assertEquals("javascript:returnComment(1,\"o\\\"1\")", web(home).getLastLoadedUrl());
		page.choiceAddress();
		idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
		shadowOf(home).receiveResult(skipTo(home, 1500), -1, new Intent().putExtra("addressInfo", "{\"a\":\"x'y\"}"));
		// The address JSON sits inside single quotes, so both its double and its single quotes are
		// backslash-escaped.
		assertEquals("javascript:returnAddress('{\\\"a\\\":\\\"x\\'y\\\"}')", web(home).getLastLoadedUrl());
		// The comment_action broadcast sends status and orderId as strings, yet -3.5 still counts
		// as numeric and is passed unquoted.
		home.sendBroadcast(new Intent("comment_action").putExtra("status", "1").putExtra("orderId", "-3.5"));
		idleUntil(() -> "javascript:returnComment(1,-3.5)".equals(web(home).getLastLoadedUrl()));
	}

	/** The next activity started for the request code, skipping the others. */
	static Intent skipTo(HomeActivity home, int requestCode) {
		// If the queue empties first, next is null and the test fails with an exception instead of
		// looping forever.
		while (true) {
			org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
			if (next.requestCode == requestCode) return next.intent;
		}
	}
}
