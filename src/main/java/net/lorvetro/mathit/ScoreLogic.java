/*
 * Counts a game's points: MainActivity resets them in newGame, adds one per correct answer and
 * shows toString at game over.
 */
package net.lorvetro.mathit;

public class ScoreLogic {
    private int score; // ile masz punktów

    public int newGame(){
        score = 0;
        return score;
    }

    public int addPoint(){
        score++;
        return score;
    }

    @Override
    public String toString(){
        return String.valueOf(score);
    }
}
