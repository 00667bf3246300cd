/*
 * A global free list of Segment objects guarded by the class lock and capped at 64 KiB, with each
 * segment counted as 8192 bytes, so it holds at most eight. take pops a pooled segment or makes a
 * new one. recycle pushes back an unlinked, unshared segment after resetting its positions, and
 * drops it when the pool is full.
 */
package unnamed;

public final class SegmentPool {

    static final long MAX_SIZE = 64 * 1024;

    public static Segment head;

    public static long byteCount;

    public static Segment take() {
        synchronized (SegmentPool.class) {
            if (head != null) {
                Segment result = head;
                head = result.next;
                result.next = null;
                byteCount -= 8192L;
                return result;
            }
        }

        return new Segment();
    }

    public static void recycle(Segment segment) {
        // The segment must already be unlinked from any list, or recycling fails.
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException();
        }
        if (segment.shared) {
            return; // This segment cannot be recycled.
        }

        synchronized (SegmentPool.class) {
            if (byteCount + 8192L > MAX_SIZE) {
                return; // Pool is full.
            }
            byteCount += 8192L;
            segment.next = head;
            // Positions are reset so a reused segment starts empty.
            segment.limit = segment.pos = 0;
            head = segment;
        }
    }
}
