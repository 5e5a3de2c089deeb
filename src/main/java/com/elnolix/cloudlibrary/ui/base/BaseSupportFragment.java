package com.elnolix.cloudlibrary.ui.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.weikaiyun.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Base fragment. Subclasses build the view in setContentView. When isRegisterEventBus returns
 * true, the fragment is registered with EventBus from onCreate until onDestroyView, and again
 * from each later onCreateView until the next onDestroyView.
 */
public abstract class BaseSupportFragment extends SupportFragment {

    protected View mContentView;
    public LifecycleProvider<Lifecycle.Event> provider = AndroidLifecycle.createLifecycleProvider(this);
    private CustomDialog mLoadingDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroyView. Handlers may be called before onCreateView
        // has built the view.
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so subclasses can reach the root view without their own field.
        mContentView = setContentView(inflater, container);
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mContentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }


    public void showLoading() {
        // Dismisses any dialog held in mLoadingDialog, then builds a new one and stores it there.
        dismissLoading();
        mLoadingDialog = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.layout_wait_dialog) {

            @Override
            public void onBind(CustomDialog dialog, View v) {
            }
        }).setMaskColor(Color.TRANSPARENT);
    }

    public void showLoading(final int stringId) {
        if (mLoadingDialog != null && mLoadingDialog.isShow()) {
            TextView tv = mLoadingDialog.getCustomView().findViewById(R.id.title);
            tv.setText(stringId);
        } else {
            dismissLoading();
            mLoadingDialog = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.layout_wait_dialog) {
                @Override
                public void onBind(CustomDialog dialog, View v) {
                    TextView tv = v.findViewById(R.id.title);
                    tv.setText(stringId);
                }
            });
        }
    }

    public void showLoading(final String text) {
        if (mLoadingDialog != null && mLoadingDialog.isShow()) {
            TextView tv = mLoadingDialog.getCustomView().findViewById(R.id.title);
            tv.setText(text);
        } else {
            dismissLoading();
            mLoadingDialog = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.layout_wait_dialog) {
                @Override
                public void onBind(CustomDialog dialog, View v) {
                    TextView tv = v.findViewById(R.id.title);
                    tv.setText(text);
                }
            });
        }
    }


    /**
     * Unlike the activity version, the reference is kept here. Later showLoading(int) or
     * showLoading(String) calls test the same dialog's isShow().
     */
    public void dismissLoading() {
        // Shown from onVisible, before the page's window is up, the dialog is pre-shown until that window attaches it.
        if (mLoadingDialog != null && (mLoadingDialog.isShow() || mLoadingDialog.isPreShow())) {
            mLoadingDialog.dismiss();
        }
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    public abstract View setContentView(LayoutInflater inflater, ViewGroup container);
}
