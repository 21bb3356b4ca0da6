package games.stickman.wizard;

import android.util.Log;

/**
 * Stand-in for the analytics service, which cannot be had here: it logs what it is told.
 */
public class Analytics {
	public static void logScreen(String name) {
		Log.i("AnalyticsStandIn", "screen " + name);
	}

	public static void onStop() {
		Log.i("AnalyticsStandIn", "stop");
	}
}
