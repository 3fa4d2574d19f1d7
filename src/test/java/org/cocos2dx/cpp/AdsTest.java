/*
 * Drives the ad features through DonutGameActivity's message calls on top of GameTestBase: the
 * more-apps screen with a local ad server and the cache, the two-step exit with its ad dialog, and
 * the full-screen ads after a video. Each test posts a message and runs idle so that the main
 * looper handles it. It then reads the result from the started intent, the dialog, the toast or
 * the view tree.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.ixleria.english.memorycards.R;
import com.ixleria.plugins.db.ADSDBControl;
import com.ixleria.plugins.fullads.ExitFullADSView;
import com.ixleria.plugins.fullads.FullADSView;
import com.ixleria.plugins.moreapp.ADSItemView;
import com.ixleria.plugins.moreapp.MoreActivity;
import com.ixleria.plugins.util.ADSinfo;

import adserver.AdServer;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AdsTest extends GameTestBase {

	/**
	 * Accepts both tiles and cached ADSinfo rows; the TreeSet makes the comparison ignore order
	 * and duplicates.
	 */
	private Set<String> names(Iterable<?> ads) {
		Set<String> names = new TreeSet<String>();
		for (Object ad : ads) {
			names.add(ad instanceof ADSItemView ? ((ADSItemView) ad).info.name : ((ADSinfo) ad).name);
		}
		return names;
	}

	private MoreActivity openMore() {
		DonutGameActivity.sendMSG_toMore();
		idle();
		Intent intent = shadowOf(game).getNextStartedActivity();
		// Builds MoreActivity from the intent the game started, as the system would.
		return Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
	}

	@Test
	public void moreAppsShowsTheServersAdsAndTheCachedOnesOffline() throws Exception {
		AdServer.start();
		ADSDBControl cache = new ADSDBControl(game);
		ContentValues stale = new ContentValues();
		stale.put("name", "old");
		// A row with only a name. The check below expects only the served names in the cache, so
		// this row must be gone after the fetch.
		cache.insert("gameadslist", stale);
		MoreActivity more = openMore();
		// Polls every 50 ms for up to 10 seconds, because the fetch runs off the main looper; idle
		// delivers the runOnUiThread posts.
		for (long end = System.currentTimeMillis() + 10000; cache.query("gameadslist", null).size() < 2
				&& System.currentTimeMillis() < end; Thread.sleep(50)) {
			idle();
		}
		Set<String> served = Set.of("动物ABC", "数字123");
		assertEquals(served, names(cache.query("gameadslist", null)));
		assertEquals(4, more.ADStable.getChildCount());
		ADSItemView tile = (ADSItemView) more.ADStable.getChildAt(0);
		// A tile's image_path pointing at an existing file shows that the image was saved locally.
		assertTrue(served.contains(tile.info.name) && new File(tile.info.image_path).isFile());
		tile.ads_image.performClick();
		idle();
		// A tile click goes through sendMSG_OpenURL, and the started intent carries the ad's link.
		assertEquals(tile.info.hrefUrl, shadowOf(game).getNextStartedActivity().getDataString());

		// With the network off, the reopened screen must show the served ads from the cache in its
		// first two tiles.
		network(false);
		more = openMore();
		assertEquals(served, names(List.of(more.ADStable.getChildAt(0), more.ADStable.getChildAt(1))));
	}

	private ExitFullADSView openExitDialog() {
		// Two calls, because the first only shows a toast and the second opens the dialog, as the
		// next test checks.
		DonutGameActivity.sendMSG_ColoseAPPDialog();
		DonutGameActivity.sendMSG_ColoseAPPDialog();
		idle();
		return (ExitFullADSView) ShadowDialog.getLatestDialog();
	}

	@Test
	public void exitAsksTwiceThenTheAdDialogClosesTheApp() {
		// Resetting exitdialogtime makes the next call count as the first press.
		DonutGameActivity.exitdialogtime = 0;
		DonutGameActivity.sendMSG_ColoseAPPDialog();
		idle();
		assertEquals(game.getString(R.string.exittishi), ShadowToast.getTextOfLatestToast());
		ExitFullADSView dialog = openExitDialog();
		// Back must leave the dialog showing.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(dialog.isShowing());
		dialog.findViewById(android.R.id.button2).performClick();
		assertFalse(dialog.isShowing());
		openExitDialog().findViewById(android.R.id.button1).performClick();
		// Expects exit status 0 once the looper has run the exit message.
		assertEquals(Integer.valueOf(0), exitStatus(GameTestBase::idle));
		assertTrue(nativeCalls().contains("nativeCloseApp()") && game.isFinishing());
	}

	@Test
	public void aFinishedVideoLaysTheCachedAdsOverTheGame() {
		ContentValues ad = new ContentValues();
		ad.put("name", "ad");
		ad.put("hrefurl", "http://example.org/ad");
		new ADSDBControl(game).insert("gameadslist", ad);
		DonutGameActivity.sendMSG_PlayVedio();
		idle();
		// Returns RESULT_OK to the game as if the video had played to the end.
		shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivity(), Activity.RESULT_OK, null);
		idle();
		assertTrue(nativeCalls().contains("nativePlayMovieEnd()"));
		ViewGroup content = game.findViewById(android.R.id.content);
		// The overlay is the last child of the content view.
		FullADSView full = (FullADSView) content.getChildAt(content.getChildCount() - 1);
		full.findViewById(android.R.id.closeButton).performClick();
		// -1 means the close button removed the overlay from the content view.
		assertEquals(-1, content.indexOfChild(full));
	}
}
