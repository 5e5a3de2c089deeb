package com.android.cmcc.fidc;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.android.cmcc.fidc.report.CrashHandler;
import com.android.cmcc.fidc.tools.AppContextHolder;
import com.android.cmcc.fidc.tools.AppScope;
import com.debug.log.AndroidDebugTree;
import com.debug.log.DebugLog;
import com.elnolix.cloudlibrary.CloudSdk;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Application.
 */
public final class FidcApplication extends MultiDexApplication {

    /**
     * Created in the constructor so it exists before onCreate launches its worker.
     */
    private final NodeState state;

    public FidcApplication() {
        super();
        state = new NodeState();
        //让Vector具有和Drawable一样的兼容性
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Context app = this;
        Intrinsics.checkNotNullParameter(app, "<this>");
        NodeState nodeState = this.state;
        Intrinsics.checkNotNullParameter(app, "<this>");
        // The context holder is set before the worker starts and before any later step in this
        // method.
        AppContextHolder.init(app);
        // The init worker is an inner class of NodeState, so it is bound to this application's
        // state.
        BuildersKt.launch(AppScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) nodeState.new InitWorker(app, null));
        // The tree is planted before the first DebugLog call below, so that message is not lost.
        DebugLog.plant(new AndroidDebugTree());
        DebugLog.i("Application Create");
        // Uncaught exceptions go to the crash screen (ErrorActivity).
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.mContext = this;
        crashHandler.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        CloudSdk.getInstance().init(this).setLogEnable(true).setupWXShare("WX_APP_ID_PLACEHOLDER").setTestEnvironment(false);// true表示测试环境
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "newConfig");
        super.onConfigurationChanged(configuration);
        // Each configuration change stores a new wrapper around the stored app context.
        Context context = new ContextWrapper(AppContextHolder.getAppContext());
        AppContextHolder.init(context);
    }

    public static void initBaiduMap() {
        CloudSdk.getInstance().initBaiduMap();
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        DebugLog.i("onLowMemory");
    }

    /**
     * 级别
     * TRIM_MEMORY_COMPLETE 80
     * TRIM_MEMORY_MODERATE 60
     * TRIM_MEMORY_BACKGROUND 40
     * TRIM_MEMORY_UI_HIDDEN 20
     * <p>
     * TRIM_MEMORY_RUNNING_CRITICAL 15
     * TRIM_MEMORY_RUNNING_LOW 10
     * TRIM_MEMORY_RUNNING_MODERATE 5
     */
    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // UI_HIDDEN returns silently; of the rest, only levels above RUNNING_MODERATE are logged.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            return;
        }
        if (level > TRIM_MEMORY_RUNNING_MODERATE) {
            DebugLog.i("onTrimMemory, level: " + level);
        }
    }

    public final long getNodeId() {
        NodeState nodeState = this.state;
        DebugLog.d("getNodeId：" + nodeState.nodeId + ' ');
        return nodeState.nodeId;
    }

    public final void setNodeId(long nodeId) {
        NodeState nodeState = this.state;
        // The change is logged only when the id differs, but the value is stored either way.
        if (nodeState.nodeId != nodeId) {
            DebugLog.i("node发生变化了：" + nodeState.nodeId + "   ---> " + nodeId);
        }
        nodeState.nodeId = nodeId;
    }
}
