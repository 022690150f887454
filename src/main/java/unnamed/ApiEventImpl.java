package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * A session node: its pages are its children, the top one current. Its listeners hear pages
 * attached and detached.
 */
public class ApiEventImpl extends BaseNode implements ApiEvent {

    private String id;

    private final Stack<ApiContext> pages = new Stack<ApiContext>();

    private final List<ViewListener> listeners = new ArrayList<ViewListener>();

    public ApiEventImpl() {
        stringMap = new StringMap();
    }

    @Override
    public void setId(String sessionId) {
        this.id = sessionId;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Pushes the page, makes this session its parent and tells the listeners.
     */
    @Override
    public boolean addPage(ApiContext page) {
        if (page == null || pages.contains(page)) {
            return false;
        }
        pages.push(page);
        page.setParent(this);
        for (ViewListener listener : new ArrayList<ViewListener>(listeners)) {
            listener.onPageAttached(page);
        }
        return true;
    }

    @Override
    public boolean removePage(ApiContext page) {
        if (page == null || !pages.remove(page)) {
            return false;
        }
        page.setParent(null);
        for (ViewListener listener : new ArrayList<ViewListener>(listeners)) {
            listener.onPageDetached(page);
        }
        return true;
    }

    @Override
    public ApiContext getTopPage() {
        return pages.isEmpty() ? null : pages.peek();
    }

    @Override
    public Stack<ApiContext> getPageStack() {
        return pages;
    }

    @Override
    public void addListener(ViewListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        listener.onViewAttached(this);
    }

    /**
     * The listeners hear the session go; the pages are released by their own fragments.
     */
    @Override
    public void release() {
        for (ViewListener listener : new ArrayList<ViewListener>(listeners)) {
            listener.onViewDetached(this);
        }
        listeners.clear();
        pages.clear();
        super.release();
    }
}
