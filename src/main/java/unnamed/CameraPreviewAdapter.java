/*
 * Preview-frame callback that relays each frame's bytes and camera to the listener of a
 * CameraSurfaceView; frames that arrive while no listener is set are discarded.
 */
package unnamed;

import android.hardware.Camera;

import com.android.moblie.zmxy.antgroup.creditsdk.face.camera.CameraSurfaceView;

public class CameraPreviewAdapter implements Camera.PreviewCallback {
    final CameraSurfaceView surfaceView;

    public CameraPreviewAdapter(CameraSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void onPreviewFrame(byte[] bytes, Camera camera) {
        if (surfaceView.listener != null) {
            surfaceView.listener.onPreviewFrame(bytes, camera);
        }
    }
}
