/*
 * Keep-alive policy for the HTTP client: every response gets the same fixed duration, whatever its
 * headers or context.
 */
package unnamed;

import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

class KeepAliveStrategy implements ConnectionKeepAliveStrategy {
    final HttpClientConfig owner;

    KeepAliveStrategy(HttpClientConfig owner) {
        this.owner = owner;
    }

    public long getKeepAliveDuration(HttpResponse response, HttpContext context) {
        return 180000; // tcp链接的保持时间是3分钟
    }
}
