/*
 * Stand-in for Vitamio's io.vov.vitamio.LibsChecker. The stand-in player plays through the
 * platform's android.media.MediaPlayer and needs no native libraries, so the check always passes.
 */
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

	/** True: playback can proceed. */
	public static boolean checkVitamioLibs(Activity activity) {
		return true;
	}
}
