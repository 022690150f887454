/*
 * Answers the page's "share" call by starting a send intent, wrapped in a chooser, from the page's
 * context, then replies {success: true} when a callback is given.
 */
package unnamed;

import android.content.Intent;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page call "share" {title, content}: hands the text to the system's share chooser.
 */
public class ShareTaskPlugin implements JsPlugin {

    @Override
    public void register(@NonNull StringSet actions) {
        actions.add("share");
    }

    @Override
    public boolean intercept(@NonNull Request request, RequestCallback callback) {
        return false;
    }

    @Override
    public boolean handle(@NonNull Request request, RequestCallback callback) {
        // Without a page node that has a context there is nothing to start an activity from, so
        // the call is left unhandled.
        if (!(request.getNode() instanceof ApiContext) || ((ApiContext) request.getNode()).getContext() == null) {
            return false;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // optString yields an empty string for a missing title or content, so the extras are never
        // null.
        send.putExtra(Intent.EXTRA_SUBJECT, request.getParams().optString("title"));
        send.putExtra(Intent.EXTRA_TEXT, request.getParams().optString("content"));
        ((ApiContext) request.getNode()).getContext().startActivity(Intent.createChooser(send, null));
        // Success is reported as soon as the chooser is started, not after the user has picked a
        // target or shared anything.
        if (callback != null) {
            JSONObject data = new JSONObject();
            try {
                data.put("success", true);
            } catch (JSONException e) {
                H5Logger.debug(e.getMessage());
            }
            callback.onJson(data);
        }
        return true;
    }

    @Override
    public void release() {
    }
}
