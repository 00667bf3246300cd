/*
 * An abstract Flowable that stores the upstream Flowable for subclasses; they must still implement
 * subscribeActual.
 */
package unnamed;

import io.reactivex.Flowable;

/**
 * A Flowable operator over an upstream source (RxJava 2 keeps its AbstractFlowableWithUpstream
 * package-private).
 */
public abstract class FlowableWithUpstream<T, R> extends Flowable<R> {
    public final Flowable<T> source;

    public FlowableWithUpstream(Flowable<T> source) {
        this.source = source;
    }
}
