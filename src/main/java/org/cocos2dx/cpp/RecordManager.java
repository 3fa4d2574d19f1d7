/*
 * Plays sound files and records five seconds of microphone audio, keeping at most one MediaPlayer
 * and one MediaRecorder in static fields. The end of a playback, the end of recording and the end
 * of a recording's playback each go as a message through DonutGameActivity.myhandler. The handler
 * then calls audioPlayerDidFinishPlaying, keepdb or audioRecorderDidFinishRecording, which tell
 * the native side. foceExit stops both and drops the pending save, with no native callback.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import com.ixleria.nativetools.AndroidToolsForNative;

import java.io.File;
import java.io.IOException;

/**
 * Plays voices and records the microphone. The player's and recorder's ends are posted to
 * DonutGameActivity.myhandler, which calls back here on the main thread.
 */
public class RecordManager {
	private static final String TAG = "RecordManager";
	/**
	 * Milliseconds: SAVE_FB is posted 5000 ms after recording starts.
	 */
	private static final long RECORD_TIME = 5000;
	private static MediaPlayer player;
	private static MediaRecorder recorder;
	private static String recordPath;

	public static void play(String path) {
		// Plain playback ends with PLAY_VOID_END, while the recording's playback uses
		// RECORDEND_AND_PLAIED, so the handler can tell the two flows apart.
		play(path, DonutGameActivity.MYhander.PLAY_VOID_END);
	}

	private static void play(String path, final int end) {
		// Releasing any earlier player first makes a new play cut off the old one.
		stopPlayer();
		player = new MediaPlayer();
		// The end code captured here is the message the handler gets when playback completes.
		player.setOnCompletionListener(mp -> DonutGameActivity.myhandler.sendEmptyMessage(end));
		try {
			player.setDataSource(path);
			player.prepare();
			player.start();
		} catch (IOException e) {
			Log.e(TAG, "cannot play " + path, e);
			// On failure the player is freed and no end message is sent.
			stopPlayer();
		}
	}

	public static void audioPlayerDidFinishPlaying() {
		stopPlayer();
		AndroidToolsForNative.nativePlayVoiceEnd();
	}

	/** Records the microphone for RECORD_TIME, then SAVE_FB keeps the recording. */
	public static void startRecord() {
		// Clears any pending SAVE_FB and running audio, so a second start begins the five seconds
		// again.
		foceExit();
		// Each recording overwrites record.3gp in the app's files.
		recordPath = new File(DonutGameActivity.context.getFilesDir(), "record.3gp").getAbsolutePath();
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		// Source, format, encoder and file are set in this order before prepare.
		recorder.setOutputFile(recordPath);
		try {
			recorder.prepare();
			recorder.start();
			DonutGameActivity.myhandler.sendEmptyMessageDelayed(DonutGameActivity.MYhander.SAVE_FB, RECORD_TIME);
		} catch (IOException e) {
			Log.e(TAG, "cannot record", e);
			stopRecorder();
		}
	}

	/** Stops the recorder, keeping the recording, and plays it back. */
	public static void keepdb(Context context) {
		stopRecorder();
		// Plays the file startRecord wrote.
		play(recordPath, DonutGameActivity.MYhander.RECORDEND_AND_PLAIED);
	}

	public static void audioRecorderDidFinishRecording() {
		stopPlayer();
		AndroidToolsForNative.nativeRecordEnd(recordPath);
	}

	/** Stops recorder and player at once, telling the native side nothing. */
	public static void foceExit() {
		DonutGameActivity.myhandler.removeMessages(DonutGameActivity.MYhander.SAVE_FB);
		stopRecorder();
		stopPlayer();
	}

	private static void stopPlayer() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	private static void stopRecorder() {
		if (recorder != null) {
			try {
				// stop throws when nothing was recorded, e.g. right after start; the recorder is
				// released either way.
				recorder.stop();
			} catch (RuntimeException e) {
				Log.e(TAG, "nothing recorded", e);
			}
			recorder.release();
			recorder = null;
		}
	}
}
