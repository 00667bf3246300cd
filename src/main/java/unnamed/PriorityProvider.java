/*
 * Supplies the number by which pool tasks are ordered.
 */
package unnamed;

public interface PriorityProvider {
    /**
     * Higher runs first.
     */
    int getPriority();
}
