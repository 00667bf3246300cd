/*
 * Two setters through which a pool records a task's outcome.
 */
package unnamed;

/**
 * A pool task that is told when it finished and with which error.
 */
public interface Task {
    void setFinished(boolean finished);

    void setError(Throwable error);
}
