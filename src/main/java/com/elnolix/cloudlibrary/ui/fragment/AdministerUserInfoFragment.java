/*
 * Shows the details of one account user passed in as a fragment argument, and lets a non-owner
 * user be deleted. onViewCreated reads the user back from the arguments and fills the layout:
 * contact row, avatar, name, used space, bind date and owner state. The delete button opens a
 * dialog that asks the user to type a confirmation phrase, then starts AccountVerifyCodeFragment
 * for a result. onFragmentResult passes a successful result back to the previous screen and closes
 * this one.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.FragmentAdministerUserInfoBinding;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.beans.login.AccountUsersResponse;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.ToastUtil;
import com.elnolix.cloudlibrary.util.TransUtil;

public class AdministerUserInfoFragment extends BaseSupportFragment {
    private FragmentAdministerUserInfoBinding binding;

    private AccountUsersResponse.DataBean.UsersBean mUserInfo;

    /**
     * Stores the user under the "INFO" key, which onViewCreated reads back, so the fragment must
     * be created through this method.
     */
    public static AdministerUserInfoFragment newInstance(AccountUsersResponse.DataBean.UsersBean user) {
        Bundle args = new Bundle();
        args.putSerializable("INFO", user);
        AdministerUserInfoFragment fragment = new AdministerUserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflates without attaching, because the base class adds the returned root view itself.
        binding = FragmentAdministerUserInfoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.tbAdUserInfo.setBackListener(v -> _mActivity.onBackPressedSupport());
        Bundle args = getArguments();
        // getArguments() is null if the fragment was built without newInstance, and this call
        // would then throw a NullPointerException.
        mUserInfo = (AccountUsersResponse.DataBean.UsersBean) args.getSerializable("INFO");

        // With a null user the layout keeps its defaults and the delete button gets no listener.
        if (mUserInfo != null) {
            // A phone number takes precedence over an email, and only one of them is shown in the
            // same row, whose title is changed for email.
            if (!TextUtils.isEmpty(mUserInfo.getPhone())) {
                binding.rlBindPhone.setVisibility(View.VISIBLE);
                binding.tvPhone.setText(TransUtil.getSecretPhoneNumber(mUserInfo.getPhone()));
                Glide.with(_mActivity).load(mUserInfo.getUserImage()).placeholder(R.drawable.icon_default_avatar).error(R.drawable.icon_default_avatar).into(binding.civAvatar);
            } else if (!TextUtils.isEmpty(mUserInfo.getEmail())) {
                binding.rlBindPhone.setVisibility(View.VISIBLE);
                binding.tvPhoneTitle.setText(R.string.DL_Bind_Email);
                binding.tvPhone.setText(mUserInfo.getEmail());
                Glide.with(_mActivity).load(mUserInfo.getUserImage()).placeholder(R.drawable.icon_default_avatar).error(R.drawable.icon_default_avatar).into(binding.civAvatar);
            } else {
                binding.rlBindPhone.setVisibility(View.GONE);
                // With neither phone nor email, the image value is turned into a path by the
                // native API, and the avatar is fetched from the current server host over HTTP.
                String urlPath = DMNativeAPIs.getInstance().nativeGetFileUri(mUserInfo.getUserImage());
                GlideUrl glideUrl = new GlideUrl("http://" + ServerProperty.getHost() + urlPath);
                Glide.with(_mActivity).load(glideUrl).placeholder(R.drawable.icon_default_avatar).error(R.drawable.icon_default_avatar).into(binding.civAvatar);
            }
            binding.tvUserName.setText(mUserInfo.getNickName());
            // A capacity of zero is written as the fixed text "0 KB" instead of going through the
            // size formatter.
            if (mUserInfo.getCapacity() == 0) {
                binding.tvInfoUsedSpace.setText("0 KB");
            } else {
                binding.tvInfoUsedSpace.setText(Kits.File.getLegibilityFileSize(mUserInfo.getCapacity()));
            }

            // bindTime is in seconds and is scaled to milliseconds, so a value of 5 becomes 5000.
            binding.tvCreateTimeInfo.setText(Kits.Date.getYmd(mUserInfo.getBindTime() * 1000L));

            // The device owner cannot be deleted, so the delete button is hidden and the owner
            // badge and title are shown instead.
            if (mUserInfo.isHost()) {
                binding.tvDeleteUser.setVisibility(View.GONE);
                binding.rlAdmin.setVisibility(View.VISIBLE);
                binding.tvUserAuthority.setText(R.string.DL_Device_Ower);
                binding.tbAdUserInfo.setTitle(R.string.DL_Device_Ower_Info);
            }

            binding.tvDeleteUser.setOnClickListener(v -> {
                onDeleteUser();
            });

        }
    }


    private void onDeleteUser() {
        // Reuses the generic text input dialog layout, changing its title and showing its warning
        // line for deletion.
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_input) {
            @Override
            public void onBind(final CustomDialog dialog, final View v) {
                TextView tvTitle = v.findViewById(R.id.tv_dialog_title);
                tvTitle.setText(R.string.DL_Sure_Delete_User);

                EditText et = v.findViewById(R.id.et_new_name_input);
                et.requestFocus();
                ImageView ivClear = v.findViewById(R.id.iv_et_clear);
                ivClear.setOnClickListener(view -> et.setText(""));
                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The clear icon is shown only while the field holds text, so clearing the
                        // field also hides it.
                        ivClear.setVisibility(TextUtils.isEmpty(et.getText().toString()) ? View.GONE : View.VISIBLE);
                    }
                });


                TextView tvWarnTip = v.findViewById(R.id.tv_warn_tip);
                tvWarnTip.setVisibility(View.VISIBLE);
                tvWarnTip.setText(R.string.DL_Delete_User_Tip);

                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(v1 -> dialog.dismiss());

                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletion proceeds only when the user typed the confirmation text
                        EditText et = v.findViewById(R.id.et_new_name_input);
                        String input = et.getText().toString().trim();
                        // The trimmed input must match the localized confirmation string exactly,
                        // including case; any other text shows an error toast and keeps the dialog
                        // open.
                        if (input.equals(getString(R.string.DL_Delete_User_And_Data))) {
                            dialog.dismiss();
                            System.out.println("ddd11 getPhone:" + mUserInfo.getPhone());
                            System.out.println("ddd11 getUserName:" + mUserInfo.getUserName());
                            // Deletion is handed to the verification screen. Its result returns
                            // with request code 1000 to onFragmentResult.
                            startForResult(AccountVerifyCodeFragment.newInstance(mUserInfo), 1000);
                        } else {
                            ToastUtil.showErrorToast(_mActivity, R.string.DL_Enter_Error);
                        }
                    }
                });
            }
        }).setMaskColor(ContextCompat.getColor(requireContext(), R.color.dialog_mask))
                .setCancelable(false);
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only RESULT_OK is forwarded, and the request code is not checked. Any other result
        // leaves this screen open.
        if (RESULT_OK == resultCode) {
            // Passes the verification data up to the screen that opened this one, then pops this
            // fragment.
            setFragmentResult(RESULT_OK, data);
            _mActivity.onBackPressedSupport();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
