package unnamed;

/**
 * A pooled object that clears its state before it is reused.
 */
public interface Recyclable {
    void recycle();
}
