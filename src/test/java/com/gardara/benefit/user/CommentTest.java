/*
 * Tests the comment screen's photo grid and its submission. The first photo comes through
 * PhotoSelectActivity, whose result is handed back to the comment screen; later picks answer the
 * picker the comment screen starts itself. Each photo's width is its pick number, so the files
 * uploaded to the backend can be matched to picks after a deletion. Submitting uploads the photos,
 * then posts the comment with their paths while a loading dialog stays up.
 */
package com.gardara.benefit.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.gardara.benefit.AppTestBase;
import com.gardara.benefit.R;
import com.gardara.benefit.ui.activity.CommentActivity;
import com.gardara.benefit.ui.activity.PhotoActivity;
import com.gardara.benefit.ui.activity.PhotoSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.gardara.benefit.user.UploadFormsTest.pick;
import static com.gardara.benefit.user.UploadFormsTest.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentTest extends AppTestBase {

	/** Taps a photo tile and the menu item (0 view, 1 delete). */
	static void menu(ViewGroup grid, int tile, int item) {
		// A filled tile opens an AlertDialog list; clicking its item picks the action.
		grid.getChildAt(tile).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
	}

	@Test
	public void postsUpToFivePhotosJoinedByCommas() throws Exception {
		loggedIn();
		// The id and s extras come back as prodId and subItemId in the posted comment.
		CommentActivity c = Robolectric.buildActivity(CommentActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
				.putExtra("id", "501").putExtra("orderHead", "http://www.shop.example/p.png").putExtra("s", "9")).setup().get();
		ViewGroup grid = c.findViewById(R.id.multiImageView);
		grid.getChildAt(0).performClick();
		Intent req = shadowOf(c).getNextStartedActivity();
		PhotoSelectActivity album = Robolectric.buildActivity(PhotoSelectActivity.class, req).setup().get();
		album.findViewById(R.id.btnAlbum).performClick();
		// Widths 21 to 25 mark the five picks, so each uploaded file shows which pick it was.
		pick(album, new Intent().setData(Uri.fromFile(png(21))));
		shadowOf(c).receiveResult(req, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
		for (int i = 1; i <= 5; i++) {
			// The grid swaps out its child views after each photo, so a new first child shows the
			// photo is in.
			View old = grid.getChildAt(0); // the grid is rebuilt when a photo is in
			idleUntil(() -> grid.getChildAt(0) != old);
			// Once the fifth photo is in there is nothing left to pick.
			if (i == 5) break;
			grid.getChildAt(i).performClick();
			// Later tiles start the picker from the comment screen itself, answered at once by
			// pick.
			pick(c, new Intent().setData(Uri.fromFile(png(21 + i))));
		}
		// Five photos fill all five tiles, leaving no add tile.
		assertEquals(5, grid.getChildCount());
		grid.getChildAt(4).performClick();
		// In a full grid the last tile is a photo, so tapping it opens the menu instead of the
		// picker; the menu is closed by hand.
		assertNull(shadowOf(c).peekNextStartedActivity());
		ShadowDialog.getLatestDialog().dismiss();
		// Deleting the second photo, width 22, frees a slot, and the last tile becomes the add
		// tile again.
		menu(grid, 1, 1);
		assertEquals(5, grid.getChildCount());
		grid.getChildAt(4).performClick();
		assertEquals(PhotoSelectActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());

		// Item 0 on the first tile opens the photo viewer, whose image loads asynchronously.
		menu(grid, 0, 0);
		PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, shadowOf(c).getNextStartedActivity()).setup().get();
		idleUntil(() -> ((ImageView) photo.findViewById(R.id.ivPhoto)).getDrawable() != null);
		photo.findViewById(R.id.ivClose).performClick();
		assertTrue(photo.isFinishing());

		((RatingBar) c.findViewById(R.id.evaluate_bar)).setRating(4);
		((EditText) c.findViewById(R.id.evaluateContent)).setText("很好");
		c.findViewById(R.id.isAnonymous).performClick();
		int before = server.comments.size();
		ShadowLooper.idleMainLooper(); // lets butterknife's debounce of the close tap pass
		c.findViewById(R.id.submitEvaluate).performClick();
		// The screen's loading dialog is read from its dialog field.
		AlertDialog loading = ReflectionHelpers.getField(c, "dialog");
		// the dialog stays up while any photo or the comment itself is unanswered, so nothing is sent twice
		idleUntil(() -> {
			assertTrue(c.isFinishing() || loading.isShowing());
			return c.isFinishing();
		});
		JSONObject got = server.comments.get(before);
		// Rating 4, the content, id 501, s 9 and anonymous flag 1 set by the earlier tap.
		assertEquals("4 很好 501 9 1", got.get("score") + " " + got.get("content") + " " + got.get("prodId") + " " + got.get("subItemId") + " " + got.get("anonymousFlag"));
		List<?> paths = (List<?>) got.get("imagesPaths");
		// The pick order without the deleted width 22.
		int[] widths = {21, 23, 24, 25};
		assertEquals(4, paths.size());
		for (int i = 0; i < 4; i++) {
			// Each path is the /photoserver/photo/ prefix plus the key of the uploaded file in the
			// backend store.
			byte[] img = server.files.get(paths.get(i).toString().substring("/photoserver/photo/".length()));
			assertEquals(widths[i], BitmapFactory.decodeByteArray(img, 0, img.length).getWidth());
		}
		assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
		// orderId returns the id extra the screen was opened with.
		assertEquals("501", shadowOf(c).getResultIntent().getStringExtra("orderId"));
	}
}
