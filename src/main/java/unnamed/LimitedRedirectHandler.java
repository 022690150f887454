/*
 * Redirect policy for Apache HttpClient that follows 301 and 302 responses beyond what
 * DefaultRedirectHandler accepts. A per-instance counter stops this extra following after the
 * first few checks.
 */
package unnamed;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

class LimitedRedirectHandler extends DefaultRedirectHandler {
    /**
     * Counts every isRedirectRequested call on this instance and is never reset, so a handler
     * reused across requests uses up its checks in total.
     */
    int redirectCount;
    final HttpClientConfig config;

    LimitedRedirectHandler(HttpClientConfig config) {
        super();
        this.config = config;
    }

    // Also follows 301/302 responses the default handler rejects, for the first five checks.
    @Override
    public boolean isRedirectRequested(HttpResponse response, HttpContext context) {
        this.redirectCount++;
        boolean result = super.isRedirectRequested(response, context);
        // The counter is incremented before this test, so the extra 301/302 following applies only
        // on calls one to four. On the fifth call the count is 5, and only the default decision is
        // returned from then on.
        if (result || this.redirectCount >= 5) {
            return result;
        }
        int code = response.getStatusLine().getStatusCode();
        if (code == HttpStatus.SC_MOVED_PERMANENTLY || code == HttpStatus.SC_MOVED_TEMPORARILY) {
            return true;
        }
        return result;
    }
}
