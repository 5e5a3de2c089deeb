/*
 * Base activity for behavior its subclasses share. On API 26 only, it clears a fixed screen
 * orientation for translucent or floating windows before super.onCreate. On each resume it
 * reapplies light status-bar mode and the main background color. It registers with EventBus
 * between onStart and onStop when isRegisterEventBus allows. It tracks one wait dialog through the
 * showLoading overloads and dismissLoading.
 */
package com.elnolix.cloudlibrary.ui.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.util.CloudStatusBarUtil;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.weikaiyun.fragmentation.SupportActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseSupportActivity extends SupportActivity {


    /**
     * Built during field initialization from this activity, so it exists before onCreate runs.
     */
    public LifecycleProvider<Lifecycle.Event> provider = AndroidLifecycle.createLifecycleProvider(this);
    /**
     * The single wait dialog this activity holds, or null when none is held. The showLoading
     * overloads write it and dismissLoading clears it.
     */
    private CustomDialog mLoadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both checks run before super.onCreate, so the cleared orientation is already in
        // mActivityInfo when the superclass sets the activity up.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume rather than once, so the status-bar style and color are put back
        // each time the activity returns to the front.
        CloudStatusBarUtil.setLightMode(this);
        CloudStatusBarUtil.setColorDiff(this, getColor(R.color.cloud_mainbg));
    }

    @Override
    public void onStart() {
        super.onStart();
        // isRegisterEventBus must answer the same at onStart and onStop, so that each register is
        // matched by an unregister.
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Dismisses any dialog held in mLoadingDialog, then builds a new one and stores it there.
     */
    public void showLoading() {
        dismissLoading();
        // The no-argument form leaves the title view as the layout defines it and makes the mask
        // behind the dialog transparent.
        mLoadingDialog = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.layout_wait_dialog) {

            @Override
            public void onBind(CustomDialog dialog, View v) {
            }
        }).setMaskColor(Color.TRANSPARENT);
    }

    private void showLoading(final int titleResId) {
        // If a dialog is held and its isShow() is true, only its title text changes. Otherwise a new
        // dialog is built.
        if (mLoadingDialog != null && mLoadingDialog.isShow()) {
            TextView tv = mLoadingDialog.getCustomView().findViewById(R.id.title);
            tv.setText(titleResId);
        } else {
            mLoadingDialog = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.layout_wait_dialog) {
                @Override
                public void onBind(CustomDialog dialog, View v) {
                    TextView tv = v.findViewById(R.id.title);
                    tv.setText(titleResId);
                }
            });
        }
    }

    /**
     * Same flow as the resource-id overload, but with literal text. Neither overload sets the
     * transparent mask that the no-argument version sets.
     */
    private void showLoading(final String message) {
        if (mLoadingDialog != null && mLoadingDialog.isShow()) {
            TextView tv = mLoadingDialog.getCustomView().findViewById(R.id.title);
            tv.setText(message);
        } else {
            mLoadingDialog = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.layout_wait_dialog) {
                @Override
                public void onBind(CustomDialog dialog, View v) {
                    TextView tv = v.findViewById(R.id.title);
                    tv.setText(message);
                }
            });
        }
    }


    public void dismissLoading() {
        // Shown from onCreate, before the window is up, the dialog is pre-shown until that window attaches it.
        if (mLoadingDialog != null && (mLoadingDialog.isShow() || mLoadingDialog.isPreShow())) {
            mLoadingDialog.dismiss();
        }
        // Cleared even when nothing was showing, so the next showLoading(int) or
        // showLoading(String) builds a fresh dialog instead of updating the old one.
        mLoadingDialog = null;
    }

    /**
     * Sets screenOrientation in the private mActivityInfo to SCREEN_ORIENTATION_UNSPECIFIED by
     * reflection. Any failure is swallowed and leaves the declared orientation in place.
     */
    private static void fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(activity);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {
        }

    }

    /**
     * Reads the current theme's window attributes through the internal styleable array. It hands
     * them by reflection to ActivityInfo.isTranslucentOrFloating. Any exception, such as a missing
     * class, field or method, leaves the result false, and fixOrientation is then skipped.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                isTranslucentOrFloating = (boolean) m.invoke(null, ta);
                m.setAccessible(false);
                return isTranslucentOrFloating;
            } finally {
                // The TypedArray is recycled on both the early return and the exception path.
                ta.recycle();
            }
        } catch (Exception e) {
        }
        return isTranslucentOrFloating;
    }

    /**
     * Default false. Subclasses return true to receive EventBus events while started.
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

}
