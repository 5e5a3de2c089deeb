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

import com.j.a.a.d_2;
import com.j.a.b_2;
import com.j.a.d.c_2;
import com.j.a.d.f_2;
import com.kongzue.dialogx.a.a_2;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;

import java.util.List;

/**
 * Singleton; the dialog field is shared by every request made through it.
 */
public class PermissionUtil {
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
     * The tip shown while a request is pending; every handler below dismisses it and clears the
     * field so it is not left on screen.
     */
    private a_2 dialog = null;

    /**
     * The tip is built only when b_2.w returns false; for SDCARD that happens if it returns false
     * for either storage permission.
     */
    public void requestPermission(final FragmentActivity activity, Permission permission, final d_2 callback) {
        if (permission == Permission.CAMERA) {
            if (!b_2.w(activity, Manifest.permission.CAMERA)) {
                dialog = a_2.a(new OnBindView<a_2>(R.layout.dialog_permission_tip) {
                    @Override
                    public void onBind(a_2 dialog, View v) {
                        ((TextView) v.findViewById(R.id.tv_title)).setText(activity.getString(R.string.DL_Permission_Tiltle_Camere));
                        ((TextView) v.findViewById(R.id.tv_warn_tip)).setText(activity.getString(R.string.DL_Permission_Message_Camere));
                    }
                }).X(false).cw(ContextCompat.getColor(activity, R.color.dialog_mask)).a(a_2.a_3.TOP);
            }
        } else if (permission == Permission.SDCARD) {
            if ((!b_2.w(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) ||
                    (!b_2.w(activity, Manifest.permission.READ_EXTERNAL_STORAGE))) {
                dialog = a_2.a(new OnBindView<a_2>(R.layout.dialog_permission_tip) {

                    @Override
                    public void onBind(a_2 dialog, View v) {
                        ((TextView) v.findViewById(R.id.tv_title)).setText(activity.getString(R.string.DL_Permission_Tiltle_Sdcard));
                        ((TextView) v.findViewById(R.id.tv_warn_tip)).setText(activity.getString(R.string.DL_Permission_Message_Sdcard));
                    }
                }).X(false).cw(ContextCompat.getColor(activity, R.color.dialog_mask)).a(a_2.a_3.TOP);
            }
        }
        // The request is made whether or not a tip was shown; any value other than CAMERA goes to
        // the storage branch.
        if (permission == Permission.CAMERA) {
            f_2 permissionRequest = b_2.c(activity).i(Manifest.permission.CAMERA);
            // Both handlers are assigned before a(...) is called with the result callback.
            permissionRequest.awc = new com.j.a.a.a_2() {

                @Override
                public void onExplainReason(c_2 scope, List<String> deniedList) {
                    // Removes the tip before the explanation dialog opens, so the two are never
                    // shown together.
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    // From here on, "dialog" means this local PermissionWarnDialog, not the field
                    // cleared above.
                    PermissionWarnDialog dialog= new PermissionWarnDialog(activity, "为确保示例云盘能正常扫码，需要申请您的相机权限", "我已明白", deniedList);
                    scope.a(dialog);
                }
            };
            permissionRequest.awe = new com.j.a.a.c_2() {
                @Override
                public void onForwardToSettings(com.j.a.d.d_2 scope, List<String> deniedList) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    PermissionWarnDialog dialog = new PermissionWarnDialog(activity, "相机权限是示例云盘扫码必须依赖的权限,需要去应用程序设置当中手动开启才能使用", "去开启", deniedList);
                    scope.b(dialog);
                }
            };
            // Always clears the tip first; callback may be null, in which case the result is
            // dropped.
            permissionRequest.a((allGranted, grantedList, deniedList) -> {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                if (callback != null) {
                    callback.onResult(allGranted, grantedList, deniedList);
                }

            });
        } else {
            // Both storage permissions are requested together, so deniedList may hold either one
            // or both.
            f_2 permissionRequest = b_2.c(activity).i(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            permissionRequest.awc = new com.j.a.a.a_2() {
                @Override
                public void onExplainReason(c_2 scope, List<String> deniedList) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    PermissionWarnDialog dialog = new PermissionWarnDialog(activity, "为确保示例云盘能正常访问您设备上的照片及文件，需要申请您的存储权限", "我已明白", deniedList);
                    scope.a(dialog);
                }
            };
            permissionRequest.awe = new com.j.a.a.c_2() {
                @Override
                public void onForwardToSettings(com.j.a.d.d_2 scope, List<String> deniedList) {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    PermissionWarnDialog dialog = new PermissionWarnDialog(activity, "存储权限是示例云盘访问必须依赖的权限,需要去应用程序设置当中手动开启才能使用", "去开启", deniedList);
                    scope.b(dialog);
                }
            };

            permissionRequest.a((allGranted, grantedList, deniedList) -> {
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
    static class PermissionWarnDialog extends com.j.a.c.c_2 {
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
            // The views are looked up only here, so the button getters return null until onCreate
            // has run.
            setContentView(R.layout.dialog_warn_tip);
            tv_warn_tip = findViewById(R.id.tv_warn_tip);
            tv_warn_tip.setText(message);
            // The cancel button keeps the text defined in the layout.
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
            // Returns the list passed to the constructor.
            return deniedList;
        }
    }
}
