/*
 * Groups small data types as static nested classes. Most carry public fields set by their
 * constructors. Several have no fields at all, so a receiver can act on the type alone. The outer
 * class holds no state.
 */
package com.elnolix.cloudlibrary.bean;

import com.zenribex.dmcsdk.model.CloudFileTaskInfo;
import com.zenribex.dmcsdk.model.DMDevice;
import com.zenribex.dmcsdk.model.DMFile;
import com.elnolix.cloudlibrary.network.beans.transfer.TransferTaskInfo;

import java.util.ArrayList;
import java.util.List;

public class CloudEvent {


    /**
     * Has no fields, so only the type itself carries meaning.
     */
    public static class OperateBackEvent {

    }

    public static class TaskStatusEvent {
        /**
         * Allowed values for taskStatus; the constructor does not check that the value passed is
         * one of them.
         */
        public static final int TAG_NONE_TASK_ICON = 1;
        public static final int TAG_RUN_TASK_ICON = 2;
        public static final int TAG_STOP_TASK_ICON = 3;

        public int taskStatus;

        public TaskStatusEvent(int taskStatus) {
            this.taskStatus = taskStatus;
        }
    }

    public static class OpenListDialogEvent {
        public DMFile curPath;

        public OpenListDialogEvent(DMFile curPath) {
            this.curPath = curPath;
        }
    }

    public static class TaskCountChangeEvent {
        public int size;
        public int taskType;

        public TaskCountChangeEvent(int size, int type) {
            this.size = size;
            this.taskType = type;
        }
    }

    public static class MeUpdateEvent {
        /**
         * Values for updateType. The no-arg constructor leaves updateType at 0, which equals
         * UPDAYE_NAME, and updateContent null.
         */
        public static final int UPDAYE_NAME = 0;
        public static final int UPDAYE_IMAGE = 1;
        public static final int UPDAYE_DEVICE_NICKNAME = 2;
        public int updateType;
        public String updateContent;

        public MeUpdateEvent() {
        }

        public MeUpdateEvent(int updateType, String updateContent) {
            this.updateType = updateType;
            this.updateContent = updateContent;
        }
    }

    public static class TransferTaskEvent {
        /**
         * Both lists start empty, and the constructor copies the caller's elements into them, so
         * later changes to the caller's lists do not reach the event. Null arguments throw
         * NullPointerException from addAll.
         */
        public List<TransferTaskInfo> actionInfos = new ArrayList<>();
        public List<TransferTaskInfo> finishInfos = new ArrayList<>();

        public TransferTaskEvent(List<TransferTaskInfo> actionInfos, List<TransferTaskInfo> finishInfos) {
            this.actionInfos.addAll(actionInfos);
            this.finishInfos.addAll(finishInfos);
        }
    }

    public static class BackGroundTaskEvent {
        /**
         * Keeps the caller's array reference, not a copy.
         */
        private CloudFileTaskInfo[] infos;

        public BackGroundTaskEvent(CloudFileTaskInfo[] infos) {
            this.infos = infos;
        }

        public CloudFileTaskInfo[] getInfos() {
            return infos;
        }
    }

    public static class AddMCTaskFinishEvent {
        public int errorCode;

        public AddMCTaskFinishEvent(int errorCode) {
            this.errorCode = errorCode;
        }
    }

    public static class HomeRecentHideEvent {
        public boolean hide;

        public HomeRecentHideEvent(boolean hide) {
            this.hide = hide;
        }
    }

    public static class ShutDownRebootEndEvent {

    }

    public static class SwitchDeviceEvent {
        /**
         * Stays V2 with the one-argument constructor; the two-argument form replaces it.
         */
        public String version = "V2";
        public DMDevice device;

        public SwitchDeviceEvent(DMDevice device) {
            this.device = device;
        }

        public SwitchDeviceEvent(String version,DMDevice device) {
            this.version = version;
            this.device = device;
        }
    }

    public static class RefreshShareLinkEvent {

    }


    public static class EncryptionStateEvent {
        private boolean enabled;
        private boolean logined;
        /**
         * Not set by the constructor; it stays false until setExit is called.
         */
        private boolean exit;

        public EncryptionStateEvent(boolean enabled, boolean logined) {
            this.enabled = enabled;
            this.logined = logined;
        }

        public boolean isLogined() {
            return logined;
        }

        public void setLogined(boolean logined) {
            this.logined = logined;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isExit() {
            return exit;
        }

        public void setExit(boolean exit) {
            this.exit = exit;
        }
    }

    public static class FileNotifyEvent {
        /**
         * Keeps the caller's list reference as given, unlike TransferTaskEvent, which copies.
         */
        public List<String> paths;

        public FileNotifyEvent(List<String> paths) {
            this.paths = paths;
        }
    }

    public static class FileDeleteEvent {
        public List<DMFile> files;

        /**
         * Stores the caller's list reference without copying it.
         */
        public FileDeleteEvent(List<DMFile> files) {
            this.files = files;
        }
    }

    public static class FileSortEvent {

    }

    public static class FileSelectedEvent {
        private String target;
        public int selectedSize;
        public int totalSize;

        public FileSelectedEvent(String target, int selectedSize, int totalSize) {
            this.target = target;
            this.selectedSize = selectedSize;
            this.totalSize = totalSize;
        }
    }

    public static class EditStateEvent {
        public boolean edit;

        public EditStateEvent(boolean edit) {
            this.edit = edit;
        }

        public boolean isEdit() {
            return edit;
        }
    }


    public static class SambaPwdUpdateEvent {
        public String password;

        public SambaPwdUpdateEvent(String password) {
            this.password = password;
        }
    }

    public static class NewDirSuccessEvent {

    }

    public static class MapRefreshEvent {

    }

    public static class UnbindDeviceEvent {

    }

    public static class DiskRepairEvent {

    }

    public static class RecycleFileFreshEvent {

    }
}
