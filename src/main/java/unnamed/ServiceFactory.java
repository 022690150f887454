package unnamed;

import android.content.Context;

/**
 * Holds the context the face detect host's services are looked up from.
 */
public class ServiceFactory {
    final Context context;

    public ServiceFactory(Context context) {
        this.context = context;
    }
}
