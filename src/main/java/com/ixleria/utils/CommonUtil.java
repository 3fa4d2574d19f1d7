/*
 * Resolves a picked image's Uri to a file path and scales bitmaps to fit inside a box or to cover
 * it. Both scalers keep the aspect ratio by applying a single factor to width and height.
 */
package com.ixleria.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

public class CommonUtil {

	/** The file behind a picked image: the path of a file Uri, the MediaStore DATA column of a content Uri. */
	public static String getAbsoluteImagePath(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		try (Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			// An empty cursor gives null.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		}
	}

	/** Scales bitmap down, keeping its proportions, to fit inside w by h; a smaller one stays as it is. */
	public static Bitmap ScaleImage(Bitmap bitmap, int w, int h) {
		// Example: 2000x1000 into 1024x1024 takes min(0.512, 1.024)=0.512 and gives 1024x512; a
		// factor of 1 or more returns the same bitmap.
		float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
		return scale >= 1 ? bitmap : scale(bitmap, scale);
	}

	/** Scales bitmap, keeping its proportions, so that it covers w by h from its top left. */
	public static Bitmap ScaleImage1(Bitmap bitmap, int w, int h) {
		// Example: 200x100 to cover 300x300 takes max(1.5, 3)=3 and gives 600x300, so this one
		// also enlarges.
		return scale(bitmap, Math.max((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight()));
	}

	private static Bitmap scale(Bitmap bitmap, float scale) {
		// Rounding turns 0.512x1000 into 512. The filter flag smooths the scaled pixels.
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
	}
}
