package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Play Games achievements (f) and leaderboards (h) server, which cannot be had
 * here. It keeps what a signed-in client tells it in memory and logs it; the boards' intents open
 * nothing.
 */
public class b_2 {
	private static final String TAG = "PlayGamesStandIn";
	public static final Achievements f = new Achievements();
	public static final Leaderboards h = new Leaderboards();

	public static class Achievements {
		public final Map<String, Integer> steps = new HashMap<>();

		/** Unlocks an achievement. */
		public void a(GoogleApiClient client, String id) {
			if (client.d()) {
				steps.put(id, Integer.MAX_VALUE);
				Log.i(TAG, "unlock " + id);
			}
		}

		/** Adds steps to an incremental achievement. */
		public void a(GoogleApiClient client, String id, int count) {
			if (client.d()) {
				steps.merge(id, count, Integer::sum);
				Log.i(TAG, "increment " + id + " by " + count);
			}
		}

		public Intent a(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}
	}

	public static class Leaderboards {
		public final Map<String, Long> best = new HashMap<>();

		/** Submits a score; a board keeps its best. */
		public void a(GoogleApiClient client, String board, long score) {
			if (client.d()) {
				best.merge(board, score, Math::max);
				Log.i(TAG, "score " + score + " on " + board);
			}
		}

		public Intent a(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
		}
	}
}
