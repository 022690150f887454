/*
 * Walks a CircularArrayDeque from head to tail and can remove the element it last returned. It
 * records the deque's modCount at creation. Once the deque changes from outside, hasNext returns
 * false and next throws ConcurrentModificationException.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

class CircularIterator<E> implements Iterator<E> {

    final CircularArrayDeque<E> list;
    private int index;
    private final int expectedModCount;
    private boolean canRemove;

    CircularIterator(CircularArrayDeque<E> deque) {
        list = deque;
        index = list.head;
        expectedModCount = list.modCount;
        canRemove = false;
    }

    public boolean hasNext() {
        return expectedModCount == list.modCount && hasElements();
    }

    private boolean hasElements() {
        // In a full deque, index starts equal to tail. The Full check lets the first element
        // through, and canRemove stops the walk after one lap.
        return index != list.tail || (list.state == DequeState.Full && !canRemove);
    }


    public E next() {
        if (hasElements()) {
            E e = list.elements[index];
            if (expectedModCount != list.modCount || null == e)
                throw new ConcurrentModificationException();

            canRemove = true;
            index = list.incrementIndex(index);
            return e;
        } else {
            throw new NoSuchElementException();
        }
    }


    public void remove() {
        if (canRemove) {
            // The element returned last sits one slot before index.
            int removal = list.decrementIndex(index);
            if (expectedModCount != list.modCount || null == list.elements[removal])
                throw new ConcurrentModificationException();
            // The earlier elements shift forward, so index still points at the next unvisited
            // element, and delete leaves modCount unchanged.
            list.delete(removal, true);
            canRemove = false;
        } else {
            throw new IllegalStateException();
        }
    }
}
