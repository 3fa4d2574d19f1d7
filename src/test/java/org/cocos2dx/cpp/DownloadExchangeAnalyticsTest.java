/*
 * Checks three paths that start from the static calls made on DonutGameActivity. A download
 * request reaches DownloadManager only while a network is up. The exchange-code screen refuses an
 * empty code and forwards a trimmed one to the native side. Analytics event types map to Umeng's
 * event kinds. Each test runs on the activity that GameTestBase builds and reads its results from
 * Robolectric shadows and from log lines.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.widget.EditText;

import com.ixleria.english.memorycards.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DownloadExchangeAnalyticsTest extends GameTestBase {

	@Test
	public void downAppQueuesTheDownloadOnlyWithNetwork() {
		DownloadManager downloads = game.getSystemService(DownloadManager.class);
		DonutGameActivity.sendMSG_downApp("http://example.org/apps/abc.apk");
		// Idling runs whatever the call posted to the main thread before the request is counted.
		idle();
		assertEquals(1, shadowOf(downloads).getRequestCount());
		assertEquals("http://example.org/apps/abc.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
		// With mobile and wifi both disconnected, the same call shows the NetError toast, and the
		// count stays at 1, so no second request was queued.
		network(false);
		DonutGameActivity.sendMSG_downApp("http://example.org/apps/abc.apk");
		idle();
		assertEquals(game.getString(R.string.NetError), ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(downloads).getRequestCount());
	}

	@Test
	public void exchangeCodeNeedsACodeAndHandsItToTheGame() {
		DonutGameActivity.sendMSG_exchangeCodeDialog("msg");
		idle();
		// The dialog call starts ExchangeCodeActivity, and the started intent is built into a live
		// screen so its buttons can be pressed.
		ExchangeCodeActivity screen = Robolectric.buildActivity(ExchangeCodeActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		// An empty code field gives the inputcode toast and leaves the screen open.
		screen.findViewById(R.id.ensure).performClick();
		assertEquals(game.getString(R.string.inputcode), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		((EditText) screen.findViewById(R.id.code)).setText(" ABC123 ");
		screen.findViewById(R.id.ensure).performClick();
		assertEquals(List.of("nativeExchangeCode(ABC123)"), nativeCalls());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void analyticsEventsReachTheirKindOfEvent() {
		UmengAnalytics analytics = UmengAnalytics.shareUmengAnalytics(game);
		// Type 3 leaves no MobclickAgent line, so only types 0, 1 and 2 map to onEvent,
		// onEventBegin and onEventEnd, in that order.
		for (int type = 0; type < 4; type++) {
			analytics.handerEvent("level" + type, type);
		}
		assertEquals(List.of("onEvent level0", "onEventBegin level1", "onEventEnd level2"), logs("MobclickAgent"));
	}
}
