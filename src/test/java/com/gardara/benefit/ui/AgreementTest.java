/*
 * Opens AgreementActivity with and without the aboutUs extra. It checks which page loads, the
 * title, and how its web client handles links.
 */
package com.gardara.benefit.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gardara.benefit.AppTestBase;
import com.gardara.benefit.R;
import com.gardara.benefit.ui.activity.AgreementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AgreementTest extends AppTestBase {

	@Test
	public void showsAgreementOrAboutUsAndFollowsLinks() {
		AgreementActivity a = open(false);
		WebView web = a.findViewById(R.id.web);
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/xieyi.html"));
		WebViewClient client = shadowOf(web).getWebViewClient();
		// A tel: link becomes a consumed ACTION_VIEW intent, while a link on the same page loads
		// inside the web view.
		assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("tel:10086", view.getDataString());
		String next = shadowOf(web).getLastLoadedUrl() + "#2";
		client.shouldOverrideUrlLoading(web, next);
		assertEquals(next, shadowOf(web).getLastLoadedUrl());
		// Finishing a page hides the load progress view.
		client.onPageFinished(web, next);
		assertEquals(View.GONE, a.findViewById(R.id.load_progress).getVisibility());

		AgreementActivity about = open(true);
		assertTrue(shadowOf((WebView) about.findViewById(R.id.web)).getLastLoadedUrl().endsWith("/abouts.html"));
		assertEquals(about.getString(R.string.about_us), ((TextView) about.findViewById(R.id.title_bar_title)).getText().toString());
	}

	/**
	 * The aboutUs extra, with value aboutUs, switches the screen to the about page and its title.
	 */
	private static AgreementActivity open(boolean aboutUs) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class);
		if (aboutUs) intent.putExtra("aboutUs", "aboutUs");
		return Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
	}
}
