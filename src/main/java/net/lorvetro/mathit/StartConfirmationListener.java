/*
 * Handles the view that serves as both start button and per-question timer. While waitingForStart
 * is set, a tap clears the prompt, reveals the score and starts a round. A timeout counts as a
 * wrong answer and hides the question.
 */
package net.lorvetro.mathit;

import android.support.wearable.view.DelayedConfirmationView;
import android.view.View;

class StartConfirmationListener implements DelayedConfirmationView.DelayedConfirmationListener
{
    final GameActivity activity;

    StartConfirmationListener(GameActivity gameActivity)
    {
        this.activity = gameActivity;
    }

    @Override
    public void onTimerFinished(View view)
    {
        // Disabled before the out-animation so a late tap cannot score the question again.
        activity.answerEnabled = false;
        activity.onWrongAnswer();
        activity.hideQuestion();
    }

    @Override
    public void onTimerSelected(View view)
    {
        // After the first start, taps on this view do nothing, because the flag stays false.
        if(activity.waitingForStart)
        {
            activity.waitingForStart = false;
            activity.scoreText.startAnimation(activity.heartInAnim);
            activity.scoreText.setVisibility(View.VISIBLE);
            activity.operationText.setText(""); 	//Clear "Touch To Start"
            activity.restartRound();
        }				
    }
}
