/*
 * Checks CommonUtil under Robolectric: the image paths of file and content Uris, and both scaling
 * rules with concrete sizes.
 */
package com.ixleria.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

	@Test
	public void imagePathOfFileAndContentUris() {
		Context context = RuntimeEnvironment.getApplication();
		// A file Uri returns its path without a query to the content resolver.
		assertEquals("/sdcard/a.png", CommonUtil.getAbsoluteImagePath(context, Uri.fromFile(new File("/sdcard/a.png"))));
		Uri picked = Uri.parse("content://com.example.gallery/images/5");
		// A fake cursor registered for the content Uri stands for the MediaStore row: moveToFirst
		// succeeds and every column reads as the DATA path.
		shadowOf(context.getContentResolver()).setCursor(picked, new BaseCursor() {
			@Override
			public boolean moveToFirst() {
				return true;
			}

			@Override
			public String getString(int column) {
				return "/sdcard/DCIM/b.jpg";
			}

			@Override
			public void close() {
			}
		});
		assertEquals("/sdcard/DCIM/b.jpg", CommonUtil.getAbsoluteImagePath(context, picked));
	}

	private static void assertSize(int width, int height, Bitmap bitmap) {
		// Comparing a WxH string shows both sizes in a single failure message.
		assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
	}

	@Test
	public void scaleImageFitsInsideAndNeverEnlarges() {
		// 2000x1000 into 1024x1024 is scaled by 0.512 to 1024x512.
		assertSize(1024, 512, CommonUtil.ScaleImage(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888), 1024, 1024));
		Bitmap small = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
		// assertSame checks that the same bitmap object comes back unchanged.
		assertSame(small, CommonUtil.ScaleImage(small, 1024, 1024));
	}

	@Test
	public void scaleImage1CoversTheView() {
		assertSize(600, 300, CommonUtil.ScaleImage1(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), 300, 300));
		// 1000x2000 to cover 300x300 takes max(0.3, 0.15)=0.3 and gives 300x600.
		assertSize(300, 600, CommonUtil.ScaleImage1(Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888), 300, 300));
	}
}
