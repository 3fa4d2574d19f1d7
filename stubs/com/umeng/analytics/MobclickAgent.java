// Stand-in for Umeng's analytics service: each event is logged under the tag MobclickAgent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	public static void onEvent(Context context, String event_id) {
		Log.i("MobclickAgent", "onEvent " + event_id);
	}

	public static void onEventBegin(Context context, String event_id) {
		Log.i("MobclickAgent", "onEventBegin " + event_id);
	}

	public static void onEventEnd(Context context, String event_id) {
		Log.i("MobclickAgent", "onEventEnd " + event_id);
	}
}
