/*
 * Base fragment that is also a coroutine scope. getCoroutineContext exposes a MainScope created
 * with the fragment, so coroutines launched from it run on the main dispatcher under a supervisor
 * job. onDestroy cancels them after super.onDestroy and dismisses the dialog if it is set.
 */
package com.android.cmcc.fidc.gui.fragment;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import java.util.concurrent.CancellationException;

public class ScopedFragment extends Fragment implements CoroutineScope {
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();
    private Dialog dialog;

    public CoroutineContext getCoroutineContext() {
        return this.scope.getCoroutineContext();
    }

    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
    }

    /**
     * Dismissed on destroy so the dialog does not outlive the fragment; the scope is cancelled too.
     */
    public void onDestroy() {
        super.onDestroy();
        // With a null cause the default cancellation is used. A cancelled scope cannot restart, so
        // any later launch on this fragment is cancelled at once.
        CoroutineScopeKt.cancel(this.scope, (CancellationException) null);
        Dialog oDialog = this.dialog;
        if (oDialog != null) {
            oDialog.dismiss();
        }
    }
}
