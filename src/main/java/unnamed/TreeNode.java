package unnamed;

/**
 * A node of the container tree (session manager, sessions, pages). A request goes to its target
 * node and then up through the parents, each node asking its own plugins.
 */
public interface TreeNode extends JsPlugin {

    TreeNode getParent();

    /**
     * Makes the given node this node's parent; null detaches it.
     */
    void setParent(TreeNode parent);

    /**
     * Takes child in under this node; false for null or a child already held.
     */
    boolean addChild(TreeNode child);

    /**
     * Lets go of child; true only if it was held.
     */
    boolean removeChild(TreeNode child);

    PluginManager getPluginManager();

    StringMap getStringMap();
}
