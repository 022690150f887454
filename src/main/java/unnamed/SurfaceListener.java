/*
 * Forwards camera surface callbacks to the face detect activity. Lifecycle events are only logged
 * under the "facelog" tag, while preview frames and error codes go straight to the activity's
 * presenter, which is read from the activity on every call.
 */
package unnamed;

import android.hardware.Camera;

import com.android.moblie.zmxy.antgroup.creditsdk.ui.face.FaceDetectActivity;
import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

/**
 * Passes the camera surface's frames and errors to the face detect presenter.
 */
public class SurfaceListener implements CameraSurfaceListener {
    final FaceDetectActivity activity;

    public SurfaceListener(FaceDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraOpened() {
        Logger.get().i("facelog", "camera opened");
    }

    @Override
    public void onPreviewStarted() {
        Logger.get().i("facelog", "camera preview started");
    }

    @Override
    public void onCameraReleased() {
        Logger.get().i("facelog", "camera released");
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        // No copy or filtering happens here, so the presenter gets the camera's own frame buffer
        // and camera object.
        activity.presenter.onPreviewFrame(bytes, camera);
    }

    @Override
    public void onError(int code) {
        activity.presenter.onCameraError(code);
    }
}
