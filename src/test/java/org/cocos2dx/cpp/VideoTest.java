/*
 * Checks that each video call starts the expected screen with the expected request code. That
 * screen must play the vedio raw resource and finish with RESULT_OK on completion. playToEnd
 * drives one screen from start to completion. The first test then hands the result back to the
 * game by hand and expects nativePlayMovieEnd.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.ixleria.english.memorycards.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;

public class VideoTest extends GameTestBase {

	/** Makes the call, checks the started video screen plays the clip to its end, and answers its request. */
	private ShadowActivity.IntentForResult playToEnd(Runnable call, Class<? extends VedioActivity> screen, int requestCode) {
		call.run();
		idle();
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		// The class name and request code are compared as one string, so a failure shows both.
		assertEquals(screen.getName() + " " + requestCode, started.intent.getComponent().getClassName() + " " + started.requestCode);
		VedioActivity video = Robolectric.buildActivity(screen, started.intent).setup().get();
		ViewGroup content = video.findViewById(android.R.id.content);
		// The VideoView is taken as the first child of the content view.
		ShadowVideoView player = shadowOf((VideoView) content.getChildAt(0));
		// The clip's URI must end with the id of R.raw.vedio, and playback must already have
		// started.
		assertTrue(player.getVideoURIString().endsWith("/" + R.raw.vedio));
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
		// Completion is fired by hand with a null player, and the screen must then finish with
		// RESULT_OK.
		player.getOnCompletionListener().onCompletion(null);
		assertTrue(video.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
		return started;
	}

	@Test
	public void playVedioTellsTheGameWhenTheMovieEnds() {
		ShadowActivity.IntentForResult started = playToEnd(DonutGameActivity::sendMSG_PlayVedio, VedioActivity.class, 3);
		shadowOf(game).receiveResult(started.intent, Activity.RESULT_OK, null);
		idle();
		assertTrue(nativeCalls().contains("nativePlayMovieEnd()"));
	}

	@Test
	public void showAdPlaysItsVideoToTheEnd() {
		// Only the screen is checked here; its result is not passed back to the game.
		playToEnd(DonutGameActivity::sendMSG_showAD, MyVideoActivity.class, DonutGameActivity.RESULTCODE_TVVIDEO);
	}
}
