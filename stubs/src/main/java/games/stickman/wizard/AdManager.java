package games.stickman.wizard;

import android.util.Log;

/**
 * Stand-in for the interstitial ad service, which cannot be had here: no ad network answers, so
 * no ad is ever shown; each request is logged.
 */
public class AdManager {
	public static boolean showInterstitial() {
		Log.i("AdManagerStandIn", "interstitial requested, none shown");
		return false;
	}
}
