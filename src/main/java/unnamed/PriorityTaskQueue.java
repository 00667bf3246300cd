package unnamed;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * The work queue of PriorityThreadPoolExecutor: highest priority first.
 */
public class PriorityTaskQueue<E> extends PriorityBlockingQueue<E> {

    /**
     * Called after each task; tasks here wait on nothing, so no queued task is released.
     */
    public void onTaskFinished() {
    }
}
