package net.lorvetro.mathit;

import android.widget.ImageView;

/**
 * Tracks the remaining lives and shows them on the heart images, one heart per life.
 */
public class LifeLogic {

    private ImageView[] imgtab; // Array posiadający referencje do serduszek
    private int lifes; // Liczba żyć

    public LifeLogic(ImageView[] imgtab){
        this.imgtab = imgtab;
    }

    /** @brief Funkcja ustawia wartość nowej gry */
    public void newGame(){
        // The number of lives equals the number of hearts, so 3 hearts give 3 lives.
        lifes = imgtab.length;
        refillHearts();
    }

    /** @brief Funkcja zapełniająca serduszka */
    private void refillHearts(){
        for (ImageView anImgtab : imgtab) {
            anImgtab.setImageResource(R.drawable.heartfull); // Zmiana grafiki
        }
    }

    /** @brief Funkcja, która odejmuje życie
     *  @return true - Koniec życia
     *          false - pozostały jeszcze życia */
    public boolean substractLife(){
        // Decrement first so the index points at the last full heart. With 3 lives, the first loss
        // empties imgtab[2] and the third empties imgtab[0]. Call this only while lifes is above
        // 0.
        lifes--;
        emptyHeart(lifes);

        if (lifes<=0){
            return true;
        }
        else {
            return false;
        }
    }
    /** @brief Funkcja cieniuje (ustawia jako pusty) podane serduszko
     *  @param heart - numer serduszka do opróżnienia*/
    private void emptyHeart(int heart){
        imgtab[heart].setImageResource(R.drawable.heartempty);
    }

    @Override
    public String toString(){
        return String.valueOf(lifes);
    }
}
