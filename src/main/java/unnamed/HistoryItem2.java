/*
 * History entry of category NAME that stores a name string and ignores HistoryBase's index and
 * count callbacks.
 */
package unnamed;

public class HistoryItem2 extends HistoryBase {

    public String name;

    public HistoryItem2() {
        super(Category.NAME);
    }

    @Override
    public void onIndexChanged(int ix) {
        // not used
    }

    @Override
    public void onCountChanged(int count) {
        // not used
    }

    public void setName(String pName) {
        name = pName;
    }

    public String getName() {
        return name;
    }
}
