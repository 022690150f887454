/*
 * Hands out liveness actions one at a time from a private queue and keeps an expiry flag for the
 * current action. startTimer posts a TimeoutRunnable that sets the flag after the delay, and
 * cancelTimer withdraws that task and clears the flag.
 */
package unnamed;

import android.os.Handler;

import com.megvii.livenessdetection.Detector.DetectionType;

import java.util.ArrayList;
import java.util.List;

public class ActionSequencer {

    /** 当前的检测状态 */
    private DetectionType currentType = DetectionType. DONE;

    /** 上一个的检测状态 */
    private DetectionType previousType = DetectionType.DONE;

    private List<DetectionType> typeList;

    private Handler handler = new Handler();

    private Runnable timeoutTask = new TimeoutRunnable(this);
    private boolean expired = false;
    /**
     * 标记指令超时标记
     */
    public void setExpired() {
        expired = true;
    }

    /**
     * 启动指令的超时定时器，满足指定的超时时间后，该标记会被设置。
     * @param timeout
     */
    public void startTimer(long timeout) {
        cancelTimer();
        handler.postDelayed(timeoutTask, timeout);

    }


    public void cancelTimer() {
        handler.removeCallbacks(timeoutTask);
        expired = false;
    }

    public DetectionType getCurrentType() {
        return currentType;
    }

    /**
     * An empty or unset queue yields DONE; with [BLINK, MOUTH], successive calls return BLINK,
     * MOUTH, DONE, DONE.
     */
    public DetectionType nextType() {
        previousType = currentType;
        currentType =  DetectionType.DONE;
        if (typeList != null && typeList.size() > 0) {
            currentType = typeList.get(0);
            typeList.remove(0);
        }

        return currentType;
    }

    public void setTypes(List<DetectionType> types) {
        // The list is copied, so the removals in nextType leave the caller's list untouched.
        typeList = new ArrayList<>(types);
    }


}
