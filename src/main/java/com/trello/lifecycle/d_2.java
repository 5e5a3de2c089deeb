package com.trello.lifecycle;

import javax.annotation.Nullable;

/**
 * Unchecked error type that a_2.awB maps to true instead of rethrowing.
 */
public final class d_2 extends IllegalStateException {

    public d_2(@Nullable String detailMessage) {
        super(detailMessage);
    }
}
