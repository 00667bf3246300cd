/*
 * Runs DownloadTask work on a fixed-size pool whose waiting tasks are ordered by Picasso priority,
 * then by submission sequence. submit wraps each task in a PriorityTask so the
 * PriorityBlockingQueue can compare them. updatePoolSize resizes the pool from the current
 * connection type, giving slower mobile links fewer threads. Core and maximum size are always set
 * together, so the pool runs exactly the chosen number of threads.
 */
package unnamed;

import com.squareup.picasso.Picasso;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NetworkThreadPool extends ThreadPoolExecutor {

    /**
     * The Comparable wrapper that the queue orders; the queue hands out the smallest element
     * first.
     */
    public static final class PriorityTask extends FutureTask<DownloadTask>
            implements Comparable<PriorityTask> {

        public final DownloadTask task;

        public PriorityTask(final DownloadTask task) {
            super(task, null);
            this.task = task;
        }

        @Override
        public int compareTo(final PriorityTask other) {
            final Picasso.Priority priority = task.getPriority();
            final Picasso.Priority otherPriority = other.task.getPriority();
            // Equal priorities fall back to sequence, so older tasks go first. Otherwise the
            // higher ordinal wins: HIGH against NORMAL gives 1 - 2 = -1, which places HIGH ahead.
            return priority == otherPriority
                    ? task.sequence - other.task.sequence
                    : otherPriority.ordinal() - priority.ordinal();
        }
    }

    public NetworkThreadPool() {
        // Starts with three threads and no keep-alive. The queue is unbounded, so work beyond the
        // core threads waits in priority order instead of spawning extra threads.
        super(3, 3, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<>(),
                new ThreadUtils.PoolThreadFactory());
    }

    /**
     * A null or disconnected network falls back to 3 threads. GPRS and EDGE get 1, the listed
     * 3G-class types get 2, and LTE, eHRPD, HSPA+ and unknown mobile subtypes get 3. Wi-Fi, WiMAX
     * and Ethernet get 4, and any other type gets 3.
     */
    public void updatePoolSize(final NetworkInfo activeNetworkInfo) {

        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) { /* no connection to network */
            setPoolSize(3);
            return;
        }

        switch (activeNetworkInfo.getType()) {
            case ConnectivityManager.TYPE_MOBILE: /* connecting through mobile */

                switch (activeNetworkInfo.getSubtype()) {

                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        setPoolSize(1);
                        break;

                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        setPoolSize(2);
                        break;

                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        setPoolSize(3);
                        break;

                    default:
                        setPoolSize(3);
                }
                break;

            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_WIMAX:
            case ConnectivityManager.TYPE_ETHERNET:
                setPoolSize(4);
                break;

            default:
                setPoolSize(3);
        }
    }

    public final void setPoolSize(final int size) {
        setCorePoolSize(size);
        setMaximumPoolSize(size);
    }

    @Override
    public Future<?> submit(final Runnable task) {
        // Only DownloadTask runnables may be submitted; any other Runnable fails this cast with a
        // ClassCastException. Returning the wrapper lets callers cancel the task or wait on it.
        final PriorityTask priorityTask = new PriorityTask((DownloadTask) task);
        execute(priorityTask);
        return priorityTask;
    }
}
