package unnamed;

import org.json.JSONObject;

/**
 * A page's side of the bridge: receiveFromPage takes a message from the page, sendToPage sends
 * one to it, and onJson / onError answer the request named last by setCurrentId.
 */
public interface RequestCallback extends WebPageListener {

    void receiveFromPage(Request request);

    void sendToPage(Request request);

    void onError(Request request, ErrorCode error);

    void onJson(JSONObject data);

    void setCurrentId(String id);
}
