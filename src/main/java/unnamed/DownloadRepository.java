package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores the finished downloads as one list in a file of the app's files directory.
 */
public class DownloadRepository {
    public static final String FILE_NAME = "downloaded.dat";

    public final File file;

    public DownloadRepository(Context context) {
        file = new File(context.getFilesDir(), FILE_NAME);
    }

    /**
     * Appends the item and rewrites the file. A missing or unreadable file starts a new list.
     */
    @SuppressWarnings("unchecked")
    public void insert(DownloadItem item) {
        synchronized (DownloadRepository.class) {
            List<DownloadItem> items = new ArrayList<>();
            if (file.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    items = (List<DownloadItem>) in.readObject();
                } catch (IOException | ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            items.add(item);
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeObject(items);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
