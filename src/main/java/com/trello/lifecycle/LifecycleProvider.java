/*
 * Declares two ways to get a LifecycleTransformer: one bound to a given event of type E, one bound
 * to the lifecycle with no event named.
 */
package com.trello.lifecycle;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nonnull;

// Supplies transformers bound to lifecycle events.
public interface LifecycleProvider<E> {

    @Nonnull
    @CheckReturnValue
    <T> LifecycleTransformer<T> bindUntilEvent(@Nonnull E event);

    @Nonnull
    @CheckReturnValue
    <T> LifecycleTransformer<T> bindToLifecycle();
}
