package unnamed;

import io.reactivex.internal.fuseable.QueueFuseable;
import org.reactivestreams.Subscription;

/**
 * Combines queue fusion and Subscription control in one type.
 */
public interface ReactiveProcessor<T> extends QueueFuseable<T>, Subscription {
}
