package unnamed;

import android.view.View;

public class ViewUtil {
    /**
     * Finds a view by its tag, since layouts loaded from assets carry no resource ids.
     */
    public static <T extends View> T findViewByName(View root, String name, Class<T> type) {
        return type.cast(root.findViewWithTag(name));
    }
}
