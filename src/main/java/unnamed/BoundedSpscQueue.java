/*
 * A fixed-size ring buffer for one producer thread and one consumer thread, holding non-null
 * elements in an atomic array whose length is a power of two. offer writes a slot and then
 * publishes the next producer index with lazySet. poll reads the slot at the consumer index,
 * advances that index and nulls the slot, so a null slot means free and a non-null slot means
 * taken. producerLimit is a plain field that only offer touches, and it caches how far the
 * producer may write before it must check a slot again.
 */
package unnamed;

import io.reactivex.internal.util.Pow2;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class BoundedSpscQueue<E> extends AtomicReferenceArray<E> implements SimpleQueue<E> {
    public static final Integer LOOKAHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    public final int mask;
    public final AtomicLong consumerIndex;
    public final AtomicLong producerIndex;
    public long producerLimit;
    public final int lookAheadStep;

    public BoundedSpscQueue(int capacity) {
        super(Pow2.roundToPowerOfTwo(capacity));
        // Because the length is a power of two, index & mask equals index modulo the length;
        // capacity 10 rounds up to 16, mask is 15, and index 37 lands in slot 5.
        mask = length() - 1;
        producerIndex = new AtomicLong();
        consumerIndex = new AtomicLong();
        // A quarter of the requested capacity, capped by the system property; capacity 10 gives a
        // step of 2, and capacity 100000 gives 4096.
        lookAheadStep = Math.min(capacity / 4, LOOKAHEAD_STEP);
    }

    public int calcElementOffset(long index) {
        return mask & (int) index;
    }

    public void setConsumerIndex(long index) {
        consumerIndex.lazySet(index);
    }

    public void setProducerIndex(long index) {
        producerIndex.lazySet(index);
    }

    @Override
    public void clear() {

        // Keeps polling until a poll returns null while the two indices are equal.
        while (poll() != null || !isEmpty()) {
        }
    }

    @Override
    public boolean isEmpty() {
        return producerIndex.get() == consumerIndex.get();
    }

    @Override
    public boolean offer(final E e) {
        if (null == e) {
            throw new NullPointerException("Null is not a valid element");
        }
        final int mask = this.mask;
        final long index = producerIndex.get();
        final int offset = wrapOffset(index,mask);
        // When the index reaches the cached limit, the slot lookAheadStep ahead is probed. If it
        // is null, the consumer has freed every slot before it in order, so the limit jumps there.
        // Otherwise only the current slot is checked. With 16 slots and a step of 4 at index 0,
        // slot 4 is empty, so the limit becomes 4 and the next four offers skip the check.
        if (index >= producerLimit) {
            final long lookAheadElementOffset = index + lookAheadStep;
            if (null == loadElement(wrapOffset(lookAheadElementOffset,mask))) {
                producerLimit = lookAheadElementOffset;
            } else {
                if (null != loadElement(offset)) {
                    return false;
                }
            }
        }
        storeElement(offset, e);
        setProducerIndex(index + 1);
        return true;
    }

    @Override
    public E poll() {
        final long index = consumerIndex.get();
        final int offset = calcElementOffset(index);


        E e = loadElement(offset);
        if (null == e) {
            return null;
        }
        // The slot is nulled after the index moves; the producer treats a slot as free only once
        // it reads null there.
        setConsumerIndex(index + 1);
        storeElement(offset, null);
        return e;
    }

    public void storeElement(int offset, E e)
    {
        lazySet(offset, e);
    }

    @SuppressWarnings("unchecked")
    public E loadElement(int offset)
    {
        return get(offset);
    }

    public int wrapOffset(long index, int mask) {
        return ((int) index) & mask;
    }

}
