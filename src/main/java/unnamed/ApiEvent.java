/*
 * Declares a session node: it has an id, a stack of page contexts with add, remove and top access,
 * and view listeners.
 */
package unnamed;

import java.util.Stack;

public interface ApiEvent extends TreeNode, WebPageListener {

    void setId(String sessionId);

    String getId();

    boolean addPage(ApiContext page);

    boolean removePage(ApiContext page);

    ApiContext getTopPage();

    Stack<ApiContext> getPageStack();

    void addListener(ViewListener listener);

    @Override
    StringMap getStringMap();

}
