/*
 * Animation listener that, when its animation ends, only replaces the action prompt's text; unlike
 * ShowTextAnimationEndListener, it changes no visibility and starts no follow-up animation.
 */
package unnamed;

import android.view.animation.Animation;

import com.android.moblie.zmxy.antgroup.creditsdk.face.FaceDetectView;

public class ShowTextAnimationListener implements Animation.AnimationListener {

    final FaceDetectView detectView;
    final String text;

    public ShowTextAnimationListener(FaceDetectView detectView, String text) {
        this.detectView = detectView;
        this.text = text;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        detectView.actionPrompt.setText(text);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
