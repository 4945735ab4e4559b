// Stand-in for Play Games' Games: leaderboards and achievements kept in memory for a run to read;
// like the service, it refuses calls while signed out.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Games {
	public static final Map<String, Long> scores = new HashMap<String, Long>();
	public static final Set<String> unlocked = new HashSet<String>();

	private static void check(GoogleApiClient client) {
		if (!client.connected) throw new IllegalStateException("GoogleApiClient is not connected yet.");
	}

	public static class Leaderboards {
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			check(client);
			// Keeps the last score even if lower, unlike Play Games leaderboards, which keep the
			// player's best.
			scores.put(leaderboardId, score);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			check(client);
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
		}
	}

	public static class Achievements {
		public static void unlock(GoogleApiClient client, String achievementId) {
			check(client);
			unlocked.add(achievementId);
		}
	}
}
