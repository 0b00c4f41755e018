/*
 * Checks QuestionGenerator's four operations by parsing each question string against getAnswer,
 * and also checks that generation keeps returning where few questions are possible. check asks for
 * 200 questions at one difficulty and returns them, checking each answer and the range of both
 * operands.
 */
package net.lorvetro.mathit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.IntFunction;

import org.junit.Test;

public class QuestionGeneratorTest {

    private final QuestionGenerator generator = new QuestionGenerator();

    /** Generates questions, checks each answer and operand range, and returns the questions. */
    private List<String> check(IntFunction<String> generate, int difficulty, int min, int max) {
        List<String> questions = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            String question = generate.apply(difficulty);
            // Questions read "a sign b" with single spaces; the multiplication sign is the text
            // "&times;".
            String[] parts = question.split(" ");
            int a = Integer.parseInt(parts[0]), b = Integer.parseInt(parts[2]);
            int answer = generator.getAnswer();
            switch (parts[1]) {
                case "+": assertEquals(a + b, answer); break;
                // Subtraction answers must be positive.
                case "-": assertEquals(a - b, answer); assertTrue(answer > 0); break;
                case "&times;": assertEquals(a * b, answer); break;
                // Any other sign is division, which must be exact; the quotient then replaces a,
                // so the range check covers quotient and divisor.
                default: assertEquals(a, answer * b); // exact division
                    a = answer;
            }
            // The question itself is the failure message.
            assertTrue(question, a >= min && a <= max && b >= min && b <= max);
            questions.add(question);
        }
        return questions;
    }

    @Test
    public void eachOperationStaysInItsRangeWithTheRightAnswer() {
        check(generator::generateAddition, 10, 5, 24);
        check(generator::generateAddition, 25, 10, 39);
        check(generator::generateSubtraction, 10, 3, 31);
        check(generator::generateMultiplication, 20, 3, 8);
        check(generator::generateDivision, 20, 3, 8);
        check(generator::generateMultiplication, 200, 7, 19);
    }

    @Test(timeout = 10000)
    public void belowDifficultyEightTheNineProductsAndQuotientsKeepComing() {
        // At difficulty 5 the operands run from 2 to 4, so there are only nine products, fewer
        // than the ten recent questions that may not repeat; the timeout fails the test if
        // generation stalls.
        check(generator::generateMultiplication, 5, 2, 4);
        check(generator::generateDivision, 5, 2, 4);
        Equation equation = new Equation();
        for (int i = 0; i < 200; i++) {
            // Equation's mul and div must also keep returning at difficulty 5.
            equation.mul(5);
        }
        for (int i = 0; i < 200; i++) {
            equation.div(5);
        }
    }

    @Test
    public void noQuestionRepeatsWithinTheLastTen() {
        List<String> questions = check(generator::generateMultiplication, 10, 2, 6);
        // Every run of 11 consecutive questions must hold 11 distinct ones, so no question comes
        // back within ten of itself; 200 questions give 190 runs.
        for (int i = 0; i + 11 <= questions.size(); i++) {
            assertEquals(11, new HashSet<>(questions.subList(i, i + 11)).size());
        }
    }
}
