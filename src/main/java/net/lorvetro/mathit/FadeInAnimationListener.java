/*
 * Turns answer taps back on once the answer buttons finish fading in, by setting
 * GameActivity.answerEnabled. It leaves taps off when gameOver is set, because the same animation
 * also fades in the end buttons.
 */
package net.lorvetro.mathit;

import android.view.animation.Animation;

class FadeInAnimationListener implements Animation.AnimationListener
{
    final GameActivity activity;

    FadeInAnimationListener(GameActivity gameActivity)
    {
        this.activity = gameActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        if(!activity.gameOver)
            activity.answerEnabled = true; //We can let the user select an answer now
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {}
}
