/*
 * Posted by ShowTextAnimationEndListener; it slides the action prompt in with transInAnimation,
 * reading the text and the view from that listener.
 */
package unnamed;

import android.text.TextUtils;

class ShowTextAnimationRunnable implements Runnable {
    final ShowTextAnimationEndListener listener;

    ShowTextAnimationRunnable(ShowTextAnimationEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Null or empty text skips the animation.
        if (!TextUtils.isEmpty(listener.text)) {
            listener.detectView.actionPrompt.startAnimation(listener.detectView.transInAnimation);
        }
    }
}
