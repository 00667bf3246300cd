/*
 * Keeps a list of download entries in memory and stores the whole object with Java serialization
 * in one file in the app's private files directory. load reads that file back or, when it cannot,
 * deletes it and writes a fresh empty queue in its place. removeByUrl and markFinished find an
 * entry by its url and save the file after a change; add and addAll only change the list and leave
 * saving to the caller.
 */
package com.drasavik.free.savevideoshd.download.lists;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import unnamed.DownloadItem;
import unnamed.FileUtils;
import unnamed.Logger;

public class DownloadQueues implements Serializable {
    /**
     * Serialized with the object, so the file holds every entry as it stood at the last save.
     */
    public List<DownloadItem> items = new LinkedList<>();
    public static final String DOWNLOAD_QUEUES_FILENAME = "fragment_downloads.dat";

    public DownloadQueues() {
        // Runs for each new DownloadQueues, including the empty default in load; reading a
        // serialized queue back does not run this constructor.
        FileUtils.getDownloadDirectory();
    }

    public static DownloadQueues load(Context context) {
        File file = new File(context.getFilesDir(), DOWNLOAD_QUEUES_FILENAME);
        // This empty queue is the result when the file is missing or cannot be read.
        DownloadQueues obj = new DownloadQueues();
        if (file.exists()) {
            // The streams are closed before a failed read deletes the file.
            try (FileInputStream fis = new FileInputStream(file);
                 ObjectInputStream ois = new ObjectInputStream(fis)) {
                obj = (DownloadQueues) ois.readObject();
            } catch (ClassNotFoundException | IOException e) {
                e.printStackTrace();
                file.delete();
                // obj is still the empty queue here, so the unreadable file is replaced by one
                // with no entries.
                obj.save(context);
            }
        }
        return obj;
    }


    public void save(Context context) {
        try {
            Logger.log("Queue", "Save file: " + (this.items == null ? 0 : this.items.size()));
            File file = new File(context.getFilesDir(), DOWNLOAD_QUEUES_FILENAME);
            // Closed even when the write fails.
            try (FileOutputStream fos = new FileOutputStream(file);
                 ObjectOutputStream os = new ObjectOutputStream(fos)) {
                os.writeObject(this);
            }

        } catch (IOException e) {
            e.printStackTrace(); // Cant save
        }
    }

    public void addAll(List<DownloadItem> items) {
        this.items.addAll(items);
    }

    public void add(DownloadItem item) {

        this.items.add(item);
    }

    public List<DownloadItem> getList() {
        return items;
    }

    public DownloadItem getFirst() {
        return (this.items.size() > 0) ? this.items.get(0) : null;
    }

    public void removeByUrl(Context context, String url) {
        try {
            int size = this.items.size();
            if (size > 0) {
                int index = 0;
                // Linear scan for the first entry whose url equals the argument; with no match,
                // index ends equal to size, the remove below throws, the catch logs it, and
                // nothing is removed or saved.
                while (index < size) {
                    if (items.get(index).url.equals(url)) break;
                    index++;
                }
                items.remove(index);
                save(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void markFinished(Context context, String url) {
        try {
            int size = this.items.size();
            if (size > 0) {
                int index = 0;
                // Same scan as removeByUrl; only the first match is marked, and a url with no
                // match ends in the caught exception before save runs.
                while (index < size) {
                    if (items.get(index).url.equals(url)) break;
                    index++;
                }
                items.get(index).finished = true;
                save(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
