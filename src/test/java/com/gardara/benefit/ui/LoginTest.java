/*
 * Covers app launch and the login form against the test backend. launch builds WelcomeActivity
 * from a launcher intent and waits until it starts its next screen. That screen is LoginActivity
 * when no user is stored, and HomeActivity once UserManager holds a phone, password and login
 * flag. The second test checks that locally refused input posts nothing and that the eye icon
 * toggles password visibility. It also checks that a valid login stores the credentials and opens
 * HomeActivity. submit idles the main looper only once, so it sees only toasts raised without
 * waiting on the server.
 */
package com.gardara.benefit.ui;

import android.Manifest;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.gardara.benefit.AppTestBase;
import com.gardara.benefit.R;
import com.gardara.benefit.manager.UserManager;
import com.gardara.benefit.ui.activity.HomeActivity;
import com.gardara.benefit.ui.activity.LoginActivity;
import com.gardara.benefit.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

	@Test
	public void launchOpensLoginOrLogsTheStoredUserInAgain() throws Exception {
		// Granting READ_PHONE_STATE up front means no check for this permission can stop the
		// launch.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
		String mobile = signUp(newMobile(), "secret123");
		UserManager.setPhone(mobile);
		UserManager.setPassword("secret123");
		UserManager.setLoginStatue(true);
		assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
		// The new session maps on the server to the stored phone, which shows the relaunch really
		// logged in again rather than only reading local flags.
		assertEquals(mobile, server.sessions.get(UserManager.getSessionId()));
	}

	private static Intent launch() {
		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// The welcome screen may hand off after queued or background work, so the test idles until
		// a start is recorded.
		idleUntil(() -> shadowOf(w).peekNextStartedActivity() != null);
		return shadowOf(w).getNextStartedActivity();
	}

	@Test
	public void logsInAndOpensHome() throws Exception {
		String mobile = signUp(newMobile(), "secret123");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Counting sessions first shows the two refused submits create none on the server.
		int sessions = server.sessions.size();
		// Dropping the first digit leaves a number one digit short, which the form refuses before
		// any request.
		assertEquals(login.getString(R.string.incorrect_phone_tips), submit(login, mobile.substring(1), "secret123"));
		// A single space counts as an empty password, so the check ignores blank input.
		assertEquals(login.getString(R.string.empty_password_tips), submit(login, mobile, " "));
		assertEquals(sessions, server.sessions.size());
		assertNull(shadowOf(login).peekNextStartedActivity());
		EditText password = login.findViewById(R.id.input_password_et);
		login.findViewById(R.id.password_hint_iv).performClick();
		// The first tap shows the password as plain text; the second tap returns to the hidden
		// password type.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
		login.findViewById(R.id.password_hint_iv).performClick();
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
		submit(login, mobile, "secret123");
		// The valid login answers asynchronously, so the test polls until HomeActivity is started.
		idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(UserManager.isLogin());
		assertEquals(mobile, UserManager.getPhone());
		assertEquals("secret123", UserManager.getPassword());
	}

	private static String submit(LoginActivity login, String phone, String password) {
		((EditText) login.findViewById(R.id.input_phone_et)).setText(phone);
		((EditText) login.findViewById(R.id.input_password_et)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		// Runs only the tasks already queued on the main looper; toasts that depend on a server
		// answer may not be shown yet.
		ShadowLooper.idleMainLooper();
		return ShadowToast.getTextOfLatestToast();
	}
}
