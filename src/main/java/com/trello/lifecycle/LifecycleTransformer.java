package com.trello.lifecycle;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

import org.reactivestreams.Publisher;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Lets a source stream run until the given lifecycle observable emits.
 *
 * @param <T> the stream value type
 */
@ParametersAreNonnullByDefault
public final class LifecycleTransformer<T> implements FlowableTransformer<T, T>, ObservableTransformer<T, T>,
        SingleTransformer<T, T> {
    /**
     * Emissions from this observable end the upstream stream.
     */
    final Observable<?> observable;

    LifecycleTransformer(Observable<?> observable) {
        com.trello.lifecycle.internal.Preconditions.checkNotNull(observable, "observable == null");
        this.observable = observable;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // The upstream completes on the first lifecycle emission.
        return upstream.takeUntil(observable);
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        // Flowable takeUntil needs a Publisher. Only the first item matters, so LATEST drops any
        // backlog.
        return upstream.takeUntil(observable.toFlowable(BackpressureStrategy.LATEST));
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        // A lifecycle emission fails the Single with CancellationException. A lifecycle that
        // completes empty fails it with NoSuchElementException.
        return upstream.takeUntil(observable.firstOrError());
    }

    /**
     * Compares this {@link LifecycleTransformer} to the given object.
     * <p>
     * Two {@link LifecycleTransformer} are considered equal if they
     * are of the same class and have the same underlying lifecycle observable.
     *
     * @return {@code true} if both are of the same class and have the same lifecycle Observable.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final LifecycleTransformer that = (LifecycleTransformer) o;
        // Equality rests only on the lifecycle observable, so two transformers over one observable
        // are equal.
        return observable.equals(that.observable);

    }

    /**
     * The hash code for a {@link LifecycleTransformer} is the hash of
     * its lifecycle observable.
     *
     * @return hash code
     */
    @Override
    public int hashCode() {
        // Matches equals, so equal transformers share a hash.
        return observable.hashCode();
    }

    @Override
    public String toString() {
        return "LifecycleTransformer{" +
                "observable=" + observable +
                '}';
    }
}
