/*
 * Hosts a photo view supplied by a shared controller and starts its preview on creation. A picked
 * image that comes back under request code 2 is decoded, scaled to the pick view, and shown in
 * place of the photo view. It is then compressed into an app-private file, and that file's name is
 * stored in the controller's static fileName. closeTakePhoto releases the controller and returns a
 * path and frame index as RESULT_OK. Orientation changes update the controller's static landscape
 * flag.
 */
package com.ixleria.takephoto;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.ixleria.english.memorycards.R;
import com.ixleria.utils.CommonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TakePhotoActivity extends Activity {
	
 	
     /**
      * Set once in onCreate and used later to find the OK button and the pick view.
      */
     TakePhotoController pc ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		pc = TakePhotoController.
				shareTakePhotoController(TakePhotoActivity.this);
				
		// The controller is itself the content view, so the preview is started only after it has
		// been attached.
		setContentView(pc);
		
		pc.startPerView();

	}

	 
 
    /**
     * The controller is released before the result is built, and the result always carries "s" as
     * 1 along with the given path and frame index.
     */
    public void closeTakePhoto(String path , int frame_index) {    
    	TakePhotoController.relaseTakePhotoController();
    	
    	   Intent it=new Intent();
           it.putExtra("s", 1);
           it.putExtra("path", path);
           it.putExtra("frame_index", frame_index);
           setResult(Activity.RESULT_OK, it); 
           this.finish();
    }
    
 
    /**
     * Back finishes without calling setResult, so the caller receives Android's default
     * RESULT_CANCELED.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			 result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
    
    
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		Log.e("onConfigurationChanged=========", "0");
		// Any other orientation value leaves the flag as it was.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			TakePhotoController.isLandscape = true;
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			TakePhotoController.isLandscape = false;
		}

	}


	 @Override
	    protected void onResume() {
	        super.onResume();
 	    }
	 
		@Override
		protected void onPause() {
			super.onPause();
		}
 
		
    @Override    
      protected void onActivityResult(int requestCode, int resultCode, Intent data) {        
          super.onActivityResult(requestCode, resultCode, data);        
          Log.e("更换图片================","+++++++++1");
          // Only request code 2 is handled; any other code is just logged by the line above.
          switch (requestCode) {    
             case  2:
            	 Log.e("更换图片================","+++++++++2");
                   doonActivityResult(requestCode, resultCode, data);
                 break;
                 
          }    
      } 
    
    public void doonActivityResult(int requestCode, int resultCode, Intent data) {
    	// A cancelled pick or a missing Intent leaves the screen unchanged.
    	if ((resultCode == Activity.RESULT_OK) && (null != data)) {
			Log.e("更换图片================","+++++++++3");
			pc.findViewById(R.id.okBtn).setVisibility(View.VISIBLE);
			pc.findViewById(R.id.okBtn).setEnabled(true);
			
			Uri uri = data.getData();

			String imagepath = CommonUtil.getAbsoluteImagePath(this, uri);
			Log.d("", "imagepath:" + imagepath);
			Bitmap bitmap = BitmapFactory.decodeFile(imagepath);
			// The bitmap is scaled to the pick view's current width and height, so the view must
			// already be laid out.
			bitmap = CommonUtil.ScaleImage1(bitmap,
					pc.pick_photo_view.getWidth(),
					pc.pick_photo_view.getHeight());
			
			TakePhotoController.photoView.setVisibility(View.INVISIBLE);
			this.pc.pick_photo_view.setVisibility(View.VISIBLE);
			this.pc.pick_photo_view.setImageBitmap(bitmap);

			// A fresh identity matrix clears any earlier transform on the pick view.
			Matrix newMatrix = new Matrix();
		 
			this.pc.pick_photo_view.setImageMatrix(newMatrix);
			Log.e("更换图片================","+++++++++");

			String path = Environment.getExternalStorageDirectory() + "/DonutABC/";

			String saveName = "robote.png";
			Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
			
			// The name defaults to robote.png as PNG. The JPEG test runs second, so a path such as
			// "a.png.jpg" ends as temperalbumrobote.jpg with JPEG.
			if (imagepath.contains(".png")) {
				saveName = "temperalbumrobote.png";
				format  = Bitmap.CompressFormat.PNG;
			}

			if (imagepath.contains(".jpg") || imagepath.contains(".jpeg")) {
				saveName = "temperalbumrobote.jpg";
				format  = Bitmap.CompressFormat.JPEG;

			}

			path = path + saveName;
			Log.d("", "saveName path:" + path);
			File imagefile = new File(path);

			// the picked image is stored in the app's private files under a unique name
			String filename = "rewardHead"
					+ System.currentTimeMillis() + (format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".png");
			// Shared through the controller's static field, so it is set before the write below
			// succeeds or fails.
			TakePhotoController.fileName = filename;
			
			 
			try {
				// Nothing reads the external file, so failing to make it must not stop the save below.
				try {
					if (!imagefile.exists()) {
						imagefile.getParentFile().mkdirs();
						imagefile.createNewFile();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

				// The bitmap is written to the app-private file named by filename, whose
				// extension follows the format.
				FileOutputStream fout = this.openFileOutput(filename, MODE_PRIVATE);
				// A quality of 100 keeps JPEG output at full quality; PNG ignores the value.
				bitmap.compress(format, 100, fout);
				fout.flush();
				fout.close();
 

			} catch (Exception e) {
				e.printStackTrace();
				// Any failure while writing shows a long toast, but the picked image stays on
				// screen.
				Toast.makeText(TakePhotoActivity.this, "内存不够 创建失败", Toast.LENGTH_LONG).show();

			}

		}
    }
}
