/*
 * Comparator that orders Camera sizes by width alone, ascending, for CameraSizeHelper's sorting;
 * sizes of equal width compare as equal whatever their heights.
 */
package unnamed;

import android.hardware.Camera.Size;

import java.util.Comparator;

public class CameraSizeComparator implements Comparator {
    final CameraSizeHelper helper;

    public CameraSizeComparator(CameraSizeHelper caller) {
        this.helper = caller;
    }

    public int compareWidth(Size ls, Size rs) {
        if (ls.width == rs.width) {
            return 0;
        }
        if (ls.width > rs.width) {
            return 1;
        }

        return -1;
    }

    @Override
    public int compare(Object left, Object right) {
        return this.compareWidth((Size) left, (Size) right);
    }
}
