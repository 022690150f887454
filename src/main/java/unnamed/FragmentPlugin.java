package unnamed;

import android.support.annotation.NonNull;

import com.pelrilia.zmxy.mobile.android.container.ui.TitleBar;

/**
 * Shows a finished page's title in its fragment's title bar. It leaves the event to the other
 * plugins too.
 */
public class FragmentPlugin implements JsPlugin {
    private PageFragment fragment;

    public FragmentPlugin(PageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void register(@NonNull StringSet actions) {
        actions.add("h5PageFinished");
    }

    @Override
    public boolean intercept(@NonNull Request request, RequestCallback callback) {
        return false;
    }

    @Override
    public boolean handle(@NonNull Request request, RequestCallback callback) {
        TitleBar titleBar = fragment == null ? null : fragment.getTitleBar();
        if (titleBar != null) {
            titleBar.setTitle(request.getParams().optString("title"));
        }
        return false;
    }

    @Override
    public void release() {
        fragment = null;
    }
}
