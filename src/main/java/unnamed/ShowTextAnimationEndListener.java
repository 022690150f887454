/*
 * When its animation ends, shows the action prompt with the new text, then posts
 * ShowTextAnimationRunnable, which starts the prompt's in-animation only if the text is non-empty.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.android.moblie.zmxy.antgroup.creditsdk.face.FaceDetectView;

/**
 * 本类是为了对animation动画结束时执行进行定制的
 */
public class ShowTextAnimationEndListener implements Animation.AnimationListener {

    final FaceDetectView detectView;
    final String text;

    public ShowTextAnimationEndListener(FaceDetectView detectView, String text) {
        this.detectView = detectView;
        this.text = text;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        detectView.actionPrompt.setVisibility(View.VISIBLE);
        detectView.actionPrompt.setText(text);
        // Posting runs the in-animation on a later pass of the view's message queue, after this
        // end callback has returned.
        detectView.actionPrompt.post(new ShowTextAnimationRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


}
