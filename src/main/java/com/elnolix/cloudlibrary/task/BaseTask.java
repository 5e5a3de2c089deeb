package com.elnolix.cloudlibrary.task;

import android.view.View;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;

/**
 * Base for tasks that share one wait dialog built from R.layout.layout_wait_dialog; mLoadingDialog
 * keeps it so repeated calls reuse it.
 */
public abstract class BaseTask {

    CustomDialog mLoadingDialog;

    void showLoading() {
        // An existing dialog with isShow() true is kept as it is; no second dialog is built.
        if (null != mLoadingDialog && mLoadingDialog.isShow()) {
            return;
        }
        mLoadingDialog = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.layout_wait_dialog) {
            @Override
            public void onBind(CustomDialog dialog, View v) {

            }
        });
    }

    public void showLoading(int titleResId) {
        // With a shown dialog already present, only its title text changes and its visibility is
        // left alone.
        if (null != mLoadingDialog && mLoadingDialog.isShow()) {
            TextView textView = mLoadingDialog.getCustomView().findViewById(R.id.title);
            textView.setText(titleResId);
            return;
        }
        mLoadingDialog = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.layout_wait_dialog) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView textView = v.findViewById(R.id.title);
                // This overload makes the title visible; the String overload only sets its text.
                textView.setVisibility(View.VISIBLE);
                textView.setText(titleResId);
            }
        });
    }


    void showLoading(String message) {
        if (null != mLoadingDialog && mLoadingDialog.isShow()) {
            TextView textView = mLoadingDialog.getCustomView().findViewById(R.id.title);
            textView.setText(message);
            return;
        }
        mLoadingDialog = CustomDialog.show(new OnBindView<CustomDialog>(R.layout.layout_wait_dialog) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView textView = v.findViewById(R.id.title);
                textView.setText(message);
            }
        });
    }

    void dismissLoading() {
        // Only a dialog whose isShow() is true is dismissed; a null or hidden one is left alone.
        if (null != mLoadingDialog && mLoadingDialog.isShow()) {
            mLoadingDialog.dismiss();
        }
    }


}
