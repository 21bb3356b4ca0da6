/*
 * Holds the Play Games sign-in client and the calling activity in static fields that the screens
 * share. init must run first: it stores the activity, creates the GameHelper once and installs a
 * listener that only logs. Every status query locks on the activity, so calling one before init
 * throws NullPointerException. update, called with each frame's deltaTime, polls the connection
 * about once a second into signInState. The report and show methods check the sign-in state first
 * and otherwise do nothing.
 */
package games.stickman.wizard;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Games;

import games.framework.services.GameHelper;

public class PlayServicesHelper {

    /**
     * Also the lock object for the status queries.
     */
    public static Activity activity;
    public static GameHelper client;

    // Incremental achievements, indexed by reportAchievementProgress()
    public static final String[] achievementIds = new String[]{
            "CgkIk8Gx0YQLEAIQAQ",
            "CgkIk8Gx0YQLEAIQAg",
            "CgkIk8Gx0YQLEAIQAw",
    };

    /**
     * Indexed by world 0 to 3 in reportProgress.
     */
    public static final String[] levelAchievementIds = new String[]{
            "CgkIk8Gx0YQLEAIQCg",  // for completing world 1
            "CgkIk8Gx0YQLEAIQCw",  // for completing world 2
            "CgkIk8Gx0YQLEAIQDA",  // for completing world 3
            "CgkIk8Gx0YQLEAIQDQ",  // for completing world 4
    };

    /**
     * Seconds summed since the last poll.
     */
    public static float accumulatedTime = 0f;
    /**
     * 0 means not connected, 1 connecting, 2 signed in and connected; set only by init and
     * updateSignInState.
     */
    public static int signInState = 0;

    public static void connect() {
        client.onStart(activity);
    }

    public static void update(float deltaTime) {
        // Refresh the sign-in state about once a second
        accumulatedTime += deltaTime;
        // The comparison is strict and the reset drops any excess. With deltaTime 0.3, the fourth
        // call reaches 1.2 and polls, and the leftover 0.2 is lost.
        if (accumulatedTime > 1f) {
            accumulatedTime = 0f;
            updateSignInState();
        }
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        client.onActivityResult(requestCode, resultCode, intent);

    }

    public static void submitScore(int score, String leaderboardId) {
        Games.Leaderboards.submitScore(client.getApiClient(), leaderboardId, score);
    }

    /**
     * The client is built only when it is still null. A later init with a new activity keeps the
     * first client but calls setup again and resets signInState to 0.
     */
    public static void init(final Activity activity) {
        PlayServicesHelper.activity = activity;
        signInState = 0;

        // Create the client
        if (client == null) {
            client = new GameHelper(activity, 1);
            client.enableDebugLog(false);
            client.setConnectOnStart(false);
        }

        // Set up the listener
        client.setup(new GameHelper.SignInListener() {

            @Override
            public void onSignInFailed() {
                GameData.log("onSignInFailed()");
            }

            @Override
            public void onSignInSucceeded() {
                GameData.log("onSignInSucceeded()");
            }

        });
    }

    public static void unlockAchievement(String achievementId) {
        Games.Achievements.unlock(client.getApiClient(), achievementId);
    }

    public static void incrementAchievement(String achievementId, int steps) {
        Games.Achievements.increment(client.getApiClient(), achievementId, steps);
    }

    /**
     * Returns true only when the increment was sent. Zero or negative amounts, or no sign-in,
     * return false with no call. level must be 0 to 2, but it is only indexed after both checks
     * pass.
     */
    public static boolean reportAchievementProgress(int level, int amount) {
        if (isSignedIn()) {
            if (amount > 0) {
                incrementAchievement(achievementIds[level], amount);
                return true;
            }
        }
        return false;
    }

    public static void beginSignIn() {
        client.beginSignIn();
    }

    public static void signOut() {
        client.signOut();
    }

    public static void disconnect() {
        client.disconnect();
    }

    public static boolean isSignedIn() {
        // Synchronizing on a null activity throws NullPointerException.
        synchronized (activity) {
            return client.isSignedIn();
        }
    }

    public static boolean canUseGames() {
        synchronized (activity) {
            return client.isSignedIn() && client.getApiClient().isConnected();
        }
    }

    public static boolean isConnecting() {
        synchronized (activity) {
            return client.getApiClient().isConnecting();
        }
    }

    public static boolean canSignIn() {
        synchronized (activity) {
            // canUseGames and isConnecting take the same lock again; Java monitors are reentrant,
            // so the same thread does not deadlock.
            return !canUseGames() && !isConnecting();
        }
    }

    /**
     * Usable is checked before connecting, so a usable client always reports 2.
     */
    public static void updateSignInState() {
        if (canUseGames()) {
            signInState = 2;
        } else if (isConnecting()) {
            signInState = 1;
        } else {
            signInState = 0;
        }
    }

    /**
     * Runs on every call and repeats unlocks whose conditions still hold.
     */
    public static void reportProgress() {
        // Check whether we are signed-in
        if (isSignedIn()) {
            // First achievement
            if (GameData.reachedThreshold(3)) {
                unlockAchievement("CgkIk8Gx0YQLEAIQBA");
            }

            // Second achievement
            if (GameData.bestScore >= 500) {
                unlockAchievement("CgkIk8Gx0YQLEAIQBg");
            }

            // Third achievement
            if (GameData.bestWave >= 50) {
                unlockAchievement("CgkIk8Gx0YQLEAIQBQ");
            }

            // Report levels settings
            for (int level = 0; level < 4; level++) {
                // Check if it has been completed
                if (GameData.levelScores[level][14] > 0) {
                    unlockAchievement(levelAchievementIds[level]);
                }
            }
        }
    }

    /**
     * Submits all four values on each call, whether or not they have changed.
     */
    public static void reportScores() {
        // Check whether we are signed-in
        if (isSignedIn()) {
            submitScore(GameData.bestScore, "CgkIk8Gx0YQLEAIQBw");
            submitScore(GameData.bestStreak, "CgkIk8Gx0YQLEAIQCQ");
            submitScore(GameData.bestWave, "CgkIk8Gx0YQLEAIQCA");
            submitScore(GameData.totalScore(), "CgkIk8Gx0YQLEAIQDg");
        }
    }

    /**
     * Progress is sent when the user is only signed in, but the screen opens only when the client
     * is also connected, so progress can be sent while this returns false.
     */
    public static boolean showAchievements() {
        // Submit progress just in case
        reportProgress();

        // Check if we can use the services
        if (canUseGames()) {
            activity.startActivityForResult(Games.Achievements.getAchievementsIntent(client.getApiClient()), 413);
            return true;
        }
        return false;
    }

    public static boolean showLeaderboards() {
        // Submit scores just in case
        reportScores();

        // Check if we can use the services
        if (canUseGames()) {
            activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(client.getApiClient()), 134);
            return true;
        }
        return false;
    }

}
