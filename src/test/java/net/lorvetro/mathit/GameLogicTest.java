/*
 * Checks GameLogic without Android: the difficulty each level starts at and how fast right answers
 * raise it, the four choices of each question, and the true/false mode, where a shown result is
 * called right or wrong.
 */
package net.lorvetro.mathit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;

public class GameLogicTest {

    private static int difficulty(GameLogic logic) throws Exception {
        // difficulty is private, so reflection reads it.
        Field field = GameLogic.class.getDeclaredField("difficulty");
        field.setAccessible(true);
        return field.getInt(logic);
    }

    private static int rightChoice(GameLogic logic) {
        // Calling checkAnswer answers the question, so the wrong choices before the right one are
        // answered too.
        for (int choice : logic.getChoices()) {
            if (logic.checkAnswer(choice)) {
                return choice;
            }
        }
        throw new AssertionError("no right choice");
    }

    @Test
    public void difficultyStartsByLevelAndRisesOnlyWithRightAnswersAtTheLevelsPace() throws Exception {
        // One row per level: the value after reset, then the value after each right answer. Level
        // 3 rises by 1 each time, level 2 on every second answer, level 1 on the second and fifth.
        int[][] expected = {{10, 10, 11, 11, 11, 12}, {15, 16, 16, 17, 17, 18}, {20, 21, 22, 23, 24, 25}};
        for (int level = 1; level <= 3; level++) {
            GameLogic logic = new GameLogic(level);
            logic.reset();
            int[] seen = new int[6];
            seen[0] = difficulty(logic);
            for (int i = 1; i < 6; i++) {
                logic.nextQuestion();
                // A wrong answer first must be rejected, and the rows show it leaves the
                // difficulty unchanged.
                assertFalse(logic.checkAnswer(-1));
                rightChoice(logic);
                seen[i] = difficulty(logic);
            }
            assertEquals(Arrays.toString(expected[level - 1]), Arrays.toString(seen));
        }
    }

    @Test
    public void choicesAreFourDistinctValuesWithTheRightAnswerOnce() {
        GameLogic logic = new GameLogic(3);
        logic.reset();
        for (int i = 0; i < 300; i++) {
            logic.nextQuestion();
            int[] choices = logic.getChoices();
            // Repeated 300 times because the choices are random.
            assertEquals(4, Arrays.stream(choices).distinct().count());
            long right = Arrays.stream(choices).filter(logic::checkAnswer).count();
            assertEquals(1, right);
        }
    }

    @Test
    public void trueFalseCallIsRightWhenItMatchesTheShownResult() {
        GameLogic logic = new GameLogic();
        assertFalse(logic.isRunning());
        logic.newGame();
        assertTrue(logic.isRunning());
        boolean shownRight = false, shownWrong = false;
        for (int i = 0; i < 100; i++) {
            logic.generateNewOperation();
            // getAnswer is the shown result as text, which may be right or wrong.
            int shown = Integer.parseInt(logic.getAnswer());
            int right = rightChoice(logic);
            int wrong = right + 1;
            shownRight |= shown == right;
            shownWrong |= shown != right;
            // checkAnswer(value, call) holds only when call matches whether value is the result;
            // right + 1 is wrong as only one value is right.
            assertTrue(logic.checkAnswer(right, true));
            assertFalse(logic.checkAnswer(right, false));
            assertTrue(logic.checkAnswer(wrong, false));
            assertFalse(logic.checkAnswer(wrong, true));
        }
        // Over 100 operations, both a right and a wrong shown result must have come up.
        assertTrue(shownRight && shownWrong);
        logic.gameOver();
        assertFalse(logic.isRunning());
    }
}
