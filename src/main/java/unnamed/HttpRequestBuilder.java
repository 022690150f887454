package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

/**
 * One HTTP request: a GET of the url, or a form POST when there are params. Its answer, or its
 * timeout, goes to the task.
 */
public class HttpRequestBuilder {
    final Context context;

    int connectTimeout;

    int readTimeout;

    String url;

    Map<String, String> params;

    HttpResponseHandler task;

    public HttpRequestBuilder(Context context) {
        this.context = context;
    }

    public HttpRequestBuilder setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public HttpRequestBuilder setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public HttpRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public HttpRequestBuilder setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public HttpRequestBuilder setTask(HttpResponseHandler task) {
        this.task = task;
        return this;
    }

    /**
     * A failed connection or exchange throws; a timeout goes to the task's onTimeout.
     */
    public void execute() throws HttpClientException, IOException {
        new HttpRequestProcessor(this).process();
    }
}
