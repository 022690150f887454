/*
 * Forwards camera error codes to the listener of a CameraSurfaceView, and drops them when that
 * view has no listener set.
 */
package unnamed;

import com.android.moblie.zmxy.antgroup.creditsdk.face.camera.CameraSurfaceView;

public class CameraErrorAdapter implements ErrorCallback {
    final CameraSurfaceView surfaceView;

    public CameraErrorAdapter(CameraSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void onError(int i) {
        if (surfaceView.listener != null) {
            surfaceView.listener.onError(i);
        }
    }
}
