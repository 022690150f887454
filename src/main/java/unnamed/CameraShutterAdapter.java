/*
 * Shutter callback tied to a CameraManager whose onShutter does nothing, so capture triggers no
 * shutter action.
 */
package unnamed;

import android.hardware.Camera;

class CameraShutterAdapter implements Camera.ShutterCallback {
    final CameraManager cameraManager;

    CameraShutterAdapter(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void onShutter() {
    }
}
