package com.android.cmcc.fidc.gui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.android.cmcc.fidc.databinding.FragmentRemoteControlBinding;
import com.android.cmcc.fidc.util.ViewKt;
import com.android.cmcc.fidc.viewmodels.RemoteControlModel;
import com.google.android.material.appbar.MaterialToolbar;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Remote control screen. It inflates the binding, gets a RemoteControlModel scoped to this
 * fragment, and holds a wake lock while the fragment is resumed.
 */
public class RemoteControlFragment extends SecurePrefsFragment {
    private PowerManager.WakeLock wakeLock;
    private FragmentRemoteControlBinding binding;
    private RemoteControlModel remoteControlModel;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance. It is acquired in onResume and released in
        // onPause, so it is not held while the fragment is paused.
        PowerManager pm = (PowerManager) requireContext().getSystemService(Context.POWER_SERVICE);
        Intrinsics.checkNotNull(pm);
        // Keeps the screen on, at least dimmed, and turns it on at the moment of acquiring.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "target_fcns");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "layoutInflater");
        FragmentRemoteControlBinding itFcnsBinding = FragmentRemoteControlBinding.inflate(inflater,
                viewGroup);
        Intrinsics.checkNotNullExpressionValue(itFcnsBinding, "inflate(layoutInflater, viewGroup, false)");
        binding = itFcnsBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            itFcnsBinding = null;
        }
        return itFcnsBinding.getRoot();
    }

    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        String t1 = "";
        super.onViewCreated(view, savedInstanceState);
        // Lets the window extend past the screen decorations, under the system bars that the
        // activity hides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = requireActivity().getWindow();
            Intrinsics.checkNotNullExpressionValue(window, "requireActivity().window");
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        Bundle b = getArguments();
        // A missing argument bundle or a missing deviceName leaves the title empty.
        String t = b != null ? b.getString("deviceName", "") : null;
        if (t != null) {
            t1 = t;
        }
        FragmentRemoteControlBinding e = binding;
        FragmentRemoteControlBinding binding1 = null;
        if (e == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            binding1 = e;
        }

        Fragment fragment = this;
        // The factory is used only when this fragment's store has no model yet. A retained model
        // keeps the activity and binding it was created with.
        ViewModel temp = ViewModelProviders.of(fragment,
                (ViewModelProvider.Factory) new RemoteControlModel.Factory(requireActivity(), binding1)).get(RemoteControlModel.class);
        Intrinsics.checkNotNullExpressionValue(temp, "of(this, RemoteControlMo\u2026ControlModel::class.java)");
        RemoteControlModel h = (RemoteControlModel) temp;
        this.remoteControlModel = h;
        FragmentRemoteControlBinding e1 = binding;
        if (e1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            e1 = null;
        }
        MaterialToolbar v = e1.toolbar;
        if (v != null) {
            v.setTitle(t1);
        }
        FragmentRemoteControlBinding e2 = binding;
        if (e2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            e2 = null;
        }
        v = e2.toolbar;
        if (v != null) {
            RemoteControlFragment fragment1 = this;
            v.setNavigationOnClickListener((View.OnClickListener) v2 -> handleNavigationClick(fragment1, v2));
        }


        LifecycleOwner m = requireActivity();
        Intrinsics.checkNotNullExpressionValue(m, "requireActivity()");
        LifecycleOwner lifecycleOwner = m;
        ViewKt.isAtLeastStarted(lifecycleOwner);


        FragmentRemoteControlBinding e3 = binding;
        if (e3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            e3 = null;
        }
        if (e3 == null) {
            return;
        }
        RemoteControlModel model = null;
        RemoteControlModel remoteControlModel = this.remoteControlModel;
        if (remoteControlModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("remoteControlModel");
        } else {
            model = remoteControlModel;
        }
        if (model != null) {
            // requireArguments throws when the fragment has no arguments, which happens when the
            // launching intent carried no extras.
            Bundle bundle = requireArguments();
            Intrinsics.checkNotNullExpressionValue(bundle, "requireArguments()");
            model.init(bundle);
        }
    }


    /**
     * Target of the toolbar navigation listener; it behaves like the back key.
     */
    private static final void handleNavigationClick(RemoteControlFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.onBackPressed();
    }

    /**
     * The model is stopped on every pause and restarted in onResume, so these two calls must stay
     * paired.
     */
    public void onPause() {
        super.onPause();
        RemoteControlModel remoteControlModel = this.remoteControlModel;
        if (remoteControlModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("remoteControlModel");
            remoteControlModel = null;
        }
        remoteControlModel.onStop();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground. Wake locks are reference counted by
        // default, so acquiring again while held would need an extra release.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        RemoteControlModel remoteControlModel = this.remoteControlModel;
        if (remoteControlModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("remoteControlModel");
            remoteControlModel = null;
        }
        RemoteControlModel model = remoteControlModel;
        // Shows loading, then restarts the flow with the dstId and dstIp the model holds.
        // onViewCreated has already called init by this point.
        model.setLoadingState(true);
        model.startIntentFlow(model.getDstId(), model.getDstIp());
    }

    /**
     * Reached from both the back key and the toolbar. The activity and its task are finished only
     * from the callback passed to showCloseConfirm.
     */
    public final void onBackPressed() {
        RemoteControlModel remoteControlModel = this.remoteControlModel;
        if (remoteControlModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("remoteControlModel");
            remoteControlModel = null;
        }
        remoteControlModel.showCloseConfirm(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean close) {
                requireActivity().finishAndRemoveTask();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * The model is deinitialised and the wake lock released before super.onDestroy. The lock is
     * also released in onPause.
     */
    public void onDestroy() {
        RemoteControlModel remoteControlModel = this.remoteControlModel;
        if (remoteControlModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("remoteControlModel");
            remoteControlModel = null;
        }
        remoteControlModel.deInit();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }
}
