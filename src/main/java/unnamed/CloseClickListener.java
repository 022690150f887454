package unnamed;

import android.view.View;

import com.android.moblie.zmxy.antgroup.creditsdk.face.FaceDetectView;

/**
 * Click listener of the close area; it hands the click to the callback's onCloseClicked.
 */
public class CloseClickListener implements View.OnClickListener {
    final FaceDetectView view;

    public CloseClickListener(FaceDetectView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // A click does nothing when no callback is set.
        if (view.callback != null) {
            view.callback.onCloseClicked();
        }
    }
}
