/*
 * Null check that returns the value or throws NullPointerException with the message.
 */
package com.trello.lifecycle.internal;

import java.util.Objects;

public final class Preconditions {

    public static <T> T checkNotNull(T obj, String message) {
        return Objects.requireNonNull(obj, message);
    }

}
