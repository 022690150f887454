/*
 * Apache HttpClient request interceptor that prints each outgoing URI request through the
 * processor's TagLog, using HttpRequestProcessor.formatRequest, when that log exists and is
 * loggable.
 */
package unnamed;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

class RequestLoggingInterceptor implements HttpRequestInterceptor {
  final HttpRequestProcessor processor;

  RequestLoggingInterceptor(HttpRequestProcessor processor) {
    this.processor = processor;
  }

  @Override
  public void process(HttpRequest req, HttpContext httpContext)  {
    TagLog log = processor.tagLog;

    // Requests that are not HttpUriRequest are skipped because formatRequest takes that type; a
    // null or non-loggable log also suppresses output.
    if (log != null && log.isLoggable() && req instanceof HttpUriRequest) {
      log.print(HttpRequestProcessor.formatRequest((HttpUriRequest) req, false));
    }
  }
}
