package unnamed;

import android.content.Context;

public class CameraSettingsProvider {
    /**
     * Legacy devices use the back camera, as CameraManager does.
     */
    public static CameraSettings getSettings(Context context) {
        return new CameraSettings(DeviceModelChecker.getInstance().isLegacyDevice());
    }
}
