// Stand-in for SFragmentation's SupportFragment (com.weikaiyun.fragmentation, not served by Maven
// Central): a fragment of SupportActivity's stack. Navigation goes through the activity; lazyInit
// runs the first time the fragment is shown, onVisible/onInvisible each time it is shown/left
// (resumed and not hidden, so pager pages count only while current).
package com.weikaiyun.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment {

    public static final int STANDARD = 0;
    public static final int SINGLETOP = 1;
    public static final int SINGLETASK = 2;
    public static final int RESULT_CANCELED = Activity.RESULT_CANCELED;
    public static final int RESULT_OK = Activity.RESULT_OK;

    protected SupportActivity _mActivity;
    int mRequestCode;
    SupportFragment mRequestFrom;
    int mResultCode = RESULT_CANCELED;
    Bundle mResultData;
    private boolean mInitDone;
    private boolean mVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) context;
    }

    void setResultRequest(int requestCode, SupportFragment from) {
        mRequestCode = requestCode;
        mRequestFrom = from;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisible(!hidden);
        }
    }

    private void dispatchVisible(boolean visible) {
        if (visible == mVisible) {
            return;
        }
        mVisible = visible;
        if (visible) {
            if (!mInitDone) {
                mInitDone = true;
                lazyInit();
            }
            onVisible();
        } else {
            onInvisible();
        }
    }

    /** Called once, the first time the fragment is shown. */
    public void lazyInit() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    /** Back reaches the shown child fragments first, then this one. */
    boolean dispatchBackPressed() {
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment && ((SupportFragment) child).mVisible
                        && ((SupportFragment) child).dispatchBackPressed()) {
                    return true;
                }
            }
        }
        return onBackPressedSupport();
    }

    /** True when the fragment handled back itself; false lets the activity pop it. */
    public boolean onBackPressedSupport() {
        return false;
    }

    public void start(SupportFragment fragment) {
        _mActivity.start(fragment);
    }

    public void start(SupportFragment fragment, int launchMode) {
        _mActivity.start(fragment, launchMode);
    }

    /** The result set by fragment reaches this one's onFragmentResult when fragment is popped. */
    public void startForResult(SupportFragment fragment, int requestCode) {
        fragment.setResultRequest(requestCode, this);
        _mActivity.start(fragment);
    }

    public void startWithPop(SupportFragment fragment) {
        _mActivity.startWithPop(fragment);
    }

    public void pop() {
        _mActivity.pop();
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void hideSoftInput() {
        View view = _mActivity.getCurrentFocus();
        if (view == null) {
            view = getView();
        }
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showSoftInput(final View view) {
        view.requestFocus();
        view.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }, 200);
    }
}
