package unnamed;

import org.json.JSONObject;

/**
 * Takes the page's answer to a message the native side sent it.
 */
public interface JsonCallback {
    void handleJson(JSONObject data);
}
