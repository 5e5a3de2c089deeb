// Stand-in for SFragmentation's SupportActivity (com.weikaiyun.fragmentation, not served by Maven
// Central): one stack of full-screen fragments in a container, kept on the FragmentManager's back
// stack. start adds a fragment above the top one and hides it; the back key goes to the shown
// fragments first, then onBackPressedSupport pops the top one (or finishes at the root) and hands a
// result set with setFragmentResult to the fragment that asked for it with startForResult. A pop is
// carried out after the caller's code, as the FragmentManager's popBackStack is (a start first
// carries out the pops asked for before it).
package com.weikaiyun.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    private static final String KEY_CONTAINER = "fragmentation_container";
    private int mContainerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mContainerId = savedInstanceState.getInt(KEY_CONTAINER);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER, mContainerId);
    }

    /** Shows fragment as the only one in the container; any stack built before is dropped. */
    public void loadRootFragment(int containerId, SupportFragment fragment) {
        mContainerId = containerId;
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            if (f.getId() == containerId) {
                ft.remove(f);
            }
        }
        ft.add(containerId, fragment, fragment.getClass().getName()).commitNowAllowingStateLoss();
    }

    public void start(SupportFragment fragment) {
        start(fragment, SupportFragment.STANDARD);
    }

    /** SINGLETASK: when a fragment of the same class is in the stack, return to it instead. */
    public void start(SupportFragment fragment, int launchMode) {
        getSupportFragmentManager().executePendingTransactions();
        if (launchMode == SupportFragment.SINGLETASK) {
            List<SupportFragment> stack = getStack();
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).getClass() == fragment.getClass()) {
                    while (getTopFragment() != stack.get(i) && pop()) {
                        getSupportFragmentManager().executePendingTransactions();
                    }
                    return;
                }
            }
        }
        SupportFragment top = getTopFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (top != null) {
            ft.hide(top);
        }
        String tag = fragment.getClass().getName() + "@" + System.identityHashCode(fragment);
        ft.add(mContainerId, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }

    /** The result goes to the fragment on top now. */
    public void startForResult(SupportFragment fragment, int requestCode) {
        SupportFragment top = getTopFragment();
        fragment.setResultRequest(requestCode, top);
        start(fragment);
    }

    /** Starts fragment in place of the top one, which leaves the stack without a result. */
    public void startWithPop(SupportFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
            start(fragment);
        } else {
            loadRootFragment(mContainerId, fragment);
        }
    }

    /**
     * Removes the top fragment and hands its result on, both after the caller's code (the pop on the
     * main thread's queue, the result after it). False when only the root is left.
     */
    public boolean pop() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() == 0) {
            return false;
        }
        SupportFragment top = getTopFragment();
        fm.popBackStack();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (top != null && top.mRequestFrom != null && top.mRequestFrom.isAdded()) {
                top.mRequestFrom.onFragmentResult(top.mRequestCode, top.mResultCode, top.mResultData);
            }
        });
        return true;
    }

    public SupportFragment getTopFragment() {
        List<SupportFragment> stack = getStack();
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private List<SupportFragment> getStack() {
        List<SupportFragment> stack = new java.util.ArrayList<>();
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof SupportFragment && f.getId() == mContainerId && !f.isRemoving()) {
                stack.add((SupportFragment) f);
            }
        }
        return stack;
    }

    /** Back for the activity itself: the top fragment is popped, or the activity finishes at the root. */
    public void onBackPressedSupport() {
        if (!pop()) {
            finish();
        }
    }

    /** The back key: the shown fragments may take it (innermost first); else onBackPressedSupport. */
    @Override
    public void onBackPressed() {
        SupportFragment top = getTopFragment();
        if (top == null || !top.dispatchBackPressed()) {
            onBackPressedSupport();
        }
    }
}
