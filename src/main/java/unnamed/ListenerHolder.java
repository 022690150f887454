package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The extras a page is started with and the listeners its session is to get.
 */
public class ListenerHolder {
    private Bundle extras = new Bundle();

    private final List<ViewListener> listeners = new ArrayList<ViewListener>();

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public void addListener(ViewListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public List<ViewListener> getListeners() {
        return listeners;
    }
}
