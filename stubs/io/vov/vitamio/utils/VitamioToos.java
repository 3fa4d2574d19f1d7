// Stand-in for the Vitamio codecs' set-up: the platform's player plays the videos here.
package io.vov.vitamio.utils;

import android.content.Context;
import android.util.Log;

public class VitamioToos {

	public static void initVT(Context context) {
		Log.i("VitamioToos", "initVT: the platform's player is used");
	}
}
