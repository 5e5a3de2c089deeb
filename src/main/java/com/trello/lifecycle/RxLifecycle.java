/*
 * Wraps a lifecycle Observable in a LifecycleTransformer that ends bound streams once it emits,
 * and rejects null.
 */
package com.trello.lifecycle;

import io.reactivex.Observable;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nonnull;

public final class RxLifecycle {

    @CheckReturnValue
    @Nonnull
    public static <T, R> LifecycleTransformer<T> bind(@Nonnull Observable<R> lifecycle) {
        return new LifecycleTransformer<>(lifecycle);
    }

}
