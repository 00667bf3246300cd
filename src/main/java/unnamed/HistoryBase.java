/*
 * An abstract row bound to a fixed Category, which has the single value NAME. Subclasses react to
 * index and count updates.
 */
package unnamed;

/**
 * A history row of one category, told when its index or the row count changes.
 */
public abstract class HistoryBase {
    public final Category category;

    public HistoryBase(Category category) {
        this.category = category;
    }

    public abstract void onIndexChanged(int ix);

    public abstract void onCountChanged(int count);

    public enum Category {
        NAME
    }
}
