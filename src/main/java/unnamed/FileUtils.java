/*
 * Static helpers for opening, installing and sharing downloaded files on Android. openFile turns a
 * file into a content URI through the app's FileProvider authority, picks a MIME type by substring
 * tests on the path and launches a viewer, or hands .apk files to installApk, which on Android O
 * and later first sends the user to the unknown-sources settings screen when install permission is
 * missing. Other helpers normalize slash-delimited paths, create the download folder on external
 * storage, and share an image through a chooser wrapped in an RxJava Completable.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.drasavik.free.savevideoshd.R;

import java.io.File;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class FileUtils {
    public static void openFile(File file, Context context) {
        // The authority must match the FileProvider declared in the app manifest, or getUriForFile
        // throws IllegalArgumentException; installApk and getFileUri repeat the same authority.
        Uri uri = FileProvider.getUriForFile(context, "com.drasavik.free.savevideoshd.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String tmp = file.toString();
        // Branches are tested in order and the first match wins; contains() looks anywhere in the
        // path and is case-sensitive, so it is not a suffix check.
        if (tmp.contains(".doc") || tmp.contains("")) {
            intent.setDataAndType(uri, "application/msword");
        } else if (tmp.contains(".pdf")) {
            intent.setDataAndType(uri, "application/pdf");
        } else if (tmp.contains("") || tmp.contains("")) {
            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        } else if (tmp.contains("") || tmp.contains("")) {
            intent.setDataAndType(uri, "application/vnd.ms-excel");
        } else if (tmp.contains(".zip") || tmp.contains("")) {
            intent.setDataAndType(uri, "application/zip");
        } else if (tmp.contains("")) {
            intent.setDataAndType(uri, "application/rtf");
        } else if (tmp.contains(".wav") || tmp.contains("")) {
            intent.setDataAndType(uri, "audio/x-wav");
        } else if (tmp.contains(".gif")) {
            intent.setDataAndType(uri, "image/gif");
        } else if (tmp.contains(".jpg") || tmp.contains(".jpeg") || tmp.contains(".png")) {
            intent.setDataAndType(uri, "image/jpeg");
        } else if (tmp.contains(".txt")) {
            intent.setDataAndType(uri, "text/plain");
        } else if (tmp.contains(".apk")) {
            // APKs take a separate path: installApk builds its own intent, and the return keeps
            // the viewer intent below from being started as well.
            FileUtils.installApk(context, file);
            return;
        } else {
            intent.setDataAndType(uri, "*/*");
        }
        // FileProvider URIs are not readable by other apps, so without this grant the chosen
        // viewer cannot open the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);

    }

    /**
     * Like isVideoFile, this is a case-sensitive substring test on the whole string, so ".PNG"
     * does not match ".png".
     */
    public static boolean isImageFile(String tmp) {
        return (tmp.contains(".png") || tmp.contains(".jpeg") || tmp.contains(".jpg") || tmp.contains(""));
    }

    public static boolean isVideoFile(String tmp) {
        return (tmp.contains("") || tmp.contains("") || tmp.contains(".mpeg") || tmp.contains("")
                || tmp.contains("") || tmp.contains(".avi") || tmp.contains(""));
    }

    public static void installApk(Context context, File localPath) {
        Uri apkUri;
        apkUri = FileProvider.getUriForFile(context, "com.drasavik.free.savevideoshd.fileprovider", localPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 the user must allow this app to install packages; when that is missing
            // the user is sent to this app's settings page and the method returns without
            // installing.
            if (!context.getPackageManager().canRequestPackageInstalls()) {
                context.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(Uri.parse(String.format("package:%s", context.getPackageName()))));
                return;
            }
        }
        try {
            // API 24 and later use ACTION_INSTALL_PACKAGE with a read grant on the content URI;
            // older versions use ACTION_VIEW with the package-archive MIME type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                intent.setData(apkUri);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            } else {
                Intent intentInstall = new Intent(Intent.ACTION_VIEW);
                intentInstall.setDataAndType(apkUri, "application/vnd.android.package-archive");
                context.startActivity(intentInstall);
            }
        } catch (Exception ex) {
            // Failures to start the installer, Errors included, are only printed; the caller gets
            // no result either way.
            ex.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    public static Uri getFileUri(Context context, File tmpFile) {
        return FileProvider.getUriForFile(context, "com.drasavik.free.savevideoshd.fileprovider", tmpFile);
    }

    @NonNull
    public static String normalizePath(@Nullable String path) {
        // Null or empty input maps to "/"; otherwise a trailing and then a leading slash are added
        // when missing, e.g. "a/b" becomes "a/b/" and then "/a/b/", while "/x/" is returned
        // unchanged.
        if (path == null || path.length() == 0) {
            return "/";
        }

        char last = path.charAt(path.length() - 1);
        if (last != '/') {
            path = path + '/';
        }

        char first = path.charAt(0);
        if (first != '/') {
            path = '/' + path;
        }

        return path;
    }

    public static String getDownloadDirectory() {
        // The folder sits under the external storage root and is created on first use, including
        // any missing parent directories.
        File directory = new File(Environment.getExternalStorageDirectory().getPath(), "AllDownload");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory.getAbsolutePath();
    }

    public static void shareImage(final Activity activity, final Uri uri) {
        // The emitter calls startActivity, so the Completable is subscribed on the main thread; a
        // null uri ends in onError before any intent is built.
        Completable.create(emitter -> {
            try {
                if (uri == null) {
                    emitter.onError(new Throwable("uri file data is null"));
                    return;
                }
                String shareTxt = activity.getString(R.string.all_menu_share);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                activity.startActivity(Intent.createChooser(shareIntent, shareTxt));
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                emitter.onError(ex);
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onError(Throwable ex) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
