/*
 * Keeps a link to one TV and runs commands against it: connect, app list, open, uninstall,
 * install, clean, key presses and playback. Connecting replaces the stored TvEnd and the online
 * flag, then tells the callback given at construction whether it worked. Commands that need a
 * fresh link reconnect to the given IP first, and each command reads the TV once into a local so a
 * concurrent disconnect cannot change it mid-call. Open, uninstall, app-list and clean results go
 * through reply, which posts them to the main thread and drops them when no FlutterHandler is set.
 */
package com.android.cmcc.fidc.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Consumer;

import com.android.cmcc.fidc.tv.TvEnd;

import org.json.JSONArray;

import java.util.List;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class WKControl {
    private Function1<? super Boolean, Unit> call;
    private Context context;
    /**
     * Volatile so other threads see connect and disconnect results at once; it is true exactly
     * while a TV is stored.
     */
    private volatile boolean online;
    /**
     * The TV reached at the last connected address.
     */
    private volatile TvEnd tv;
    private FlutterHandler flutterHandler;

    public WKControl(Context context, Function1<? super Boolean, Unit> call) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(call, "call");
        this.context = context;
        this.call = call;
    }

    public final Function1<Boolean, Unit> getCall() {
        return (Function1<Boolean, Unit>) this.call;
    }

    public final Context getContext() {
        return this.context;
    }

    public final void setCall(Function1<? super Boolean, Unit> call) {
        Intrinsics.checkNotNullParameter(call, "<set-?>");
        this.call = call;
    }

    public final void setContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }

    public final boolean isTvConnected() {
        return this.online;
    }


    public final void deInit() {
        onTvDisconnect();
    }

    /**
     * True only while online and the stored TV's address equals the given IP exactly.
     */
    public final boolean isTvConnected(String ip) {
        Intrinsics.checkNotNullParameter(ip, "ip");
        TvEnd tv = this.tv;
        return online && tv != null && tv.getIp().equals(ip);
    }

    public final void onTvAppOpen(String pkg) {
        Intrinsics.checkNotNullParameter(pkg, "pkg");
        TvEnd tv = this.tv;
        // With no TV stored, opening is not attempted and the reply carries false; uninstall below
        // behaves the same way.
        boolean opened = tv != null && tv.open(pkg);
        reply(handler -> handler.tvAppOpenComplete(opened));
    }

    public final void onTvAppUninstall(String pkg) {
        Intrinsics.checkNotNullParameter(pkg, "pkg");
        TvEnd tv = this.tv;
        boolean removed = tv != null && tv.uninstall(pkg);
        reply(handler -> handler.tvAppUninstallComplete(removed));
    }

    /**
     * Answers the app list; while an install is being checked, answers whether the installed
     * package is on it.
     */
    public final void onTvApps(String ip) {
        Intrinsics.checkNotNullParameter(ip, "ip");
        // Reconnects to the given IP before listing, so a failed connect yields a null list and a
        // failure reply.
        onTvConnect(ip);
        TvEnd tv = this.tv;
        List<String> apps = tv != null ? tv.apps() : null;
        reply(handler -> {
            // While an install package is parked on the handler, the reply checks whether its
            // second element is in the list. Otherwise the list goes back as a JSON array string,
            // or as null with false when no list was read.
            if (handler.getInstallPkg() != null) {
                handler.tvAppInstallComplete(apps != null && apps.contains(handler.getInstallPkg().getSecond()));
            } else {
                handler.tvAppsComplete(apps != null, apps == null ? null : new JSONArray(apps).toString());
            }
        });
    }

    public final void onTvAutoConnect(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Reconnects to the last stored TV. A failed connect clears the stored TV, so after a
        // failure this does nothing until onTvConnect succeeds again.
        TvEnd tv = this.tv;
        if (tv != null) {
            onTvConnect(tv.getIp());
        }
    }

    public final void onTvClean(String ip) {
        Intrinsics.checkNotNullParameter(ip, "ip");
        onTvConnect(ip);
        TvEnd tv = this.tv;
        boolean cleaned = tv != null && tv.clean();
        reply(handler -> handler.tvCleanComplete(cleaned));
    }

    public final void onTvConnect(String ip) {
        Intrinsics.checkNotNullParameter(ip, "ip");
        // A failed connect stores null, so the previous TV is lost and online turns false; the
        // construction callback hears the outcome either way.
        tv = TvEnd.connect(ip);
        online = tv != null;
        call.invoke(online);
    }

    /**
     * Unlike a connect, clearing the TV does not invoke the callback.
     */
    public final void onTvDisconnect() {
        tv = null;
        online = false;
    }

    public final void onTvInstall(String ip, String url, Function1<? super Boolean, Unit> call) {
        Intrinsics.checkNotNullParameter(ip, "ip");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(call, "call");
        // The construction callback hears the connect outcome first, then the call passed here
        // gets the install result, which is false when the connect failed.
        onTvConnect(ip);
        TvEnd tv = this.tv;
        call.invoke(tv != null && tv.install(url));
    }

    /**
     * Key presses and playback are silently skipped when no TV is stored.
     */
    public final void onTvKey(int keyCode) {
        TvEnd tv = this.tv;
        if (tv != null) {
            tv.key(keyCode);
        }
    }

    public final void onVrControl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        TvEnd tv = this.tv;
        if (tv != null) {
            tv.play(url);
        }
    }

    /**
     * The handler whose parked TV replies the results answer.
     */
    public final void setFlutterHandler(FlutterHandler flutterHandler) {
        this.flutterHandler = flutterHandler;
    }

    /** Replies on the main thread, where Flutter takes replies. */
    private void reply(Consumer<FlutterHandler> answer) {
        // The handler is captured before posting, so a later setFlutterHandler does not redirect a
        // reply already queued.
        FlutterHandler handler = this.flutterHandler;
        if (handler != null) {
            new Handler(Looper.getMainLooper()).post(() -> answer.accept(handler));
        }
    }
}
