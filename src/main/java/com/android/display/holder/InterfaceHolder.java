package com.android.display.holder;

import android.os.IInterface;

/**
 * Holds one binder interface reference, fixed for the holder's lifetime.
 */
public final class InterfaceHolder {

    public final IInterface service;

    public InterfaceHolder(IInterface service) {
        this.service = service;
    }
}
