/*
 * Defines a cross-process callback contract for player events (play state, file change,
 * completion, error, loop stop, floating view click) carried over Android Binder. A caller turns
 * an IBinder into this interface with Stub.asInterface, which gives back the local object in the
 * same process or a Proxy otherwise. The Proxy writes the descriptor token and arguments into a
 * Parcel under a fixed transaction code. The receiving Stub.onTransact reads them back in the same
 * order, calls the matching abstract method and writes a reply with any boolean result as an int.
 * Default is a no-op implementation that can be installed with setDefaultImpl as the fallback
 * proxies use when a transaction is not handled.
 */
package com.elnolix.cloudlibrary.aodplayer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because a call through a Proxy crosses a process boundary
 * and can fail there.
 */
public interface MusicConnectListener extends IInterface {


    void onPlayStateChanged(int mode) throws RemoteException;

    void onFileChanged(String file) throws RemoteException;

    /**
     * The boolean result travels back to the caller as an int, 1 for true and 0 for false.
     */
    boolean onCompletion() throws RemoteException;

    boolean onError(int mediaError, int intExtra) throws RemoteException;

    void onLoopStop(int mediaError, String intExtra) throws RemoteException;


    void onClickFloatingView() throws RemoteException;

    abstract class Stub extends Binder implements MusicConnectListener {
        /**
         * The proxy writes this token at the start of every request and enforceInterface checks it
         * on arrival, so both sides must use exactly the same string.
         */
        private static final String DESCRIPTOR = "com.elnolix.cloudlibrary.aodplayer.MusicConnectListener";
        /**
         * Proxy and Stub must agree on these codes, because onTransact picks the method by number
         * alone; renumbering one side sends calls to the wrong method.
         */
        static final int TRANSACTION_onPlayStateChanged = 1;
        static final int TRANSACTION_onFileChanged = 2;
        static final int TRANSACTION_onCompletion = 3;
        static final int TRANSACTION_onError = 4;
        static final int TRANSACTION_onLoopStop = 5;
        static final int TRANSACTION_onClickFloatingView = 6;

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface find it, which is how
         * asInterface skips marshalling inside one process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null. A binder from this process yields the object itself, so calls
         * are direct Java calls. Any other binder is wrapped in a new Proxy.
         */
        public static MusicConnectListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof MusicConnectListener) {
                return (MusicConnectListener) iInterface;
            }

