/*
 * Copies an HTTP response body to the given output stream in 1024-byte chunks, then closes that
 * stream whether or not the copy succeeded. On a timeout, it sends the same request again with
 * itself as the handler. retryCount is kept across attempts, so the retries stop at maxRetries.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

class StreamResponseTask extends HttpResponseHandler {
    private int maxRetries;

    private int retryCount = 0;
    private String url;
    private OutputStream outputStream;
    private Context context;
    private Map<String, String> params;
    final HttpClient factory;

    public StreamResponseTask(HttpClient factory, int maxRetries, String url, Map<String, String> params, Context context, OutputStream outputStream) {
        this.factory = factory;
        this.maxRetries = maxRetries;
        this.url = url;
        this.params = params;
        this.context = context;
        this.outputStream = outputStream;
    }

    @Override
    public void onResponse(HttpResult response) throws HttpClientException {
        try {
            InputStream inputStream = response.getContent();
            byte[] b = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(b)) != -1) {
                outputStream.write(b, 0, len);
            }
        } catch (IOException e) {
            // Read and write failures are rethrown as HttpClientException, with the IOException as
            // the cause.
            throw new HttpClientException("Cannot write Http response to output stream", e);
        } finally {
            StreamUtils.closeQuietly(outputStream);
        }
    }

    @Override
    public void onTimeout() throws HttpClientException, IOException {
        // With maxRetries 2, there are at most three requests: the first one and two retries. Once
        // retryCount reaches the limit, a timeout is ignored.
        if(retryCount < maxRetries) {
            retryCount++;
            factory.createRequestBuilder(context).setUrl(url).setParams(params).setTask(this).execute();
        }
    }
}
