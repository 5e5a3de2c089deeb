package com.zenribex.dmcsdk.api;

import android.content.Context;

import io.reactivex.Observable;

/**
 * <pre>
 *     SDK生命周期接口
 * </pre>
 *
 */
public interface ISDK {

    /**
     * <pre>
     * 对SDK进行初始化
     * </pre>
     */
    ISDK init(Context context);

    /**
     * <pre>
     * 启动sdk
     * </pre>
     */
    Observable<Integer> start(boolean isDev);

    /**
     * <pre>
     * 停止sdk
     * </pre>
     */
    Observable<Boolean> stop();

    /**
     * <pre>
     * 销毁SDK
     * </pre>
     */
    void destroy();


    /**
     * <pre>
     *     SDK版本信息
     * </pre>
     */
    String getVersion();

}
