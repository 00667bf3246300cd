/*
 * A ThreadPoolExecutor whose work queue is a PriorityTaskQueue and whose threads run at an Android
 * background priority. execute passes through only commands that TaskDelegates accepts and wraps
 * everything else through newTaskFor into a PriorityFutureTask. afterExecute casts each finished
 * runnable to Task, records its finished flag and error, and tells the queue a task ended. All
 * core threads are started at construction.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Process;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("unchecked")
public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors the core size is 5 and the maximum is 9.
     */
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAXIMUM_POOL_SIZE = 2 * CPU_COUNT + 1;

    public static final class PriorityThreadFactory implements ThreadFactory {

        public final int mPriority;

        public PriorityThreadFactory(int priority) {
            super();
            mPriority = priority;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // mPriority is an Android thread priority, so it is set on the thread as it runs, not
            // as a Java priority.
            Thread result = new Thread(() -> {
                Process.setThreadPriority(mPriority);
                runnable.run();
            });
            // Every pool thread gets the same name.
            result.setName("Queue");
            return result;
        }

    }

    public <T extends Runnable & Dependency & Task
            & PriorityProvider>
    PriorityThreadPoolExecutor(final int minThreads, final int maxThreads, final long keepAliveTime,
                               final TimeUnit units, final PriorityTaskQueue<T> workQueue,
                               final ThreadFactory threadFactory) {
        // The queue is cast to a raw BlockingQueue to fit the superclass constructor's
        // BlockingQueue<Runnable> parameter.
        super(minThreads, maxThreads, keepAliveTime, units, (BlockingQueue) workQueue, threadFactory);
        // Core threads start at once and wait on the queue instead of being created on first
        // submission.
        this.prestartAllCoreThreads();
    }

    public static <T extends Runnable & Dependency & Task
            & PriorityProvider>
    PriorityThreadPoolExecutor newPool(final int minThreads, final int maxThreads) {
        // Threads above the core count are let go after one idle second.
        return new PriorityThreadPoolExecutor(minThreads, maxThreads, 1, TimeUnit.SECONDS, new PriorityTaskQueue<T>(), new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND));
    }

    public static PriorityThreadPoolExecutor newDefaultPool() {
        return newPool(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE);
    }

    @Override
    public PriorityTaskQueue getQueue() {
        return (PriorityTaskQueue) super.getQueue();
    }

    @Override
    public void afterExecute(Runnable runnable, Throwable throwable) {
        // Any runnable that reaches the pool must be a Task, or this cast throws
        // ClassCastException.
        Task future = (Task) runnable;
        future.setFinished(true);
        future.setError(throwable);
        getQueue().onTaskFinished();
        super.afterExecute(runnable, throwable);
    }

    @Override
    public <T> RunnableFuture<T> newTaskFor(final Runnable runnable, final T value) {
        return new PriorityFutureTask<>(runnable, value);
    }

    @Override
    public <T> RunnableFuture<T> newTaskFor(final Callable<T> callable) {
        return new PriorityFutureTask<>(callable);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void execute(final Runnable command) {
        // Commands not accepted as delegates are wrapped with a null result before being queued.
        if (TaskDelegates.isProperDelegate(command)) {
            super.execute(command);
        } else {
            super.execute(newTaskFor(command, null));
        }
    }

}
