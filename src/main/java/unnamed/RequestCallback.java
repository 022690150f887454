package unnamed;

import org.json.JSONObject;

/**
 * A page's side of the bridge: onSuccess takes a message from the page, onFailure sends one to
 * it, and onJson / onError answer the request named last by onText.
 */
public interface RequestCallback extends WebPageListener {

    void onSuccess(Request request);

    void onFailure(Request request);

    void onError(Request request, ErrorCode error);

    void onJson(JSONObject data);

    void onText(String text);
}
