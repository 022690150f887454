/*
 * Root of the request tree: it keeps the open sessions, hosts app-wide plugins and launches
 * SDKActivity for new pages. startPage parks the caller's listeners under the session id. When a
 * page later calls getSession with that id, the session is found or created, attached as a child,
 * and given those listeners. The current session is the most recently added one still held.
 * Session stack access is synchronized on the stack; pendingListeners is not.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.moblie.zmxy.antgroup.creditsdk.app.SDKActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * session管理
 *
 */
public class SessionManagerImpl extends BaseNode implements SessionManager {

    /**
     * Sessions in the order they were added. The stack is also the lock for every session lookup.
     */
    private Stack<ApiEvent> sessions;

    /**
     * Listeners from startPage waiting for their session, keyed by session id. getSession moves
     * them onto the session, and closeSession drops them.
     */
    private Map<String, List<ViewListener>> pendingListeners;

    private Context context;

    public SessionManagerImpl(Context context) {
        this.context = context;
        sessions = new Stack<ApiEvent>();
        stringMap = new StringMap();
        pendingListeners = new HashMap<String, List<ViewListener>>();
        // With no parent set here, these plugins run first in intercept and last in handle for
        // every request whose chain reaches this manager.
        registerPlugins();
    }

    private void registerPlugins() {
        // 添加功能插件
        PluginManager pluginManager = getPluginManager();
        pluginManager.addPlugin(new SessionPlugin());
        pluginManager.addPlugin(new DevicePlugin(context));
        pluginManager.addPlugin(new StoragePlugin(context));
        pluginManager.addPlugin(new ShareTaskPlugin());
    }

    @Override
    public boolean startPage(Activity activity, ListenerHolder holder, int requestCode) {
        Intent intent = new Intent(activity, SDKActivity.class);
        if (holder != null) {
            Bundle bundle = holder.getExtras();
            String sessionId = AndroidUtils.getSessionId(activity, holder);
            H5Logger.debug("startPage for session " + sessionId);
            List<ViewListener> listeners = holder.getListeners();
            if (listeners != null && !listeners.isEmpty()) {
                // Listeners are stored only when there are some. An existing entry for the same id
                // is replaced.
                pendingListeners.put(sessionId, listeners);
            }
            intent.putExtras(bundle);
        }
        // Without a holder, the activity starts with no extras and no listeners are stored. The
        // method always returns true.
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    /**
     * Returns false for null or for a session already held, compared with equals. Otherwise it
     * makes this manager the parent and pushes the session, so it becomes current.
     */
    public boolean addSession(ApiEvent session) {
        if (session == null) {
            return false;
        }
        synchronized (sessions) {
            Iterator<ApiEvent> it = sessions.iterator();
            while (it.hasNext()) {
                ApiEvent item = it.next();
                if (item.equals(session)) {
                    return false;
                }
            }
            session.setParent(this);
            return sessions.add(session);
        }
    }

    /**
     * Never returns null: an empty id, or one that matches nothing, creates and adds a new session
     * with that id, which then becomes current. Pending listeners for the id are attached on any
     * call that finds them, not only when the session is created.
     */
    @Override
    public ApiEvent getSession(String sessionId) {
        ApiEvent session = null;
        if (!TextUtils.isEmpty(sessionId)) {
            synchronized (sessions) {
                Iterator<ApiEvent> it = sessions.iterator();
                while (it.hasNext()) {
                    ApiEvent item = it.next();
                    if (sessionId.equals(item.getId())) {
                        session = item;
                        break;
                    }
                }
            }
        }
        if (session == null) {
            session = new ApiEventImpl();
            session.setId(sessionId);
            addSession(session);
        }
        if (pendingListeners.containsKey(sessionId)) {
            List<ViewListener> listeners = pendingListeners.remove(sessionId);
            for (ViewListener listener : listeners) {
                session.addListener(listener);
            }
        }
        return session;
    }

    @Override
    public boolean closeSession(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return false;
        }
        boolean removed = false;
        try {
            synchronized (sessions) {
                Iterator<ApiEvent> iterator = sessions.iterator();
                while (iterator.hasNext()) {
                    ApiEvent session = iterator.next();
                    if (sessionId.equals(session.getId())) {
                        pendingListeners.remove(sessionId);
                        iterator.remove();
                        removed = true;
                        // Detaching removes the session from this node's children. With it gone
                        // from the stack, the session added before it becomes current.
                        session.setParent(null);
                        session.release();
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            //noop
        }
        // Reached only when no session matched or an exception stopped the search, so the result
        // is false.
        return removed;
    }

    @Override
    public ApiEvent getCurrentSession() {
        synchronized (sessions) {
            return sessions.isEmpty() ? null : sessions.peek();
        }
    }

    @Override
    public void release() {
        // Releases the base node's plugins first, then every session still in the stack.
        super.release();
        for (ApiEvent session : sessions) {
            session.release();
        }
    }

}
