/*
 * Checks MenuActivity: best scores and level locks read from PreferencesStore, the level each
 * button starts, and sign-in, which hangs on whether a Google account is on the device and on the
 * autosignin flag. Tests write preferences through the same store before open builds the menu.
 * They keep the controller to pause, resume or restart the menu. The achievement tests read what
 * the menu sent from the intent that showAchievements starts.
 */
package net.lorvetro.mathit;

import static net.lorvetro.mathit.GameActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * Built on the application context, so it reads and writes what the menu sees.
     */
    private final PreferencesStore preferences = new PreferencesStore(RuntimeEnvironment.getApplication());
    private ActivityController<MenuActivity> controller;
    private MenuActivity menu;

    private void open() {
        // Each call builds a new menu, as when it is opened again; idle(0) runs the work it
        // posted.
        controller = Robolectric.buildActivity(MenuActivity.class).setup();
        menu = controller.get();
        idle(0);
    }

    private static void addAccount() {
        // Tests with an account on the device see sign-in succeed; tests without one see the
        // sign-in screen start.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("player@example.com", "com.google"));
    }

    private String text(int id) {
        return ((TextView) menu.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return menu.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private boolean signedInControls() {
        // True only with all three signed-in views shown and the sign-in bar hidden.
        return shown(R.id.sign_out_bar) && shown(R.id.button_gpg) && shown(R.id.button_leaderboard3)
                && !shown(R.id.sign_in_bar);
    }

    @Test
    public void showsBestScoresUnlocksLevelsAtTwentyAndStartsTheChosenLevel() {
        preferences.setInt("scoreeasy", 20);
        preferences.setInt("scoremedium", 19);
        preferences.setInt("scorehard", 7);
        open();
        assertEquals("20 19 7", text(R.id.scoreEasy) + " " + text(R.id.scoreMedium) + " " + text(R.id.scoreHard));
        assertEquals("Medium", text(R.id.textMedium));
        // Easy's best of 20 opens medium, while medium's 19 keeps hard locked.
        assertTrue(menu.findViewById(R.id.medium).isClickable());
        assertEquals("Locked", text(R.id.textHard));
        assertFalse(menu.findViewById(R.id.hard).isClickable());

        preferences.setInt("scoreeasy", 19);
        preferences.setInt("scoremedium", 20);
        // Pause and resume make the menu read the changed scores: easy at 19 locks medium again
        // and medium at 20 opens hard, so a level opens at 20 but not at 19.
        controller.pause().resume();
        assertEquals("Locked", text(R.id.textMedium));
        assertFalse(menu.findViewById(R.id.medium).isClickable());
        assertEquals("Hard", text(R.id.textHard));

        menu.findViewById(R.id.easy).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        // The easy button starts the game with level 1.
        assertEquals(1, started.getIntExtra("level", 0));
    }

    @Test
    public void signsInAtStartWithAnAccountOnTheDevice() {
        addAccount();
        open();
        assertTrue(signedInControls());
    }

    @Test
    public void withoutAnAccountStartsOneSignInScreenWhoseOkConnects() {
        open();
        assertFalse(signedInControls());
        // Without an account sign-in fails, and a chooser is started for a result with request
        // code 9001.
        ShadowActivity.IntentForResult chooser = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(9001, chooser.requestCode);
        controller.pause().stop().restart().start().resume(); // fails again while resolving
        idle(0);
        // Failing again while coming back from the chooser must not start a second chooser.
        assertNull(shadowOf(menu).getNextStartedActivityForResult());

        addAccount(); // the player adds one in the chooser
        // With an account added, RESULT_OK from the chooser makes the menu connect.
        shadowOf(menu).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        idle(0);
        assertTrue(signedInControls());
    }

    @Test
    public void aRefusedSignInShowsTheErrorAndTurnsAutoSignInOff() {
        open();
        ShadowActivity.IntentForResult chooser = shadowOf(menu).getNextStartedActivityForResult();
        // A cancelled chooser shows the error dialog and stores autosignin as false.
        shadowOf(menu).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(menu.getString(R.string.signin_other_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(preferences.getBoolean("autosignin", true));
        open();
        // With autosignin off, a newly opened menu starts no chooser.
        assertNull(shadowOf(menu).getNextStartedActivityForResult());

        menu.findViewById(R.id.button_sign_in).performClick(); // the button still signs in
        idle(0);
        assertEquals(9001, shadowOf(menu).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void signOutStaysSignedOutWhenTheMenuOpensAgain() {
        addAccount();
        open();
        menu.findViewById(R.id.button_sign_out).performClick();
        assertTrue(shown(R.id.sign_in_bar));
        // Signing out shows the sign-in bar and hides the sign-out bar, the achievements button
        // and the leaderboard buttons.
        assertFalse(shown(R.id.sign_out_bar) || shown(R.id.button_gpg) || shown(R.id.button_leaderboard1));
        assertFalse(preferences.getBoolean("autosignin", true));
        open();
        // The account is still on the device, yet the stored autosignin false keeps the new menu
        // signed out.
        assertFalse(signedInControls());
        assertNull(shadowOf(menu).getNextStartedActivityForResult());
    }

    @Test
    public void achievementsAndLeaderboardScreensWhileSignedIn() {
        addAccount();
        open();
        menu.findViewById(R.id.button_gpg).performClick();
        // Achievements use request code 0 and leaderboards 1; the second leaderboard button sends
        // medium's leaderboard id as the leaderboard extra.
        assertEquals(0, shadowOf(menu).getNextStartedActivityForResult().requestCode);
        menu.findViewById(R.id.button_leaderboard2).performClick();
        ShadowActivity.IntentForResult board = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(1, board.requestCode);
        assertEquals(menu.getString(R.string.leaderboard_medium), board.intent.getStringExtra("leaderboard"));
    }

    private Intent achievementsSent() {
        // The menu sends achievements as it connects, so they are read from the intent that
        // showAchievements starts just after.
        open();
        menu.showAchievements();
        return shadowOf(menu).getNextStartedActivityForResult().intent;
    }

    private int steps(Intent achievements, int id) {
        // -1 means no steps were sent for that achievement.
        return achievements.getBundleExtra("steps").getInt(menu.getString(id), -1);
    }

    @Test
    public void achievementsAreSentOnConnectByTheirThresholds() {
        addAccount();
        preferences.setInt("scoreeasy", 50);
        preferences.setInt("scoremedium", 49);
        preferences.setInt("scorehard", 19);
        Intent sent = achievementsSent();
        // Exactly three are unlocked: both mode achievements and easy_50, with easy at 50; medium
        // at 49 and hard at 19 unlock nothing more.
        assertEquals(3, sent.getStringArrayListExtra("unlocked").size());
        assertTrue(sent.getStringArrayListExtra("unlocked").containsAll(java.util.List.of(
                menu.getString(R.string.achievement_medium_mode), menu.getString(R.string.achievement_hard_mode),
                menu.getString(R.string.achievement_easy_50))));
        // Unlocks are also stored as flags: with these scores ac1 is set and ac5 is not.
        assertTrue(preferences.getBoolean("ac1unlocked", false));
        assertFalse(preferences.getBoolean("ac5unlocked", false));
    }

    @Test
    public void gameAndDayStepsAreSentEveryFifthGameOncePerDayUntilReached() {
        addAccount();
        // Four games is not a multiple of five, so no game count is sent, while today's play is
        // sent as day 1.
        preferences.setInt("gamesplayed", 4);
        Intent sent = achievementsSent();
        assertEquals(-1, steps(sent, R.string.achievement_play_200));
        assertEquals(1, steps(sent, R.string.achievement_play_14));

        preferences.setInt("gamesplayed", 200);
        assertEquals(200, steps(achievementsSent(), R.string.achievement_play_200));
        // The same day is not counted twice.
        assertEquals(1, preferences.getInt("daysplayed")); // the same day counts once

        preferences.setInt("gamesplayed", 205);
        preferences.setInt("daysplayed", 13);
        // A last-played day other than today counts a new day: 13 becomes 14.
        preferences.setInt("lastplayed", Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + 1);
        sent = achievementsSent();
        // 205 games still send 200: the steps stay at 200 once that count is reached.
        assertEquals(200, steps(sent, R.string.achievement_play_200));
        assertEquals(14, steps(sent, R.string.achievement_play_14));

        preferences.setInt("lastplayed", 0);
        achievementsSent();
        // At 14 days, a new day no longer raises the count.
        assertEquals(14, preferences.getInt("daysplayed"));
    }
}
