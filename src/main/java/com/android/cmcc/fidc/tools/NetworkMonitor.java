/*
 * Listens to connectivity broadcasts and publishes a NetworkState into stateFlow: whether the
 * active network is connected, whether it is mobile, and whether a VPN appears active. The
 * constructor seeds the flow and attaches to the process lifecycle, whose ON_CREATE and ON_DESTROY
 * events register and unregister the receiver once each. On every broadcast the receiver
 * recomputes the state. A change in VPN state only updates lastVpnActive, and the first broadcast
 * that would publish after construction is dropped. The shared instance is built through Companion
 * from a Context's application context.
 */
package com.android.cmcc.fidc.tools;

import kotlin.jvm.internal.Intrinsics;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class NetworkMonitor implements LifecycleObserver {
  /**
   * ParamLazy is given NetworkMonitorFactory, which builds the monitor from the application
   * context of the Context passed in.
   */
  public static final class Companion extends ParamLazy<NetworkMonitor, Context> {
    private Companion() {
      super(NetworkMonitorFactory.INSTANCE);
    }

    public Companion(byte marker) {
      this();
    }
  }
  public static final Companion Companion = new Companion((byte)0);

  private final Context context;
  private final ConnectivityManager connectivityManager;
  /**
   * Starts as NetworkState(initial true, connected false, mobile true, VPN false); every value the
   * receiver publishes has initial false.
   */
  public final kotlinx.coroutines.flow.MutableStateFlow<NetworkState> stateFlow;
  /**
   * True from construction until the first broadcast that reaches the publish step, which it uses
   * up.
   */
  private boolean initialized;
  /**
   * Keeps start and stop from registering or unregistering the receiver twice.
   */
  private boolean registered;
  /**
   * VPN state seen by the previous broadcast, false before the first one.
   */
  private boolean lastVpnActive;

  private final BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public final void onReceive(Context context, Intent intent) {
      String str;
      if (intent != null) {
        str = intent.getAction();
      } else {
        str = null;
      }
      if (str != null) {
        if (!str.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
          return;
        }
        NetworkInfo activeNetworkInfo = NetworkMonitor.this.connectivityManager.getActiveNetworkInfo();
        final boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        // True only when connected on TYPE_MOBILE; Wi-Fi and every other type give false.
        final boolean mobile = connected && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        final boolean isVpnActive = NetworkMonitor.this.checkVpnActive();
        // A change in the VPN state is only recorded. A state is published
        // only when the VPN state matches the previous broadcast.
        if (NetworkMonitor.this.lastVpnActive != isVpnActive) {
          // Example: VPN off before and on now, so lastVpnActive becomes true and nothing is
          // published; the next broadcast with the VPN still on publishes VPN true.
          NetworkMonitor.this.lastVpnActive = isVpnActive;
        } else {
          NetworkMonitor.this.lastVpnActive = isVpnActive;
          // The first broadcast after registering is skipped
          if (NetworkMonitor.this.initialized) {
            NetworkMonitor.this.initialized = false;
            return;
          }
          kotlinx.coroutines.flow.MutableStateFlow<NetworkState> stateFlow = NetworkMonitor.this.stateFlow;
          if (stateFlow == null) {
            return;
          }
          stateFlow.setValue(new NetworkState(false, connected, mobile, NetworkMonitor.this.lastVpnActive));
        }
      }
    }
  };

  public NetworkMonitor(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    this.context = context;
    Object systemService = ContextCompat.getSystemService(context, ConnectivityManager.class);
    Intrinsics.checkNotNull(systemService);
    this.connectivityManager = (ConnectivityManager)systemService;
    this.stateFlow = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(new NetworkState(true, false, true, false));
    this.initialized = true;
    // Adding the observer replays lifecycle events up to the current state, so start runs at once
    // if the process is already created.
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  public final void start() {
    if (this.registered) {
      return;
    }
    this.registered = true;
    IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    this.context.registerReceiver(this.receiver, intentFilter);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public final void stop() {
    if (!this.registered) {
      return;
    }
    this.registered = false;
    this.context.unregisterReceiver(this.receiver);
  }

  /**
   * Unregisters the receiver if the monitor is collected while still registered.
   */
  protected final void finalize() {
    stop();
  }

  /**
   * On Lollipop and later, looks for a network with the VPN transport; on earlier releases, any
   * interface whose display name starts with ppp, tun or tap counts as a VPN. A SocketException
   * while listing interfaces reads as no VPN.
   */
  private final boolean checkVpnActive() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Network[] allNetworks = this.connectivityManager.getAllNetworks();
      Intrinsics.checkNotNullExpressionValue(allNetworks, "connectivityManager.allNetworks");
      for (Network network : allNetworks) {
        NetworkCapabilities networkCapabilities = this.connectivityManager.getNetworkCapabilities(network);
        if (networkCapabilities == null) {
          return false;
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
          return true;
        }
      }
      return false;
    }
    try {
      Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
loop1:
      while (networkInterfaces.hasMoreElements()) {
        String name = networkInterfaces.nextElement().getDisplayName();
        Intrinsics.checkNotNullExpressionValue(name, "name");
        // The prefix match is case-sensitive because ignoreCase is false: "tun0" counts, while
        // "TUN0" and "wlan0" do not.
        if (!kotlin.text.StringsKt.startsWith(name, "ppp", false) && !kotlin.text.StringsKt.startsWith(name, "tun", false) && !kotlin.text.StringsKt.startsWith(name, "tap", false)) {
          continue loop1;
        }
        return true;
      }
      return false;
    } catch (SocketException ex) {
      return false;
    }
  }

}
