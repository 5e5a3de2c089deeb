/*
 * Binds four child views of the fragment_settings layout to final fields under a LinearLayout
 * root: three RelativeLayout rows and a FileTitleBar. Either inflate overload inflates that layout
 * and passes the root to bind. bind checks rl_invite_help, rl_task_settings, rl_usual_settings and
 * tb_setting in that order and throws on the first one it cannot find, so a returned binding
 * always has every field set.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;

public final class FragmentSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout rlInviteHelp;

    @NonNull
    public final RelativeLayout rlTaskSettings;

    @NonNull
    public final RelativeLayout rlUsualSettings;

    @NonNull
    public final FileTitleBar tbSetting;

    /**
     * Private, so an instance exists only once bind has found all four views.
     */
    private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlInviteHelp,
            @NonNull RelativeLayout rlTaskSettings, @NonNull RelativeLayout rlUsualSettings,
            @NonNull FileTitleBar tbSetting) {
        this.rootView = rootView;
        this.rlInviteHelp = rlInviteHelp;
        this.rlTaskSettings = rlTaskSettings;
        this.rlUsualSettings = rlUsualSettings;
        this.tbSetting = tbSetting;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and does not attach; the caller places getRoot in its own container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is left to the next step so bind receives the inflated root itself; a true
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so a missing view can be named in the error.
        int id;
        missingId: {
            // If rl_invite_help is present but rl_task_settings is missing, the break leaves id at
            // rl_task_settings and that is the name reported.
            id = R.id.rl_invite_help;
            RelativeLayout rlInviteHelp = ViewBindings.findChildViewById(rootView, id);
            if (rlInviteHelp == null) {
                break missingId;
            }

            id = R.id.rl_task_settings;
            RelativeLayout rlTaskSettings = ViewBindings.findChildViewById(rootView, id);
            if (rlTaskSettings == null) {
                break missingId;
            }

            id = R.id.rl_usual_settings;
            RelativeLayout rlUsualSettings = ViewBindings.findChildViewById(rootView, id);
            if (rlUsualSettings == null) {
                break missingId;
            }

            id = R.id.tb_setting;
            FileTitleBar tbSetting = ViewBindings.findChildViewById(rootView, id);
            if (tbSetting == null) {
                break missingId;
            }

            return new FragmentSettingsBinding((LinearLayout) rootView, rlInviteHelp, rlTaskSettings, rlUsualSettings,
                    tbSetting);
        }
        // getResourceName yields the package:type/entry name for the id, so the
        // NullPointerException message points at the layout entry that is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
