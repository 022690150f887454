package unnamed;

/**
 * Runs requests through the container tree.
 */
public interface RequestProcessor {

    /**
     * Sends the request to its node (or the current top page) and up the tree; callback gets the
     * answers. Returns INVALID_PARAM when there is no request or node.
     */
    ErrorCode process(RequestCallback callback, Request request);

    /**
     * Sends a native event to the given target node, with no one to answer.
     */
    void dispatch(TreeNode target, Request request);

    /**
     * Sends a native event to the request's own node.
     */
    void dispatch(Request request);
}
