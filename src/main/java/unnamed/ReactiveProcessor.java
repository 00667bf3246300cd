package unnamed;

public interface ReactiveProcessor<T> extends FuseableQueue<T>, Subscription {
}
