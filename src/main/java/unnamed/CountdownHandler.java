/*
 * Runs a 30-step, one-second countdown driven by its own messages. Message 0 clears pending
 * messages and starts ticking, message 1 decrements and reschedules itself, and message 2 clears
 * messages once the count is spent. isCountdownDone reports whether the count has reached zero.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

public class CountdownHandler extends Handler {

    private int timeRemaining;

    public boolean isCountdownDone() {
        Logger.get().v("TimerHandler", "time is " + timeRemaining);
        return timeRemaining == 0;
    }

    public void startCountdown() {
        Logger.get().i("TimerHandler","timer start");
        timeRemaining = 30;
        this.sendEmptyMessage(0);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.removeCallbacksAndMessages(null);
                this.sendEmptyMessage(1);
                break;
            case 1:
                // Ticks run at t=0, 1, 2 s and so on; the value reaches 0 on the tick about 29 s
                // after start, and the next tick ends the loop.
                if (timeRemaining <= 0) {
                    Logger.get().d("TimerHandler","count down timeout.");
                    this.sendEmptyMessage(2);
                    return;
                }
                timeRemaining--;
                this.sendEmptyMessageDelayed(1, 1000);
                break;
            case 2:
                this.removeCallbacksAndMessages(null);
                break;
        }
    }
}
