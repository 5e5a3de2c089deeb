package com.android.cmcc.fidc.model;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.android.cmcc.fidc.gui.MainActivity;

import d.f.b.k;

public final class MainFlutterModelKt {
    public static final MainFlutterModel getViewModel(MainActivity mainActivity) {
        k.h(mainActivity, "<this>");
        // ViewModelProviders keeps one MainFlutterModel per activity across configuration changes,
        // so the factory only runs when none exists yet.
        ViewModel viewModel = ViewModelProviders.of((FragmentActivity) mainActivity,
                (ViewModelProvider.Factory) new MainFlutterModel.Factory(mainActivity, mainActivity.getWindow()))
                .get(MainFlutterModel.class);
        k.f(viewModel, "of(this, MainFlutterMode…FlutterModel::class.java)");
        return (MainFlutterModel) viewModel;
    }
}
