/*
 * Drives the remote-control screen through RemoteControlModel. onViewCreated builds the model from
 * the activity and binding, titles the toolbar with the deviceName argument and calls init with
 * the arguments. onResume turns loading on and starts the intent flow for the model's destination
 * id and IP, onPause stops the model and onDestroy deinitialises it. Back, from the toolbar or the
 * activity, goes through the model's close confirmation, whose callback finishes and removes the
 * task. Every lifecycle method reads the model field, so onViewCreated must have run first or the
 * read throws.
 */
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

import androidx.lifecycle.LifecycleOwner;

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
 * Remote control screen. It inflates the binding, makes a RemoteControlModel for it in this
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
        // SCREEN_DIM keeps the screen on, possibly dimmed, and ACQUIRE_CAUSES_WAKEUP turns the
        // screen on at the moment of acquire.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "target_fcns");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "layoutInflater");
        FragmentRemoteControlBinding inflated = FragmentRemoteControlBinding.inflate(inflater,
                viewGroup);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater, viewGroup, false)");
        binding = inflated;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflated = null;
        }
        return inflated.getRoot();
    }

    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        String title = "";
        super.onViewCreated(view, savedInstanceState);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen's decor bounds, under the
        // system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = requireActivity().getWindow();
            Intrinsics.checkNotNullExpressionValue(window, "requireActivity().window");
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        Bundle args = getArguments();
        // A missing bundle yields null and a missing key yields the empty default, so in both
        // cases title stays empty and the toolbar shows no name.
        String deviceName = args != null ? args.getString("deviceName", "") : null;
        if (deviceName != null) {
            title = deviceName;
        }
        FragmentRemoteControlBinding current = binding;
        FragmentRemoteControlBinding factoryBinding = null;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            factoryBinding = current;
        }

        // A new model for every view, so it holds this activity and binding; onDestroy deinitialises
        // it, and a model kept across a recreation would still hold the old ones.
        RemoteControlModel viewModel = new RemoteControlModel.Factory(requireActivity(), factoryBinding)
                .create(RemoteControlModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "of(this, RemoteControlMo\u2026ControlModel::class.java)");
        this.remoteControlModel = viewModel;
        FragmentRemoteControlBinding titleBinding = binding;
        if (titleBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            titleBinding = null;
        }
        // The toolbar is null-checked, so a binding without one skips the title and the navigation
        // listener.
        MaterialToolbar toolbar = titleBinding.toolbar;
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
        FragmentRemoteControlBinding navigationBinding = binding;
        if (navigationBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            navigationBinding = null;
        }
        toolbar = navigationBinding.toolbar;
        if (toolbar != null) {
            // Toolbar navigation uses the same close-confirm path as the system back key.
            toolbar.setNavigationOnClickListener(clicked -> handleNavigationClick(this, clicked));
        }


        LifecycleOwner lifecycleOwner = requireActivity();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "requireActivity()");
        ViewKt.isAtLeastStarted(lifecycleOwner);


        FragmentRemoteControlBinding initBinding = binding;
        if (initBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            initBinding = null;
        }
        if (initBinding == null) {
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
            Bundle bundle = requireArguments();
            Intrinsics.checkNotNullExpressionValue(bundle, "requireArguments()");
            // requireArguments throws when the fragment has no arguments. init reads its setup
            // from the bundle the host copied from the intent.
            model.init(bundle);
        }
    }


    /**
     * The clicked view is ignored, so every navigation click runs the same back handling.
     */
    private static final void handleNavigationClick(RemoteControlFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.onBackPressed();
    }

    public void onPause() {
        super.onPause();
        RemoteControlModel remoteControlModel = this.remoteControlModel;
        if (remoteControlModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("remoteControlModel");
            remoteControlModel = null;
        }
        // The model is stopped before the wake lock is released. The matching start is in
        // onResume.
        remoteControlModel.onStop();
        // Releasing a reference-counted wake lock that is not held throws, so release only runs
        // while the lock is held.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public void onResume() {
        super.onResume();
        // The isHeld check stops repeated resumes from stacking acquisitions. acquire has no
        // timeout, so the lock stays until onPause or onDestroy releases it.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        RemoteControlModel remoteControlModel = this.remoteControlModel;
        if (remoteControlModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("remoteControlModel");
            remoteControlModel = null;
        }
        RemoteControlModel model = remoteControlModel;
        // Loading is shown first. The flow then starts with the destination id and IP read back
        // from the model after init.
        model.setLoadingState(true);
        model.startIntentFlow(model.getDstId(), model.getDstIp());
    }

    public final void onBackPressed() {
        RemoteControlModel remoteControlModel = this.remoteControlModel;
        if (remoteControlModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("remoteControlModel");
            remoteControlModel = null;
        }
        // The callback ignores its Boolean and always finishes. finishAndRemoveTask also removes
        // the task from the recents list.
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
        // Throws if onViewCreated never ran and the model field is still unset.
        remoteControlModel.deInit();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }
}
