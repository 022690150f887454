/*
 * Groups plugins by the actions they register and forwards intercept and handle to the plugins
 * listed under a request's tag. Each plugin is indexed once, in addPlugin, from what its register
 * call writes into a fresh set. For each action the most recently added plugin is asked first, and
 * the first true answer stops the walk.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PluginManagerImpl implements PluginManager {

    /**
     * Every plugin kept, used for duplicate checks and for release.
     */
    private Set<JsPlugin> plugins;

    /**
     * Maps each action to its plugins in the order they were added; a list exists only once a
     * plugin has been added to it.
     */
    private Map<String, List<JsPlugin>> pluginsByAction;

    public PluginManagerImpl() {
        plugins = new HashSet<JsPlugin>();
        pluginsByAction = new HashMap<String, List<JsPlugin>>();
    }

    @Override
    public boolean addPlugin(JsPlugin plugin) {
        if (plugin == null) {
            return false;
        }
        if (plugins.contains(plugin)) {
            return false;
        }
        StringSet actions = new StringSet();
        plugin.register(actions);
        Iterator<String> it = actions.iterator();
        // A plugin that registers no actions is refused and not kept, so this manager never
        // releases it.
        if (!it.hasNext()) {
            return false;
        }
        plugins.add(plugin);
        while (it.hasNext()) {
            String action = it.next();
            // Empty names are skipped. A plugin whose only actions are empty is still kept, but it
            // is listed under no action.
            if (TextUtils.isEmpty(action)) {
                continue;
            }
            List<JsPlugin> list;
            if (!pluginsByAction.containsKey(action)) {
                list = new ArrayList<JsPlugin>();
                pluginsByAction.put(action, list);
            } else {
                list = pluginsByAction.get(action);
            }
            list.add(plugin);
        }
        return true;
    }

    @Override
    public boolean hasAction(String action) {
        return !TextUtils.isEmpty(action) && pluginsByAction.containsKey(action);
    }

    /**
     * Registers nothing, so addPlugin on another manager refuses a manager of this kind.
     */
    @Override
    public void register(StringSet actions) {
    }

    @Override
    public boolean intercept(Request request, RequestCallback callback) {
        if (request == null) {
            return false;
        }
        String action = request.getTag();
        if (TextUtils.isEmpty(action)) {
            return false;
        }

        List<JsPlugin> plugins = pluginsByAction.get(action);
        if (plugins == null || plugins.isEmpty()) {
            return false;
        }

        int size = plugins.size();

        // Latest first: if plugins A and then B registered one action, B is asked before A.
        for (int i = size - 1; i >= 0; i--) {
            JsPlugin plugin = plugins.get(i);
            String pluginClass = ClassNameUtils.getClassName(plugin);
            boolean intercepted = false;
            try {
                intercepted = plugin.intercept(request, callback);
            } catch (Throwable t) {
                // A plugin that throws counts as intercepting, which ends the dispatch with no
                // reply.
                t.printStackTrace();
                return true;
            }
            if (intercepted) {
                H5Logger.debug("[" + action + "] intercepted by " + pluginClass);
                return true;
            }
            H5Logger.debug("[" + action + "] intercept pass " + pluginClass);
        }
        return false;
    }

    @Override
    public boolean handle(Request request, RequestCallback callback) {
        if (request == null) {
            return false;
        }
        String action = request.getTag();
        if (TextUtils.isEmpty(action)) {
            return false;
        }

        List<JsPlugin> plugins = pluginsByAction.get(action);
        if (plugins == null || plugins.isEmpty()) {
            return false;
        }

        int size = plugins.size();

        for (int i = size - 1; i >= 0; i--) {
            JsPlugin plugin = plugins.get(i);
            String pluginClass = ClassNameUtils.getClassName(plugin);
            boolean handled = false;
            try {
                handled = plugin.handle(request, callback);
            } catch (Throwable t) {
                // A plugin that throws counts as not handling, so the next plugin is tried, unlike
                // in intercept.
                t.printStackTrace();
            }
            if (handled) {
                H5Logger.debug("[" + action + "] handled by " + pluginClass);
                return true;
            }
            H5Logger.debug("[" + action + "] handle pass " + pluginClass);
        }
        return false;
    }

    @Override
    public void release() {
        // Releases each kept plugin, then empties both indexes. The manager can still take new
        // plugins afterwards.
        for (JsPlugin plugin : plugins) {
            plugin.release();
        }
        plugins.clear();
        pluginsByAction.clear();
    }

}
