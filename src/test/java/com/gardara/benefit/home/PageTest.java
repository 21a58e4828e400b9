/*
 * Calls the JSManager bridge methods that the home page uses and checks the screen, dialog, toast
 * or javascript: URL each one produces. It also covers Alipay result parsing and logout. openHome
 * logs in, waits for chat and for the update alert, then drains startup's activity starts, so each
 * test begins with an empty queue and a known latest dialog. Calls that show UI go through
 * fromPage, which runs them off the main thread and then drains the main looper.
 */
package com.gardara.benefit.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.widget.CalendarView;
import android.widget.EditText;

import com.gardara.benefit.AppTestBase;
import com.gardara.benefit.R;
import com.gardara.benefit.manager.JSManager;
import com.gardara.benefit.manager.UserManager;
import com.gardara.benefit.pay.alipay.PayResult;
import com.gardara.benefit.ui.view.MultiplexDialog;
import com.gardara.benefit.ui.activity.*;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.concurrent.FutureTask;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static com.gardara.benefit.home.HomeTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PageTest extends AppTestBase {
	HomeActivity home;
	JSManager page;

	void openHome() throws Exception {
		loggedIn();
		home = open();
		page = (JSManager) web(home).getJavascriptInterface("android");
		idleUntil(() -> EMClient.getInstance().isConnected());
		// the update check's dialog comes first, so that a dialog the page opens is the latest one
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog && !(ShadowDialog.getLatestDialog() instanceof MultiplexDialog));
		while (shadowOf(home).getNextStartedActivityForResult() != null) ;
	}

	/** Calls the bridge as the web view does, from its own thread, then lets the screen run. */
	static void fromPage(Runnable call) throws Exception {
		// FutureTask.get rethrows any exception raised by the call, wrapped, so a failure on the
		// bridge thread still fails the test.
		FutureTask<Void> bridge = new FutureTask<>(call, null);
		new Thread(bridge).start();
		bridge.get();
		ShadowLooper.idleMainLooper();
	}

	void toast(int id) {
		// The helper idles until the latest toast matches, so toasts posted later by queued work
		// are still seen.
		idleUntil(() -> text(id).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void pageCallsOpenTheirScreens() throws Exception {
		openHome();
		// Each row holds a bridge call, the screen it must start and its request code. The value
		// -1 marks a plain startActivity, which also appears in the for-result queue.
		Object[][] calls = {
				{(Runnable) page::forwardFeedBack, FeedbackActivity.class, -1},
				{(Runnable) page::forwardSetting, SettingInfoActivity.class, -1},
				{(Runnable) page::forwardCertification, CertificationActivity.class, -1},
				{(Runnable) page::forwardAlbum, MultiImageSelectorActivity.class, 4098},
				{(Runnable) page::userInfo, PersonalInfoActivity.class, 4105},
				{(Runnable) page::userInfoWithAddress, PersonalInfoActivity.class, 4105},
				{(Runnable) page::telephonyService, TelephonyServiceActivity.class, -1},
				{(Runnable) () -> page.comment("7", "t.jpg", "c"), CommentActivity.class, 4104},
				{(Runnable) page::choiceAddress, AddressManagerActivity.class, 1500},
				{(Runnable) page::toChat, MainActivity.class, 4113},
				{(Runnable) page::forwardRQ, QRCodeActivity.class, -1},
				{(Runnable) page::scan, CaptureActivity.class, 4112},
				{(Runnable) () -> page.upLoadTransferVoucher("9"), UpLoadTransferVoucher.class, 4114},
				{(Runnable) () -> page.androidFunction(0), WinningRecordActivity.class, -1}};
		for (Object[] call : calls) {
			((Runnable) call[0]).run();
			idleUntil(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
			IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
			assertEquals(((Class<?>) call[1]).getName(), started.intent.getComponent().getClassName());
			assertEquals(call[2], started.requestCode);
		}
		// No call may start an extra screen, and UserManager's usign must equal the call
		// account's.
		assertNull(shadowOf(home).getNextStartedActivityForResult());
		assertEquals(server.callAccounts.get(UserManager.getUid()).usign, UserManager.getUsign());
	}

	@Test
	public void shareReportsMissingClient() throws Exception {
		openHome();
		for (int target : new int[]{R.id.share_weixin, R.id.share_micro_blog_qq}) {
			// The toasts are reset so that the previous round's toast cannot satisfy this round's
			// wait. Each tap must show share_fail and close the share dialog.
			ShadowToast.reset();
			fromPage(() -> page.onShareClick("http://share.example/x"));
			Dialog share = ShadowDialog.getLatestDialog();
			share.findViewById(target).performClick();
			toast(R.string.share_fail);
			assertFalse(share.isShowing());
		}
	}

	@Test
	public void payPasswordGoesToPage() throws Exception {
		openHome();
		fromPage(() -> page.inputPassword(1));
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText password = dialog.findViewById(R.id.password);
		password.setText("12345");
		dialog.findViewById(R.id.confirm_pay_btn).performClick();
		// A five-character entry is refused. The accepted password is escaped the same way as scan
		// results before it reaches getPWD.
		toast(R.string.please_input_pay_password);
		password.setText("1\"2'3\\4%");
		dialog.findViewById(R.id.confirm_pay_btn).performClick();
		idleUntil(() -> "javascript:getPWD(\"1\\\"2\\'3\\\\4\\x25\")".equals(web(home).getLastLoadedUrl()));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void datePickerRefusesBeginAfterToday() throws Exception {
		openHome();
		Calendar c = Calendar.getInstance();
		// Calendar months are zero-based, so month index 2 is sent as 3, and no part is
		// zero-padded.
		String today = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
		pick(1, c);
		idleUntil(() -> ("javascript:returnBeginTime(\"" + today + "\")").equals(web(home).getLastLoadedUrl()));
		// A begin date of tomorrow is refused with a toast and leaves today's URL in place, but
		// type 2 accepts the same date.
		c.add(Calendar.DAY_OF_MONTH, 1);
		pick(1, c);
		toast(R.string.begin_time_cannot_later_than_today);
		assertTrue(web(home).getLastLoadedUrl().contains(today));
		pick(2, c);
		idleUntil(() -> web(home).getLastLoadedUrl().startsWith("javascript:returnEndTime(\""));
	}

	void pick(int type, Calendar c) throws Exception {
		fromPage(() -> page.showDataPicker(type));
		Dialog dialog = ShadowDialog.getLatestDialog();
		CalendarView picker = dialog.findViewById(R.id.sss);
		// The date listener has no public getter, so it is read from the CalendarView's delegate
		// by reflection and invoked directly.
		CalendarView.OnDateChangeListener l = ReflectionHelpers.getField(ReflectionHelpers.getField(picker, "mDelegate"), "mOnDateChangeListener");
		l.onSelectedDayChange(picker, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void alipayAnswersUnpaid() throws Exception {
		openHome();
		page.payAlipay("{\"subject\":\"s\",\"body\":\"b\",\"total_fee\":\"1.00\",\"out_trade_no\":\"o1\",\"notify_url\":\"http://n.example\"}");
		// The payment comes back unpaid: the ali_pay_cancel toast shows and the page stays on
		// HOME.
		toast(R.string.ali_pay_cancel);
		assertEquals(HOME, web(home).getLastLoadedUrl());
	}

	@Test
	public void alipayStatuses() throws Exception {
		// PayResult takes each value from its key={...} segment and keeps the inner braces of
		// result. A missing resultStatus gives null.
		PayResult r = new PayResult("resultStatus={9000};memo={ok};result={a=\"1\"&sign={x}}");
		assertEquals("9000", r.getResultStatus());
		assertEquals("a=\"1\"&sign={x}", r.getResult());
		assertNull(new PayResult("memo={}").getResultStatus());
		openHome();
		Handler handler = ReflectionHelpers.getField(home, "mHandler");
		Object[][] answers = {{"8000", R.string.ali_pay_waiting}, {"6002", R.string.ali_pay_net_error}, {"4000", R.string.ali_pay_fail}};
		for (Object[] a : answers) {
			// Messages with what 1 on the private mHandler carry the raw result string. Only
			// status 9000 loads backurl(), while the other statuses only toast.
			handler.obtainMessage(1, "resultStatus={" + a[0] + "};memo={};result={}").sendToTarget();
			toast((Integer) a[1]);
			assertEquals(HOME, web(home).getLastLoadedUrl());
		}
		handler.obtainMessage(1, "resultStatus={9000};memo={};result={}").sendToTarget();
		toast(R.string.ali_pay_success);
		assertEquals("javascript:backurl()", web(home).getLastLoadedUrl());
	}

	@Test
	public void logOutRestartsAtLogin() throws Exception {
		openHome();
		// Logout clears the login, disconnects chat, starts LoginActivity and finishes home.
		page.logOut();
		assertFalse(UserManager.isLogin());
		assertFalse(EMClient.getInstance().isConnected());
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());
	}
}
