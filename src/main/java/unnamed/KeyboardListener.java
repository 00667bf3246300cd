/*
 * A callback told whether the soft keyboard is now shown or hidden.
 */
package unnamed;

public interface KeyboardListener {
    void onKeyboardVisibilityChanged(boolean isKeyboardVisible);
}
