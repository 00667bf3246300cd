package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices that get test ads. The list of device ids is not part of this project, so it is empty.
 */
public class AdTestDevices {
    public static List<String> getDeviceList() {
        return new ArrayList<>();
    }
}
