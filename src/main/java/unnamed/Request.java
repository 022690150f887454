package unnamed;

import org.json.JSONObject;

/**
 * One message through the container: an action (tag) with its parameters, from the page script
 * or from the native side. RequestBuilder makes it.
 */
public class Request {
    String tag;

    JSONObject params;

    String requestId;

    String msgType;

    boolean keepCallback;

    TreeNode node;

    JsonCallback callback;

    boolean finished;

    public String getTag() {
        return tag;
    }

    public JSONObject getParams() {
        return params;
    }

    /**
     * The page's clientId, which the answer carries back.
     */
    public String getRequestId() {
        return requestId;
    }

    /**
     * The bridge's msgType, e.g. "call" or "callback".
     */
    public String getMsgType() {
        return msgType;
    }

    /**
     * The bridge's keepCallback flag.
     */
    public boolean isKeepCallback() {
        return keepCallback;
    }

    public TreeNode getNode() {
        return node;
    }

    public void setNode(TreeNode node) {
        this.node = node;
    }

    public JsonCallback getCallback() {
        return callback;
    }

    public boolean isFinished() {
        return finished;
    }
}
