// Stand-in for Google Play Games' Games entry point (Google Play services are not served here,
// and sign-in is not rebuilt): Leaderboards keeps each board's best score on this device.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {
    public static final Object API = "Games.API";
    public static final Object SCOPE_GAMES = "Games.SCOPE_GAMES";

    public static final class Leaderboards {
        private static final Map<String, Long> bestScores = new HashMap<String, Long>();

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Long best = bestScores.get(leaderboardId);
            // Higher always wins here; real boards can rank lower scores better.
            if (best == null || score > best) {
                bestScores.put(leaderboardId, score);
            }
        }

        /** The board's screen: its id, and its best score when it has one. */
        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARD");
            intent.putExtra("leaderboardId", leaderboardId);
            if (bestScores.containsKey(leaderboardId)) {
                intent.putExtra("score", bestScores.get(leaderboardId).longValue());
            }
            return intent;
        }
    }
}
