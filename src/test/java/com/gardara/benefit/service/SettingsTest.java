/*
 * Checks the settings screen's version label, its cache size and clearing, the update download and
 * the about link. It also checks FileCacheManager's per-folder clearing and DownloadService's
 * restart mode. fill writes a 2048-byte file into a sub folder so that sizes add up exactly. The
 * server's version.file and version.explanation settings make the update check offer a known build
 * and text.
 */
package com.gardara.benefit.service;

import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.gardara.benefit.AppTestBase;
import com.gardara.benefit.R;
import com.gardara.benefit.base.SC;
import com.gardara.benefit.manager.FileCacheManager;
import com.gardara.benefit.ui.activity.AgreementActivity;
import com.gardara.benefit.ui.activity.SettingInfoActivity;
import com.gardara.benefit.utils.DownloadService;
import com.tencent.smtt.sdk.CacheManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

	private static File fill(File dir) throws Exception {
		File f = new File(dir, "sub/a.jpg");
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), new byte[2048]);
		return f;
	}

	private static String text(SettingInfoActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void versionCacheClearingUpdateAndAbout() throws Exception {
		File photo = fill(new File(SC.HEAD_CACHE));
		File apk = File.createTempFile("app", ".apk");
		Files.write(apk.toPath(), "new build".getBytes());
		server.settings.setProperty("version.file", apk.getPath());
		server.settings.setProperty("version.explanation", "修复了已知问题");
		SettingInfoActivity s = Robolectric.buildActivity(SettingInfoActivity.class).setup().get();
		assertEquals("v1.0", text(s, R.id.versions));
		assertNotEquals("0.00B", text(s, R.id.cache));

		// Clearing is confirmed in an alert. The looper is then idled and advanced two seconds so
		// that delayed work has updated the label.
		s.findViewById(R.id.eliminate).performClick();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(photo.exists());
		assertEquals("0.00B", text(s, R.id.cache));

		// The update alert shows the server's explanation. Accepting it starts an install intent
		// whose file is compared with the served build byte for byte.
		s.findViewById(R.id.update).performClick();
		idleUntil(() -> dialog().isShowing() && "修复了已知问题".equals(((TextView) dialog().findViewById(android.R.id.message)).getText().toString()));
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> shadowOf(s).peekNextStartedActivity() != null);
		Intent install = shadowOf(s).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("new build", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));

		s.findViewById(R.id.about).performClick();
		Intent about = shadowOf(s).getNextStartedActivity();
		assertEquals(AgreementActivity.class.getName(), about.getComponent().getClassName());
		assertEquals("aboutUs", about.getStringExtra("aboutUs"));
	}

	@Test
	public void cacheClearingDeletesOnlyTheNamedFolders() throws Exception {
		// clearAllCache runs first so that the three fills add exactly 3 * 2048 bytes.
		File[] dirs = {new File(SC.HEAD_CACHE), new File(SC.EVALUATE), CacheManager.getCacheFileBaseDir()};
		FileCacheManager.clearAllCache();
		for (File d : dirs) fill(d);
		assertEquals(3 * 2048, FileCacheManager.cacheSize());
		// Code 0 deletes nothing, and the HEAD_CACHE code removes only its own folder.
		FileCacheManager.clearCache(0);
		FileCacheManager.clearCache(FileCacheManager.HEAD_CACHE);
		assertFalse(dirs[0].exists());
		assertTrue(dirs[1].exists() && dirs[2].exists() && FileCacheManager.cacheSize() > 0);
		FileCacheManager.clearAllCache();
		assertFalse(dirs[1].exists() || dirs[2].exists());
		assertEquals(0, FileCacheManager.cacheSize());
	}

	@Test
	public void updateDownloadServiceRestartedWithoutItsIntent() {
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		// Even with a null intent the service asks to be restarted, returning START_STICKY.
		assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));
	}
}
