package unnamed;

/**
 * A task that other tasks may wait for.
 */
public interface Dependency {
}
