/*
 * A Runnable with a public sequence number and a Picasso priority, which stays NORMAL unless
 * changed.
 */
package unnamed;

import com.squareup.picasso.Picasso;

/**
 * A queued image download, ordered by priority and then by sequence (Picasso keeps its
 * BitmapHunter package-private).
 */
public abstract class DownloadTask implements Runnable {
    public int sequence;
    public Picasso.Priority priority = Picasso.Priority.NORMAL;

    public Picasso.Priority getPriority() {
        return priority;
    }
}
