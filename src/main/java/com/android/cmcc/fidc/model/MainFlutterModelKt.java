/*
 * Gives MainActivity its main view model through a factory built from the activity and its window.
 */
package com.android.cmcc.fidc.model;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.android.cmcc.fidc.gui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainFlutterModelKt {
    public static final MainFlutterModel getViewModel(MainActivity mainActivity) {
        Intrinsics.checkNotNullParameter(mainActivity, "<this>");
        // ViewModelProviders keeps one model per activity scope, so the factory runs only when
        // none exists yet, and later calls return the stored instance.
        ViewModel viewModel = ViewModelProviders.of(mainActivity,
                new MainFlutterModel.Factory(mainActivity, mainActivity.getWindow()))
                .get(MainFlutterModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "of(this, MainFlutterMode…FlutterModel::class.java)");
        return (MainFlutterModel) viewModel;
    }
}
