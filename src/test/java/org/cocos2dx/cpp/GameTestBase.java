/*
 * Every test gets a fresh activity in the game field, built by setup() through create, start and
 * resume. ShadowLog keeps every line logged within a test, so logs and nativeCalls answer
 * everything so far, in order. nativeCalls reads the lines AndroidToolsForNative writes, one per
 * call, each shaped as name(args). Beyond that, the helpers switch the mobile and wifi networks
 * and trap System.exit for code that tries to quit.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ixleria.nativetools.AndroidToolsForNative;

import java.security.Permission;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Starts the game as its host does; the helpers idle the main thread and read what reached the native side. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected DonutGameActivity game;

	@Before
	public void startGame() {
		// Called before every test, so no activity state carries over from an earlier test.
		game = Robolectric.buildActivity(DonutGameActivity.class).setup().get();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static List<String> logs(String tag) {
		// Only the message text is kept, so tests compare whole lines such as
		// nativeRecordEnd(path) directly.
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	protected static List<String> nativeCalls() {
		return logs(AndroidToolsForNative.TAG);
	}

	protected void network(boolean up) {
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both types are set, so whichever one the game checks reports the same state: up false
		// gives DISCONNECTED, available true and connected false.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
					up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, up));
		}
	}

	/** Runs job with System.exit trapped; answers the status that exit was asked with, or null. */
	@SuppressWarnings("removal")
	protected static Integer exitStatus(Runnable job) {
		// A one-element array lets the anonymous SecurityManager write the status back to this
		// method.
		Integer[] status = { null };
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Left empty so that only exit is refused; otherwise the installed manager would check
			// every other permission the job needs.
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				// Throwing stops the exit, so the JVM running the tests keeps going; the catch
				// below swallows it.
				throw new SecurityException("exit " + code);
			}
		});
		try {
			job.run();
		} catch (SecurityException e) {
			// the trapped exit
		} finally {
			// Restored in finally, so exits do not stay trapped when the job throws. Exceptions
			// other than SecurityException still propagate to the caller.
			System.setSecurityManager(before);
		}
		return status[0];
	}
}
