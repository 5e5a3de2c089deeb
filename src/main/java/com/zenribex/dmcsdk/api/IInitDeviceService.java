package com.zenribex.dmcsdk.api;

import com.zenribex.dmcsdk.model.DMInitTask;
import com.zenribex.dmcsdk.model.DeviceStatus;

/**
 * startTask is void, so no result reaches the caller through it.
 */
public interface IInitDeviceService {


    /**
     * <pre>
     * 获取当前设备状态
     * </pre>
     */

    DeviceStatus getDeviceStatus();

    /**
     * <pre>
     * 开始初始化磁盘
     * </pre>
     *
     * @param initTask 初始化任务
     */

    void startTask(DMInitTask initTask);



}
