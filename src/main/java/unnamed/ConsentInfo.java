/*
 * Holds one optional event listener; getEventListener returns null until the public field is set.
 */
package unnamed;

/**
 * Configuration of ConsentManager: the listener for the consent screens' events (none by default).
 */
public class ConsentInfo {
    public ConsentEventListener eventListener;

    public ConsentEventListener getEventListener() {
        return eventListener;
    }
}
