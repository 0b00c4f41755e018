/*
 * Decides what follows when the operation text finishes sliding out. During play it asks
 * GameActivity for the next question. Once gameOver is set, it shows endMessage in white and fades
 * in the end buttons. It fires after answers, timeouts, the start countdown and endGame.
 */
package net.lorvetro.mathit;

import android.view.View;
import android.view.animation.Animation;

class OperationAnimationListener implements Animation.AnimationListener
{
    final GameActivity activity;

    OperationAnimationListener(GameActivity gameActivity)
    {
        this.activity = gameActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        if(!activity.gameOver)
        {
            activity.showQuestion();
        }
        else
        {
            // Replaces the red colour left by the final wrong answer.
            activity.operationText.setTextColor(activity.getResources().getColor(R.color.white));
            activity.operationText.setText(activity.endMessage);
            activity.operationText.startAnimation(activity.operationInAnim);
            activity.endButtonsLayout.setVisibility(View.VISIBLE);
            // gameOver is true here, so this fade-in does not re-enable answer taps.
            activity.endButtonsLayout.startAnimation(activity.fadeInAnim);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {}
}
