/*
 * Keeps elements in a power-of-two array used as a ring: head is the first element and tail is the
 * slot the next add writes to. head equals tail both when the ring is empty and when it is full,
 * so state tells the two apart and is recomputed after each add or removal. Adds go at tail and
 * double the array when it is full. Removals take from head, or go through the iterator, which
 * shifts neighbours to close the gap.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class CircularArrayDeque<E> extends AbstractCollection<E> implements ObjectQueue<E>, Serializable, Cloneable {

    /**
     * Needed because head == tail alone cannot separate Empty from Full.
     */
    DequeState state;

    E[] elements;

    int head;

    int tail;

    /**
     * Incremented by addLast and removeHead and reset by clear; CircularIterator compares it with
     * the value it saw at creation.
     */
    transient int modCount;

    public CircularArrayDeque() {
        this(16);
    }

    public CircularArrayDeque(int capacity) {
        elements = (E[]) new Object[calculateCapacity(capacity)];
        head = 0;
        tail = 0;
        state = DequeState.Empty;
        modCount = 0;
    }

    private int calculateCapacity(int size) {
        // Rounds up to a power of two of at least 16: 10 gives 15, whose highest bit is 8, so the
        // result is 16; 17 gives 16, so the result is 32. If the shift overflows to a negative
        // number, the requested size is used as it is.
        int initialCapacity = Math.max(size, 16) - 1;
        initialCapacity = Integer.highestOneBit(initialCapacity) << 1;
        return initialCapacity > 0 ? initialCapacity : size;
    }

    @Override
    public boolean offer(E e) {
        return addLast(e);
    }

    public boolean add(E e) {
        return offer(e);
    }

    public E removeFirstElement() {
        checkNotEmpty();
        return removeHead();
    }

    public E remove() {
        return removeFirstElement();
    }

    public E pollFirst() {
        return state == DequeState.Empty ? null : removeHead();
    }

    public E poll() {
        return pollFirst();
    }

    public E getFirstElement() {
        checkNotEmpty();
        return elements[head];
    }

    public E element() {
        return getFirstElement();
    }

    public E peek() {
        return state == DequeState.Empty ? null : elements[head];
    }

    private void checkNotNull(E e) {
        if (null == e) throw new NullPointerException();
    }

    private void checkNotEmpty() {
        if (state == DequeState.Empty  ) throw new NoSuchElementException();
    }

    int decrementIndex(int index) {
        int offset = index - 1;
        return offset < 0 ? elements.length - 1 : offset;
    }

    int incrementIndex(int index) {
        int offset = index + 1;
        return offset >= elements.length ? 0 : offset;
    }

    /**
     * 扩充列表容量
     */
    private void grow() {
        // The array grows only when every slot is taken, so the write at tail never overwrites the
        // head element.
        if (state != DequeState.Full) return;
        if (Integer.MAX_VALUE == elements.length) throw new IllegalStateException();


        int length = elements.length;
        int newLength = length << 1;
        if (newLength < 0) {
            newLength = Integer.MAX_VALUE;
        }
        Object[] newElements = new Object[newLength];
        // Unrolls the ring so the elements end up in order from index 0. For example, with length
        // 16 and head 5, slots 5..15 go to 0..10 and slots 0..4 go to 11..15; then head becomes 0
        // and tail becomes 16.
        System.arraycopy(elements, head, newElements, 0, length - head);
        System.arraycopy(elements, 0, newElements, length - head, head);

        head = 0;
        tail = length;
        state = DequeState.Normal;
        elements = (E[]) newElements;
    }

    private void updateState(boolean full) {
        // After an add, head == tail means the ring is full; after a removal it means the ring is
        // empty. The caller states which case applies through full.
        if (head == tail) {
            state = full ? DequeState.Full : DequeState.Empty;
        } else {
            state = DequeState.Normal;
        }
    }

    private boolean addLast(E e) {
        // Nulls are refused: poll and peek use null to mean empty, and the iterator treats a null
        // slot as a concurrent change.
        checkNotNull(e);
        grow();
        elements[tail] = e;
        tail = incrementIndex(tail);
        updateState(true);
        modCount++;
        return true;
    }

    private E removeHead() {
        E old = elements[head];
        elements[head] = null;
        head = incrementIndex(head);
        updateState(false);
        modCount++;
        return old;
    }

    @Override
    public boolean remove(Object obj) {
        return removeFirstOccurrence(obj);
    }

    private boolean removeFirstOccurrence(Object obj) {
        // A null argument returns false at once, because null is never stored.
        if (null != obj) {
            Iterator iterator = iterator();
            while (iterator.hasNext()) {
                if (iterator.next().equals(obj)) {
                    iterator.remove();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Closes the gap at offset. With moveHead, each element from offset back to head moves one
     * slot forward and head advances; otherwise the later elements move back one slot and tail
     * retreats. For example, with head 2, tail 6, offset 4 and moveHead, slot 4 takes slot 3, slot
     * 3 takes slot 2, slot 2 is cleared and head becomes 3.
     */
    final void delete(int offset, boolean moveHead) {
        int pos = offset;
        if (moveHead) {
            while (pos != head) {
                int prev = decrementIndex(pos);
                elements[pos] = elements[prev];
                pos = prev;
            }
            head = incrementIndex(head);
        } else {
            while (pos != decrementIndex(tail)) {
                int next = incrementIndex(pos);
                elements[pos] = elements[next];
                pos = next;
            }
            tail = decrementIndex(tail);
        }

        elements[pos] = null;
        updateState(false);
    }

    @Override
    public int size() {
        // A full ring has head == tail, so it reports the array length. A wrapped ring adds the
        // length: with length 16, head 14 and tail 3, the size is 3 + 16 - 14 = 5.
        return state == DequeState.Full ? elements.length :
                head <= tail ? tail - head : tail + elements.length - head;
    }

    @Override
    public boolean isEmpty() {
        return 0 == size();
    }

    @Override
    public boolean contains(Object obj) {
        if (null != obj) {
            Iterator iterator = new CircularIterator<>(this);
            while (iterator.hasNext()) {
                if (obj.equals(iterator.next())) return true;
            }
        }

        return false;
    }

    @Override
    public void clear() {
        //清除数据
        if (state != DequeState.Empty) {
            // A do-while is used so a full ring, where head equals tail, is still cleared; a plain
            // while would stop at once.
            int pos = head;
            do {
                elements[pos] = null;
                pos = incrementIndex(pos);
            } while (pos != tail);
            state = DequeState.Empty;
        }
        head = tail = 0;
        modCount = 0;
    }

    public CircularArrayDeque<E> copy() {
        try {
            CircularArrayDeque<E> copy = (CircularArrayDeque<E>) super.clone();
            // super.clone shares the array, so the array is cloned too; the element objects stay
            // shared between the two deques.
            copy.elements = elements.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public Object[] toArray() {
        return toArrayInternal(new Object[size()]);
    }

    @Override
    public <T> T[] toArray(T[] array) {
        return toArrayInternal(array);
    }

    private <T> T[] toArrayInternal(T[] array) {
        int size = size();
        // An array that is too small is replaced with a new one of the same component type and
        // exact size.
        if (size > array.length) {
            Class<?> clazz = array.getClass().getComponentType();
            array = (T[]) Array.newInstance(clazz, size);
        }
        // A contiguous run needs one copy. A wrapped or full ring is copied in two runs: from head
        // to the end of the array, then from 0 up to tail.
        if (head < tail) {
            System.arraycopy(elements, head, array, 0, size);
        } else if (size != 0) {
            int length = elements.length;
            System.arraycopy(elements, head, array, 0, length - head);
            System.arraycopy(elements, 0, array, length - head, tail);
        }

        if (size < array.length) {
            array[size] = null;
        }
        return array;
    }

    @Override
    public Iterator<E> iterator() {
        return new CircularIterator<E>(this);
    }

    @Override
    public Object clone() {
        return copy();
    }
}
