/*
 * Handles AuthRequest and page-navigation events. An AuthRequest only stores its bizUrl as endUrl,
 * and any later navigation whose url starts with it finishes the page's activity. endUrl stays set
 * until another AuthRequest replaces it, and navigations before any AuthRequest, or after release,
 * are passed on unclaimed.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * Watches where the page goes. After an AuthRequest, loading an address under its bizUrl ends the
 * activity with RESULT_OK and the address's params and sign, or its errorCode.
 */
public class NavigationPlugin implements JsPlugin {
    private ApiContext page;

    private String endUrl;

    public NavigationPlugin(ApiContext page) {
        this.page = page;
    }

    @Override
    public void register(@NonNull StringSet actions) {
        actions.add(AuthRequest.TAG);
        actions.add("h5PageShouldLoadUrl");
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
        if (AuthRequest.TAG.equals(request.getTag())) {
            // optString gives "" when bizUrl is missing, and the isEmpty check below then stops
            // every match.
            endUrl = request.getParams().optString("bizUrl");
            return true;
        }
        String url = request.getParams().optString("url");
        if (TextUtils.isEmpty(endUrl) || !url.startsWith(endUrl)) {
            return false;
        }
        finishWith(Uri.parse(url));
        return true;
    }

    private void finishWith(Uri uri) {
        Intent result = new Intent();
        String errorCode = uri.getQueryParameter("errorCode");
        // errorCode wins: when it is present, params and sign are not copied.
        if (errorCode != null) {
            result.putExtra("errorCode", errorCode);
        } else {
            putIfPresent(result, "params", uri.getQueryParameter("params"));
            putIfPresent(result, "sign", uri.getQueryParameter("sign"));
        }
        // Requires the page's context to be an Activity; any other context throws
        // ClassCastException. The result is RESULT_OK even when it carries an errorCode.
        Activity activity = (Activity) page.getContext();
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    private static void putIfPresent(Intent intent, String key, String value) {
        if (value != null) {
            intent.putExtra(key, value);
        }
    }

    @Override
    public void release() {
        page = null;
    }
}
