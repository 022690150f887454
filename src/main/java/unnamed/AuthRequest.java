package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells a page's navigation that loading an address under bizUrl ends the flow; the page's
 * NavigationPlugin takes it.
 */
public class AuthRequest extends Request {
    static final String TAG = "h5AuthRequest";

    public AuthRequest(String bizUrl, ApiContext page) {
        this.tag = TAG;
        this.node = page;
        this.params = new JSONObject();
        try {
            this.params.put("bizUrl", bizUrl);
        } catch (JSONException e) {
            H5Logger.debug(e.getMessage());
        }
    }
}
