/*
 * A history list entry that carries only a day title and passes type 0 to BaseHistory.
 */
package unnamed;

/**
 * A day title in the history list (type 0).
 */
public class DayHeader extends BaseHistory {

    public String title;

    public DayHeader(String title) {
        super(0);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
