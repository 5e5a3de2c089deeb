/*
 * Binds the player layout to thirty-seven typed references plus its root RelativeLayout. inflate
 * builds the view tree from R.layout.player and passes the root to bind. bind looks up each
 * required view by id in a fixed order and stops at the first one missing. Three ids point at
 * included layouts; for those, bind hands the found view to the matching nested binding's bind, so
 * the result nests PlayerActionBarBinding, PlayerLoadingBinding and PlayerHdmiBarBinding objects.
 * Every field is set once in the private constructor and never reassigned.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;

import is.xyz.mpv.MPVView;

public final class PlayerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(); it is the same view passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout controls;

  @NonNull
  public final LinearLayout controlsButtonGroup;

  @NonNull
  public final LinearLayout controlsSeekbarGroup;

  @NonNull
  public final LinearLayout controlsTitleGroup;

  @NonNull
  public final ImageButton cycleAudioBtn;

  @NonNull
  public final Button cycleDecoderBtn;

  @NonNull
  public final Button cycleSpeedBtn;

  @NonNull
  public final ImageButton cycleSubsBtn;

  @NonNull
  public final TextView gestureTextView;

  /**
   * Not a view but the nested binding for the include found under R.id.include_head; its own
   * fields reach the action bar's children.
   */
  @NonNull
  public final PlayerActionBarBinding includeHead;

  /**
   * Nested binding built from the view with id include_loading. That binding's layoutLoading is
   * its root, so includeLoading.layoutLoading is this same included view.
   */
  @NonNull
  public final PlayerLoadingBinding includeLoading;

  @NonNull
  public final ImageView ivHdmiForward;

  @NonNull
  public final ImageView ivHdmiPlay;

  @NonNull
  public final ImageView ivHdmiRewind;

  @NonNull
  public final ImageView ivVideoCover;

  /**
   * Nested binding for the view found under R.id.layout_hdmi_head, built by
   * PlayerHdmiBarBinding.bind.
   */
  @NonNull
  public final PlayerHdmiBarBinding layoutHdmiHead;

  @NonNull
  public final RelativeLayout layoutSeekbar;

  @NonNull
  public final LinearLayout layoutSrt;

  @NonNull
  public final ImageView lockOverlayButton;

  @NonNull
  public final TextView minorTitleTextView;

  @NonNull
  public final ImageButton nextBtn;

  @NonNull
  public final ImageView oritationOverlayButton;

  @NonNull
  public final RelativeLayout outside;

  @NonNull
  public final ImageButton playBtn;

  @NonNull
  public final TextView playbackDurationTxt;

  @NonNull
  public final TextView playbackPositionTxt;

  @NonNull
  public final SeekBar playbackSeekbar;

  @NonNull
  public final MPVView player;

  @NonNull
  public final ImageButton prevBtn;

  @NonNull
  public final RelativeLayout rlHdmiCasting;

  @NonNull
  public final SeekBar seekbarHdmi;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final LinearLayout topControls;

  @NonNull
  public final TextView tvHdmiLength;

  @NonNull
  public final TextView tvHdmiTime;

  @NonNull
  public final TextView vodPlayerTvSrt1;

  @NonNull
  public final TextView vodPlayerTvSrt2;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every parameter
   * after all lookups succeed.
   */
  private PlayerBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout controls,
      @NonNull LinearLayout controlsButtonGroup, @NonNull LinearLayout controlsSeekbarGroup,
      @NonNull LinearLayout controlsTitleGroup, @NonNull ImageButton cycleAudioBtn,
      @NonNull Button cycleDecoderBtn, @NonNull Button cycleSpeedBtn,
      @NonNull ImageButton cycleSubsBtn, @NonNull TextView gestureTextView,
      @NonNull PlayerActionBarBinding includeHead, @NonNull PlayerLoadingBinding includeLoading,
      @NonNull ImageView ivHdmiForward, @NonNull ImageView ivHdmiPlay,
      @NonNull ImageView ivHdmiRewind, @NonNull ImageView ivVideoCover,
      @NonNull PlayerHdmiBarBinding layoutHdmiHead, @NonNull RelativeLayout layoutSeekbar,
      @NonNull LinearLayout layoutSrt, @NonNull ImageView lockOverlayButton,
      @NonNull TextView minorTitleTextView, @NonNull ImageButton nextBtn,
      @NonNull ImageView oritationOverlayButton, @NonNull RelativeLayout outside,
      @NonNull ImageButton playBtn, @NonNull TextView playbackDurationTxt,
      @NonNull TextView playbackPositionTxt, @NonNull SeekBar playbackSeekbar,
      @NonNull MPVView player, @NonNull ImageButton prevBtn,
      @NonNull RelativeLayout rlHdmiCasting, @NonNull SeekBar seekbarHdmi,
      @NonNull TextView titleTextView, @NonNull LinearLayout topControls,
      @NonNull TextView tvHdmiLength, @NonNull TextView tvHdmiTime,
      @NonNull TextView vodPlayerTvSrt1, @NonNull TextView vodPlayerTvSrt2) {
    this.rootView = rootView;
    this.controls = controls;
    this.controlsButtonGroup = controlsButtonGroup;
    this.controlsSeekbarGroup = controlsSeekbarGroup;
    this.controlsTitleGroup = controlsTitleGroup;
    this.cycleAudioBtn = cycleAudioBtn;
    this.cycleDecoderBtn = cycleDecoderBtn;
    this.cycleSpeedBtn = cycleSpeedBtn;
    this.cycleSubsBtn = cycleSubsBtn;
    this.gestureTextView = gestureTextView;
    this.includeHead = includeHead;
    this.includeLoading = includeLoading;
    this.ivHdmiForward = ivHdmiForward;
    this.ivHdmiPlay = ivHdmiPlay;
    this.ivHdmiRewind = ivHdmiRewind;
    this.ivVideoCover = ivVideoCover;
    this.layoutHdmiHead = layoutHdmiHead;
    this.layoutSeekbar = layoutSeekbar;
    this.layoutSrt = layoutSrt;
    this.lockOverlayButton = lockOverlayButton;
    this.minorTitleTextView = minorTitleTextView;
    this.nextBtn = nextBtn;
    this.oritationOverlayButton = oritationOverlayButton;
    this.outside = outside;
    this.playBtn = playBtn;
    this.playbackDurationTxt = playbackDurationTxt;
    this.playbackPositionTxt = playbackPositionTxt;
    this.playbackSeekbar = playbackSeekbar;
    this.player = player;
    this.prevBtn = prevBtn;
    this.rlHdmiCasting = rlHdmiCasting;
    this.seekbarHdmi = seekbarHdmi;
    this.titleTextView = titleTextView;
    this.topControls = topControls;
    this.tvHdmiLength = tvHdmiLength;
    this.tvHdmiTime = tvHdmiTime;
    this.vodPlayerTvSrt1 = vodPlayerTvSrt1;
    this.vodPlayerTvSrt2 = vodPlayerTvSrt2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root gets no layout parameters from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given: the parent only supplies
    // layout parameters and the addView below does the attaching. With attachToParent true and a
    // null parent, parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.player, parent, false);
    // When attachToParent is false, the root stays detached and the caller must add getRoot()
    // itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress. When a lookup fails and control breaks out
    // of the block, the message below names exactly that view.
    int id;
    // Every break in this labeled block jumps past the return to the error path. Reaching the
    // return means every lookup found its view.
    missingId: {
      // Lookups stop at the first miss. If both controls and playBtn were absent, the exception
      // would name only controls.
      id = R.id.controls;
      LinearLayout controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.controls_button_group;
      LinearLayout controlsButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (controlsButtonGroup == null) {
        break missingId;
      }

      id = R.id.controls_seekbar_group;
      LinearLayout controlsSeekbarGroup = ViewBindings.findChildViewById(rootView, id);
      if (controlsSeekbarGroup == null) {
        break missingId;
      }

      id = R.id.controls_title_group;
      LinearLayout controlsTitleGroup = ViewBindings.findChildViewById(rootView, id);
      if (controlsTitleGroup == null) {
        break missingId;
      }

      id = R.id.cycleAudioBtn;
      ImageButton cycleAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (cycleAudioBtn == null) {
        break missingId;
      }

      id = R.id.cycleDecoderBtn;
      Button cycleDecoderBtn = ViewBindings.findChildViewById(rootView, id);
      if (cycleDecoderBtn == null) {
        break missingId;
      }

      id = R.id.cycleSpeedBtn;
      Button cycleSpeedBtn = ViewBindings.findChildViewById(rootView, id);
      if (cycleSpeedBtn == null) {
        break missingId;
      }

      id = R.id.cycleSubsBtn;
      ImageButton cycleSubsBtn = ViewBindings.findChildViewById(rootView, id);
      if (cycleSubsBtn == null) {
        break missingId;
      }

      id = R.id.gestureTextView;
      TextView gestureTextView = ViewBindings.findChildViewById(rootView, id);
      if (gestureTextView == null) {
        break missingId;
      }

      // The include is first found as a plain View, since only its id is known here; the nested
      // binding resolves its typed children.
      id = R.id.include_head;
      View includeHead = ViewBindings.findChildViewById(rootView, id);
      // A missing include stops binding before any nested bind is attempted.
      if (includeHead == null) {
        break missingId;
      }
      // If the included layout lacks one of its own required children, PlayerActionBarBinding.bind
      // throws its own exception naming that child. In that case this method never reaches its
      // error path.
      PlayerActionBarBinding binding_includeHead = PlayerActionBarBinding.bind(includeHead);

      id = R.id.include_loading;
      View includeLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLoading == null) {
        break missingId;
      }
      // Same pattern for the loading include. PlayerLoadingBinding.bind casts the view to
      // LinearLayout, so the include's root must be one.
      PlayerLoadingBinding binding_includeLoading = PlayerLoadingBinding.bind(includeLoading);

      id = R.id.iv_hdmi_forward;
      ImageView ivHdmiForward = ViewBindings.findChildViewById(rootView, id);
      if (ivHdmiForward == null) {
        break missingId;
      }

      id = R.id.iv_hdmi_play;
      ImageView ivHdmiPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivHdmiPlay == null) {
        break missingId;
      }

      id = R.id.iv_hdmi_rewind;
      ImageView ivHdmiRewind = ViewBindings.findChildViewById(rootView, id);
      if (ivHdmiRewind == null) {
        break missingId;
      }

      id = R.id.iv_video_cover;
      ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.layout_hdmi_head;
      View layoutHdmiHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutHdmiHead == null) {
        break missingId;
      }
      // Third nested binding; a failure inside it surfaces from PlayerHdmiBarBinding.bind with
      // that layout's missing id.
      PlayerHdmiBarBinding binding_layoutHdmiHead = PlayerHdmiBarBinding.bind(layoutHdmiHead);

      id = R.id.layout_seekbar;
      RelativeLayout layoutSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeekbar == null) {
        break missingId;
      }

      id = R.id.layout_srt;
      LinearLayout layoutSrt = ViewBindings.findChildViewById(rootView, id);
      if (layoutSrt == null) {
        break missingId;
      }

      id = R.id.lock_overlay_button;
      ImageView lockOverlayButton = ViewBindings.findChildViewById(rootView, id);
      if (lockOverlayButton == null) {
        break missingId;
      }

      id = R.id.minorTitleTextView;
      TextView minorTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (minorTitleTextView == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      ImageButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.oritation_overlay_button;
      ImageView oritationOverlayButton = ViewBindings.findChildViewById(rootView, id);
      if (oritationOverlayButton == null) {
        break missingId;
      }

      id = R.id.outside;
      RelativeLayout outside = ViewBindings.findChildViewById(rootView, id);
      if (outside == null) {
        break missingId;
      }

      id = R.id.playBtn;
      ImageButton playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.playbackDurationTxt;
      TextView playbackDurationTxt = ViewBindings.findChildViewById(rootView, id);
      if (playbackDurationTxt == null) {
        break missingId;
      }

      id = R.id.playbackPositionTxt;
      TextView playbackPositionTxt = ViewBindings.findChildViewById(rootView, id);
      if (playbackPositionTxt == null) {
        break missingId;
      }

      id = R.id.playbackSeekbar;
      SeekBar playbackSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (playbackSeekbar == null) {
        break missingId;
      }

      // The generic lookup result is checked against MPVView at this assignment. A view of another
      // class under this id fails with a ClassCastException, not a break.
      id = R.id.player;
      MPVView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.prevBtn;
      ImageButton prevBtn = ViewBindings.findChildViewById(rootView, id);
      if (prevBtn == null) {
        break missingId;
      }

      id = R.id.rl_hdmi_casting;
      RelativeLayout rlHdmiCasting = ViewBindings.findChildViewById(rootView, id);
      if (rlHdmiCasting == null) {
        break missingId;
      }

      id = R.id.seekbar_hdmi;
      SeekBar seekbarHdmi = ViewBindings.findChildViewById(rootView, id);
      if (seekbarHdmi == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.top_controls;
      LinearLayout topControls = ViewBindings.findChildViewById(rootView, id);
      if (topControls == null) {
        break missingId;
      }

      id = R.id.tv_hdmi_length;
      TextView tvHdmiLength = ViewBindings.findChildViewById(rootView, id);
      if (tvHdmiLength == null) {
        break missingId;
      }

      id = R.id.tv_hdmi_time;
      TextView tvHdmiTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHdmiTime == null) {
        break missingId;
      }

      id = R.id.vod_player_tv_srt1;
      TextView vodPlayerTvSrt1 = ViewBindings.findChildViewById(rootView, id);
      if (vodPlayerTvSrt1 == null) {
        break missingId;
      }

      // Last lookup; passing this check means every required id resolved.
      id = R.id.vod_player_tv_srt2;
      TextView vodPlayerTvSrt2 = ViewBindings.findChildViewById(rootView, id);
      if (vodPlayerTvSrt2 == null) {
        break missingId;
      }

      // The root cast assumes the layout's top-level view is a RelativeLayout, and getRoot()
      // returns this same object. The arguments must keep the constructor's parameter order,
      // because many neighbouring parameters share a type and a swap would still compile.
      return new PlayerBinding((RelativeLayout) rootView, controls, controlsButtonGroup,
          controlsSeekbarGroup, controlsTitleGroup, cycleAudioBtn, cycleDecoderBtn, cycleSpeedBtn,
          cycleSubsBtn, gestureTextView, binding_includeHead, binding_includeLoading, ivHdmiForward,
          ivHdmiPlay, ivHdmiRewind, ivVideoCover, binding_layoutHdmiHead, layoutSeekbar, layoutSrt,
          lockOverlayButton, minorTitleTextView, nextBtn, oritationOverlayButton, outside, playBtn,
          playbackDurationTxt, playbackPositionTxt, playbackSeekbar, player, prevBtn,
          rlHdmiCasting, seekbarHdmi, titleTextView, topControls, tvHdmiLength, tvHdmiTime,
          vodPlayerTvSrt1, vodPlayerTvSrt2);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name in
    // package:id/entry form for a readable message, and the failure is reported as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
