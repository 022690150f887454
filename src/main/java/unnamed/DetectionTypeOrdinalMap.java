/*
 * Maps DetectionType constants to small branch numbers, indexed by ordinal, for switch-style
 * dispatch.
 */
package unnamed;

import com.megvii.livenessdetection.Detector.DetectionType;

/**
 * DetectionType 序号到分支编号的映射
 */
public class DetectionTypeOrdinalMap {

    /**
     * Sized to the enum at class load; constants not assigned below, such as DONE, stay 0, and
     * listed ones get 1 to 8, so typeIndex[MOUTH.ordinal()] is 2.
     */
    public static final int[] typeIndex = new int[DetectionType.values().length];

    static {
        // Each assignment has its own catch, so a constant absent from the runtime enum skips only
        // its entry instead of failing class initialization.
        try {
            typeIndex[DetectionType.BLINK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeIndex[DetectionType.MOUTH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            typeIndex[DetectionType.POS_PITCH_UP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            typeIndex[DetectionType.POS_PITCH_DOWN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            typeIndex[DetectionType.POS_YAW_RIGHT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            typeIndex[DetectionType.POS_YAW_LEFT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            typeIndex[DetectionType.POS_YAW.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            typeIndex[DetectionType.NONE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }

}
