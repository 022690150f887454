/*
 * Fills one Request through chained setters, and build returns that same instance. A second build
 * therefore returns the same object, and setters called after build change a request already
 * handed out.
 */
package unnamed;

import org.json.JSONObject;

public class RequestBuilder {
    private final Request request = new Request();

    public RequestBuilder() {
    }

    /**
     * Starts from a copy of another request.
     */
    public RequestBuilder(Request from) {
        // Copies field by field: the params object and callback are shared rather than cloned, and
        // finished is not copied, so the new request starts unfinished.
        request.tag = from.tag;
        request.params = from.params;
        request.requestId = from.requestId;
        request.msgType = from.msgType;
        request.keepCallback = from.keepCallback;
        request.node = from.node;
        request.callback = from.callback;
    }

    public RequestBuilder withTag(String tag) {
        request.tag = tag;
        return this;
    }

    public RequestBuilder withParams(JSONObject params) {
        request.params = params;
        return this;
    }

    public RequestBuilder withRequestId(String requestId) {
        request.requestId = requestId;
        return this;
    }

    public RequestBuilder withMsgType(String msgType) {
        request.msgType = msgType;
        return this;
    }

    public RequestBuilder withKeepCallback(boolean keepCallback) {
        request.keepCallback = keepCallback;
        return this;
    }

    public RequestBuilder withNode(TreeNode node) {
        request.node = node;
        return this;
    }

    /**
     * The page the request belongs to; it is also the node the request starts at.
     */
    public RequestBuilder withPage(ApiContext page) {
        // Writes the same field as withNode, so whichever is called last wins.
        request.node = page;
        return this;
    }

    /**
     * Missing parameters become an empty object.
     */
    public Request build() {
        // Only null is replaced; a given params object is kept as it is, even when empty.
        if (request.params == null) {
            request.params = new JSONObject();
        }
        return request;
    }
}
