/*
 * Interface for a host to supply the token, camera settings, preview state and sound flag.
 */
package unnamed;

public interface FaceDetectHost {
    String getToken();

    CameraSettings getCameraSettings();

    CameraPreviewState getPreviewState();

    boolean isSoundEnabled();
}
