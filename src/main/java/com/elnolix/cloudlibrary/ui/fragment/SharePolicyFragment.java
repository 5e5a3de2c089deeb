/*
 * Shows a fixed screen of sharing rules: setContentView inflates the view binding, and
 * onViewCreated then titles the bar, sends its back button to the host activity's back handling
 * and fills the message text from a string resource.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.FragmentSharePolicyBinding;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;

public class SharePolicyFragment extends BaseSupportFragment {
    private FragmentSharePolicyBinding binding;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false so the caller attaches the returned root; onViewCreated
        // relies on binding being set here first.
        binding = FragmentSharePolicyBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.titleBar.setTitle(getString(R.string.DL_Share_Rules)).setBackListener(v -> _mActivity.onBackPressed());
        binding.tvMessage.setText(R.string.DL_Share_Readme_Content);
    }
}
