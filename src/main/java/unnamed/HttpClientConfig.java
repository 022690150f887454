/*
 * Builds a fresh DefaultHttpClient for one HttpRequestProcessor run, with the caller's timeouts,
 * UTF-8 content charset, keep-alive strategy, redirect handler and request logging. The processor
 * is kept so the logging interceptor can read its tagLog on every outgoing request.
 */
package unnamed;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Sets up the Apache client: timeouts, kept-alive connections, redirects and request logging.
 */
class HttpClientConfig {
    final HttpRequestProcessor processor;

    HttpClientConfig(HttpRequestProcessor processor) {
        this.processor = processor;
    }

    @SuppressWarnings("deprecation")
    DefaultHttpClient createClient(int connectTimeout, int readTimeout) {
        HttpParams params = new BasicHttpParams();
        // Both timeouts are in milliseconds, and zero means no limit, so a builder that never set
        // them waits indefinitely.
        HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
        HttpConnectionParams.setSoTimeout(params, readTimeout);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        DefaultHttpClient client = new DefaultHttpClient(params);
        client.setKeepAliveStrategy(new KeepAliveStrategy(this));
        client.setRedirectHandler(new LimitedRedirectHandler(this));
        client.addRequestInterceptor(new RequestLoggingInterceptor(processor));
        return client;
    }
}
