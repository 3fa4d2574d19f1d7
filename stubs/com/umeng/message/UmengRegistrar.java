// Stand-in for Umeng's push registration: it answers as for a device not yet registered.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

	public static String getRegistrationId(Context context) {
		return "";
	}
}
