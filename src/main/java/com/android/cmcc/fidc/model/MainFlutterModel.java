/*
 * Backs the main Flutter screen as a view model built on BaseMainFlutterModel, and reacts to a
 * single message type: on the SMS timeout it calls the Flutter handler's completion with null. A
 * nested factory keeps a context and an optional window and builds the model through the mask
 * constructor, which swaps in a fresh DispatcherHolder.
 */
package com.android.cmcc.fidc.model;

import android.content.Context;
import android.os.Message;
import android.view.Window;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.android.cmcc.fidc.tools.DispatcherHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MainFlutterModel extends BaseMainFlutterModel {

    public MainFlutterModel(Context context, DispatcherHolder dispatcherHolder, Window window) {
        super(context, dispatcherHolder, window);

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dispatcherHolder, "coroutineContextProvider");


    }

    /**
     * Mask constructor: bit 2 replaces the dispatcher argument with a new DispatcherHolder and bit
     * 4 replaces the window with null, while other bits are ignored. For example, mask 2 with a
     * null dispatcher yields a fresh holder and keeps the window.
     */
    public MainFlutterModel(Context context, DispatcherHolder dispatcherHolder, Window window, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? new DispatcherHolder() : dispatcherHolder, (mask & 4) != 0 ? null : window);
    }

    @Override
    public void handleMessage(Message message) {
        Intrinsics.checkNotNullParameter(message, "msg");
        if (message.what == MSG_SMS_TIMEOUT) {


            // Only MSG_SMS_TIMEOUT is handled, and all other messages are dropped. The handler can be
            // absent, and then the notification is skipped.
            FlutterHandler flutterHandler = getFlutterHandler();
            if (flutterHandler != null) {
                flutterHandler.smsCodeNodifyComplete(null);
            }
        }
    }

    public static final class Factory extends ViewModelProvider.NewInstanceFactory {
        private final Context context;
        private final Window window;

        public Factory(Context context, Window window) {
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
            this.window = window;
        }

        /**
         * With bit 2 set in the mask the window becomes null; otherwise the given one is kept.
         */
        public Factory(Context context, Window window, int mask, DefaultConstructorMarker marker) {
            this(context, (mask & 2) != 0 ? null : window);
        }

        public final Context getContext() {
            return this.context;
        }

        public final Window getWindow() {
            return this.window;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> cls) {
            Intrinsics.checkNotNullParameter(cls, "modelClass");

            // Mask 2 turns the null dispatcher argument into a new DispatcherHolder, so each model
            // built here gets its own holder while keeping the factory's window.
            return (T) new MainFlutterModel(this.context, null, window, 2, null);
        }
    }
}
