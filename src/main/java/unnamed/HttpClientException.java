/*
 * Checked exception for HTTP client failures; each construction logs its message at debug level
 * and records the cause, which may be null.
 */
package unnamed;

import com.android.moblie.zmxy.antgroup.creditsdk.util.Logger;

public class HttpClientException extends Exception {
    HttpClientException(String detailMessage, Throwable throwable) {
        super(detailMessage);
        Logger.get().d("HttpClientException", detailMessage);
        initCause(throwable);
    }

    HttpClientException(String detailMessage) {
        this(detailMessage, null);
    }
}
