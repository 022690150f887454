/*
 * Runnable that starts the action prompt's transOutAnimation when run; the animation is read from
 * the view at that moment.
 */
package unnamed;

import com.android.moblie.zmxy.antgroup.creditsdk.face.FaceDetectView;

public class StartAnimationRunnable implements Runnable {
    final FaceDetectView view;

    public StartAnimationRunnable(FaceDetectView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.actionPrompt.startAnimation(view.transOutAnimation);
    }
}
