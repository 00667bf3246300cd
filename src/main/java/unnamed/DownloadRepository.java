/*
 * Appends the disk name of each finished download to one text file in the app's private files
 * directory.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Records the finished downloads, one file name a line, in a file of the app's files directory.
 */
public class DownloadRepository {
    public final File file;

    public DownloadRepository(Context context) {
        file = new File(context.getFilesDir(), "downloaded.txt");
    }

    public void insert(DownloadItem item) {
        // The true flag opens the file in append mode, so earlier lines are kept. On an I/O
        // failure the error is printed and the item is not recorded.
        try (FileWriter out = new FileWriter(file, true)) {
            out.write(item.getNameWithType() + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
