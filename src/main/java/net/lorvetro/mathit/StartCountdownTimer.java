/*
 * Counts down before the first question. Ticks above 2000 ms show a fading number, and later ticks
 * show "GO" and refill the hearts. onFinish starts the out-animation whose listener shows the
 * first question.
 */
package net.lorvetro.mathit;

import android.os.CountDownTimer;

class StartCountdownTimer extends CountDownTimer
{
    final GameActivity activity;

    StartCountdownTimer(GameActivity gameActivity, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.activity = gameActivity;
    }

    @Override
    public void onFinish()
    {
        activity.operationText.startAnimation(activity.operationOutAnim);
    }

    @Override
    public void onTick(long millis)
    {
        if(millis > 2000)
        {
            // Example: a tick with 3500 ms left shows 3500/1000 - 1 = 2.
            activity.operationText.setText(String.valueOf((millis/1000)-1));
            activity.operationText.startAnimation(activity.fadeOutLongAnim);
        }
        else
        {
            // Turning fill-after off stops "GO" and the questions that follow from being left
            // faded.
            activity.fadeOutLongAnim.setFillAfter(false);
            activity.operationText.setText("GO");
            activity.heartsTracker.reset();
        }
    }
}
