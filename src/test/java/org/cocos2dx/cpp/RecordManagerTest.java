/*
 * Checks voice playback and recording on Robolectric's virtual clock. Every media source is made
 * to last one second, and wait moves the main looper forward so that timed callbacks fire. The
 * results are read from the native call log.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class RecordManagerTest extends GameTestBase {

	@Before
	public void soundsLastOneSecond() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private static void wait(int seconds) {
		// idleFor advances the clock and runs everything due within that time, unlike idle, which
		// runs only what is due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void playVoiceTellsTheGameWhenItEnds() {
		// Nothing reaches the game right after the call, and nativePlayVoiceEnd arrives within two
		// seconds of the one-second sound.
		DonutGameActivity.playVoice("/sdcard/voice.mp3");
		idle();
		assertEquals(List.of(), nativeCalls());
		wait(2);
		assertEquals(List.of("nativePlayVoiceEnd()"), nativeCalls());
	}

	@Test
	public void recordingIsKeptPlayedBackAndItsPathHandedOn() {
		DonutGameActivity.startRecord();
		// There is no native call after 4 seconds but one after 8, so the recording ends in
		// between; its file is record.3gp in the app's files folder.
		wait(4);
		assertEquals(List.of(), nativeCalls());
		wait(4);
		String path = new File(game.getFilesDir(), "record.3gp").getAbsolutePath();
		assertEquals(List.of("nativeRecordEnd(" + path + ")"), nativeCalls());
	}

	@Test
	public void foceExitStopsTheRecordingSilently() {
		DonutGameActivity.startRecord();
		idle();
		// Forcing an exit after the start leaves no nativeRecordEnd, even 10 seconds on.
		DonutGameActivity.foceExit();
		wait(10);
		assertEquals(List.of(), nativeCalls());
	}
}
