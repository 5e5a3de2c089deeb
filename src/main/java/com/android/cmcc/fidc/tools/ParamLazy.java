/*
 * Lazily builds one value from a function on the first call to get and returns that cached value
 * on every later call, whatever argument those calls pass. The creator function runs at most once
 * per instance, under a lock.
 */
package com.android.cmcc.fidc.tools;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public class ParamLazy<T, A> {
    /**
     * Volatile, so a thread reading it outside the lock sees a fully built value.
     */
    private volatile T cachedValue;
    private Function1<? super A, ? extends T> creator;

    public ParamLazy(Function1<? super A, ? extends T> creator) {
        Intrinsics.checkNotNullParameter(creator, "creator");
        this.creator = creator;
    }

    // Creates the value once from the first argument, then always returns that cached value.
    public final T get(A a) {
        T result;
        T current = this.cachedValue;
        // The unlocked read is the fast path. The second read inside the lock stops two racing
        // threads from both running the creator.
        if (current == null) {
            synchronized (this) {
                result = this.cachedValue;
                if (result == null) {
                    Function1<? super A, ? extends T> function = this.creator;
                    Intrinsics.checkNotNull(function);
                    T invoke = function.invoke(a);
                    this.cachedValue = invoke;
                    // Dropping the creator after its one use lets whatever it captured be
                    // collected.
                    this.creator = null;
                    result = invoke;
                }
            }
            return result;
        }
        return current;
    }
}
