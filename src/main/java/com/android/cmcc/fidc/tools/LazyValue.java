/*
 * Builds the value with createValue() on the first get() and caches it under the instance lock. A
 * null result is not cached, so createValue() runs again on the next call.
 */
package com.android.cmcc.fidc.tools;

public abstract class LazyValue<T> {
    private T value;

    protected abstract T createValue();

    public final T get() {
        synchronized (this) {
            if (value == null) {
                value = createValue();
            }
            return value;
        }
    }

}
