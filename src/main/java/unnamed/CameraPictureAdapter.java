/*
 * Picture callback that hands the captured bytes to the manager's PictureDataListener, if one is
 * set. It then restarts the preview, which Android stops after a capture, and marks it started
 * again.
 */
package unnamed;

import android.hardware.Camera;

class CameraPictureAdapter implements Camera.PictureCallback {
    final CameraManager cameraManager;

    CameraPictureAdapter(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void onPictureTaken(byte[] data, Camera camera) {
        if (cameraManager.pictureListener != null) {
            cameraManager.pictureListener.onPictureTaken(data);
        }
        cameraManager.camera.stopPreview();
        cameraManager.camera.startPreview();
        cameraManager.previewStarted = true;
    }
}
