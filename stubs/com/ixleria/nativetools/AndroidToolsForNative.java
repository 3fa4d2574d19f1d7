// Stand-in for the native game, which this repository does not hold: each call that the Java side
// makes into the game is logged under the tag AndroidToolsForNative, so that a run shows what
// reached it.
package com.ixleria.nativetools;

import android.content.Context;
import android.util.Log;

public class AndroidToolsForNative {
	public static final String TAG = "AndroidToolsForNative";
	public static Context context;

	public static void setContext(Context context) {
		AndroidToolsForNative.context = context;
	}

	private static void call(String name, Object... args) {
		StringBuilder text = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			text.append(i > 0 ? ", " : "").append(args[i]);
		}
		Log.i(TAG, text.append(')').toString());
	}

	public static void nativeCloseApp() {
		call("nativeCloseApp");
	}

	public static void nativePlayMovieEnd() {
		call("nativePlayMovieEnd");
	}

	public static void nativeTakePhotoEnd(String path, int frame_index) {
		call("nativeTakePhotoEnd", path, frame_index);
	}

	public static void nativePhotoPicked(String path) {
		call("nativePhotoPicked", path);
	}

	public static void nativePlayVoiceEnd() {
		call("nativePlayVoiceEnd");
	}

	public static void nativeRecordEnd(String path) {
		call("nativeRecordEnd", path);
	}

	public static void nativeExchangeCode(String code) {
		call("nativeExchangeCode", code);
	}
}
