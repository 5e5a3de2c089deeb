/*
 * Hosts one fragment in R.id.fragmentContainer of the activity_fragment layout. onCreate either
 * adopts the fragment the FragmentManager already has there or calls the subclass's
 * createFragment, gives it the intent extras as arguments and adds it. The fragment field set
 * there backs getFragment, which subclasses' back handling and onActivityResult use. getFragment
 * must not be reached before onCreate has assigned the field.
 */
package com.android.cmcc.fidc.gui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.cmcc.fidc.R;

import kotlin.jvm.internal.Intrinsics;

public abstract class SingleFragmentActivity extends BaseActivity {
    public static final Companion companion = new Companion((byte) 0);
    public Fragment fragment;

    /**
     * Throws UninitializedPropertyAccessException while the field is unset. That is the case
     * before onCreate runs.
     */
    public final Fragment getFragment() {
        Fragment fragment = this.fragment;
        if (fragment != null) {
            return fragment;
        }
        Intrinsics.throwUninitializedPropertyAccessException("fragment");
        return null;
    }

    public abstract Fragment createFragment();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        FragmentManager fm = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fm, "supportFragmentManager");
        // After a recreation the manager has already restored the old fragment into the container,
        // so looking it up first keeps a second copy from being added.
        Fragment existing = fm.findFragmentById(R.id.fragmentContainer);
        if (existing == null) {
            Fragment created = createFragment();
            Intrinsics.checkNotNullParameter(created, "<set-?>");
            this.fragment = created;
            created = getFragment();
            Intent intent = getIntent();
            // Arguments are set here and again in passIntentExtras. Both happen before the add
            // transaction, while the fragment is not yet added.
            created.setArguments(intent != null ? intent.getExtras() : null);
            passIntentExtras(getFragment());
            fm.beginTransaction().add(R.id.fragmentContainer, getFragment()).commit();
        } else {
            this.fragment = existing;
            // A fragment found in the container is normally already added, so passIntentExtras
            // leaves its saved arguments as they are.
            passIntentExtras(existing);
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    private final void passIntentExtras(Fragment fragment) {
        Intent intent = getIntent();
        if (intent != null) {
            try {
                Bundle extras = intent.getExtras();
                // setArguments is only tried on a fragment that is not in the manager yet. Any
                // exception other than IllegalArgumentException reaches the outer catch and is
                // printed, and onCreate continues.
                if (extras != null && !fragment.isAdded()) {
                    try {
                        Intrinsics.checkNotNull(extras);
                        fragment.setArguments(extras);
                    } catch (IllegalArgumentException e) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the hosted fragment after the activity's own handling.
        Fragment fragment = getFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
