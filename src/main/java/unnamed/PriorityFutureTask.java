/*
 * A FutureTask that remembers the Runnable or Callable it wraps and borrows that object's
 * priority, so the queue can order wrapped tasks. setFinished and setError only store values in
 * volatile fields for other threads to read.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Wraps a task for PriorityThreadPoolExecutor; takes the priority of the wrapped task when it has
 * one.
 */
public class PriorityFutureTask<V> extends FutureTask<V>
        implements Task, Dependency, PriorityProvider, Comparable<PriorityProvider> {
    public final Object delegate;
    public volatile boolean finished;
    public volatile Throwable error;

    public PriorityFutureTask(Runnable runnable, V result) {
        super(runnable, result);
        delegate = runnable;
    }

    public PriorityFutureTask(Callable<V> callable) {
        super(callable);
        delegate = callable;
    }

    @Override
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public void setError(Throwable error) {
        this.error = error;
    }

    @Override
    public int getPriority() {
        return delegate instanceof PriorityProvider ? ((PriorityProvider) delegate).getPriority() : 0;
    }

    @Override
    public int compareTo(PriorityProvider other) {
        // The order is reversed so that higher priority sorts first: with this at 5 and other at
        // 2, the result is 2 - 5 = -3, which places this ahead.
        return other.getPriority() - getPriority();
    }
}
