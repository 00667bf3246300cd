package unnamed;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import okio.BufferedSource;
import okio.Okio;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

public class FileImageLoader extends LocalLoader {
    public FileImageLoader(Context context) {
        super(context);
    }

    @Override
    public boolean handles(Request request) {
        return ContentResolver.SCHEME_FILE.equals(request.uri.getScheme());

    }

    @Override
    public ImageLoadResult.Result loadData(Request request, int networkPolicy) throws IOException {
        BufferedSource source = Okio.buffer(getSource(request));
        // The orientation is read by a second pass over the file path, separate from the buffered
        // source returned here.
        return new ImageLoadResult.Result(null, source, Picasso.LoadedFrom.DISK, getExifOrientation(request.uri));
    }

    public static int getExifOrientation(Uri uri) throws IOException {
        // EXIF is read from the URI's filesystem path; a missing orientation tag yields
        // ORIENTATION_NORMAL, while an unreadable file surfaces as IOException.
        ExifInterface exif = new ExifInterface(uri.getPath());
        return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    }
}
