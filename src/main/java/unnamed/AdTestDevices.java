/*
 * Returns a new, empty, mutable list on every call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices that get test ads: none.
 */
public class AdTestDevices {
    public static List<String> getDeviceList() {
        return new ArrayList<>();
    }
}
