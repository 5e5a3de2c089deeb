/*
 * Binds the views of the fragment_copy_to_encryption layout to typed fields, so callers can reach
 * them without looking each one up. Both inflate overloads build the view tree and pass it to
 * bind. bind finds the seven required child views and hands them, with the RelativeLayout root, to
 * the private constructor. Callers keep the returned object and read its public final fields,
 * which are never null because bind throws before construction if any lookup fails.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.CopyPathEncryptionExploreView;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;
import com.lihang.ShadowLayout;

/**
 * Each public field is set once in the constructor and refers to a view found under the root
 * passed to bind.
 */
public final class FragmentCopyToEncryptionBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, whose return type is narrowed to
     * RelativeLayout for callers.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnCreateDir;

    @NonNull
    public final Button btnSelectComfirm;

    @NonNull
    public final CopyPathEncryptionExploreView dirView;

    @NonNull
    public final LinearLayout rlCopyToBottomBar;

    @NonNull
    public final ShadowLayout slNavigate;

    @NonNull
    public final FileTitleBar titleBar;

    @NonNull
    public final TextView tvNavigate;

    /**
     * Private, so instances can only come from bind, which has already null-checked every
     * argument.
     */
    private FragmentCopyToEncryptionBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnCreateDir,
            @NonNull Button btnSelectComfirm,
            @NonNull CopyPathEncryptionExploreView dirView,
            @NonNull LinearLayout rlCopyToBottomBar,
            @NonNull ShadowLayout slNavigate,
            @NonNull FileTitleBar titleBar,
            @NonNull TextView tvNavigate) {
        this.rootView = rootView;
        this.btnCreateDir = btnCreateDir;
        this.btnSelectComfirm = btnSelectComfirm;
        this.dirView = dirView;
        this.rlCopyToBottomBar = rlCopyToBottomBar;
        this.slNavigate = slNavigate;
        this.titleBar = titleBar;
        this.tvNavigate = tvNavigate;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root view gets no layout params from a container, and the
     * caller must attach it.
     */
    @NonNull
    public static FragmentCopyToEncryptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCopyToEncryptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the view afterwards means parent only supplies layout
        // params during inflation. When attachToParent is true, parent must be non-null or addView
        // fails.
        View root = inflater.inflate(R.layout.fragment_copy_to_encryption, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCopyToEncryptionBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its ID is reported below.
        int id;
        // Each failed lookup breaks straight out of this labeled block to the throw, with id still
        // holding the ID being searched. For example, if btn_create_dir and btn_select_comfirm are
        // found but dirView is not, id is R.id.dirView and the last four views are never searched.
        missingId: {
            id = R.id.btn_create_dir;
            Button btnCreateDir = ViewBindings.findChildViewById(rootView, id);
            if (btnCreateDir == null) {
                break missingId;
            }

            id = R.id.btn_select_comfirm;
            Button btnSelectComfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnSelectComfirm == null) {
                break missingId;
            }

            id = R.id.dirView;
            CopyPathEncryptionExploreView dirView = ViewBindings.findChildViewById(rootView, id);
            if (dirView == null) {
                break missingId;
            }

            id = R.id.rl_copy_to_bottom_bar;
            LinearLayout rlCopyToBottomBar = ViewBindings.findChildViewById(rootView, id);
            if (rlCopyToBottomBar == null) {
                break missingId;
            }

            id = R.id.sl_navigate;
            ShadowLayout slNavigate = ViewBindings.findChildViewById(rootView, id);
            if (slNavigate == null) {
                break missingId;
            }

            id = R.id.titleBar;
            FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_navigate;
            TextView tvNavigate = ViewBindings.findChildViewById(rootView, id);
            if (tvNavigate == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a RelativeLayout; any other root
            // type throws ClassCastException here.
            return new FragmentCopyToEncryptionBinding((RelativeLayout) rootView, btnCreateDir,
                    btnSelectComfirm, dirView, rlCopyToBottomBar, slNavigate, titleBar,
                    tvNavigate);
        }
        // getResourceName gives the full package:type/entry form, so the message names the missing
        // view as the resources declare it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
