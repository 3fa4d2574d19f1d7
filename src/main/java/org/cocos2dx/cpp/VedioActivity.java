/*
 * Plays the raw resource vedio full screen in a VideoView, through an android.resource URI. On
 * completion it sets RESULT_OK and finishes, so the caller can tell a finished video from one left
 * with Back, which leaves the default cancelled result.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.ixleria.english.memorycards.R;

/**
 * Plays the game's video full screen and finishes with RESULT_OK when it completes; Back finishes
 * it earlier.
 */
public class VedioActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView video = new VideoView(this);
		setContentView(video);
		video.setOnCompletionListener(player -> {
			setResult(RESULT_OK);
			finish();
		});
		video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.vedio));
		video.start();
	}
}
