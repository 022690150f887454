/*
 * Callbacks a camera surface sends for camera lifecycle events, preview frames and integer error
 * codes.
 */
package unnamed;

import android.hardware.Camera;

public interface CameraSurfaceListener {
    void onCameraOpened();

    void onPreviewStarted();

    void onCameraReleased();

    void onPreviewFrame(byte[] bytes, Camera camera);

    void onError(int code);
}
