package com.gardara.benefit.ui;

import android.content.Intent;
import android.widget.EditText;

import com.gardara.benefit.AppTestBase;
import com.gardara.benefit.R;
import com.gardara.benefit.manager.UserManager;
import com.gardara.benefit.ui.activity.HomeActivity;
import com.gardara.benefit.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

	@Test
	public void logsInAndOpensHome() throws Exception {
		String mobile = signUp(newMobile(), "secret123");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.input_phone_et)).setText(mobile);
		((EditText) login.findViewById(R.id.input_password_et)).setText("secret123");
		login.findViewById(R.id.login_btn).performClick();
		idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(UserManager.isLogin());
		assertEquals(mobile, UserManager.getPhone());
	}
}
