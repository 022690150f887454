/*
 * Chooses the camera check once, at construction: models matched by
 * DeviceModelChecker.isLegacyDevice get OppoCameraInspector, and all others get CameraInspector.
 * Both interface methods simply forward to that delegate.
 */
package unnamed;

import android.content.Context;

public class CameraCheckerProxy implements CameraChecker {

    CameraChecker delegate;

    public CameraCheckerProxy(Context context) {
        if (DeviceModelChecker.getInstance().isLegacyDevice()) {
            delegate = new OppoCameraInspector(context);
        }
        else {
            delegate = new CameraInspector(context);
        }
        
    }

    @Override
    public boolean isCameraAvailable() {
        return delegate.isCameraAvailable();
    }

    @Override
    public int getErrorCode() {
        return delegate.getErrorCode();
    }
}
