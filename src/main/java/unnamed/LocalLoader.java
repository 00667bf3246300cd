/*
 * An abstract image loader for content URIs. Subclasses decide which requests they handle and
 * build the result, and getSource opens the bytes.
 */
package unnamed;

import android.content.Context;

import com.squareup.picasso.Request;

import java.io.FileNotFoundException;
import java.io.IOException;

import okio.Okio;
import okio.Source;

/**
 * Loads images from local content (Picasso keeps its ContentStreamRequestHandler package-private).
 */
public abstract class LocalLoader {
    public final Context context;

    public LocalLoader(Context context) {
        this.context = context;
    }

    public abstract boolean handles(Request request);

    public abstract ImageLoadResult.Result loadData(Request request, int networkPolicy) throws IOException;

    public Source getSource(Request request) throws FileNotFoundException {
        // The returned Source owns the opened stream, so closing the Source closes the stream. A
        // missing item throws FileNotFoundException.
        return Okio.source(context.getContentResolver().openInputStream(request.uri));
    }
}
