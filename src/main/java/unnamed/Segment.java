/*
 * Plain mutable node holding links to its neighbours, a shared flag and pos/limit bounds, with no
 * behaviour of its own.
 */
package unnamed;

/**
 * A pooled buffer segment's links and bounds (okio keeps its Segment package-private).
 */
public final class Segment {
    public Segment next;
    public Segment prev;
    public boolean shared;
    public int pos;
    public int limit;
}
