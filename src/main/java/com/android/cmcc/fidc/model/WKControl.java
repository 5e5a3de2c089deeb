package com.android.cmcc.fidc.model;

import android.content.Context;

import d.f.a.b_2;
import d.f.b.k;
import d.t;

/**
 * Holds the context and the Boolean callback for TV control; both can be replaced through the
 * setters.
 */
public final class WKControl {
    private b_2<? super Boolean, t> call;
    private Context context;
    /**
     * Volatile, so isTvConnected sees a write made on another thread without locking.
     */
    private volatile boolean online;

    public WKControl(Context context, b_2<? super Boolean, t> call) {
        k.h(context, "context");
        k.h(call, "call");
        this.context = context;
        this.call = call;
    }

    /**
     * Narrows the stored callback's declared type; it accepts any Boolean, so passing a Boolean to
     * the result stays valid.
     */
    public final b_2<Boolean, t> getCall() {
        return (b_2<Boolean, t>) this.call;
    }

    public final Context getContext() {
        return this.context;
    }

    public final void setCall(b_2<? super Boolean, t> call) {
        k.h(call, "<set-?>");
        this.call = call;
    }

    public final void setContext(Context context) {
        k.h(context, "<set-?>");
        this.context = context;
    }

    public final boolean isTvConnected() {
        return this.online;
    }


    public final void deInit() {
    }

    /**
     * Answers false for every address, independent of the flag read by the no-argument overload.
     */
    public final boolean isTvConnected(String ip) {
        k.h(ip, "ip");
        return false;
    }

    public final void onTvAppOpen(String pkg) {
        k.h(pkg, "pkg");
    }

    public final void onTvAppUninstall(String pkg) {
        k.h(pkg, "pkg");
    }

    public final void onTvApps(String ip) {
        k.h(ip, "ip");
    }

    public final void onTvAutoConnect(Context context) {
        k.h(context, "context");
    }

    public final void onTvClean(String ip) {
        k.h(ip, "ip");
    }

    public final void onTvConnect(String ip) {
        k.h(ip, "ip");
    }

    public final void onTvDisconnect() {
    }

    public final void onTvInstall(String ip, String url, b_2<? super Boolean, t> call) {
        k.h(ip, "ip");
        k.h(url, "url");
        k.h(call, "call");
    }

    public final void onTvKey(int keyCode) {
    }

    public final void onVrControl(String url) {
        k.h(url, "url");
    }
}
