/*
 * A plugin names its actions in register. Returning true from intercept or handle stops any
 * further dispatch of the request.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface JsPlugin extends WebPageListener {

    void register(@NonNull StringSet actions);

    boolean intercept(@NonNull Request request, RequestCallback callback);

    boolean handle(@NonNull Request request, RequestCallback callback);

}
