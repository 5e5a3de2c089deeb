/*
 * Binds the views of the fragment_search layout, whose root is a RelativeLayout, to typed fields.
 * Both inflate overloads create the tree from that layout and pass its root to bind, which looks
 * up twenty-five ids in a fixed order and returns a binding only when all are found. One of them,
 * include_task_bar, is the root of an included layout. It is stored not as a view but as a
 * LayoutTaskBarBinding built from it. On the first missing id bind throws an exception that names
 * it, so no partly filled binding is ever returned.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.EditTextButtonView;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;
import com.elnolix.cloudlibrary.ui.widget.quickscroll.QuickScrollWithoutIndicator;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;

public final class FragmentSearchBinding implements ViewBinding {
    /**
     * Private and returned by getRoot, which is typed RelativeLayout so callers need no cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * First of six CheckBox fields, one per cb_search_ id; bind requires all six, so none can be
     * left out of the layout.
     */
    @NonNull
    public final CheckBox cbSearchAll;

    @NonNull
    public final CheckBox cbSearchAudio;

    @NonNull
    public final CheckBox cbSearchDocument;

    @NonNull
    public final CheckBox cbSearchPhoto;

    @NonNull
    public final CheckBox cbSearchRar;

    @NonNull
    public final CheckBox cbSearchVideo;

    /**
     * dirView and xrvSearchHistory share the XRecyclerView type but are looked up by different
     * ids, dirView and xrv_search_history, so they are separate widgets.
     */
    @NonNull
    public final XRecyclerView dirView;

    @NonNull
    public final ImageView emptyImageView;

    /**
     * A LinearLayout despite the Rl ending of its name; bind looks it up with that type.
     */
    @NonNull
    public final LinearLayout emptyRl;

    @NonNull
    public final TextView emptyTextView;

    @NonNull
    public final TextView emptyTitleView;

    /**
     * Holds a binding object for the included layout rather than the include's root view.
     */
    @NonNull
    public final LayoutTaskBarBinding includeTaskBar;

    @NonNull
    public final ImageView ivEdit;

    @NonNull
    public final ImageView ivSearchLogo;

    /**
     * A TextView, not a layout container, despite its name.
     */
    @NonNull
    public final TextView layoutBack;

    @NonNull
    public final FrameLayout layoutContent;

    @NonNull
    public final RelativeLayout layoutHead;

    @NonNull
    public final RelativeLayout layoutNav;

    @NonNull
    public final RelativeLayout layoutNormal;

    @NonNull
    public final LinearLayout llSearchConfigLayout;

    @NonNull
    public final QuickScrollWithoutIndicator quickscroll;

    @NonNull
    public final FileTitleBar tbFileSearch;

    /**
     * Typed EditTextButtonView, the app's own widget, not TextView as the prefix might suggest.
     */
    @NonNull
    public final EditTextButtonView tvSearch;

    @NonNull
    public final TextView tvSearchResult;

    @NonNull
    public final XRecyclerView xrvSearchHistory;

    /**
     * Private; bind calls it only after all twenty-five lookups and the nested bind have
     * succeeded.
     */
    private FragmentSearchBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbSearchAll,
            @NonNull CheckBox cbSearchAudio, @NonNull CheckBox cbSearchDocument, @NonNull CheckBox cbSearchPhoto,
            @NonNull CheckBox cbSearchRar, @NonNull CheckBox cbSearchVideo, @NonNull XRecyclerView dirView,
            @NonNull ImageView emptyImageView, @NonNull LinearLayout emptyRl, @NonNull TextView emptyTextView,
            @NonNull TextView emptyTitleView, @NonNull LayoutTaskBarBinding includeTaskBar, @NonNull ImageView ivEdit,
            @NonNull ImageView ivSearchLogo, @NonNull TextView layoutBack, @NonNull FrameLayout layoutContent,
            @NonNull RelativeLayout layoutHead, @NonNull RelativeLayout layoutNav, @NonNull RelativeLayout layoutNormal,
            @NonNull LinearLayout llSearchConfigLayout, @NonNull QuickScrollWithoutIndicator quickscroll,
            @NonNull FileTitleBar tbFileSearch, @NonNull EditTextButtonView tvSearch,
            @NonNull TextView tvSearchResult, @NonNull XRecyclerView xrvSearchHistory) {
        this.rootView = rootView;
        this.cbSearchAll = cbSearchAll;
        this.cbSearchAudio = cbSearchAudio;
        this.cbSearchDocument = cbSearchDocument;
        this.cbSearchPhoto = cbSearchPhoto;
        this.cbSearchRar = cbSearchRar;
        this.cbSearchVideo = cbSearchVideo;
        this.dirView = dirView;
        this.emptyImageView = emptyImageView;
        this.emptyRl = emptyRl;
        this.emptyTextView = emptyTextView;
        this.emptyTitleView = emptyTitleView;
        this.includeTaskBar = includeTaskBar;
        this.ivEdit = ivEdit;
        this.ivSearchLogo = ivSearchLogo;
        this.layoutBack = layoutBack;
        this.layoutContent = layoutContent;
        this.layoutHead = layoutHead;
        this.layoutNav = layoutNav;
        this.layoutNormal = layoutNormal;
        this.llSearchConfigLayout = llSearchConfigLayout;
        this.quickscroll = quickscroll;
        this.tbFileSearch = tbFileSearch;
        this.tvSearch = tvSearch;
        this.tvSearchResult = tvSearchResult;
        this.xrvSearchHistory = xrvSearchHistory;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and false: the root is built without a container's layout params and left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, which may be null here, only supplies layout params; attaching happens
        // below, so bind always receives the freshly inflated root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        // Needs a non-null parent whenever attachToParent is true, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so a missing view can be named in the error.
        int id;
        // Each lookup writes id before searching, so a break leaves id on the view that was not
        // found; the success path returns inside the block and never reaches the throw.
        missingId: {
            // Order matters for the error: with several views missing, only the first in this
            // sequence is named.
            id = R.id.cb_search_all;
            CheckBox cbSearchAll = ViewBindings.findChildViewById(rootView, id);
            if (cbSearchAll == null) {
                break missingId;
            }

            id = R.id.cb_search_audio;
            CheckBox cbSearchAudio = ViewBindings.findChildViewById(rootView, id);
            if (cbSearchAudio == null) {
                break missingId;
            }

            id = R.id.cb_search_document;
            CheckBox cbSearchDocument = ViewBindings.findChildViewById(rootView, id);
            if (cbSearchDocument == null) {
                break missingId;
            }

            id = R.id.cb_search_photo;
            CheckBox cbSearchPhoto = ViewBindings.findChildViewById(rootView, id);
            if (cbSearchPhoto == null) {
                break missingId;
            }

            id = R.id.cb_search_rar;
            CheckBox cbSearchRar = ViewBindings.findChildViewById(rootView, id);
            if (cbSearchRar == null) {
                break missingId;
            }

            id = R.id.cb_search_video;
            CheckBox cbSearchVideo = ViewBindings.findChildViewById(rootView, id);
            if (cbSearchVideo == null) {
                break missingId;
            }

            id = R.id.dirView;
            XRecyclerView dirView = ViewBindings.findChildViewById(rootView, id);
            if (dirView == null) {
                break missingId;
            }

            id = R.id.emptyImageView;
            ImageView emptyImageView = ViewBindings.findChildViewById(rootView, id);
            if (emptyImageView == null) {
                break missingId;
            }

            id = R.id.emptyRl;
            LinearLayout emptyRl = ViewBindings.findChildViewById(rootView, id);
            if (emptyRl == null) {
                break missingId;
            }

            id = R.id.emptyTextView;
            TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
            if (emptyTextView == null) {
                break missingId;
            }

            id = R.id.emptyTitleView;
            TextView emptyTitleView = ViewBindings.findChildViewById(rootView, id);
            if (emptyTitleView == null) {
                break missingId;
            }

            id = R.id.include_task_bar;
            // Looked up as a plain View, because the include's root is wrapped in its own binding
            // below rather than stored.
            View includeTaskBar = ViewBindings.findChildViewById(rootView, id);
            if (includeTaskBar == null) {
                break missingId;
            }
            // Binds the included layout right after its root is found and before iv_edit is
            // checked, so anything this call throws comes out of FragmentSearchBinding.bind as
            // well.
            LayoutTaskBarBinding binding_includeTaskBar = LayoutTaskBarBinding.bind(includeTaskBar);

            id = R.id.iv_edit;
            ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivEdit == null) {
                break missingId;
            }

            id = R.id.iv_search_logo;
            ImageView ivSearchLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivSearchLogo == null) {
                break missingId;
            }

            id = R.id.layout_back;
            TextView layoutBack = ViewBindings.findChildViewById(rootView, id);
            if (layoutBack == null) {
                break missingId;
            }

            id = R.id.layout_content;
            FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.layout_head;
            RelativeLayout layoutHead = ViewBindings.findChildViewById(rootView, id);
            if (layoutHead == null) {
                break missingId;
            }

            id = R.id.layout_nav;
            RelativeLayout layoutNav = ViewBindings.findChildViewById(rootView, id);
            if (layoutNav == null) {
                break missingId;
            }

            id = R.id.layout_normal;
            RelativeLayout layoutNormal = ViewBindings.findChildViewById(rootView, id);
            if (layoutNormal == null) {
                break missingId;
            }

            id = R.id.ll_search_config_layout;
            LinearLayout llSearchConfigLayout = ViewBindings.findChildViewById(rootView, id);
            if (llSearchConfigLayout == null) {
                break missingId;
            }

            id = R.id.quickscroll;
            QuickScrollWithoutIndicator quickscroll = ViewBindings.findChildViewById(rootView, id);
            if (quickscroll == null) {
                break missingId;
            }

            id = R.id.tb_file_search;
            FileTitleBar tbFileSearch = ViewBindings.findChildViewById(rootView, id);
            if (tbFileSearch == null) {
                break missingId;
            }

            id = R.id.tv_search;
            EditTextButtonView tvSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvSearch == null) {
                break missingId;
            }

            id = R.id.tv_search_result;
            TextView tvSearchResult = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchResult == null) {
                break missingId;
            }

            id = R.id.xrv_search_history;
            XRecyclerView xrvSearchHistory = ViewBindings.findChildViewById(rootView, id);
            if (xrvSearchHistory == null) {
                break missingId;
            }

            // Casts the root to RelativeLayout; a different root element in fragment_search would
            // fail here, after all the lookups had passed.
            return new FragmentSearchBinding((RelativeLayout) rootView, cbSearchAll, cbSearchAudio, cbSearchDocument,
                    cbSearchPhoto, cbSearchRar, cbSearchVideo, dirView, emptyImageView, emptyRl, emptyTextView,
                    emptyTitleView, binding_includeTaskBar, ivEdit, ivSearchLogo, layoutBack, layoutContent, layoutHead,
                    layoutNav, layoutNormal, llSearchConfigLayout, quickscroll, tbFileSearch, tvSearch,
                    tvSearchResult, xrvSearchHistory);
        }
        // Converts the stored id to a package:type/entry resource name; if every view up to
        // tv_search were present and tv_search absent, the message would end with the name for
        // tv_search.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, keeping the NonNull return of bind and both inflate
        // overloads.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
