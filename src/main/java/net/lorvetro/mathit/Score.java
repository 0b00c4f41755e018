package net.lorvetro.mathit;

import android.widget.TextView;

/**
 * Keeps the score and copies it into the given TextView on every change.
 */
public class Score {
	private int score;
	public TextView tv;
	
	public Score(TextView tv) {
		this.tv = tv;
	}
	/**
	 * Resetuje ilość punktów i ustawia TextView na 0.
	 * @return Aktualna ilość zdobytych punktów.
	 */
	public int newGame() {
		score = 0;
		updateScore();
		return score;
	}
	/**
	 * Inkrementacja ilości punktów.
	 * @return Aktualna ilość zdobytych punktów.
	 */
	public int addScore() {
		score++;
		updateScore();
		return score;
	}
	
	/**
	 * Aktualizacja wyświetlanego wyniku.
	 */
	private void updateScore() {
		// toString gives the plain number, so the view shows only digits.
		tv.setText(this.toString());
	}
	
	/**
         * Getter wyniku.
	 * @return aktualny wynik.
	 */
	public int getScore() {
		return score;
	}
        
	
	/**
	 * Pokazuje aktualny wynik.
	 */
	@Override
	public String toString() {
		
		return String.valueOf(score);
	}
}
