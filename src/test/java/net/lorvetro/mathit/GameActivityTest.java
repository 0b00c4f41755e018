/*
 * Drives GameActivity under Robolectric by moving the main looper's clock by hand. start builds
 * the activity for a level, and answer, playRound and again step through questions, game overs and
 * restarts. button reads the question back with solve to pick a right or wrong choice, so no test
 * depends on which numbers come up. The tests cover the countdown, scoring, lost hearts and
 * timeouts, the best score and game count in preferences, the submit button's sign-in and score
 * rule, and which ad follows each game.
 */
package net.lorvetro.mathit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Set anew by each start call; every helper below acts on the latest activity.
     */
    private GameActivity game;

    /** The result of an operation as the screen shows it, e.g. "6 × 4". */
    static int solve(CharSequence operation) {
        // Needs single spaces between operand, sign and operand. Any sign other than +, - and × is
        // taken as integer division. Example: "6 × 4" gives 24.
        String[] parts = operation.toString().split(" ");
        int a = Integer.parseInt(parts[0]), b = Integer.parseInt(parts[2]);
        switch (parts[1]) {
            case "+": return a + b;
            case "-": return a - b;
            case "×": return a * b;
            default: return a / b;
        }
    }

    /** Taps the button that carries this word. */
    static void click(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the word, ignoring case; get(0)
        // throws when nothing matches, and only the first match is tapped.
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    static void idle(long millis) {
        // Runs every task that falls due within millis on the main looper; idle(0) runs only what
        // is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void start(int level) {
        // The level extra picks the difficulty; setup runs create, start and resume, and idle(0)
        // then runs what those posted.
        game = Robolectric.buildActivity(GameActivity.class, new Intent().putExtra("level", level))
                .setup().get();
        idle(0);
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return game.findViewById(id).getVisibility();
    }

    private Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private Button button(boolean right) {
        int result = solve(text(R.id.operation));
        for (int id : new int[] {R.id.ans1, R.id.ans2, R.id.ans3, R.id.ans4}) {
            Button b = game.findViewById(id);
            // Compares "this button holds the result" with right, so right=false returns the first
            // wrong choice in ans1..ans4 order.
            if ((Integer.parseInt(b.getText().toString()) == result) == right) {
                return b;
            }
        }
        // Reached only when no button fits, for instance when the result is missing from the
        // choices.
        throw new AssertionError("no such answer");
    }

    /** Answers once the answers are enabled, then lets the next question come in. */
    private void answer(boolean right) {
        // Calls the click handler directly instead of tapping; the tests allow 700 ms for the next
        // question to come in.
        game.onClickAnswer(button(right));
        idle(700);
    }

    private void tapToStart() {
        game.findViewById(R.id.delayed_confirmation).performClick();
        // The countdown takes 1 + 3 × 1000 ms and the answers open 2600 ms later, 5601 ms in all
        // as the first test traces, so 5700 ms leaves the first question ready.
        idle(5700);
    }

    /**
     * Ends the game with rightAnswers points, since the third wrong answer ends it, as the second
     * test shows.
     */
    private void playRound(int rightAnswers) {
        for (int i = 0; i < rightAnswers; i++) {
            answer(true);
        }
        for (int i = 0; i < 3; i++) {
            answer(false);
        }
    }

    private void again() {
        click(game, "Again");
        // Same wait as tapToStart; afterwards the answers are enabled again, as the second test
        // checks.
        idle(5700);
    }

    @Test
    public void tapStartsCountdownThenQuestionWithOneRightAnswerThatScores() {
        start(1);
        assertEquals("TOUCH\nTO\nSTART", text(R.id.operation));
        game.findViewById(R.id.delayed_confirmation).performClick();
        StringBuilder countdown = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            // The first 1 ms step catches "3" at once, then each 1000 ms step shows the next
            // count: 3, 2, 1, GO by 3001 ms.
            idle(i == 0 ? 1 : 1000);
            countdown.append(text(R.id.operation));
        }
        assertEquals("321GO", countdown.toString());
        assertEquals(View.VISIBLE, visibility(R.id.heart1));
        // 3001 + 2600 = 5601 ms from the tap until the answers open.
        idle(2600);
        assertTrue(game.answerEnabled);
        assertEquals(View.VISIBLE, visibility(R.id.answers));
        Set<String> choices = new HashSet<>();
        for (int id : new int[] {R.id.ans1, R.id.ans2, R.id.ans3, R.id.ans4}) {
            choices.add(text(id));
        }
        // Four entries in a set prove that the four choices are distinct.
        assertEquals(4, choices.size());
        assertTrue(choices.contains(String.valueOf(solve(text(R.id.operation)))));
        answer(true);
        assertEquals("1", text(R.id.score));
        // Still true after a right answer and the 700 ms wait inside answer.
        assertTrue(game.answerEnabled);
    }

    @Test
    public void threeMissesEndTheGameWithNewHighScoreAndAgainStartsANewRound() {
        start(1);
        tapToStart();
        answer(true);
        answer(false);
        // No answer is given during this wait, so the unanswered question counts as the second
        // miss.
        idle(5700); // past the level's timeout
        assertEquals(View.INVISIBLE, visibility(R.id.heart1));
        assertEquals(View.VISIBLE, visibility(R.id.heart2));
        // Two misses leave the game running; the third answer(false) ends it.
        assertFalse(game.gameOver);
        answer(false);
        assertTrue(game.gameOver);
        assertEquals("NEW\nHIGH\nSCORE", text(R.id.operation));
        // The score of 1 is stored as the level 1 best, and the counter records this first game.
        assertEquals(1, game.preferences.getInt("scoreeasy"));
        assertEquals(1, game.preferences.getInt("gamesplayed"));
        assertEquals(View.VISIBLE, visibility(R.id.endbuttons));

        again();
        assertEquals(View.INVISIBLE, visibility(R.id.endbuttons));
        assertEquals("0", text(R.id.score));
        assertTrue(game.answerEnabled);
        playRound(1);
        // The second game also scores 1, equal to the stored best.
        assertEquals("GAME\nOVER", text(R.id.operation)); // a tie is no new high score
        assertEquals(2, game.preferences.getInt("gamesplayed"));
    }

    @Test
    public void timeoutShrinksWithLevel() {
        // At level 3 the question times out between 2400 and 2700 ms after tapToStart's wait.
        start(3);
        tapToStart();
        idle(2400);
        assertEquals(View.VISIBLE, visibility(R.id.heart3));
        idle(300);
        assertEquals(View.INVISIBLE, visibility(R.id.heart3));
    }

    @Test
    public void submitButtonNeedsSignInAndAScoreAboveTheLevelsThreshold() {
        // Scores the submit button must exceed at levels 1, 2 and 3.
        int[] thresholds = {20, 15, 10};
        start(1);
        tapToStart();
        playRound(21);
        // Even 21 at level 1 leaves the button hidden while no account is on the device.
        assertEquals(View.GONE, visibility(R.id.button_submitscore)); // signed out

        // From here on the game can sign in; preferences such as the game count carry over across
        // the start calls below.
        shadowOf(AccountManager.get(game)).addAccount(new Account("player@example.com", "com.google"));
        for (int level = 1; level <= 3; level++) {
            start(level);
            tapToStart();
            playRound(thresholds[level - 1]);
            // A score equal to the threshold is not enough; one point more shows the button.
            assertEquals(View.GONE, visibility(R.id.button_submitscore));
            again();
            playRound(thresholds[level - 1] + 1);
            assertEquals(View.VISIBLE, visibility(R.id.button_submitscore));
        }
        game.findViewById(R.id.button_submitscore).performClick();
        // Submitting shows a toast and hides the button.
        assertEquals("Score submitted", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, visibility(R.id.button_submitscore));
        game.showLeaderboard(game.getString(R.string.leaderboard_hard));
        // The level 3 game that just ended scored 10 + 1 = 11, the best given to the hard
        // leaderboard.
        assertEquals(11, shadowOf(game).getNextStartedActivity().getLongExtra("best", 0));
        game.showAchievements(); // the fifth game played, sent at its game over
        assertEquals(5, shadowOf(game).getNextStartedActivity().getBundleExtra("steps")
                .getInt(game.getString(R.string.achievement_play_200)));
    }

    @Test
    public void interstitialFromTheFifthRoundElseTheBanner() {
        start(1);
        // No ad shows before the first game ends.
        assertEquals(View.INVISIBLE, visibility(R.id.adlayout));
        tapToStart();
        for (int round = 1; round <= 4; round++) {
            playRound(0);
            assertEquals(View.VISIBLE, visibility(R.id.adlayout));
            // No full-screen dialog appears in the first four games.
            assertNull(ShadowDialog.getLatestDialog());
            View banner = ((ViewGroup) game.findViewById(R.id.adlayout)).getChildAt(0);
            // The banner is 50 dp high in pixels: at a density of 2.0 that is 100 px.
            assertEquals(Math.round(50 * game.getResources().getDisplayMetrics().density), banner.getHeight());
            for (int id : new int[] {R.id.score, R.id.operation, R.id.endbuttons}) {
                // Each pair is compared as screen rectangles built from getLocationOnScreen and
                // the view size; the banner must cover none of the score, question or end buttons.
                assertFalse(Rect.intersects(onScreen(banner), onScreen(game.findViewById(id))));
            }
            again();
            // Again hides the banner for the new game.
            assertEquals(View.INVISIBLE, visibility(R.id.adlayout));
        }
        playRound(0);
        // The fifth game over opens the interstitial as a dialog, and the banner layout stays
        // hidden.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(View.INVISIBLE, visibility(R.id.adlayout));
    }
}
