package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tree node with its own plugin manager; intercept and handle delegate to it and return false once
 * released.
 */
public class BaseNode implements TreeNode {

    private List<TreeNode> children;

    private TreeNode parent;

    private PluginManager pluginManager;

    protected StringMap stringMap;

    public BaseNode() {
        this.children = new ArrayList<TreeNode>();
        this.pluginManager = new PluginManagerImpl();
        this.parent = null;
    }

    /**
     * Sets this node's parent: it leaves the old parent through removeChild and joins the
     * new one through addChild. Passing null detaches.
     */
    public void setParent(TreeNode parent) {
        if (this.parent == parent) {
            return;
        }
        if (this.parent != null) {
            this.parent.removeChild(this);
        }
        this.parent = parent;
        if (this.parent != null) {
            this.parent.addChild(this);
        }
    }

    @Override
    public TreeNode getParent() {
        return parent;
    }

    /**
     * Adds child unless already present, then makes this its parent; false on null or duplicate.
     * The mutual call ends because setParent returns early when the parent is unchanged.
     */
    public boolean addChild(TreeNode child) {
        if (child == null) {
            return false;
        }
        for (TreeNode item : children) {
            if (item.equals(child)) {
                return false;
            }
        }
        children.add(child);
        child.setParent(this);
        return true;
    }

    /**
     * Removes the first equal child; true only if one was removed.
     */
    public boolean removeChild(TreeNode child) {
        if (child == null) {
            return false;
        }
        Iterator<TreeNode> it = children.iterator();
        while (it.hasNext()) {
            TreeNode item = it.next();
            if (item.equals(child)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public StringMap getStringMap() {
        return stringMap;
    }

    @Override
    public void register(StringSet actions) {
        // node not handle
    }

    @Override
    public boolean intercept(Request request, RequestCallback callback) {
        return pluginManager != null && pluginManager.intercept(request, callback);
    }

    @Override
    public boolean handle(Request request, RequestCallback callback) {
        return pluginManager != null && pluginManager.handle(request, callback);
    }

    /**
     * After release, intercept and handle always return false.
     */
    @Override
    public void release() {
        if (pluginManager != null) {
            pluginManager.release();
            pluginManager = null;
        }
        stringMap = null;
    }

}
