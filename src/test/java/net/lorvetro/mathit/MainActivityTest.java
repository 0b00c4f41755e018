/*
 * Plays MainActivity's true/false game by tapping the True and False buttons found by their text,
 * with GameActivityTest's solve, click and idle. call picks the tap from whether the shown result
 * is correct. heartsEmpty counts the hearts whose image was made from the empty-heart drawable.
 */
package net.lorvetro.mathit;

import static net.lorvetro.mathit.GameActivityTest.click;
import static net.lorvetro.mathit.GameActivityTest.idle;
import static net.lorvetro.mathit.GameActivityTest.solve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity game;

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /** Calls the shown result true or false, rightly or not. */
    private void call(boolean right) {
        // Example: for "6 × 4" with 24 shown, the shown result is correct, so call(true) taps True
        // and call(false) taps False.
        boolean shownIsCorrect = solve(text(R.id.operation)) == Integer.parseInt(text(R.id.result));
        click(game, shownIsCorrect == right ? "True" : "False");
    }

    private int heartsEmpty() {
        int empty = 0;
        for (int id : new int[] {R.id.heart1, R.id.heart2, R.id.heart3}) {
            ImageView heart = game.findViewById(id);
            empty += shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.heartempty ? 1 : 0;
        }
        return empty;
    }

    @Test
    public void rightCallsScoreMissesAndTimeoutEndTheGameAndATapStartsAgain() {
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        // This tap only starts the game: the final score of 4 comes from the four right calls, and
        // the two wrong calls leave just two empty hearts.
        click(game, "True");
        for (int i = 0; i < 4; i++) {
            call(true);
        }
        call(false);
        call(false);
        assertEquals(2, heartsEmpty());
        idle(2900);
        assertEquals(2, heartsEmpty());
        // 2900 ms without an answer keeps the hearts; 200 ms more passes the timeout, empties the
        // third heart and ends the game.
        idle(200); // past the 3 s timeout
        assertEquals(3, heartsEmpty());
        assertEquals("Game Over", text(R.id.operation));
        assertEquals("Score: 4", text(R.id.result));
        assertEquals(View.INVISIBLE, game.findViewById(R.id.delayed_confirmation).getVisibility());

        // After game over, either button starts a new game with full hearts.
        click(game, "False");
        assertEquals(0, heartsEmpty());
        assertNotEquals("Game Over", text(R.id.operation));
        assertEquals(View.VISIBLE, game.findViewById(R.id.delayed_confirmation).getVisibility());
    }
}
