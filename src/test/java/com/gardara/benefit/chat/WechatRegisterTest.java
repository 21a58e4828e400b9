/*
 * Checks that the app registers AppRegister for the WeChat refresh broadcast, then sends that
 * broadcast and idles the main looper so the receiver runs without throwing.
 */
package com.gardara.benefit.chat;

import android.content.Intent;

import com.gardara.benefit.AppTestBase;
import com.gardara.benefit.pay.wxpay.AppRegister;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WechatRegisterTest extends AppTestBase {

	@Test
	public void weChatRefreshReachesAppRegister() {
		Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh).stream()
				.anyMatch(r -> r instanceof AppRegister));
		RuntimeEnvironment.getApplication().sendBroadcast(refresh);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
