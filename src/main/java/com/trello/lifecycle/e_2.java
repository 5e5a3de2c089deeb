package com.trello.lifecycle;

import io.reactivex.Observable;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nonnull;

public final class e_2 {

    @CheckReturnValue
    @Nonnull
    public static <T, R> LifecycleTransformer<T> c(@Nonnull Observable<R> lifecycle) {
        // Throws NullPointerException when lifecycle is null, via the constructor check.
        return new LifecycleTransformer<>(lifecycle);
    }

}
