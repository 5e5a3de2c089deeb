package com.huawei.hms.util;

import java.util.Objects;

/**
 * Simple static methods to be called at the start of your own methods to verify correct arguments.
 *
 */
public final class Preconditions {
    /**
     * Ensures that an object reference passed as a parameter to the calling method is not null.
     *
     * @param reference the object reference to check for its nullness
     * @param <T>       the type of the reference
     * @return reference the non-null reference that was validated
     * @throws NullPointerException Thrown if the given reference is {@code null}
     */
    public static <T> T checkNotNull(T reference) {
        // Returns the same reference, so a caller can check and assign in one step. A null throws
        // NullPointerException with a fixed message.
        return Objects.requireNonNull(reference, "The input parameter is null.");
    }
}
