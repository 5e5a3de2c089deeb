/*
 * Persists device records through CloudSpUtil in the default preferences: the current device as a
 * Java-serialized object under "LOGINED_DEVICE" and the devices connected so far as a JSON list
 * under "LOGINED_LIST". addDeviceToList and deleteDeviceAtList read the whole list, change it and
 * write it back, matching devices by UUID without regard to case. Because each edit rewrites the
 * full list, interleaved calls from two threads can lose one of the changes.
 */
package com.elnolix.cloudlibrary.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenribex.dmcsdk.model.DMDevice;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 工具类——设备保存工具类
 */
public class DeviceInfoSaveUtil {

    /**
     * 保存选中设备
     *
     * @param dmDevice 设备
     */
    public static void saveCurDevice(Context context, DMDevice dmDevice) {
        // saveBean2Sp stores nothing unless the device object can be Java-serialized.
        CloudSpUtil.getInstance().saveBean2Sp(context, dmDevice, "LOGINED_DEVICE");
    }

    /**
     * 保存已连接过的设备列表
     *
     * @param context context
     * @param info    list<DMDevice>
     */
    public static void saveDevices(Context context, List<DMDevice> info) {
        CloudSpUtil.getInstance().saveList2Sp(context, info, "LOGINED_LIST");
    }

    /**
     * 添加到已连接列表
     *
     * @param context context
     * @param device  device
     */
    public static void addDeviceToList(Context context, DMDevice device) {
        String gsondevices = CloudSpUtil.getInstance().getListFromSp(context, "LOGINED_LIST");
        Gson gson = new Gson();
        Type type = new TypeToken<List<DMDevice>>() {
        }.getType();
        // Gson returns null for the empty string that getListFromSp gives when nothing is saved,
        // which leads to the new-list branch.
        List<DMDevice> resultList = gson.fromJson(gsondevices, type);

        if (resultList == null) {
            List<DMDevice> infos = new ArrayList<>();
            infos.add(device);
            CloudSpUtil.getInstance().saveList2Sp(context, infos, "LOGINED_LIST");
        } else {

            boolean contained = false;
            for (DMDevice info : resultList) {
                // Every stored entry needs a non-null UUID, since equalsIgnoreCase is called on
                // it; the new device's UUID may be null and then never matches.
                if (info.getUuid().equalsIgnoreCase(device.getUuid())) {
                    contained = true;
                    break;
                }
            }
            // A device already in the list is neither replaced nor refreshed, so newer fields on
            // it are not saved.
            if (!contained) {
                resultList.add(device);
                CloudSpUtil.getInstance().saveList2Sp(context, resultList, "LOGINED_LIST");
            }

        }

    }


    /**
     * 删除列表的该设备
     *
     * @param context context
     * @param dmd     device
     */
    public static void deleteDeviceAtList(Context context, DMDevice dmd) {
        String gsondevices = CloudSpUtil.getInstance().getListFromSp(context, "LOGINED_LIST");

        Gson gson = new Gson();
        Type type = new TypeToken<List<DMDevice>>() {
        }.getType();
        List<DMDevice> resultList = gson.fromJson(gsondevices, type);
        if (resultList != null) {
            boolean contained = false;
            // removeIndex is used only when contained is true, so its 0 start value never removes
            // anything by itself.
            int removeIndex = 0;
            for (DMDevice info : resultList) {
                if (info.getUuid().equalsIgnoreCase(dmd.getUuid())) {
                    // Only the first UUID match is removed; later duplicates stay in the list.
                    removeIndex = resultList.indexOf(info);
                    contained = true;
                    break;
                }
            }
            if (contained) {
                resultList.remove(removeIndex);
                CloudSpUtil.getInstance().saveList2Sp(context, resultList, "LOGINED_LIST");
            }

        }
    }

    /**
     * 获取当前选中设备
     *
     * @param context context
     */
    public static DMDevice getCurDevice(Context context) {
        // Null when nothing was saved, after deleteCurDevice, or when deserialization fails.
        return CloudSpUtil.getInstance().getBeanFromSp(context, "LOGINED_DEVICE");
    }

    public static void deleteCurDevice(Context context) {
        // Saving null serializes a null object, which getCurDevice reads back as null.
        saveCurDevice(context, null);
    }


    public static List<DMDevice> getSavedDevices(Context context) {
        String gsonDevices = CloudSpUtil.getInstance().getListFromSp(context, "LOGINED_LIST");
        List<DMDevice> list = new ArrayList<>();
        // Returns an empty list rather than null when nothing was saved; otherwise the parsed list
        // is returned in place of this one.
        if (TextUtils.isEmpty(gsonDevices)) {
            return list;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<DMDevice>>() {
        }.getType();
        return gson.fromJson(gsonDevices, type);
    }
}
