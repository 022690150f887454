/*
 * Lazily created singleton that picks a camera size from a list. Both pickers sort the caller's
 * list in place by width. They then take the narrowest size at least minWidth wide whose aspect
 * ratio is within 0.03 of the target, and differ only in the fallback when none fits.
 */
package unnamed;

import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CameraSizeHelper {
    private static CameraSizeHelper instance = null;
    private CameraSizeComparator sizeComparator = new CameraSizeComparator(this);

    private CameraSizeHelper() {
    }

    public synchronized static CameraSizeHelper getInstance() {
        if (instance == null) {
            instance = new CameraSizeHelper();
        }

        return instance;
    }

    public Size chooseSize(List<Size> sizes, float targetRatio, int minWidth) {
        Collections.sort(sizes, sizeComparator);

        int i = 0;

        for (Iterator<Size> iterator = sizes.iterator(); iterator.hasNext(); ++i) {
            Size s = iterator.next();

            if (s.width >= minWidth && matchesAspect(s, targetRatio)) {
                break;
            }
        }

        // With no match, the picker falls back to the widest size. An empty list makes the index
        // -1, and get then throws.
        if (i == sizes.size()) {
            i = sizes.size() - 1;
        }

        return sizes.get(i);
    }

    public Size chooseSizeOrFirst(List<Size> sizes, float targetRatio, int minWidth) {
        Collections.sort(sizes, sizeComparator);
        int i = 0;

        for (Iterator<Size> iterator = sizes.iterator(); iterator.hasNext(); ++i) {
            Size s = iterator.next();

            if (s.width >= minWidth && matchesAspect(s, targetRatio)) {
                break;
            }
        }

        // With no match, this picker falls back to the narrowest size.
        if (i == sizes.size()) {
            i = 0;
        }

        return sizes.get(i);
    }

    public boolean matchesAspect(Size size, float targetRatio) {
        // For example, 640x480 gives 1.333, which is within 0.03 of a 4/3 target; 1280x720 gives
        // 1.778 and fails.
        return Math.abs((size.width / (float) size.height) - targetRatio) <= 0.03;
    }

    public void onParametersSet(Parameters parameters) {
    }

    public void onPreviewParametersSet(Parameters parameters) {
    }

    public void onParametersReset(Parameters parameters) {
    }
}
