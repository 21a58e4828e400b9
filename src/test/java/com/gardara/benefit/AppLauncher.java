/*
 * launch drives the whole run. activityClass loads the resolved launcher class, and printTexts
 * walks the view tree depth-first. Each activity is fully set up and the main looper drained
 * before the loop checks what it started next. The server is stopped in finally, so a failed
 * launch still shuts it down.
 */
package com.gardara.benefit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Properties;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * The README's start command: starts the server replacement, points the app at it, launches the
 * activity the manifest marks MAIN/LAUNCHER as a phone's launcher would, then prints the screen
 * that shows and saves its window to target/launch.png. Not a test: run it with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		Backend server = Backend.start(0, new Properties());
		System.setProperty("benefit.server", "http://127.0.0.1:" + server.port());
		try {
			// The phone-state permission is granted before launch, so the app finds it already
			// held.
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
			Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			// The first match is used; if no launcher activity resolves, get(0) throws and finally
			// still stops the server.
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
			Activity shown = Robolectric.buildActivity(activityClass(info.activityInfo), intent).setup().get();
			idleMainLooper();
			Intent next;
			// Each pass replaces shown with the activity just started. The loop ends after five
			// hops, when nothing was started, or when the started intent names no component to
			// instantiate.
			for (int i = 0; i < 5 && (next = shadowOf(shown).getNextStartedActivity()) != null && next.getComponent() != null; i++) {
				shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
				idleMainLooper();
			}
			View root = shown.getWindow().getDecorView();
			System.out.println("Showing: " + shown.getClass().getName());
			printTexts(root);
			// Drawing needs a measured and laid-out view; a fixed 1080 by 1920 frame is used,
			// matching the bitmap below.
			root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 1080, 1920);
			Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Saved target/launch.png");
		} finally {
			server.stop();
		}
	}

	private static Class<? extends Activity> activityClass(ActivityInfo info) throws ClassNotFoundException {
		return Class.forName(info.name).asSubclass(Activity.class);
	}

	private static void printTexts(View view) {
		// A view that is not visible is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) return;
		// Only TextViews with non-empty text are printed, indented and one per line; subclasses
		// such as EditText and Button count too.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
		}
	}
}
