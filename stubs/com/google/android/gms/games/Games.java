/*
 * Stand-in for Play Games' Games, which no registry serves. A plain game-server stand-in: what
 * the game sends is kept in GoogleApiClient.state(), and the achievements and leaderboard screens
 * are Intents that carry what those screens would show.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps unlocks, step counts and best scores in GoogleApiClient.state() on the device rather than
 * on the Play Games servers, and its screens are Intents with their own actions that carry this
 * data instead of opening the Play Games interface.
 */
public final class Games {
    public static final Api API = new Api();
    public static final Scope SCOPE_GAMES = new Scope();

    private Games() {
    }

    private static SharedPreferences server(GoogleApiClient client) {
        return GoogleApiClient.state(client.getContext());
    }

    public static void signOut(GoogleApiClient client) {
        server(client).edit().putBoolean(GoogleApiClient.SIGNED_OUT, true).apply();
    }

    public static final class Achievements {
        private Achievements() {
        }

        public static void unlock(GoogleApiClient client, String id) {
            Set<String> unlocked = new HashSet<>(server(client).getStringSet("unlocked", new HashSet<>()));
            unlocked.add(id);
            server(client).edit().putStringSet("unlocked", unlocked).apply();
        }

        public static void setSteps(GoogleApiClient client, String id, int steps) {
            // Overwrites the stored count even when it is lower, unlike Play Games, where setSteps
            // never lowers an achievement's steps.
            server(client).edit().putInt("steps:" + id, steps).apply();
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            Bundle steps = new Bundle();
            for (Map.Entry<String, ?> entry : server(client).getAll().entrySet()) {
                if (entry.getKey().startsWith("steps:")) {
                    steps.putInt(entry.getKey().substring(6), (Integer) entry.getValue());
                }
            }
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS")
                    .putStringArrayListExtra("unlocked",
                            new ArrayList<>(server(client).getStringSet("unlocked", new HashSet<>())))
                    .putExtra("steps", steps);
        }
    }

    public static final class Leaderboards {
        private Leaderboards() {
        }

        public static void submitScore(GoogleApiClient client, String id, long score) {
            if (score > server(client).getLong("best:" + id, Long.MIN_VALUE)) {
                server(client).edit().putLong("best:" + id, score).apply();
            }
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String id) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                    .putExtra("leaderboard", id)
                    .putExtra("best", server(client).getLong("best:" + id, 0));
        }
    }
}
