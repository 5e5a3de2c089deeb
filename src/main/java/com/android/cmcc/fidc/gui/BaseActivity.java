/*
 * Base activity for the app's screens. Before super.onCreate it loads SharedPreferences from
 * SecurePrefs into the public settings field, so the field is set before anything the super call
 * runs. It also registers a lifecycle observer that clears the ViewModelStore only on a final
 * destroy. setFullScreen calls requestWindowFeature, so subclasses call it before super.onCreate
 * and before any content view exists.
 */
package com.android.cmcc.fidc.gui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.android.cmcc.fidc.tools.SecurePrefs;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseActivity extends AppCompatActivity {

    public SharedPreferences settings;

    public void onPause() {
        super.onPause();
    }

    public void onCreate(Bundle savedInstanceState) {
        // Assigned ahead of super.onCreate so settings is already populated during the super call.
        settings = SecurePrefs.INSTANCE.get(this);
        super.onCreate(savedInstanceState);

        // Drop the view models once the activity is really finished, not on a configuration change.
        getLifecycle().addObserver(new LifecycleEventObserver() {
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                Intrinsics.checkNotNullParameter(source, "source");
                Intrinsics.checkNotNullParameter(event, "event");
                if (event == Lifecycle.Event.ON_DESTROY && !isChangingConfigurations()) {
                    getViewModelStore().clear();
                }
            }
        });
    }

    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    public final void setFullScreen() {
        // requestWindowFeature throws once content has been added, so this must run before
        // setContentView; subclasses call it first in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
