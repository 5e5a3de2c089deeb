/*
 * Asks the user for camera or storage permissions through PermissionX and wraps the system prompt
 * in the app's own dialogs. requestPermission may first show a top-aligned tip and then starts the
 * PermissionX request. The explain-reason and go-to-settings callbacks replace that tip with a
 * PermissionWarnDialog. The final result callback closes the tip and passes the granted and denied
 * lists to the caller. The tip lives in an instance field of the one shared PermissionUtil, so
 * each callback can find and dismiss it.
 */
package com.elnolix.cloudlibrary.util;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.dialog.RationaleDialog;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.PermissionBuilder;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;

import java.util.List;

public class PermissionUtil {
    /**
     * Selects the permission set requestPermission asks for: SDCARD covers both external-storage
     * read and write, CAMERA covers only the camera.
     */
    public enum Permission{
        SDCARD,
        CAMERA
    }

    private static PermissionUtil mInstance;

    private PermissionUtil() {
    }

    public static PermissionUtil get() {
        if (mInstance==null){
            mInstance = new PermissionUtil();
        }
        return mInstance;
    }

    /**
     * Every request made through the singleton shares this field. Each PermissionX callback
     * dismisses it and sets it to null, so any callback that runs later finds nothing left to
     * close.
     */
    private CustomDialog dialog = null;

    /**
     * The tip is built only when PermissionX.isGranted returns false; for SDCARD that happens if it returns false
     * for either storage permission.
     */
    public void requestPermission(final FragmentActivity activity, Permission permission, final RequestCallback callback) {
        if (permission == Permission.CAMERA) {
            if (!PermissionX.isGranted(activity, Manifest.permission.CAMERA)) {
                // The tip is non-cancelable, so a back press or an outside tap cannot close it; it
                // stays up until one of the PermissionX callbacks dismisses it.
                dialog = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_permission_tip) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        ((TextView) v.findViewById(R.id.tv_title)).setText(activity.getString(R.string.DL_Permission_Tiltle_Camere));
                        ((TextView) v.findViewById(R.id.tv_warn_tip)).setText(activity.getString(R.string.DL_Permission_Message_Camere));
                    }
                }).setCancelable(false).setMaskColor(ContextCompat.getColor(activity, R.color.dialog_mask)).setAlign(CustomDialog.ALIGN.TOP);
            }
        } else if (permission == Permission.SDCARD) {
            if ((!PermissionX.isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) ||
                    (!PermissionX.isGranted(activity, Manifest.permission.READ_EXTERNAL_STORAGE))) {
                dialog = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_permission_tip) {

                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        ((TextView) v.findViewById(R.id.tv_title)).setText(activity.getString(R.string.DL_Permission_Tiltle_Sdcard));
                        ((TextView) v.findViewById(R.id.tv_warn_tip)).setText(activity.getString(R.string.DL_Permission_Message_Sdcard));
                    }
                }).setCancelable(false).setMaskColor(ContextCompat.getColor(activity, R.color.dialog_mask)).setAlign(CustomDialog.ALIGN.TOP);
            }
        }
        // Any value other than CAMERA falls into the storage branch, so a new enum constant would
        // request storage permissions unless it gets its own branch.
        if (permission == Permission.CAMERA) {
            PermissionBuilder permissionRequest = PermissionX.init(activity).permissions(Manifest.permission.CAMERA);
            // Both handlers are assigned before request(...) is called with the result callback.
            permissionRequest.explainReasonCallback = new ExplainReasonCallback() {

                // PermissionX calls this when the user has denied but can still be asked again;
                // the tip is swapped for a rationale dialog whose confirm button asks for the
                // denied permissions again.
                @Override
                public void onExplainReason(ExplainScope scope, List<String> deniedList) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    // This local variable shadows the field, so the null check above works on the
                    // field, and this dialog is handed to PermissionX instead of being stored.
                    PermissionWarnDialog dialog= new PermissionWarnDialog(activity, "为确保示例云盘能正常扫码，需要申请您的相机权限", "我已明白", deniedList);
                    scope.showRequestReasonDialog(dialog);
                }
            };
            permissionRequest.forwardToSettingsCallback = new ForwardToSettingsCallback() {
                // Called for permissions the user has denied permanently; this dialog's confirm
                // button sends the user to the app's settings page.
                @Override
                public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    PermissionWarnDialog dialog = new PermissionWarnDialog(activity, "相机权限是示例云盘扫码必须依赖的权限,需要去应用程序设置当中手动开启才能使用", "去开启", deniedList);
                    scope.showForwardToSettingsDialog(dialog);
                }
            };
            // The tip is closed whether or not everything was granted, then the caller gets the
            // lists unchanged; with a null callback the tip is only closed.
            permissionRequest.request((allGranted, grantedList, deniedList) -> {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                if (callback != null) {
                    callback.onResult(allGranted, grantedList, deniedList);
                }

            });
        } else {
            // Both storage permissions are requested together, so allGranted is true only when
            // both are granted.
            PermissionBuilder permissionRequest = PermissionX.init(activity).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            permissionRequest.explainReasonCallback = new ExplainReasonCallback() {
                @Override
                public void onExplainReason(ExplainScope scope, List<String> deniedList) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    PermissionWarnDialog dialog = new PermissionWarnDialog(activity, "为确保示例云盘能正常访问您设备上的照片及文件，需要申请您的存储权限", "我已明白", deniedList);
                    scope.showRequestReasonDialog(dialog);
                }
            };
            permissionRequest.forwardToSettingsCallback = new ForwardToSettingsCallback() {
                @Override
                public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    PermissionWarnDialog dialog = new PermissionWarnDialog(activity, "存储权限是示例云盘访问必须依赖的权限,需要去应用程序设置当中手动开启才能使用", "去开启", deniedList);
                    scope.showForwardToSettingsDialog(dialog);
                }
            };

            // Same cleanup and hand-off as in the camera branch.
            permissionRequest.request((allGranted, grantedList, deniedList) -> {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                if (callback != null) {
                    callback.onResult(allGranted, grantedList, deniedList);
                }
            });
        }


    }

    /**
     * 权限申请说明对话框
     */
    static class PermissionWarnDialog extends RationaleDialog {
        /**
         * The views are looked up in onCreate, so getPositiveButton and getNegativeButton return
         * null until the dialog has been created.
         */
        private TextView tv_warn_tip;
        private Button tv_btn_cancel;
        private Button tv_btn_comfirm;
        private String message;
        private String btnText;
        private List<String> deniedList;

        public PermissionWarnDialog(@NonNull Context context, String message, String btnText, List<String> deniedList) {
            super(context, R.style.PermissionDialog);
            this.message = message;
            this.btnText = btnText;
            this.deniedList = deniedList;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_warn_tip);
            tv_warn_tip = findViewById(R.id.tv_warn_tip);
            tv_warn_tip.setText(message);
            // Only the confirm button's text is set here; the cancel button keeps the text from
            // the layout.
            tv_btn_cancel = findViewById(R.id.tv_btn_cancel);

            tv_btn_comfirm = findViewById(R.id.tv_btn_comfirm);
            tv_btn_comfirm.setText(btnText);
        }

        @Nullable
        @Override
        public View getPositiveButton() {
            return tv_btn_comfirm;
        }

        @Nullable
        @Override
        public View getNegativeButton() {
            return tv_btn_cancel;
        }

        @NonNull
        @Override
        public List<String> getPermissionsToRequest() {
            return deniedList;
        }
    }
}
