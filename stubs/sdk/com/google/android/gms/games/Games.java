// Stand-in for Play Games (games services are not rebuilt): screens are Intents, scores and unlocks are logged.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public final class Games {

    /**
     * A plain name string here, where the real Games.API is an Api object.
     */
    public static final String API = "Games.API";
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

    public static SnapshotsClient getSnapshotsClient(Context context, GoogleSignInAccount account) {
        Log.d("PlayGames", "getSnapshotsClient");
        return new SnapshotsClient();
    }

    public static final class Leaderboards {
        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            Log.d("PlayGames", "getAllLeaderboardsIntent");
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
        }

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            // Only logs the score; the real call sends it to the leaderboard.
            Log.d("PlayGames", "submitScore " + leaderboardId + " " + score);
        }
    }

    public static final class Achievements {
        public static Intent getAchievementsIntent(GoogleApiClient client) {
            Log.d("PlayGames", "getAchievementsIntent");
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }

        public static void unlock(GoogleApiClient client, String id) {
            Log.d("PlayGames", "unlock " + id);
        }
    }
}
