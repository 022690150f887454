/*
 * Chains two animations: when the watched animation ends, fromView drops it and toView starts the
 * detect view's starScaleAnimation. Start and repeat events do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.android.moblie.zmxy.antgroup.creditsdk.face.FaceDetectView;

public class FaceDetectAnimationListener implements Animation.AnimationListener {

    final FaceDetectView detectView;
    final View fromView;
    final View toView;

    public FaceDetectAnimationListener(FaceDetectView detectView, View fromView, View toView) {
        this.detectView = detectView;
        this.fromView = fromView;
        this.toView = toView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fromView.clearAnimation();
        // The animation is read from detectView when this fires, not when the listener is built.
        toView.startAnimation(detectView.starScaleAnimation);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
