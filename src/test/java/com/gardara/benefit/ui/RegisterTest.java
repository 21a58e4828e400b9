/*
 * Exercises SMS-code registration and password reset, the two screens reached from the login
 * screen, against the test backend. Registration is started for a result; its RESULT_OK is fed
 * back to the login screen, which then opens HomeActivity. The get-code button runs a 60-second
 * countdown on main-looper delays, and the test steps through it one second at a time. Both
 * presenters keep the countdown's button and remaining seconds in static fields. Each test
 * therefore ends with collectButtonBeforeLastTick, which runs the final tick with no button, as
 * after the screen is left.
 */
package com.gardara.benefit.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.gardara.benefit.AppTestBase;
import com.gardara.benefit.R;
import com.gardara.benefit.presenter.ForgetPasswordPresenter;
import com.gardara.benefit.presenter.RegisterPresenter;
import com.gardara.benefit.ui.activity.AgreementActivity;
import com.gardara.benefit.ui.activity.ForgetPasswordActivity;
import com.gardara.benefit.ui.activity.HomeActivity;
import com.gardara.benefit.ui.activity.LoginActivity;
import com.gardara.benefit.ui.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTestBase {

	@Test
	public void registersWithSmsCodeThenLogsIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.register_tv).performClick();
		// The recorded intent is reused to build the register screen and later to return its
		// result to the login screen.
		ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, asked.intent).setup().get();
		reg.findViewById(R.id.forward_agreement_tv).performClick();
		assertEquals(AgreementActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
		String mobile = newMobile(), password = "abcdefgh12345678";
		type(reg, R.id.phone_et, mobile);
		Button code = reg.findViewById(R.id.get_sms_code_btn);
		code.performClick();
		// The countdown starts only after the code request is answered, so the first label is
		// awaited.
		idleUntil(() -> "60秒".contentEquals(code.getText()));
		assertFalse(code.isEnabled());
		// Each one-second idle runs one tick: 60 becomes 59 after the first second.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("59秒", code.getText().toString());
		// Fifty-nine more seconds bring the count to zero, which re-enables the button and
		// restores its label; sixty ticks in all.
		for (int i = 1; i < 60; i++) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(code.isEnabled());
		assertEquals(reg.getString(R.string.get_verification_code), code.getText().toString());
		// A second request after the countdown starts a fresh 60 seconds, which the next line ends
		// early.
		code.performClick();
		idleUntil(() -> "60秒".contentEquals(code.getText()));
		collectButtonBeforeLastTick(RegisterPresenter.class);
		// server.smsCode returns the code the backend issued for this number, so the form carries
		// the valid one.
		fill(reg, R.id.register, mobile, server.smsCode(mobile), password, password);
		idleUntil(reg::isFinishing);
		assertEquals(password, server.accounts.get(mobile).password);
		ShadowActivity result = shadowOf(reg);
		assertEquals(Activity.RESULT_OK, result.getResultCode());
		// Hands the register screen's result to the login screen, as Android does when the screen
		// closes.
		shadowOf(login).receiveResult(asked.intent, result.getResultCode(), result.getResultIntent());
		idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void resetsPasswordWithSmsCode() throws Exception {
		String mobile = signUp(newMobile(), "secret123"), password = "0123456789abcdef";
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.forget_password_tv).performClick();
		ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class,
				shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
		type(reset, R.id.phone_et, mobile);
		reset.findViewById(R.id.get_sms_code_btn).performClick();
		// Waits on the backend having issued a code rather than on the button label.
		idleUntil(() -> server.smsCode(mobile) != null);
		// A code the server rejects shows its error toast, and the loading dialog must be closed
		// again afterwards.
		fill(reset, R.id.submit, mobile, "111111", password, password);
		idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		fill(reset, R.id.submit, mobile, server.smsCode(mobile), password, password);
		idleUntil(reset::isFinishing);
		assertEquals(password, server.accounts.get(mobile).password);
		// The reset screen returns the phone and new password as extras, along with RESULT_OK.
		Intent back = shadowOf(reset).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
		assertEquals(mobile, back.getStringExtra("phone"));
		assertEquals(password, back.getStringExtra("password"));
		collectButtonBeforeLastTick(ForgetPasswordPresenter.class);
	}

	/** The screen is left and its button collected before the countdown's last tick, which then runs. */
	private static void collectButtonBeforeLastTick(Class<?> presenter) {
		// Zero remaining seconds makes the next tick the last, and a WeakReference holding null
		// acts as a collected button; the one-second idle then runs that tick with no button.
		ReflectionHelpers.setStaticField(presenter, "remainSmsInterval", 0);
		ReflectionHelpers.setStaticField(presenter, "mSmsButton", new WeakReference<Button>(null));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@Test
	public void refusedFormsPostNothing() throws Exception {
		String fresh = newMobile(), known = signUp(newMobile(), "secret123");
		// Codes are requested straight from the backend, so each refused form below carries a real
		// code and only the screen's own checks can stop it.
		post("/mobile/sendSMSCodeByReg", "mobile", fresh);
		post("/mobile/sendSMSCodeByForgetPwd", "mobile", known);
		refuse(Robolectric.buildActivity(RegisterActivity.class).setup().get(), R.id.register, fresh);
		refuse(Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get(), R.id.submit, known);
		// No account was made for the fresh number and the known password is unchanged, so no
		// refused form reached the server.
		assertFalse(server.accounts.containsKey(fresh));
		assertEquals("secret123", server.accounts.get(known).password);
	}

	private static void refuse(Activity a, int button, String mobile) {
		String c = server.smsCode(mobile), shortPhone = mobile.substring(1);
		type(a, R.id.phone_et, shortPhone);
		a.findViewById(R.id.get_sms_code_btn).performClick();
		// The code button checks the number locally too, before any request.
		assertEquals(a.getString(R.string.incorrect_phone_tips), toast());
		// Each row passes the checks failed by the rows before it and breaks the next one. tips
		// holds the matching toast at the same index: row 3 has an empty confirmation and gives
		// empty_re_password_tips, and row 5 has a five-character password and gives
		// password_length_incorrect.
		String[][] forms = {{shortPhone, c, "secret12", "secret12"}, {mobile, " ", "secret12", "secret12"},
				{mobile, c, "", ""}, {mobile, c, "secret12", ""}, {mobile, c, "secret12", "secret13"}, {mobile, c, "12345", "12345"}};
		int[] tips = {R.string.incorrect_phone_tips, R.string.empty_verification_code_tips, R.string.empty_password_tips,
				R.string.empty_re_password_tips, R.string.re_password_not_the_same, R.string.password_length_incorrect};
		for (int i = 0; i < forms.length; i++) {
			fill(a, button, forms[i][0], forms[i][1], forms[i][2], forms[i][3]);
			assertEquals(a.getString(tips[i]), toast());
		}
	}

	private static void fill(Activity a, int button, String phone, String code, String password, String again) {
		// Both screens use the same four field ids, so one helper fills either form before tapping
		// its submit button.
		type(a, R.id.phone_et, phone);
		type(a, R.id.sms_code_et, code);
		type(a, R.id.password_et, password);
		type(a, R.id.confirm_password_et, again);
		a.findViewById(button).performClick();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String toast() {
		// Idles only queued main-looper tasks, which is enough for the local refusals checked
		// here.
		ShadowLooper.idleMainLooper();
		return ShadowToast.getTextOfLatestToast();
	}
}
