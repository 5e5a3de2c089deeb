/*
 * Binds three child views of the fragment_set_encryption_pwd layout to final fields under a
 * LinearLayout root: a FileTitleBar, a TextView and the app's SplitEditTextView. The inflate
 * overloads build the tree and hand its root to bind. bind returns a binding only when all three
 * ids are found, and otherwise throws naming the first one missing.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;
import com.elnolix.cloudlibrary.ui.widget.SplitEditTextView;

public final class FragmentSetEncryptionPwdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FileTitleBar title;

    @NonNull
    public final TextView tvMessage;

    /**
     * Typed as the app's SplitEditTextView; bind looks it up by id ver_input and fails if it is
     * absent.
     */
    @NonNull
    public final SplitEditTextView verInput;

    private FragmentSetEncryptionPwdBinding(@NonNull LinearLayout rootView, @NonNull FileTitleBar title,
            @NonNull TextView tvMessage, @NonNull SplitEditTextView verInput) {
        this.rootView = rootView;
        this.title = title;
        this.tvMessage = tvMessage;
        this.verInput = verInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSetEncryptionPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSetEncryptionPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching even when a parent is given; a true attachToParent adds the
        // root below and requires that parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_set_encryption_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSetEncryptionPwdBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so a missing view can be named in the error.
        int id;
        // A missing view breaks out with id still set to it; the successful path returns from
        // inside, so the throw after the block runs only on a miss.
        missingId: {
            id = R.id.title;
            FileTitleBar title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_message;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.ver_input;
            SplitEditTextView verInput = ViewBindings.findChildViewById(rootView, id);
            if (verInput == null) {
                break missingId;
            }

            // The layout's root must be a LinearLayout for this cast to succeed.
            return new FragmentSetEncryptionPwdBinding((LinearLayout) rootView, title, tvMessage, verInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
