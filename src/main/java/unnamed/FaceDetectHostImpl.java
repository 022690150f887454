/*
 * Gives a face-detect host its data. Token and sound flag are read from the preview state, and
 * camera settings are looked up on each call using the service factory's application context.
 */
package unnamed;

import android.content.Context;

class FaceDetectHostImpl implements FaceDetectHost {

    final ServiceFactory serviceFactory;

    final CameraPreviewState previewState;

    FaceDetectHostImpl(ServiceFactory serviceFactory, CameraPreviewState previewState) {
        this.serviceFactory = serviceFactory;
        this.previewState = previewState;
    }

    @Override
    public String getToken() {
        return previewState.getToken();
    }

    @Override
    public CameraSettings getCameraSettings() {
        return CameraSettingsProvider.getSettings(getContext());
    }

    @Override
    public CameraPreviewState getPreviewState() {
        return previewState;
    }

    /**
     * Returns the application context of the factory's context, not that context itself.
     */
    public Context getContext() {
        return serviceFactory.context.getApplicationContext();
    }

    @Override
    public boolean isSoundEnabled() {
        return previewState.isSoundEnabled();
    }

}
