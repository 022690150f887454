package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {
    /**
     * The screen's long side over its short side, the aspect ratio the camera preview is matched
     * to; e.g. 1920x1080 gives 1.78.
     */
    public static float getScale(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        return shortSide == 0 ? 0f : longSide / (float) shortSide;
    }
}
