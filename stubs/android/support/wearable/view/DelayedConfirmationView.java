/*
 * Stand-in for the Wear support library's DelayedConfirmationView, which no registry serves.
 * A tap on the view reports onTimerSelected; start() reports onTimerFinished once the total time
 * has run out on the main thread, unless reset() stops it first. It draws no progress circle.
 */
package android.support.wearable.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class DelayedConfirmationView extends View {

    public interface DelayedConfirmationListener {
        void onTimerFinished(View view);

        void onTimerSelected(View view);
    }

    private DelayedConfirmationListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish = () -> {
        if (listener != null) {
            listener.onTimerFinished(this);
        }
    };
    private long totalTimeMs;

    public DelayedConfirmationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setTotalTimeMs(long totalTimeMs) {
        this.totalTimeMs = totalTimeMs;
    }

    public void setListener(DelayedConfirmationListener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.postDelayed(finish, totalTimeMs);
    }

    public void reset() {
        handler.removeCallbacks(finish);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (listener != null) {
            listener.onTimerSelected(this);
        }
        return true;
    }
}
