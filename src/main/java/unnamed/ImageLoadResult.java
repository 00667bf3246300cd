/*
 * A holder class whose nested Result carries one loaded image together with its origin and
 * orientation.
 */
package unnamed;

import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

import okio.Source;

public class ImageLoadResult {

    /**
     * A loaded image: a bitmap or a source of its bytes, where it came from and its EXIF
     * orientation (Picasso keeps this constructor of RequestHandler.Result package-private).
     */
    public static final class Result {
        public final Bitmap bitmap;
        public final Source source;
        public final Picasso.LoadedFrom loadedFrom;
        public final int exifOrientation;

        /**
         * All four fields are final, so a Result is fixed once built. The constructor accepts a
         * null bitmap or a null source.
         */
        public Result(Bitmap bitmap, Source source, Picasso.LoadedFrom loadedFrom, int exifOrientation) {
            this.bitmap = bitmap;
            this.source = source;
            this.loadedFrom = loadedFrom;
            this.exifOrientation = exifOrientation;
        }
    }
}
