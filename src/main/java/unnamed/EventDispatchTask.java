/*
 * Runs one request on the main thread through the chain from the request's node up to the root.
 * Interception goes from the root down to the node, and handling then goes from the node up to the
 * root. The first node that intercepts or handles ends the dispatch. An empty tag, an empty chain,
 * or no taker answers the callback with an error.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

class EventDispatchTask implements Runnable {

    final DefaultRequestProcessor processor;

    final Request request;

    final RequestCallback callback;

    EventDispatchTask(DefaultRequestProcessor processor, Request request, RequestCallback callback) {
        this.processor = processor;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        String action = request.getTag();
        if (TextUtils.isEmpty(action)) {
            if (callback != null) {
                callback.onError(request, ErrorCode.INVALID_PARAM);
            }
            return;
        }

        // Collects the request's node and its ancestors, nearest first; the list is empty only when
        // the request has no node.
        List<TreeNode> nodes = new ArrayList<TreeNode>();
        TreeNode node = request.getNode();
        while (node != null) {
            nodes.add(node);
            node = node.getParent();
        }
        if (nodes.isEmpty()) {
            H5Logger.warn("no event target!");
            if (callback != null) {
                callback.onError(request, ErrorCode.INVALID_PARAM);
            }
            return;
        }

        int size = nodes.size();

        // intercept first
        for (int i = size - 1; i >= 0; i--) {
            JsPlugin plugin = nodes.get(i);
            // Checked before each node, so a request finished by an earlier plugin ends the walk
            // without an error reply.
            if (request.isFinished()) {
                H5Logger.debug("intent been canceled on intercept!");
                return;
            }
            if (plugin.intercept(request, callback)) {
                return;
            }
        }

        // then handle
        for (int i = 0; i < size; i++) {
            if (request.isFinished()) {
                H5Logger.debug("intent been canceled on handle!");
                return;
            }
            JsPlugin plugin = nodes.get(i);
            if (plugin.handle(request, callback)) {
                return;
            }
        }

        // A null callback, as dispatch always passes, means an unhandled request goes unreported.
        if (callback != null) {
            callback.onError(request, ErrorCode.NOT_FOUND);
        }
    }

}
