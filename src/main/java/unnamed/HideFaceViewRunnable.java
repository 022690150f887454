/*
 * Runnable that stops the action icon's animation and hides the tips layout with GONE, so the
 * layout also gives up its space.
 */
package unnamed;

import android.view.View;

import com.android.moblie.zmxy.antgroup.creditsdk.face.FaceDetectView;

public class HideFaceViewRunnable implements Runnable  {
    final FaceDetectView view;

    public HideFaceViewRunnable(FaceDetectView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.actionIcon.clearAnimation();
        view.tipsLayout.setVisibility(View.GONE);
    }

}
