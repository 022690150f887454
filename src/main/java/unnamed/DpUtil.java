package unnamed;

import android.content.Context;

public class DpUtil {
    /**
     * Density-independent pixels to pixels, rounded; e.g. 60 dp at density 2 is 120 px.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
