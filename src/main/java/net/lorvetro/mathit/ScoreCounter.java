/*
 * Keeps an integer score and mirrors it into a TextView after every change.
 */
package net.lorvetro.mathit;

import android.widget.TextView;

public class ScoreCounter {
	
	private int count;
	public TextView textView;
	
	public ScoreCounter(TextView textView) {
		this.textView = textView;
	}
	
	private void updateText() {
		textView.setText(this.toString());
	}
	
	public int reset() {
		count = 0;
		updateText();
		return count;
	}
	
	/**
	 * Returns the new count, so one call after reset returns 1.
	 */
	public int increment() {
		count++;
		updateText();
		return count;
	}
	
	public int getCount() {
		return count;
	}
	
	@Override
	public String toString() {
		return String.valueOf(count);
	}
	
}
