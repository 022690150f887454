/*
 * Fetches a URL with parameters and returns the whole response body as a String. executeToString
 * builds a request with 5000 ms connect and read timeouts and attaches a StreamResponseTask that
 * writes the body into an in-memory buffer. It then decodes whatever the task wrote.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

public class HttpClient {

    /**
     * Creates a request builder with connect and read timeouts of 5000 ms.
     */
    final HttpRequestBuilder createRequestBuilder(Context context) {
        HttpRequestBuilder builder = new HttpRequestBuilder(context);
        builder.setConnectTimeout(5000);
        builder.setReadTimeout(5000);
        return builder;
    }

    public String executeToString(Context context, String url, Map<String, String> params) throws HttpClientException, IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        StreamResponseTask task = new StreamResponseTask(this, 3, url, params, context, out);
        createRequestBuilder(context)
                .setUrl(url)
                .setParams(params)
                .setTask(task).execute();
        // Decoded with the platform default charset, which is UTF-8 on Android.
        return new String(out.toByteArray());
    }
}
