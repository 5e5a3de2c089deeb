package com.trello.lifecycle;

import io.reactivex.Completable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.CancellationException;

/**
 * Holds shared lifecycle helper functions.
 */
public final class Functions {

    // Maps an OutsideLifecycleException to true and rethrows any other error.
    public static final Function<Throwable, Boolean> RESUME_FUNCTION = throwable -> {
        // Other errors go through ExceptionHelper.wrapOrThrow: checked exceptions are wrapped in a
        // RuntimeException, and runtime exceptions and Errors are thrown as they are.
        if (throwable instanceof OutsideLifecycleException) {
            return true;
        }
        throw ExceptionHelper.wrapOrThrow(throwable);
    };

    // Lets only true values through.
    public static final Predicate<Boolean> SHOULD_COMPLETE = aBoolean -> aBoolean;

    // Maps any value to a Completable that fails with a CancellationException.
    static final Function<Object, Completable> CANCEL_COMPLETABLE = o -> Completable.error(new CancellationException());
}
