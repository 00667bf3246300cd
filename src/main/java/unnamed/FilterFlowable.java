/*
 * Passes on only the upstream items that satisfy a predicate. FilterSubscriber sits between the
 * source and the downstream and hands itself to the downstream as its Subscription, so requests
 * and cancels go straight upstream. A rejected item has used up one unit of downstream demand, so
 * one more is requested in its place. A predicate that throws cancels upstream and ends the stream
 * with that error, and the done flag drops any later signals.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class FilterFlowable<T> extends FlowableWithUpstream<T, T> {
    public final Predicate<? super T> predicate;

    public FilterFlowable(Flowable<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(new FilterSubscriber<T>(s, predicate));
    }

    public static final class FilterSubscriber<T> implements FlowableSubscriber<T>, Subscription {

        public final Subscriber<? super T> downstream;

        public final Predicate<? super T> predicate;

        public Subscription upstream;

        public boolean done;

        public FilterSubscriber(Subscriber<? super T> actual, Predicate<? super T> predicate) {
            this.downstream = actual;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // A second onSubscribe fails validation, which cancels the new subscription and keeps
            // the first.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable e) {
                // Fatal errors such as VirtualMachineError are rethrown instead of being routed
                // downstream.
                Exceptions.throwIfFatal(e);
                // Upstream is cancelled before the error is signalled, and onError sets done, so
                // late items from the source are ignored.
                upstream.cancel();
                onError(e);
                return;
            }

            if (!b) {
                // Skipped: one more item is asked for in its place, and the stream goes on.
                upstream.request(1);
                return;
            }

            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // The downstream has already terminated, so a late error goes to the global plugin
                // handler instead.
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            downstream.onComplete();
        }

        @Override
        public void request(long n) {
            upstream.request(n);
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }
    }
}
