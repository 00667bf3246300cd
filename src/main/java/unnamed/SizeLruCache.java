/*
 * Keeps up to maxSize units of values in an access-ordered LinkedHashMap and evicts the least
 * recently used entries when the total goes over. put, remove and trimToSize keep currentSize in
 * step with the map by adding or subtracting getSize for each value, and onItemEvicted is the hook
 * a subclass overrides to react to evictions; getSize returns 1 here, so maxSize counts entries.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LRU cache using number of items as size
 *
 * @param <T> Type of key
 * @param <Y> Type of Value
 */
public class SizeLruCache<T, Y> {

    /**
     * The final true orders entries by access, so get() moves a key to the end and an iterator's
     * first entry is the least recently used.
     */
    public final Map<T, Y> cache = new LinkedHashMap<>(100, 0.75f, true);

    public long maxSize;
    public long currentSize;

    public SizeLruCache(long maxSize) {
        this.maxSize = maxSize;
    }

    @Nullable
    public synchronized Y get(@NonNull T key) {
        return cache.get(key);
    }

    @Nullable
    public synchronized Y put(@NonNull T key, @Nullable Y item) {
        long itemSize = getSize(item);
        // An item at least as large as the whole cache is never stored and is reported as evicted
        // at once, e.g. with maxSize 3 an item whose getSize is 3 is rejected.
        if (itemSize >= maxSize) {
            onItemEvicted(key, item);
            return null;
        }

        if (item != null) {
            currentSize += itemSize;
        }

        Y oldItem = cache.put(key, item);

        // Replacing a key subtracts the old value's size; onItemEvicted fires only when the new
        // value is not equal to the old one.
        if (oldItem != null) {
            currentSize -= getSize(oldItem);
            if (!oldItem.equals(item)) {
                onItemEvicted(key, oldItem);
            }
        }

        trimToMaxSize();
        return oldItem;
    }

    public synchronized long getMaxSize() {
        return maxSize;
    }

    /**
     * This method is not synchronized itself, but trimToSize is, so the whole eviction loop runs
     * under the cache's lock.
     */
    public void evictAll() {
        trimToSize(0);
    }

    @Nullable
    public synchronized Y remove(@NonNull T key) {
        Y item = cache.remove(key);
        if (item != null) {
            currentSize -= getSize(item);
        }
        return item;
    }

    public synchronized void trimToSize(long size) {
        while (currentSize > size) {
            // Each pass takes a fresh iterator whose first entry is the least recently used one,
            // removing entries until currentSize drops to the target.
            Iterator<Map.Entry<T, Y>> iterator = cache.entrySet().iterator();
            Map.Entry<T, Y> last = iterator.next();
            Y toRemove = last.getValue();
            currentSize -= getSize(toRemove);
            T key = last.getKey();
            iterator.remove();

            onItemEvicted(key, toRemove);
        }
    }

    public final void trimToMaxSize() {
        trimToSize(maxSize);
    }

    public int getSize(@Nullable Y item) {
        return 1;
    }

    public void onItemEvicted(@NonNull T key, @Nullable Y item) {
    }
}
