/*
 * Auto-focus callback bound to a CameraManager; it keeps the manager but ignores every focus
 * result.
 */
package unnamed;

import android.hardware.Camera;

class CameraAutoFocusAdapter implements Camera.AutoFocusCallback {
    final CameraManager cameraManager;

    CameraAutoFocusAdapter(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void onAutoFocus(boolean success, Camera camera) {
    }
}
