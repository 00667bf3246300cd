/*
 * Asks the user before any download that WebView starts. onDownloadStart hands the request to the
 * UiDispatcher, which runs showDownloadDialog. Only a tap on the positive button passes the
 * request on to the FileDownloader built in the constructor. The activity supplies the strings and
 * the dialog context, and is also the context passed to the downloader.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.format.Formatter;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import androidx.appcompat.app.AlertDialog;

import com.drasavik.free.savevideoshd.R;

public class DownloadStartListener implements DownloadListener {

    public final Activity activity;
    public UiDispatcher uiDispatcher;
public FileDownloader downloader;
    public DownloadStartListener(Activity activity, UiDispatcher uiDispatcher) {
        this.activity = activity;
        this.uiDispatcher = uiDispatcher;
        downloader = new FileDownloader(activity);
    }

    /**
     * Gets the file name from the URL, the Content-Disposition header and the MIME type. The size
     * is shown only when WebView reports a positive length; a zero or negative length shows the
     * unknown-size text instead. Both buttons share one listener, which acts only on
     * BUTTON_POSITIVE, so cancel just closes the dialog.
     */
    public final void showDownloadDialog(final String url,
                                    final String userAgent,
                                    final String contentDisposition,
                                    final String mimetype,
                                    final long contentLength) {
        final String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        final String fileSize = (contentLength > 0)
                ? Formatter.formatFileSize(activity, contentLength)
                : activity.getString(R.string.unknown_size);

        final DialogInterface.OnClickListener listener = (dialog, btn) -> {
            if (btn == DialogInterface.BUTTON_POSITIVE) {
                downloader.download(activity, url, userAgent, contentDisposition, mimetype);
            } 
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(fileName)
                .setMessage(activity.getString(R.string.dialog_download, fileSize))
                .setPositiveButton(activity.getResources().getString(R.string.all_download), listener)
                .setNegativeButton(activity.getResources().getString(R.string.all_text_cancel), listener)
                .show();

        // Logged as soon as the dialog opens, before and regardless of the user's choice.
        Logger.log("InstantDownloader", "Downloading: " + fileName);

    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {

        // Posted through the dispatcher rather than run inline, so the dialog is built wherever
        // UiDispatcher runs its tasks.
        uiDispatcher.post(
            () -> showDownloadDialog(url, userAgent, contentDisposition, mimetype, contentLength));
    }


}
