/*
 * Turns an HttpRequestBuilder's url and params into a GET or a form POST and runs it on a new
 * client. It hands the status, body stream and headers to the builder's task as an HttpResult, or
 * calls onTimeout on a connect or read timeout. The client's connection manager is shut down after
 * every attempt, so the task has to read the body inside onResponse.
 */
package unnamed;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs one HttpRequestBuilder request on a client from HttpClientConfig.
 */
class HttpRequestProcessor {
    /**
     * Where RequestLoggingInterceptor prints outgoing requests; none unless set.
     */
    TagLog tagLog;

    private final HttpRequestBuilder builder;

    HttpRequestProcessor(HttpRequestBuilder builder) {
        this.builder = builder;
    }

    void process() throws HttpClientException, IOException {
        // Checked before anything is built, so without a handler no request is sent.
        if (builder.task == null) {
            throw new HttpClientException("No response handler");
        }
        HttpUriRequest request = createRequest();
        DefaultHttpClient client = new HttpClientConfig(this).createClient(builder.connectTimeout, builder.readTimeout);
        try {
            HttpResponse response = client.execute(request);
            HttpEntity entity = response.getEntity();
            // Keeps the HttpResult content non-null when the response carries no entity.
            InputStream content = entity != null ? entity.getContent() : new SafeInputStream();
            // extraHeaders is always an empty map here.
            builder.task.onResponse(new HttpResult(response.getStatusLine().getStatusCode(), content,
                    headersOf(response), new HashMap<String, String>()));
        } catch (ConnectTimeoutException | SocketTimeoutException e) {
            builder.task.onTimeout();
        } finally {
            // Closes the connections whether the exchange succeeded, timed out or threw.
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * A form POST of the params that have values, or a GET when there are none.
     */
    private HttpUriRequest createRequest() throws IOException {
        // Only a null map means GET; an empty map still gives a POST with an empty form.
        if (builder.params == null) {
            return new HttpGet(builder.url);
        }
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> param : builder.params.entrySet()) {
            // Null values are skipped, so {a="1", b=null} posts the body "a=1".
            if (param.getValue() != null) {
                form.add(new BasicNameValuePair(param.getKey(), param.getValue()));
            }
        }
        HttpPost post = new HttpPost(builder.url);
        // The form is percent-encoded as UTF-8; this call can throw UnsupportedEncodingException,
        // which is why createRequest declares IOException.
        post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
        return post;
    }

    /**
     * Groups repeated header names: two Set-Cookie headers give one key with both values, in the
     * order received. Names keep their case as sent.
     */
    private static Map<String, List<String>> headersOf(HttpResponse response) {
        Map<String, List<String>> headers = new HashMap<String, List<String>>();
        for (Header header : response.getAllHeaders()) {
            List<String> values = headers.get(header.getName());
            if (values == null) {
                values = new ArrayList<String>();
                headers.put(header.getName(), values);
            }
            values.add(header.getValue());
        }
        return headers;
    }

    /**
     * "METHOD uri", and the headers one a line when asked for.
     */
    static String formatRequest(HttpUriRequest request, boolean withHeaders) {
        StringBuilder text = new StringBuilder();
        text.append(request.getMethod()).append(' ').append(request.getURI());
        if (withHeaders) {
            for (Header header : request.getAllHeaders()) {
                text.append('\n').append(header.getName()).append(": ").append(header.getValue());
            }
        }
        return text.toString();
    }
}
