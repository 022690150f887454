/*
 * A plugin that holds other plugins and can report whether it serves an action.
 */
package unnamed;

public interface PluginManager extends JsPlugin {

    boolean addPlugin(JsPlugin plugin);

    boolean hasAction(String action);

}
