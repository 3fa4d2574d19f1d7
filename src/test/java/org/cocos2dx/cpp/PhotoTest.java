/*
 * Drives the photo flows from their native entry points. sendMSG_TakePhoto opens
 * TakePhotoActivity, which captures a photo or takes an album pick and returns a saved path and a
 * frame index. sendMSG_openAlbum instead picks straight into the game. Robolectric never returns
 * results by itself, so each result is fed back by hand through receiveResult, and the outcome is
 * read from the native call log. The pictures are blank PNGs that picture writes to the cache
 * folder.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import com.ixleria.english.memorycards.R;
import com.ixleria.takephoto.TakePhotoActivity;
import com.ixleria.takephoto.TakePhotoController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

public class PhotoTest extends GameTestBase {

	private File picture(int width, int height) throws IOException {
		// The width is in the file name, so two sizes in one test give two files, while the same
		// width overwrites the earlier file.
		File file = new File(game.getCacheDir(), "picked" + width + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A blank ARGB bitmap at quality 100; PNG is lossless and ignores the quality value.
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	private static Intent picked(File file) {
		return new Intent().setData(Uri.fromFile(file));
	}

	private ShadowActivity.IntentForResult startedFor(int requestCode, Activity activity) {
		// Takes the next for-result start off the shadow queue. If nothing was started, this is
		// null and reading requestCode throws NullPointerException.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		return started;
	}

	private ShadowActivity.IntentForResult openTakePhoto() {
		DonutGameActivity.sendMSG_TakePhoto();
		idle();
		// The request that comes back carries the intent later used to build the TakePhotoActivity
		// screen.
		return startedFor(DonutGameActivity.REQUEST_CODE_TAKEPHOTO, game);
	}

	/** Presses OK and answers the picture's path that the screen returns. */
	private static String ok(TakePhotoActivity screen) {
		View ok = screen.findViewById(R.id.okBtn);
		// performClick fires the listener even on a hidden view, so this check is what proves the
		// screen offered OK.
		assertEquals(View.VISIBLE, ok.getVisibility());
		ok.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Intent result = shadowOf(screen).getResultIntent();
		// Both flows here expect frame index 0. The default of -1 makes a missing extra fail the
		// check.
		assertEquals(0, result.getIntExtra("frame_index", -1));
		return result.getStringExtra("path");
	}

	@Test
	public void takenPhotoIsSavedAndReachesTheGame() {
		ShadowActivity.IntentForResult started = openTakePhoto();
		TakePhotoActivity screen = Robolectric.buildActivity(TakePhotoActivity.class, started.intent).setup().get();
		screen.findViewById(R.id.takeBtn).performClick();
		String path = ok(screen);
		// The saved file's name starts with rewardHead, and the file already exists before the
		// game hears of it.
		assertTrue(new File(path).getName().startsWith("rewardHead") && new File(path).isFile());
		// The screen's result is handed back to the game by hand. The game then calls
		// nativeTakePhotoEnd, which is logged as path, 0.
		shadowOf(game).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
		idle();
		assertTrue(nativeCalls().contains("nativeTakePhotoEnd(" + path + ", 0)"));
	}

	@Test
	public void albumPickInTakePhotoIsShownAndReturned() throws IOException {
		TakePhotoActivity screen = Robolectric.buildActivity(TakePhotoActivity.class, openTakePhoto().intent).setup().get();
		// The controller shared with the screen is read to check that the picked photo is shown in
		// pick_photo_view.
		TakePhotoController controller = TakePhotoController.shareTakePhotoController(screen);
		screen.findViewById(R.id.albumBtn).performClick();
		// The album button starts an ACTION_PICK with request code 2 from the screen itself, not
		// from the game.
		ShadowActivity.IntentForResult pick = startedFor(2, screen);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, picked(picture(400, 300)));
		assertEquals(View.VISIBLE, controller.pick_photo_view.getVisibility());
		assertTrue(new File(ok(screen)).isFile());

		// A screen built with no intent and closed with the back key answers RESULT_CANCELED.
		TakePhotoActivity backed = Robolectric.buildActivity(TakePhotoActivity.class).setup().get();
		backed.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(backed).getResultCode());
		TakePhotoActivity again = Robolectric.buildActivity(TakePhotoActivity.class).setup().get();
		// After the back press, asking for the shared controller with backed and with the new
		// screen gives two different objects, so the old one is not reused.
		assertNotSame(TakePhotoController.shareTakePhotoController(backed), TakePhotoController.shareTakePhotoController(again));
	}

	@Test
	public void albumPickIsScaledSavedAndHandedToTheGame() throws IOException {
		DonutGameActivity.sendMSG_openAlbum();
		idle();
		ShadowActivity.IntentForResult pick = startedFor(2, game);
		// A cancelled pick reaches nothing native. The same pick intent is then answered again,
		// this time with a picture.
		shadowOf(game).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertEquals(0, nativeCalls().size());
		// A 2048x1536 pick must be saved at 1024x768, with both sides halved and the 4:3 ratio
		// kept.
		shadowOf(game).receiveResult(pick.intent, Activity.RESULT_OK, picked(picture(2048, 1536)));
		String call = nativeCalls().get(0);
		// Strips nativePhotoPicked( and the closing parenthesis from the logged line, leaving the
		// path.
		String path = call.substring("nativePhotoPicked(".length(), call.length() - 1);
		assertTrue(new File(path).getName().startsWith("rewardHead"));
		Bitmap saved = BitmapFactory.decodeFile(path);
		assertEquals("1024x768", saved.getWidth() + "x" + saved.getHeight());
	}

	@Test
	public void albumPickIsSavedWhenTheExternalFolderCannotBeMade() throws IOException {
		// A plain file named DonutABC takes the place of the folder, so that folder cannot be
		// made. Both pick paths below must still save a file.
		File blocked = new File(Environment.getExternalStorageDirectory(), "DonutABC");
		blocked.getParentFile().mkdirs();
		assertTrue(blocked.createNewFile());
		DonutGameActivity.sendMSG_openAlbum();
		idle();
		shadowOf(game).receiveResult(startedFor(2, game).intent, Activity.RESULT_OK, picked(picture(64, 64)));
		assertTrue(nativeCalls().get(0).startsWith("nativePhotoPicked("));

		TakePhotoActivity screen = Robolectric.buildActivity(TakePhotoActivity.class, openTakePhoto().intent).setup().get();
		screen.findViewById(R.id.albumBtn).performClick();
		shadowOf(screen).receiveResult(startedFor(2, screen).intent, Activity.RESULT_OK, picked(picture(64, 64)));
		assertTrue(new File(ok(screen)).isFile());
	}

	@Test
	public void updateMediaImagesPutsThePictureIntoTheAlbum() throws IOException {
		File file = picture(64, 64);
		DonutGameActivity.sendMSG_UpdateMediaImages(file.getPath());
		idle();
		// The insert is read through the resolver of the context AlbumUtils holds. Its display
		// name must be the file's own name, and nothing may be deleted.
		ShadowContentResolver album = shadowOf(AlbumUtils.shareAlbumUtils(game).context.getContentResolver());
		assertEquals(file.getName(), album.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
		assertEquals(0, album.getDeleteStatements().size());
	}
}
