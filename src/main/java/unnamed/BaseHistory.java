/*
 * Serializable history entry that holds an integer type, set in the constructor and read through
 * getType.
 */
package unnamed;

import java.io.Serializable;

public class BaseHistory implements Serializable {

    public int type;

    public BaseHistory(int type) {

        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "BaseHistory{" + "type=" + type + '}';
    }
}
