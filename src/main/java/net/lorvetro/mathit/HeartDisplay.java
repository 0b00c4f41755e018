/*
 * Shows remaining lives as a row of heart images, fading each one out as a life is lost and all
 * back in on reset. Call reset first, since it sets the count to the array length.
 */
package net.lorvetro.mathit;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class HeartDisplay {
	
	private int heartsLeft;
	private ImageView[] hearts;
	Animation heartInAnimation;
	Animation heartOutAnimation;
	
	public HeartDisplay(ImageView[] hearts, Context context) {
		this.hearts = hearts;
		heartInAnimation = AnimationUtils.loadAnimation(context, R.anim.heartin);
		heartOutAnimation = AnimationUtils.loadAnimation(context, R.anim.heartout);
	}
	
	private void hideHeart(int index) {
		hearts[index].startAnimation(heartOutAnimation);
		hearts[index].setVisibility(View.INVISIBLE);
	}
	
	private void showHearts() {
		for (ImageView heart : hearts) {
			heart.startAnimation(heartInAnimation);
			heart.setVisibility(View.VISIBLE);
		}
	}
	
	public void reset() {
        heartsLeft = hearts.length;
        showHearts();
	}
	
	/**
	 * Decrements first, then hides the heart at the new count, so hearts go right to left. With
	 * three hearts, calls hide indices 2, 1, then 0, and only the third returns true.
	 */
	public boolean loseHeart() {
		heartsLeft--;
		hideHeart(heartsLeft);
		
		if (heartsLeft <= 0) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public String toString() {
		return String.valueOf(heartsLeft);
	}

}
