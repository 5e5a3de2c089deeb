package com.trello.lifecycle;

import javax.annotation.Nullable;

/**
 * Unchecked error type that Functions.RESUME_FUNCTION maps to true instead of rethrowing.
 */
public final class OutsideLifecycleException extends IllegalStateException {

    public OutsideLifecycleException(@Nullable String detailMessage) {
        super(detailMessage);
    }
}
