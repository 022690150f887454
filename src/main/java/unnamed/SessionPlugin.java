/*
 * Ends a page's session through the SDK's session manager when the page reporting "h5PageClosed"
 * is the last one on its session's page stack.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Closes a page's session when its last page closes.
 */
public class SessionPlugin implements JsPlugin {

    @Override
    public void register(@NonNull StringSet actions) {
        actions.add("h5PageClosed");
    }

    @Override
    public boolean intercept(@NonNull Request request, RequestCallback callback) {
        return false;
    }

    @Override
    public boolean handle(@NonNull Request request, RequestCallback callback) {
        // Only page nodes carry a session, so for any other node false leaves the request
        // unhandled here.
        if (!(request.getNode() instanceof ApiContext)) {
            return false;
        }
        ApiContext page = (ApiContext) request.getNode();
        ApiEvent session = page.getSession();
        SessionManager manager = SdkHolder.getSessionManager();
        // A stack size of 1 means the closing page is the only one left, while 2 or more keeps the
        // session open; a missing session or manager is skipped but still answered true.
        if (session != null && manager != null && session.getPageStack().size() <= 1) {
            manager.closeSession(session.getId());
        }
        return true;
    }

    @Override
    public void release() {
    }
}
