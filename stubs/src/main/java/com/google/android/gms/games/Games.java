package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Play Games achievements and leaderboards server, which cannot be had here. It
 * keeps what a signed-in client tells it in memory and logs it; the boards' intents open nothing.
 */
public class Games {
	private static final String TAG = "PlayGamesStandIn";
	public static final Achievements Achievements = new Achievements();
	public static final Leaderboards Leaderboards = new Leaderboards();

	public static class Achievements {
		public final Map<String, Integer> steps = new HashMap<>();

		public void unlock(GoogleApiClient client, String id) {
			if (client.isConnected()) {
				steps.put(id, Integer.MAX_VALUE);
				Log.i(TAG, "unlock " + id);
			}
		}

		public void increment(GoogleApiClient client, String id, int count) {
			if (client.isConnected()) {
				steps.merge(id, count, Integer::sum);
				Log.i(TAG, "increment " + id + " by " + count);
			}
		}

		public Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}
	}

	public static class Leaderboards {
		public final Map<String, Long> best = new HashMap<>();

		/** A board keeps its best. */
		public void submitScore(GoogleApiClient client, String board, long score) {
			if (client.isConnected()) {
				best.merge(board, score, Math::max);
				Log.i(TAG, "score " + score + " on " + board);
			}
		}

		public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
		}
	}
}
