/*
 * Checks how the app turns each kind of server answer into what the user sees. The test runs
 * against the backend from AppTestBase. A refused login shows the server's message and starts
 * nothing. An unreachable server shows the network-error toast. A no-prize raffle answer is shown
 * and closes the raffle screen, and a session the server has dropped sends the user back to
 * LoginActivity. The steps share the backend's settings, its session table and the server system
 * property, so each change is undone before the next case runs.
 */
package com.gardara.benefit.ui;

import android.widget.EditText;

import com.gardara.benefit.AppTestBase;
import com.gardara.benefit.R;
import com.gardara.benefit.manager.UserManager;
import com.gardara.benefit.ui.activity.LoginActivity;
import com.gardara.benefit.ui.activity.dialog.DialogTelephoneFare;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HttpDispatchTest extends AppTestBase {

	@Test
	public void resultCodesReachTheAppsHooks() throws Exception {
		// 0: the login screen shows the server's message
		String mobile = signUp(newMobile(), "secret123");
		// The account exists with another password, so the tap passes local checks and reaches the
		// server, which refuses it.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.input_phone_et)).setText(mobile);
		((EditText) login.findViewById(R.id.input_password_et)).setText("wrong123");
		login.findViewById(R.id.login_btn).performClick();
		waitForToast("手机号或密码错误");
		// A refused login must start no screen; peek leaves the recorded start queue untouched.
		assertNull(shadowOf(login).peekNextStartedActivity());
		// no server
		InetAddress loopback = InetAddress.getLoopbackAddress();
		int closed;
		// Port 0 lets the OS pick a free loopback port, and the socket is closed at once, so
		// nothing listens there and connecting fails quickly.
		try (ServerSocket s = new ServerSocket(0, 1, loopback)) {
			closed = s.getLocalPort();
		}
		// Pointing the benefit.server property at the closed port is what makes this login end in
		// the network-error toast.
		System.setProperty("benefit.server", "http://" + loopback.getHostAddress() + ":" + closed);
		try {
			((EditText) login.findViewById(R.id.input_password_et)).setText("secret123");
			login.findViewById(R.id.login_btn).performClick();
			waitForToast(login.getString(R.string.network_error));
		} finally {
			// Runs even if the wait fails, so later steps and tests reach the backend again.
			pointAppAtServer();
		}
		// another code (2, no prize) goes on to handleJsonSuccess: the raffle shows its message and closes
		loggedIn();
		// A chance of 0 forces the no-prize answer; the finally block removes it so the default
		// odds hold elsewhere.
		server.settings.setProperty("raffle.chance", "0");
		try {
			DialogTelephoneFare raffle = raffle();
			waitForToast("很遗憾，未中奖");
			assertTrue(raffle.isFinishing());
			assertNull(shadowOf(raffle).peekNextStartedActivity());
		} finally {
			server.settings.remove("raffle.chance");
		}
		// -1 with a session the server no longer knows: toast and back to the login screen
		server.sessions.remove(UserManager.getSessionId());
		DialogTelephoneFare raffle = raffle();
		waitForToast(raffle.getString(R.string.session_expired));
		assertTrue(raffle.isFinishing());
		// The login start is read from the application's shadow, not the raffle's, so that is
		// where this start is recorded.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Builds and resumes the raffle screen and taps its draw button; the answer comes later, so
	 * callers wait on the toast.
	 */
	private static DialogTelephoneFare raffle() {
		DialogTelephoneFare d = Robolectric.buildActivity(DialogTelephoneFare.class).setup().get();
		d.findViewById(R.id.btn_get_telephone_fare).performClick();
		return d;
	}

	private static void waitForToast(String text) {
		// Comparing from the expected text keeps the check from failing while no toast has been
		// shown yet.
		idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
