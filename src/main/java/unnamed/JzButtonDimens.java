/*
 * Two fixed int constants for fullscreen and normal start-button size.
 */
package unnamed;

public final class JzButtonDimens {
    public static final int jz_start_button_w_h_fullscreen = 2131099902;
    public static final int jz_start_button_w_h_normal = 2131099903;
}
