/*
 * Holds typed references to the fragment_network_info layout: a LinearLayout root, a title bar,
 * five RelativeLayout rows and five TextViews. Callers get an instance from inflate, which builds
 * the tree and hands it to bind, or from bind called directly on a tree that is already inflated.
 * bind resolves all eleven child IDs in a fixed order and throws, naming the first one it cannot
 * find. Rows and text views come in pairs with the same suffix (ip, dns1, dns2, gateway, mask),
 * but the binding itself links none of them.
 */
package com.elnolix.cloudlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.FileTitleBar;

/**
 * Fields are final and are set only through bind, so a binding never holds a null or a replaced
 * view.
 */
public final class FragmentNetworkInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layoutNetworkIp;

  @NonNull
  public final RelativeLayout rlNetworkDns1;

  @NonNull
  public final RelativeLayout rlNetworkDns2;

  @NonNull
  public final RelativeLayout rlNetworkGateway;

  @NonNull
  public final RelativeLayout rlNetworkMask;

  @NonNull
  public final FileTitleBar tbNetwork;

  @NonNull
  public final TextView tvNetworkDns1;

  @NonNull
  public final TextView tvNetworkDns2;

  @NonNull
  public final TextView tvNetworkGateway;

  @NonNull
  public final TextView tvNetworkIp;

  @NonNull
  public final TextView tvNetworkMask;

  /**
   * bind passes its arguments to this constructor by position, so any change to the parameter
   * order must be matched at that call.
   */
  private FragmentNetworkInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutNetworkIp, @NonNull RelativeLayout rlNetworkDns1,
      @NonNull RelativeLayout rlNetworkDns2, @NonNull RelativeLayout rlNetworkGateway,
      @NonNull RelativeLayout rlNetworkMask, @NonNull FileTitleBar tbNetwork,
      @NonNull TextView tvNetworkDns1, @NonNull TextView tvNetworkDns2,
      @NonNull TextView tvNetworkGateway, @NonNull TextView tvNetworkIp,
      @NonNull TextView tvNetworkMask) {
    this.rootView = rootView;
    this.layoutNetworkIp = layoutNetworkIp;
    this.rlNetworkDns1 = rlNetworkDns1;
    this.rlNetworkDns2 = rlNetworkDns2;
    this.rlNetworkGateway = rlNetworkGateway;
    this.rlNetworkMask = rlNetworkMask;
    this.tbNetwork = tbNetwork;
    this.tvNetworkDns1 = tvNetworkDns1;
    this.tvNetworkDns2 = tvNetworkDns2;
    this.tvNetworkGateway = tvNetworkGateway;
    this.tvNetworkIp = tvNetworkIp;
    this.tvNetworkMask = tvNetworkMask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNetworkInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root gets no container layout params and is left unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetworkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params for the
    // parent's type, while the add is left to the next step.
    View root = inflater.inflate(R.layout.fragment_network_info, parent, false);
    // addView is called on the parent directly, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNetworkInfoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID so the error can name it.
    int id;
    // Each failed check jumps out of the labelled block with id still set, and the throw below
    // reports it. For example, if rl_network_gateway is missing, the lookups for the ip row and
    // both dns rows succeed, id becomes R.id.rl_network_gateway, and the message names that ID
    // even when later views such as tv_network_mask are also absent.
    missingId: {
      id = R.id.layout_network_ip;
      // A null result is the only failure each check tests. A view found under this ID but of
      // another class fails at the assignment with a ClassCastException.
      RelativeLayout layoutNetworkIp = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetworkIp == null) {
        break missingId;
      }

      id = R.id.rl_network_dns1;
      RelativeLayout rlNetworkDns1 = ViewBindings.findChildViewById(rootView, id);
      if (rlNetworkDns1 == null) {
        break missingId;
      }

      id = R.id.rl_network_dns2;
      RelativeLayout rlNetworkDns2 = ViewBindings.findChildViewById(rootView, id);
      if (rlNetworkDns2 == null) {
        break missingId;
      }

      id = R.id.rl_network_gateway;
      RelativeLayout rlNetworkGateway = ViewBindings.findChildViewById(rootView, id);
      if (rlNetworkGateway == null) {
        break missingId;
      }

      id = R.id.rl_network_mask;
      RelativeLayout rlNetworkMask = ViewBindings.findChildViewById(rootView, id);
      if (rlNetworkMask == null) {
        break missingId;
      }

      id = R.id.tb_network;
      FileTitleBar tbNetwork = ViewBindings.findChildViewById(rootView, id);
      if (tbNetwork == null) {
        break missingId;
      }

      id = R.id.tv_network_dns1;
      TextView tvNetworkDns1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkDns1 == null) {
        break missingId;
      }

      id = R.id.tv_network_dns2;
      TextView tvNetworkDns2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkDns2 == null) {
        break missingId;
      }

      id = R.id.tv_network_gateway;
      TextView tvNetworkGateway = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkGateway == null) {
        break missingId;
      }

      id = R.id.tv_network_ip;
      TextView tvNetworkIp = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkIp == null) {
        break missingId;
      }

      id = R.id.tv_network_mask;
      TextView tvNetworkMask = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkMask == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast assumes the layout's root is a
      // LinearLayout.
      return new FragmentNetworkInfoBinding((LinearLayout) rootView, layoutNetworkIp, rlNetworkDns1,
          rlNetworkDns2, rlNetworkGateway, rlNetworkMask, tbNetwork, tvNetworkDns1, tvNetworkDns2,
          tvNetworkGateway, tvNetworkIp, tvNetworkMask);
    }
    // getResourceName turns the integer ID into its package-qualified name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
