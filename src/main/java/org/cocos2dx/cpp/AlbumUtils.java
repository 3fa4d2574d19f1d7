/*
 * Keeps one AlbumUtils built from the first context it is given. Through that context's content
 * resolver it adds a picture file to the system image gallery, titled with the file's name.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.io.File;

public class AlbumUtils {

	private static AlbumUtils _instance;
	public Context context;

	private AlbumUtils(Context context) {
		this.context = context;
	}

	/** As UmengAnalytics.shareUmengAnalytics, the context is kept only from the first call. */
	public static AlbumUtils shareAlbumUtils(Context context) {
		if (_instance == null) {
			_instance = new AlbumUtils(context);
		}
		return _instance;
	}

	/** Puts the picture at path into the system album. */
	public void installImagetoAlbum(String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		// The title is the file name, e.g. a.png for /x/a.png, and no description is set.
		MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, new File(path).getName(), null);
	}
}
