package com.gardara.benefit;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardara.benefit.base.App;
import com.gardara.benefit.bean.User;
import com.gardara.benefit.manager.UserManager;
import com.xycode.xylibrary.okHttp.OkHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.Backend;
import okhttp3.Call;

import static org.junit.Assert.assertTrue;

/**
 * Base of the app's tests: the server replacement runs on a free loopback port and the app is
 * pointed at it by the benefit.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static Backend server;
	private static int accounts;
	/** The addresses the app's requests named, as its result check sees them. */
	private final List<String> requested = new CopyOnWriteArrayList<>();

	@Before
	public void pointAppAtServer() {
		// App keeps its first instance in a static field, which outlives Robolectric's application of one test
		ReflectionHelpers.setStaticField(App.class, "instance", RuntimeEnvironment.getApplication());
		if (server == null) {
			Properties settings = new Properties();
			settings.setProperty("cash", "100");
			settings.setProperty("score", "1000");
			settings.setProperty("call.balance", "10");
			settings.setProperty("version.latest", "2");
			server = Backend.start(0, settings);
		}
		System.setProperty("benefit.server", "http://127.0.0.1:" + server.port());
		OkHttp.IOkInit app = ReflectionHelpers.getStaticField(OkHttp.class, "okInit");
		ReflectionHelpers.setStaticField(OkHttp.class, "okInit", Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{OkHttp.IOkInit.class}, (proxy, method, args) -> {
			if (args != null && args[0] instanceof Call) requested.add(((Call) args[0]).request().url().toString());
			return method.invoke(app, args);
		}));
	}

	/** Sessions, passwords and forms travel only over HTTPS (the setting sends them to the local server). */
	@After
	public void requestsWereEncrypted() {
		for (String url : requested) assertTrue(url, url.startsWith("https://"));
	}

	/** A mobile number no account has yet. */
	protected static String newMobile() {
		return String.format("139%08d", ++accounts);
	}

	/** Posts a form to the server replacement as the app would, answering its JSON. */
	protected static JSONObject post(String path, String... fields) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Registers an account with the SMS code the server printed. */
	protected static String signUp(String mobile, String password) throws Exception {
		post("/mobile/sendSMSCodeByReg", "mobile", mobile);
		post("/mobile/register", "mobile", mobile, "password", password, "mobileCode", server.smsCode(mobile));
		return mobile;
	}

	/** Registers and logs a new account in, keeping it in the app's UserManager as LoginActivity does. */
	protected static User loggedIn() throws Exception {
		String mobile = signUp(newMobile(), "secret123");
		User user = JSON.parseObject(post("/mobile/login", "mobile", mobile, "password", "secret123").getString("content"), User.class);
		UserManager.logIn(null, user);
		return user;
	}

	/** Runs the main looper until the condition holds (HTTP answers arrive from other threads). */
	protected static void idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			ShadowLooper.idleMainLooper();
			try {
				if (condition.getAsBoolean()) return;
			} catch (RuntimeException notYet) {
				// the screen is not filled in yet
			}
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
