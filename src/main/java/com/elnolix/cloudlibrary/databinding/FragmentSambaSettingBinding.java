/*
 * Binds the views of the fragment_samba_setting layout to typed fields so a fragment can reach
 * them without its own findViewById calls. Either inflate overload builds the view tree from that
 * layout and hands its root to bind. bind looks up thirteen child ids in a fixed order and either
 * returns a binding holding all of them or throws, naming the first id it did not find. The root
 * and every field are final and set once in the private constructor, so a binding always reflects
 * the one tree it was built from.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;
import com.elnolix.cloudlibrary.ui.widget.SwitchButton;

public final class FragmentSambaSettingBinding implements ViewBinding {
    /**
     * Private so callers reach it through getRoot, whose LinearLayout return type saves them a
     * cast.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as the app's own SwitchButton widget; bind fails unless a view with id btn_switch is
     * found under the root.
     */
    @NonNull
    public final SwitchButton btnSwitch;

    @NonNull
    public final ImageView ivHide;

    @NonNull
    public final RelativeLayout layoutSwitch;

    @NonNull
    public final LinearLayout llSambaDetail;

    @NonNull
    public final RelativeLayout rlHide;

    @NonNull
    public final RelativeLayout rlSambaName;

    @NonNull
    public final RelativeLayout rlSambaPwd;

    @NonNull
    public final FileTitleBar titleBar;

    @NonNull
    public final TextView tvSambaGuide;

    @NonNull
    public final TextView tvSambaHead;

    @NonNull
    public final TextView tvSambaName;

    @NonNull
    public final TextView tvSambaNetdisk;

    @NonNull
    public final TextView tvSambaPwd;

    /**
     * Private: bind is the only caller, and it passes a view for every parameter only after each
     * lookup has succeeded, so no field is ever null.
     */
    private FragmentSambaSettingBinding(@NonNull LinearLayout rootView, @NonNull SwitchButton btnSwitch,
            @NonNull ImageView ivHide, @NonNull RelativeLayout layoutSwitch, @NonNull LinearLayout llSambaDetail,
            @NonNull RelativeLayout rlHide, @NonNull RelativeLayout rlSambaName, @NonNull RelativeLayout rlSambaPwd,
            @NonNull FileTitleBar titleBar, @NonNull TextView tvSambaGuide, @NonNull TextView tvSambaHead,
            @NonNull TextView tvSambaName, @NonNull TextView tvSambaNetdisk, @NonNull TextView tvSambaPwd) {
        this.rootView = rootView;
        this.btnSwitch = btnSwitch;
        this.ivHide = ivHide;
        this.layoutSwitch = layoutSwitch;
        this.llSambaDetail = llSambaDetail;
        this.rlHide = rlHide;
        this.rlSambaName = rlSambaName;
        this.rlSambaPwd = rlSambaPwd;
        this.titleBar = titleBar;
        this.tvSambaGuide = tvSambaGuide;
        this.tvSambaHead = tvSambaHead;
        this.tvSambaName = tvSambaName;
        this.tvSambaNetdisk = tvSambaNetdisk;
        this.tvSambaPwd = tvSambaPwd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSambaSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no layout params from a container and
        // stays detached; the caller adds getRoot to a parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSambaSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root's layout params are built for it; attaching is
        // always left to the next step, so bind works on the inflated root in both cases.
        View root = inflater.inflate(R.layout.fragment_samba_setting, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSambaSettingBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so a missing view can be named in the error.
        int id;
        // Labelled block: every failed lookup breaks out with id still set to the missing view's
        // id, while the success path returns from inside, so the code after the block runs only on
        // a miss.
        missingId: {
            // Ids are checked in this order and the first miss stops the search; if both iv_hide
            // and rl_hide were absent, only iv_hide would be reported.
            id = R.id.btn_switch;
            SwitchButton btnSwitch = ViewBindings.findChildViewById(rootView, id);
            if (btnSwitch == null) {
                break missingId;
            }

            id = R.id.iv_hide;
            ImageView ivHide = ViewBindings.findChildViewById(rootView, id);
            if (ivHide == null) {
                break missingId;
            }

            id = R.id.layout_switch;
            RelativeLayout layoutSwitch = ViewBindings.findChildViewById(rootView, id);
            if (layoutSwitch == null) {
                break missingId;
            }

            id = R.id.ll_samba_detail;
            LinearLayout llSambaDetail = ViewBindings.findChildViewById(rootView, id);
            if (llSambaDetail == null) {
                break missingId;
            }

            id = R.id.rl_hide;
            RelativeLayout rlHide = ViewBindings.findChildViewById(rootView, id);
            if (rlHide == null) {
                break missingId;
            }

            id = R.id.rl_samba_name;
            RelativeLayout rlSambaName = ViewBindings.findChildViewById(rootView, id);
            if (rlSambaName == null) {
                break missingId;
            }

            id = R.id.rl_samba_pwd;
            RelativeLayout rlSambaPwd = ViewBindings.findChildViewById(rootView, id);
            if (rlSambaPwd == null) {
                break missingId;
            }

            id = R.id.titleBar;
            FileTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_samba_guide;
            TextView tvSambaGuide = ViewBindings.findChildViewById(rootView, id);
            if (tvSambaGuide == null) {
                break missingId;
            }

            id = R.id.tv_samba_head;
            TextView tvSambaHead = ViewBindings.findChildViewById(rootView, id);
            if (tvSambaHead == null) {
                break missingId;
            }

            id = R.id.tv_samba_name;
            TextView tvSambaName = ViewBindings.findChildViewById(rootView, id);
            if (tvSambaName == null) {
                break missingId;
            }

            id = R.id.tv_samba_netdisk;
            TextView tvSambaNetdisk = ViewBindings.findChildViewById(rootView, id);
            if (tvSambaNetdisk == null) {
                break missingId;
            }

            id = R.id.tv_samba_pwd;
            TextView tvSambaPwd = ViewBindings.findChildViewById(rootView, id);
            if (tvSambaPwd == null) {
                break missingId;
            }

            // The cast needs the layout's root element to be a LinearLayout; any other root type
            // fails here with a ClassCastException.
            return new FragmentSambaSettingBinding((LinearLayout) rootView, btnSwitch, ivHide, layoutSwitch,
                    llSambaDetail, rlHide, rlSambaName, rlSambaPwd, titleBar, tvSambaGuide, tvSambaHead, tvSambaName,
                    tvSambaNetdisk, tvSambaPwd);
        }
        // Turns the numeric id into its resource name, of the form package:type/entry, so the
        // message says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the NonNull promise on bind and on both inflate
        // overloads.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
