/*
 * Answers the page bridge's "getDeviceInfo" action: register claims the action, intercept never
 * claims a request, and handle builds a JSON object from DeviceInfo and sends it through the
 * callback. After release drops the context, handle returns false.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page call "getDeviceInfo": answers brand, osVersion, screen and network.
 */
public class DevicePlugin implements JsPlugin {
    private Context context;

    public DevicePlugin(Context context) {
        this.context = context;
    }

    @Override
    public void register(@NonNull StringSet actions) {
        actions.add("getDeviceInfo");
    }

    @Override
    public boolean intercept(@NonNull Request request, RequestCallback callback) {
        return false;
    }

    @Override
    public boolean handle(@NonNull Request request, RequestCallback callback) {
        // Returning false leaves the request unhandled once released or when nothing can receive
        // the answer.
        if (context == null || callback == null) {
            return false;
        }
        DeviceInfo info = DeviceInfo.getInstance();
        JSONObject data = new JSONObject();
        try {
            data.put("brand", info.getBrand());
            data.put("osVersion", info.getOsVersion());
            data.put("screen", info.getScreen(context));
            data.put("network", info.getNetworkType(context));
        } catch (JSONException e) {
            // A failed put is only logged, and whatever fields were set are still sent.
            H5Logger.debug(e.getMessage());
        }
        callback.onJson(data);
        return true;
    }

    @Override
    public void release() {
        context = null;
    }
}
