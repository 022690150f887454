package unnamed;

/**
 * The camera the face detect host uses: the front one unless the device model needs the back one.
 */
public class CameraSettings {
    final boolean useBackCamera;

    CameraSettings(boolean useBackCamera) {
        this.useBackCamera = useBackCamera;
    }
}
