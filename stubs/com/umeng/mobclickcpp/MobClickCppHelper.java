// Stand-in for Umeng's analytics set-up for cocos2d-x games: it only logs the call.
package com.umeng.mobclickcpp;

import android.content.Context;
import android.util.Log;

public class MobClickCppHelper {

	public static void init(Context context) {
		Log.i("MobClickCppHelper", "init " + context.getPackageName());
	}
}
