/*
 * Wraps android.util.Log so that the simple name of the given class becomes the tag.
 */
package com.ixleria.plugins.util;

import android.util.Log;

public class LOG {

	public static void i(Class<?> cls, String msg) {
		Log.i(cls.getSimpleName(), msg);
	}

	public static void d(Class<?> cls, String msg) {
		Log.d(cls.getSimpleName(), msg);
	}
}
