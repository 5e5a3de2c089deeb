package com.android.cmcc.fidc;

import android.content.Context;

import com.android.cmcc.fidc.tools.SecurePrefs;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The application's node state: the id of this device's node on the virtual network (0 until the
 * node has one).
 */
final class NodeState {
    long nodeId;

    /**
     * Start-up work launched on AppScope when the application is created: opens the encrypted
     * preferences (creating their master key on first run), which the bridge and screens read.
     */
    final class InitWorker implements Function2<Object, Object, Object> {
        private final Context context;

        InitWorker(Context context, Object completion) {
            this.context = context;
        }

        @Override
        public Object invoke(Object scope, Object continuation) {
            SecurePrefs.INSTANCE.get(context);
            return Unit.INSTANCE;
        }
    }
}
