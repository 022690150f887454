/*
 * Logs each of the five page load events it registers as "H5-" plus the tag; for example,
 * h5PageStarted is logged as "H5-h5PageStarted". It claims the event by returning true. intercept
 * never claims anything, so logging happens only in handle, and after release nothing is logged.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.android.moblie.zmxy.antgroup.creditsdk.statistic.LogManager;

/**
 * Writes the page's load events to the usage log.
 */
public class PageLifecyclePlugin implements JsPlugin {
    private ApiContext page;

    public PageLifecyclePlugin(ApiContext page) {
        this.page = page;
    }

    @Override
    public void register(@NonNull StringSet actions) {
        actions.add("h5PageStarted");
        actions.add("h5PageFinished");
        actions.add("h5PageUpdated");
        actions.add("h5PageError");
        actions.add("h5PageLoadResource");
    }

    @Override
    public boolean intercept(@NonNull Request request, RequestCallback callback) {
        return false;
    }

    @Override
    public boolean handle(@NonNull Request request, RequestCallback callback) {
        if (page == null) {
            return false;
        }
        LogManager.get().i(AppConfig.getCreditLogName(), "H5-" + request.getTag());
        return true;
    }

    @Override
    public void release() {
        page = null;
    }
}
