package com.trello.a.a;

import java.util.Objects;

public final class a_2 {

    public static <T> T checkNotNull(T obj, String message) {
        // Returns obj unchanged. A null obj throws NullPointerException carrying the message.
        return Objects.requireNonNull(obj, message);
    }

}