            return new Proxy(iBinder);
        }


        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query with the token alone; no interface check is needed
                // because no arguments follow.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onPlayStateChanged:
                    // The token sits ahead of the arguments in the parcel, so it has to be checked
                    // and consumed before any read.
                    data.enforceInterface(DESCRIPTOR);
                    int anInt = data.readInt();
                    onPlayStateChanged(anInt);
                    // The no-exception header must come before any result, because the proxy calls
                    // readException before it reads the value.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onFileChanged:
                    data.enforceInterface(DESCRIPTOR);
                    String file = data.readString();
                    onFileChanged(file);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onCompletion:
                    data.enforceInterface(DESCRIPTOR);
                    boolean onCompletion = onCompletion();
                    reply.writeNoException();
                    reply.writeInt(onCompletion ? 1 : 0);
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first readInt becomes
                    // mediaError, matching the order the proxy writes them.
                    boolean onError = onError(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(onError ? 1 : 0);
                    return true;
                case TRANSACTION_onLoopStop:
                    data.enforceInterface(DESCRIPTOR);
                    // The int is read before the string, mirroring the write order in
                    // Proxy.onLoopStop.
                    onLoopStop(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onClickFloatingView:
                    data.enforceInterface(DESCRIPTOR);
                    onClickFloatingView();
                    reply.writeNoException();
                    return true;

            }
            // Any code not listed falls through to Binder, which handles its own system codes and
            // returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Only one default can ever be stored. A second call after a successful one throws, while
         * passing null stores nothing and returns false, so a later non-null call still succeeds.
         */
        public static boolean setDefaultImpl(MusicConnectListener sDefaultImpl) {

            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (sDefaultImpl != null) {
                Proxy.sDefaultImpl = sDefaultImpl;
                return true;
            }
            return false;
        }

        public static MusicConnectListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client side of the contract: each method packs its arguments, blocks on transact with
         * flags 0 and unpacks the reply.
         */
        static class Proxy implements MusicConnectListener {

            private IBinder mRemote;
            /**
             * Static, so a default set once is shared by every Proxy in the process.
             */
            public static MusicConnectListener sDefaultImpl;

            Proxy(IBinder iBinder) {
                mRemote = iBinder;

            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }


            @Override
            public void onPlayStateChanged(int mode) throws RemoteException {
                // Parcels come from a shared pool and are handed back in finally, so they are
                // returned even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(mode);
                    boolean transacted = this.mRemote.transact(Stub.TRANSACTION_onPlayStateChanged, data, reply, 0);
                    // A false transact result means the call was not handled. Only then, and only
                    // when a default is set, is the call routed to that local default. Otherwise
                    // readException rethrows any exception the remote side reported.
                    if (transacted || getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        getDefaultImpl().onPlayStateChanged(mode);
                    }

                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFileChanged(String file) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(file);
                    boolean transacted = this.mRemote.transact(Stub.TRANSACTION_onFileChanged, data, reply, 0);
                    if (transacted || getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        getDefaultImpl().onFileChanged(file);
                    }

                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean onCompletion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean onLorStop = false;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean transacted = this.mRemote.transact(Stub.TRANSACTION_onCompletion, data, reply, 0);
                    if (transacted || getDefaultImpl() == null) {
                        reply.readException();
                        // Turns the int reply back into a boolean: 1 gives true, 0 gives false.
                        onLorStop = 0 != reply.readInt();
                    } else {
                        onLorStop = getDefaultImpl().onCompletion();
                    }

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return onLorStop;
            }

            @Override
            public boolean onError(int mediaError, int intExtra) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean onLorStop = false;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(mediaError);
                    data.writeInt(intExtra);
                    boolean transacted = this.mRemote.transact(Stub.TRANSACTION_onError, data, reply, 0);
                    if (transacted || getDefaultImpl() == null) {
                        reply.readException();
                        onLorStop = 0 != reply.readInt();
                    } else {
                        // The fallback gets the same two ints the remote call carried, in the same
                        // order.
                        onLorStop = getDefaultImpl().onError(mediaError, intExtra);
                    }

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return onLorStop;
            }

            @Override
            public void onLoopStop(int mediaError, String intExtra) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(mediaError);
                    data.writeString(intExtra);
                    // The unqualified name resolves to Stub's constant through nesting, the same
                    // code 5 the other methods reach as Stub.TRANSACTION_onLoopStop.
                    boolean transacted = this.mRemote.transact(TRANSACTION_onLoopStop, data, reply, 0);
                    if (transacted || getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        getDefaultImpl().onLoopStop(mediaError, intExtra);
                    }

                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void onClickFloatingView() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments follow the token, so the request carries only the descriptor.
                    boolean transacted = this.mRemote.transact(Stub.TRANSACTION_onClickFloatingView, data, reply, 0);
                    if (transacted || getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        getDefaultImpl().onClickFloatingView();
                    }

                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Ignores every event and answers false to onCompletion and onError, so it suits
     * setDefaultImpl as a fallback that changes nothing.
     */
    class Default implements MusicConnectListener {

        @Override
        public void onPlayStateChanged(int mode) {
        }

        @Override
        public void onFileChanged(String file) {
        }

        @Override
        public boolean onCompletion() {
            return false;
        }

        @Override
        public boolean onError(int mediaError, int intExtra) {
            return false;
        }

        @Override
        public void onLoopStop(int mediaError, String intExtra) {

        }

        @Override
        public void onClickFloatingView() {

        }

        @Override
        public IBinder asBinder() {
            // No Binder stands behind this object, so asBinder has nothing to return.
            return null;
        }
    }
}
