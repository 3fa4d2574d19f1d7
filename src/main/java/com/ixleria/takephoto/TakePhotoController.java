/*
 * Runs a camera screen inside TakePhotoActivity. A single shared controller inflates the
 * take_photo layout, opens the camera in startPerView and starts the preview once photoView's
 * surface exists. Taking a picture saves it as a PNG in the app's files and shows it in place of
 * the preview. The album button asks the system picker with request code 2, and OK hands the saved
 * file's path back to the activity. The controller, photoView and fileName are static, so only one
 * instance exists at a time, and relaseTakePhotoController frees its camera.
 */
package com.ixleria.takephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.provider.MediaStore;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixleria.english.memorycards.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The view of TakePhotoActivity: the camera's preview, the taken or picked picture, and the take,
 * album and OK buttons.
 */
public class TakePhotoController extends FrameLayout implements SurfaceHolder.Callback, Camera.PictureCallback {
	private static final String TAG = "TakePhotoController";
	/**
	 * Kept across calls; shareTakePhotoController replaces it when the activity changes.
	 */
	private static TakePhotoController controller;
	public static SurfaceView photoView;
	/** The name, in the app's files, of the picture that OK returns. */
	public static String fileName;
	/**
	 * Chooses the preview rotation in startPerView, 0 degrees in landscape and 90 otherwise, so it
	 * must be set before that call.
	 */
	public static boolean isLandscape;
	public ImageView pick_photo_view;
	private Camera camera;

	/** The kept controller, or a new one when there is none or it belongs to another activity. */
	public static TakePhotoController shareTakePhotoController(Activity activity) {
		if (controller == null || controller.getContext() != activity) {
			// Releasing the old controller's camera first lets the new controller open the camera
			// again.
			relaseTakePhotoController();
			controller = new TakePhotoController(activity);
		}
		return controller;
	}

	public static void relaseTakePhotoController() {
		if (controller != null) {
			if (controller.camera != null) {
				controller.camera.release();
			}
			controller = null;
		}
	}

	private TakePhotoController(final Activity activity) {
		super(activity);
		inflate(activity, R.layout.take_photo, this);
		photoView = findViewById(R.id.preview);
		pick_photo_view = findViewById(R.id.pick_photo_view);
		// The take button needs startPerView to have run, since camera stays null until then.
		findViewById(R.id.takeBtn).setOnClickListener(v -> camera.takePicture(null, null, this));
		findViewById(R.id.albumBtn).setOnClickListener(v -> {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			// The picked image comes back with request code 2 to the activity's onActivityResult,
			// not to this view.
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");
			activity.startActivityForResult(intent, 2);
		});
		// OK resolves fileName in the app's files, so a picture must have been saved first; 0 is
		// passed through to closeTakePhoto.
		findViewById(R.id.okBtn).setOnClickListener(v -> ((TakePhotoActivity) activity)
				.closeTakePhoto(new File(activity.getFilesDir(), fileName).getAbsolutePath(), 0));
	}

	/** Opens the camera; its preview shows in photoView once the surface exists. */
	public void startPerView() {
		camera = Camera.open();
		camera.setDisplayOrientation(isLandscape ? 0 : 90);
		// Only registers the callback, because setPreviewDisplay needs a surface that already
		// exists; surfaceCreated starts the preview.
		photoView.getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			// A failed preview is only logged, and the screen then shows no preview.
			Log.e(TAG, "no preview", e);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/** Saves the taken picture as rewardHead<millis>.png in the app's files and shows it. */
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		// The millisecond time keeps names apart, e.g. rewardHead1234.png; the game deletes
		// rewardHead files when it starts.
		String name = "rewardHead" + System.currentTimeMillis() + ".png";
		try (FileOutputStream out = getContext().openFileOutput(name, Activity.MODE_PRIVATE)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			Log.e(TAG, "cannot save " + name, e);
			// When saving fails, fileName keeps the previous picture and the preview stays
			// visible.
			return;
		}
		fileName = name;
		// The still replaces the preview, and OK appears only after a successful save.
		photoView.setVisibility(View.INVISIBLE);
		pick_photo_view.setImageBitmap(bitmap);
		pick_photo_view.setVisibility(View.VISIBLE);
		findViewById(R.id.okBtn).setVisibility(View.VISIBLE);
	}
}
