/*
 * Reads the device's memory figures from ActivityManager and can ask it to kill other apps'
 * background processes. Each memory call fills a fresh MemoryInfo, so the figures are current at
 * the time of the call.
 */
package com.ixleria.utils;

import android.app.ActivityManager;
import android.content.Context;

public class AppUtils {

	private static ActivityManager.MemoryInfo memoryInfo(Context context) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		return info;
	}

	/** Bytes of memory still free. */
	public static long getAvailMemory(Context context) {
		return memoryInfo(context).availMem;
	}

	/** Bytes of memory in all. */
	public static long getTotalMemory(Context context) {
		return memoryInfo(context).totalMem;
	}

	/** Kills the background processes of the other running apps. */
	public static void freeMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
			for (String pkg : process.pkgList) {
				// Skips this app's own package, so only other packages are asked. A package listed
				// by several processes is asked once per process.
				if (!pkg.equals(context.getPackageName())) {
					am.killBackgroundProcesses(pkg);
				}
			}
		}
	}
}
