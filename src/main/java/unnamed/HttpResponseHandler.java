/*
 * By default a timeout becomes an HttpClientException with the message "Timeout", and a response
 * is only logged at debug level through its toString.
 */
package unnamed;

import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

import java.io.IOException;

/**
 * Handles timeouts and responses of HTTP requests.
 */
public class HttpResponseHandler {

    public void onTimeout() throws HttpClientException, IOException {
        throw new HttpClientException("Timeout");
    }

    public void onResponse(HttpResult response) throws HttpClientException {
        Logger.get().d("response", response.toString());
    }
}
