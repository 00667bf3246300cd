/*
 * Holds one process-wide static boolean, false until some code sets it.
 */
package unnamed;

public class ControlFlags {
    public static boolean toggle;
}
