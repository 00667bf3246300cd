/*
 * Maps a Content-Type header to a file extension using Android's MimeTypeMap.
 */
package unnamed;

import android.webkit.MimeTypeMap;

/**
 * File extensions for served content types.
 */
public class FileTypes {

    /**
     * Returns the extension with its dot for a Content-Type header ("video/mp4; x=y" gives ".mp4"),
     * falling back to the subtype when the type is not known; "" for a missing header.
     */
    public static String fromContentType(String contentType) {
        if (contentType == null || !contentType.contains("/")) {
            return "";
        }
        // Parameters after ';' are dropped and the case is lowered, so "Video/X-Foo; a=b" becomes
        // "video/x-foo". If MimeTypeMap has no entry for it, the result is ".x-foo".
        String type = contentType.split(";")[0].trim().toLowerCase();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        if (extension == null) {
            extension = type.substring(type.indexOf('/') + 1);
        }
        return "." + extension;
    }
}
