/*
 * Stores and reads page strings in one private SharedPreferences file named by PREFERENCES, and
 * the request tag picks the operation: "setStorage" writes and any other tag reads. Every call
 * needs the context given at construction, and release drops it, so handle returns false from then
 * on.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page calls "setStorage" {key, value} and "getStorage" {key}: string values kept on the device
 * for the pages. getStorage answers {value}, with no value for an unknown key.
 */
public class StoragePlugin implements JsPlugin {
    static final String PREFERENCES = "h5_storage";

    private Context context;

    public StoragePlugin(Context context) {
        this.context = context;
    }

    @Override
    public void register(@NonNull StringSet actions) {
        actions.add("setStorage");
        actions.add("getStorage");
    }

    @Override
    public boolean intercept(@NonNull Request request, RequestCallback callback) {
        return false;
    }

    @Override
    public boolean handle(@NonNull Request request, RequestCallback callback) {
        String key = request.getParams().optString("key");
        // After release the context is null and the request is left unhandled.
        if (context == null) {
            return false;
        }
        // A missing or empty key is answered with INVALID_PARAM, yet the request still counts as
        // handled.
        if (TextUtils.isEmpty(key)) {
            if (callback != null) {
                callback.onError(request, ErrorCode.INVALID_PARAM);
            }
            return true;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        JSONObject data = new JSONObject();
        try {
            if ("setStorage".equals(request.getTag())) {
                // apply() writes in the background, and a missing value is stored as an empty
                // string because optString returns "" for it.
                preferences.edit().putString(key, request.getParams().optString("value")).apply();
                data.put("success", true);
            } else {
                // With no stored value getString returns null, and org.json's put with a null
                // value leaves "value" out of the reply, which then has no entries.
                data.put("value", preferences.getString(key, null));
            }
        } catch (JSONException e) {
            H5Logger.debug(e.getMessage());
        }
        if (callback != null) {
            callback.onJson(data);
        }
        return true;
    }

    @Override
    public void release() {
        context = null;
    }
}
