/*
 * Holds the thread factory for a pool of background-priority threads.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public class ThreadUtils {

    /**
     * Makes the pool's threads, at background priority (Picasso keeps its thread factory
     * package-private).
     */
    public static class PoolThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(() -> {
                // The priority is set inside the new thread's body, because setThreadPriority
                // changes only the calling thread's priority.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            });
        }
    }
}
