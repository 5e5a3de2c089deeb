package com.android.cmcc.fidc.model;

import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/** Plays the system's screen-capture consent in tests: the projection it grants, which it may end. */
final class SystemProjection extends IMediaProjection.Default {
    final List<IMediaProjectionCallback> callbacks = new ArrayList<>();
    private final Binder binder = new Binder();

    /** The consent screen's answer when the user starts the capture. */
    static Intent consent(SystemProjection projection) {
        projection.binder.attachInterface(projection, IMediaProjection.Stub.DESCRIPTOR);
        Bundle extras = new Bundle();
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", projection.binder);
        return new Intent().putExtras(extras);
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public void start(IMediaProjectionCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void registerCallback(IMediaProjectionCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean canProjectVideo() {
        return true;
    }

    /** The system ends the capture. */
    @Override
    public void stop() throws RemoteException {
        for (IMediaProjectionCallback callback : new ArrayList<>(callbacks)) {
            callback.onStop();
        }
        callbacks.clear();
    }
}
