package net.lorvetro.mathit;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * Shows the remaining lives as a row of heart images, one life per image.
 */
public class Life {
	private int lifes;
	private ImageView[] imgtab;
	Animation heartin, heartout;
	
	
	/**
	 * Konstruktor klasy, inicjalizuje obiekty potrzebne do działania metod.
	 * @param imgtab tablica przechowująca referencje do ImageView.
         * @param ctx kontekst aplikacji.
	 */
	public Life(ImageView[] imgtab, Context ctx) {
		this.imgtab = imgtab;
                heartin = AnimationUtils.loadAnimation(ctx, R.anim.heartin);
                heartout = AnimationUtils.loadAnimation(ctx, R.anim.heartout);
	}
	
	
	/**
	 * Inicjalizuje nową grę.
	 */
	public void newGame() {
		// The number of lives always equals the number of images passed in.
		lifes = imgtab.length;
		refillHearts();
	}
	
	/**
	 * Wypełnianie ikonek jako symbolizowanie serc.
	 */
	private void refillHearts() {
            	for (ImageView img : imgtab) {
			img.startAnimation(heartin);
			img.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Odejmowanie serca.
	 * @return true, jeśli gracz nie ma żadnych serc.
	 */
	public boolean substractLife() {
		// Hides the heart at the new count, so hearts disappear from the end of the array. Must
		// not be called again after it returns true, because the index would then be -1.
		lifes--;
		emptyHeart(lifes);
		if(lifes <= 0)
			return true;
		else return false;
	}
	
	/**
	 * Chowanie ikonki symbolizującej serce.
	 * @param heart licznik, który symbolizuje który element ma się schować.
	 */
	private void emptyHeart(int heart) {
		imgtab[heart].startAnimation(heartout);
		imgtab[heart].setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Pokazuje całkowitą ilość pozostałych żyć.
	 */
	@Override
	public String toString() {
		return String.valueOf(lifes);
	}
}
