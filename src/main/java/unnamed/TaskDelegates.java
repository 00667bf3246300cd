/*
 * Tests for all four interfaces that PriorityFutureTask carries; an object lacking any single one
 * of them fails.
 */
package unnamed;

public class TaskDelegates {

    /**
     * Whether the pool can queue the runnable as it is, without wrapping it.
     */
    public static boolean isProperDelegate(Object object) {
        return object instanceof Task && object instanceof Dependency
                && object instanceof PriorityProvider && object instanceof Comparable;
    }
}
