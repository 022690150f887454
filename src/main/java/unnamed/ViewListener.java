package unnamed;

/**
 * Hears a session being joined and left, and its pages being attached and detached.
 */
public interface ViewListener {
    void onViewAttached(ApiEvent event);

    void onViewDetached(ApiEvent event);

    void onPageAttached(ApiContext context);

    void onPageDetached(ApiContext context);
}
