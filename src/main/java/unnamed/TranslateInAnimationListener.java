/*
 * Makes the face detect view's action prompt visible when its slide-in animation ends; the start
 * and repeat callbacks do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.android.moblie.zmxy.antgroup.creditsdk.face.FaceDetectView;

/**
 * Keeps the action prompt shown once it has slid in.
 */
public class TranslateInAnimationListener implements Animation.AnimationListener {
    final FaceDetectView detectView;

    public TranslateInAnimationListener(FaceDetectView detectView) {
        this.detectView = detectView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This runs at the end of every animation the listener is attached to, so each slide-in
        // leaves the prompt visible.
        detectView.actionPrompt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
