/*
 * Lazily created singleton that classifies the device by prefix matches on Build.MODEL.
 * isLegacyDevice decides which camera check CameraCheckerProxy uses.
 */
package unnamed;

import android.os.Build;

public class DeviceModelChecker {

    /** 单例对象 */
    public static DeviceModelChecker instance = null;

    /**
     * 获取DeviceModelChecker的单例对象
     * @return DeviceModelChecker的单例对象
     */
    public static synchronized DeviceModelChecker getInstance() {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new DeviceModelChecker();
        }
        return instance;
    }

    private DeviceModelChecker() {

    }

    public boolean isLegacyDevice() {
        return Build.MODEL.startsWith("N5207")
                || Build.MODEL.startsWith("7i")
                || Build.MODEL.startsWith("ATH-AL00")
                || Build.MODEL.startsWith("N5117")
                || Build.MODEL.startsWith("N5209")
                || Build.MODEL.startsWith("N1T");

    }

    /**
     * True for four model prefixes, but one of them counts only when Build.ID differs from a fixed
     * build string.
     */
    public boolean isSpecialDevice() {
        return Build.MODEL.startsWith("Nexus 6") || Build.MODEL.startsWith("ZTE U9180")
                || (Build.MODEL.startsWith("MI NOTE Pro") && !Build.ID.equals("LRX22G"))
                || Build.MODEL.startsWith("Moto X Pro");
    }
}
