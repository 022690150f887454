/*
 * Marks a Queue type without adding any methods; CircularArrayDeque implements it.
 */
package unnamed;

import java.util.Queue;

public interface ObjectQueue<E> extends Queue<E> {
}
