/*
 * Minimal queue contract: offer, poll, an emptiness check and clear.
 */
package unnamed;

/**
 * A queue without the single-producer pair offer and checked poll of RxJava 2's SimpleQueue.
 */
public interface SimpleQueue<E> {
    boolean offer(E e);

    E poll();

    boolean isEmpty();

    void clear();
}
