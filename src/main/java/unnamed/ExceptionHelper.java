/*
 * Gathers errors into a shared AtomicReference until the reference is sealed with the TERMINATED
 * marker. addThrowable merges each new error with the current one into a CompositeException,
 * retrying its compare-and-set on contention. terminate swaps in the marker and returns whatever
 * had been collected, after which addThrowable refuses further errors.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

public final class ExceptionHelper {

    public static final Throwable TERMINATED = new TerminatedException();

    /**
     * Errors are thrown, runtime exceptions are returned as they are, and checked ones are
     * wrapped, so a caller can write throw wrapOrRethrow(e).
     */
    public static RuntimeException wrapOrRethrow(Throwable e) {
        if (e instanceof Error) {
            throw (Error)e;
        }
        if (e instanceof RuntimeException) {
            return (RuntimeException)e;
        }
        return new RuntimeException(e);
    }

    public static <T> boolean addThrowable(AtomicReference<Throwable> field, Throwable exception) {
        Throwable current;
        for (;;) {
            current = field.get();

            if (current == TERMINATED) {
                return false;
            }

            Throwable update;
            if (current == null) {
                update = exception;
            } else {
                update = new CompositeException(current, exception);
            }

            // If another thread changed the field between the read and this swap, the loop
            // re-reads it and rebuilds the update.
            if (field.compareAndSet(current, update)) {
                return true;
            }
        }
    }

    public static <T> Throwable terminate(AtomicReference<Throwable> field) {
        Throwable current = field.get();
        // Skips the swap when the field is already sealed, so a second terminate returns
        // TERMINATED itself.
        if (current != TERMINATED) {
            current = field.getAndSet(TERMINATED);
        }
        return current;
    }

    public static final class TerminatedException extends Throwable {

        public TerminatedException() {
            super("No further exceptions");
        }

        /**
         * No stack trace is captured, because this one shared instance marks a state rather than a
         * failure site.
         */
        @Override
        public Throwable fillInStackTrace() {
            return this;
        }
    }
}
