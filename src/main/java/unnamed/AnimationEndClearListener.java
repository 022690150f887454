/*
 * Animation listener that, when an animation ends, clears the animation from the given view; start
 * and repeat events are ignored, and the FaceDetectView reference is only stored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.android.moblie.zmxy.antgroup.creditsdk.face.FaceDetectView;

public class AnimationEndClearListener implements Animation.AnimationListener {

    final FaceDetectView detectView;
    final View view;

    public AnimationEndClearListener(FaceDetectView detectView, View view) {
        this.detectView = detectView;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
