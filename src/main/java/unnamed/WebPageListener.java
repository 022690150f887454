package unnamed;

/**
 * Something tied to a web page that lets go of it when released.
 */
public interface WebPageListener {
    void release();
}
