/*
 * Small helpers: bitmap to PNG bytes for storage, and a shortcut to this app's store page.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

    /**
     * The bitmap as PNG bytes; null for a null bitmap.
     */
    public static byte[] convertBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored. The whole encoded image is held in
        // memory.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Opens this app's store page, where the user can rate it.
     */
    public static void rateApp(Context context) {
        KeyboardUtils.openAppStore(context, context.getPackageName());
    }
}
