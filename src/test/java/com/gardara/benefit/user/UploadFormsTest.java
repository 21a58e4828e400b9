/*
 * Tests three upload forms: identity certification, feedback and transfer voucher. It also
 * provides helpers that the other user tests reuse. png writes a real PNG of a given width and 30
 * pixels high. selected and a Uri data intent mimic the two shapes of picker result. pick answers
 * the activity's latest started picker with RESULT_OK. Each test first checks that refused submits
 * post nothing, then reads the backend store to see what a valid submit recorded.
 */
package com.gardara.benefit.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.gardara.benefit.AppTestBase;
import com.gardara.benefit.R;
import com.gardara.benefit.manager.UserManager;
import com.gardara.benefit.ui.activity.CertificationActivity;
import com.gardara.benefit.ui.activity.FeedbackActivity;
import com.gardara.benefit.ui.activity.UpLoadTransferVoucher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UploadFormsTest extends AppTestBase {

	/** A small real PNG file, as a picker hands one over. */
	static File png(int width) throws Exception {
		// createTempFile gives each call a unique file, so several photos in one test don't
		// overwrite each other.
		File f = File.createTempFile("pick", ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			// The width is what tests later read back; PNG is lossless, so the quality argument
			// has no effect.
			Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	static Intent selected(File f) {
		// The picker result shape is a select_result list holding one path.
		return new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(f.getPath())));
	}

	/** Answers the picker the activity just started, as it returns. */
	static void pick(Activity a, Intent data) {
		// receiveResult pairs the recorded start with its request code, so onActivityResult sees
		// the request that was made; getNextStartedActivity consumes that start.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, data);
	}

	static String toast() {
		ShadowLooper.idleMainLooper();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void certificationAsksForEachFieldThenUploadsThreePhotos() throws Exception {
		loggedIn();
		CertificationActivity c = Robolectric.buildActivity(CertificationActivity.class).setup().get();
		// hints and steps share indexes: submit shows hint i, and filling step i moves on to the
		// next hint.
		int[] hints = {R.string.input_real_name_hint, R.string.input_id_card_num_hint, R.string.choose_id_card_face_hint, R.string.choose_id_card_back_hint, R.string.choose_id_card_hand_hint};
		int[] steps = {R.id.real_name_et, R.id.id_card_num_et, R.id.select_id_card_face_iv, R.id.select_id_card_back_iv, R.id.select_id_card_hand_iv};
		int before = server.identifications.size();
		for (int i = 0; i < 5; i++) {
			c.findViewById(R.id.submit_btn).performClick();
			assertEquals(c.getString(hints[i]), toast());
			View step = c.findViewById(steps[i]);
			// Steps 0 and 1 are text fields; steps 2 to 4 start pickers, answered with PNGs 22, 23
			// and 24 pixels wide.
			if (step instanceof EditText) ((EditText) step).setText(i == 0 ? "张三" : "11010519900307001X");
			else {
				step.performClick();
				pick(c, selected(png(20 + i)));
			}
		}
		// All five refusals were local, so the backend recorded no identification.
		assertEquals(before, server.identifications.size());
		c.findViewById(R.id.submit_btn).performClick();
		idleUntil(c::isFinishing);
		JSONObject got = server.identifications.get(before);
		assertEquals("张三", got.getString("realName"));
		assertEquals("11010519900307001X", got.getString("idCard"));
		// Each photo field holds a key of a file uploaded to the backend store.
		for (String k : new String[]{"fileFront", "fileBack", "fileHand"}) assertTrue(server.files.containsKey(got.getString(k)));
		assertEquals(c.getString(R.string.save_success), toast());
	}

	@Test
	public void feedbackSendsOnlyWithTextAndContact() throws Exception {
		loggedIn();
		FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		View send = f.findViewById(R.id.title_button);
		EditText text = f.findViewById(R.id.input_feedback_et), contact = f.findViewById(R.id.input_contact_way_et);
		text.setText("希望增加夜间模式");
		// Send is enabled only while both fields have text; clearing the text disables it again.
		assertFalse(send.isEnabled());
		contact.setText("13900000000");
		assertTrue(send.isEnabled());
		text.setText("");
		assertFalse(send.isEnabled());
		text.setText("希望增加夜间模式");
		int before = server.feedbacks.size();
		send.performClick();
		idleUntil(f::isFinishing);
		assertEquals("希望增加夜间模式", server.feedbacks.get(before).getString("content"));
		assertEquals("13900000000", server.feedbacks.get(before).getString("contactInformation"));
		assertEquals(f.getString(R.string.submit_success), toast());
	}

	@Test
	public void transferVoucherNeedsAPhotoThenUploadsIt() throws Exception {
		loggedIn();
		UpLoadTransferVoucher v = Robolectric.buildActivity(UpLoadTransferVoucher.class,
				new Intent(RuntimeEnvironment.getApplication(), UpLoadTransferVoucher.class).putExtra("id", "88")).setup().get();
		int before = server.certificates.size();
		v.findViewById(R.id.confirm).performClick();
		// With no photo, confirm is refused locally.
		assertEquals("请上传凭证", toast());
		ViewGroup grid = v.findViewById(R.id.multiImageView);
		grid.getChildAt(0).performClick();
		pick(v, new Intent().setData(Uri.fromFile(png(20))));
		// The picked photo plus the add tile make two children.
		idleUntil(() -> grid.getChildCount() == 2);
		// Deleting the photo leaves only the add tile, so confirm is refused again.
		CommentTest.menu(grid, 0, 1);
		assertEquals(1, grid.getChildCount());
		v.findViewById(R.id.confirm).performClick();
		assertEquals("请上传凭证", toast());
		grid.getChildAt(0).performClick();
		pick(v, new Intent().setData(Uri.fromFile(png(20))));
		idleUntil(() -> grid.getChildCount() == 2);
		((EditText) v.findViewById(R.id.edit)).setText("已转账");
		// Dropping the session makes the submit fail with the expired-session toast; the screen
		// stays open and nothing is recorded.
		server.sessions.remove(UserManager.getSessionId());
		v.findViewById(R.id.confirm).performClick();
		idleUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(v.isFinishing());
		// loggedIn makes a fresh session, and the same open screen then submits successfully.
		loggedIn();
		assertEquals(before, server.certificates.size());
		v.findViewById(R.id.confirm).performClick();
		idleUntil(v::isFinishing);
		JSONObject got = server.certificates.get(before);
		assertEquals("已转账", got.getString("remarks"));
		// shopCarItems carries the id extra the screen was opened with, here 88.
		assertEquals("88", got.getString("shopCarItems"));
		assertEquals(1, ((List<?>) got.get("files")).size());
		assertEquals(Activity.RESULT_OK, shadowOf(v).getResultCode());
		assertEquals("凭证已提交", toast());
	}
}
