/*
 * Checks a request and gives it a target node. It then posts an EventDispatchTask to the main
 * thread, so process returns before any plugin runs. ErrorCode.NONE only means the request was
 * accepted and queued.
 */
package unnamed;

public class DefaultRequestProcessor implements RequestProcessor {

    @Override
    public ErrorCode process(RequestCallback callback, Request request) {
        // 执行
        if (!validateRequest(request)) {
            return ErrorCode.INVALID_PARAM;
        }
        AndroidUtils.runOnMainThread(new EventDispatchTask(this, request, callback));
        return ErrorCode.NONE;
    }

    @Override
    public void dispatch(TreeNode target, Request request) {
        if (request != null) {
            request.setNode(target);
        }
        // Both dispatch forms pass a null callback, so a failure during dispatch is reported to no
        // one.
        process(null, request);
    }

    @Override
    public void dispatch(Request request) {
        process(null, request);
    }

    private boolean validateRequest(Request request) {
        if (request == null) {
            H5Logger.warn("invalid event body!");
            return false;
        }
        TreeNode target = request.getNode();
        // A request with no node is aimed at the deepest node that exists, in this order: the
        // current session's top page, then the current session, then the session manager itself.
        if (target == null) {
            SessionManager sessionManager = SdkHolder.getSessionManager();
            if (sessionManager != null) {
                target = sessionManager;
                ApiEvent session = sessionManager.getCurrentSession();
                if (session != null) {
                    target = session;
                    ApiContext apiContext = session.getTopPage();
                    if (apiContext != null) {
                        target = apiContext;
                    }
                }
            }
        }
        if (target == null) {
            H5Logger.warn("invalid event target!");
            return false;
        }
        request.setNode(target);
        return true;
    }

}
