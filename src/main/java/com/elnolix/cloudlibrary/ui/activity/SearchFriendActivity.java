/*
 * Lets the user find other accounts by a typed or contact-picked phone number and send a friend
 * request to one of the results. A search starts from the keyboard action or from the contact
 * picker result, and both go through doSearch. doSearch normalizes the number, clears the shared
 * result list and disables the input. It then queries searchUserByPhone, and its observer either
 * refills the list and shows it or switches to the empty view. Tapping a row calls addFriend,
 * which reports success or failure by toast. When the screen is destroyed, a share task held by
 * FileOperationHelper, if any, has its share dialog shown again.
 */
package com.elnolix.cloudlibrary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.DMCSDK;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.FragmentFriendSearchBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.login.SearchUserInfoResponse;
import com.elnolix.cloudlibrary.ui.adapter.SearchFriendAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportActivity;
import com.elnolix.cloudlibrary.ui.widget.EditTextButtonView;
import com.elnolix.cloudlibrary.ui.widget.SpaceItemDecoration;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerItemCallback;
import com.elnolix.cloudlibrary.util.ErrorMessageExchange;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendActivity extends BaseSupportActivity {

    private FragmentFriendSearchBinding binding;
    /**
     * The same list instance is handed to the adapter, so doSearch clears and refills it in place
     * and then calls notifyDataSetChanged for the adapter to see the change.
     */
    private List<SearchUserInfoResponse.DataBean> mUserInfoList;
    private SearchFriendAdapter mAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentFriendSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
    }

    private void initData() {
        // getCurrentFocus can be null when no view has focus; the resulting exception is swallowed
        // so that finish still runs.
        binding.layoutBack.setOnClickListener(v -> {
            try {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception ignored) {
            }
            finish();
        });
        binding.ivContact.setOnClickListener(v -> showPermitDialog());
        binding.tvSearch.setEditTextHint(getString(R.string.DL_Enter_Account));
        binding.tvSearch.setStyle(EditTextButtonView.EditTextStyle);
        binding.tvSearch.setKeyboardStyle(EditorInfo.IME_ACTION_SEARCH);
        binding.tvSearch.getEditTextView().setSingleLine();
        //输入框监听
        binding.tvSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only non-blank text starts a search, but returning true consumes the action even
            // when the text is blank.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!binding.tvSearch.getContentText().trim().isEmpty()) {
                    showContentView(true);
                    doSearch(binding.tvSearch.getContentText().trim());
                }
                return true;
            } else {
                // Hardware Enter key fallback: matching ACTION_DOWN only avoids a second search on
                // the key-up event. Unlike the search action, this path does not call
                // showContentView(true), so no loading indicator is shown.
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && !binding.tvSearch.getContentText().trim().isEmpty()) {
                    doSearch(binding.tvSearch.getContentText().trim());
                    return true;
                }
            }
            return false;
        });
        mUserInfoList = new ArrayList<>();
        mAdapter = new SearchFriendAdapter(this);
        mAdapter.setData(mUserInfoList);
        // A row click sends a friend request for that row's entry; the position, tag and holder
        // are not used.
        mAdapter.setRecItemClick(new RecyclerItemCallback<SearchUserInfoResponse.DataBean, SearchFriendAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, SearchUserInfoResponse.DataBean dataBean, int tag, SearchFriendAdapter.ViewHolder holder) {
                super.onItemClick(position, dataBean, tag, holder);
                addFriend(dataBean);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Spacing values are given in dp (15 and 10) and converted to pixels, so the gaps scale
        // with screen density.
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(2,
                Kits.Dimens.dpToPxInt(this, 15f), Kits.Dimens.dpToPxInt(this, 10f)));
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.setAdapter(mAdapter);
        //自动弹出键盘
        CloudSdk.getInstance().getMainHandler().postDelayed(() -> {
            EditText editText = binding.tvSearch.getEditTextView();
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }, 200L);
    }

    private void addFriend(SearchUserInfoResponse.DataBean dataBean) {
        // The loading indicator is dismissed in both onNext and onError. A null response dismisses
        // it without showing any toast.
        showLoading();
        HttpServiceApi.getInstance().getFileManagerModule().getParticularShare().addFriend(DMCSDK.getInstance().getCloudUserInfo().getAk(), dataBean.getUserId())
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())//请求绑定Android生命周期
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dismissLoading();
                ToastUtil.showErrorToast(SearchFriendActivity.this, R.string.DL_Toast_Operate_Fail);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(BaseResponse mBaseResponse) {
                dismissLoading();
                if (mBaseResponse != null) {
                    // An error code of 0 means the request succeeded; any other code is turned
                    // into a readable message by ErrorMessageExchange.
                    if (mBaseResponse.getErrorCode() == 0) {
                        ToastUtil.showSuccessToast(SearchFriendActivity.this, R.string.DL_Operate_Success);
                    } else {
                        ToastUtil.showErrorToast(SearchFriendActivity.this, ErrorMessageExchange.getErrorMessage(SearchFriendActivity.this, mBaseResponse.getErrorCode()));
                    }
                }
            }
        });
    }

    private void doSearch(String searchAccount) {
        // Spaces are removed first, so the 11-character check applies to the bare digits. Example:
        // "+86 138 0000 0000" becomes "+8613800000000" (14 characters) and then "13800000000".
        // "8613800000000" (13 characters) loses its first two characters through substring(2). A
        // value of exactly 11 characters is left unchanged even if it starts with 86.
        searchAccount = searchAccount.replaceAll(" ", "");
        if (!TextUtils.isEmpty(searchAccount) && searchAccount.length() != 11) {
            if (searchAccount.startsWith("+86")) {
                searchAccount = searchAccount.replace("+86", "");
            } else if (searchAccount.startsWith("86")) {
                searchAccount = searchAccount.substring(2);
            }
        }
        // Old results are cleared before the request, so a failed search never leaves stale rows
        // behind.
        mUserInfoList.clear();
        mAdapter.notifyDataSetChanged();
        // The field stays disabled while the request is in flight. It is enabled again either in
        // the success branch of onNext or by showEmptyView, which covers both the failure and
        // error paths.
        binding.tvSearch.setEnabled(false);
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ignored) {
        }
        HttpServiceApi.getInstance().getUserService()
                .searchUserByPhone(DMCSDK.getInstance().getCloudUserInfo().getAk(), searchAccount)
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchUserInfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SearchUserInfoResponse searchUserInfoResponse) {
                        // Results are appended to the list just cleared in doSearch. setData
                        // receives the same list again, and showContentView(false) hides the
                        // loading indicator.
                        if (searchUserInfoResponse != null && searchUserInfoResponse.getError_code() == 0) {
                            mUserInfoList.addAll(searchUserInfoResponse.getData());
                            binding.tvSearch.setEnabled(true);
                            mAdapter.setData(mUserInfoList);
                            showContentView(false);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // A null response or a non-zero error_code is treated the same as
                            // finding no match.
                            showEmptyView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing failure also ends in the empty view, which hides
                        // the loading indicator and re-enables the field.
                        e.printStackTrace();
                        showEmptyView();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Asks before opening the contacts. Cancel only closes the dialog, while confirm closes it and
     * launches the system picker for phone entries.
     */
    private void showPermitDialog() {
        OnBindView<CustomDialog> onBindView = new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {

            @Override
            public void onBind(CustomDialog baseDialog, View v) {
                TextView contentInfo = v.findViewById(R.id.tv_warn_tip);
                contentInfo.setText(R.string.DL_Allow_Access_Contacts);
                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(cancelView -> {
                    baseDialog.dismiss();
                });
                TextView tvSure = v.findViewById(R.id.tv_btn_comfirm);
                tvSure.setText(R.string.DL_Set_Button_Allow);
                tvSure.setOnClickListener(confirmView -> {
                    baseDialog.dismiss();
                    Intent i = new Intent();
                    Uri u = Uri.parse("content://contacts");
                    i.setAction(Intent.ACTION_PICK);
                    i.setData(u);
                    // The MIME type matches CommonDataKinds.Phone.CONTENT_TYPE, so the picker
                    // lists individual phone numbers rather than whole contacts.
                    i.setType("vnd.android.cursor.dir/phone_v2");
                    startActivityForResult(i,
                            1000);
                });
            }
        };
        CustomDialog dialog = CustomDialog.show(onBindView);
        dialog.setMaskColor(ContextCompat.getColor(this, R.color.dialog_mask)).setCancelable(true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so every RESULT_OK result is read as a picked phone
        // row.
        if (resultCode == Activity.RESULT_OK) {
            Uri uritemp = data.getData();
            // The projection order puts NUMBER at index 1, which is the column read below.
            Cursor cursor = getContentResolver().query(uritemp, new String[]{
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER
            }, null, null, null);
            if (cursor != null) {
                // Only the first row is used. The count check guards the read, because moveToFirst
                // fails on an empty cursor.
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    String mobile = cursor.getString(1);
                    // The picked number goes through the same doSearch normalization as typed
                    // input, which strips spaces and the 86 prefix.
                    doSearch(mobile.trim());
                }
                cursor.close();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If FileOperationHelper still holds a share task, its share dialog is shown again once
        // this screen closes.
        if (FileOperationHelper.getInstance().getShareTask() != null) {
            FileOperationHelper.getInstance().getShareTask().showShareDialog();
        }
    }

    /**
     * 显示列表内容view
     */
    private void showContentView(boolean isShowLoading) {
        binding.layoutContent.setVisibility(View.VISIBLE);
        binding.emptyRl.setVisibility(View.GONE);
        // Both branches make the list visible; the flag only decides whether the loading indicator
        // is shown or dismissed.
        if (isShowLoading) {
            showLoading();
            binding.recyclerView.setVisibility(View.VISIBLE);
        } else {
            dismissLoading();
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 显示无数据view
     */
    private void showEmptyView() {
        // The empty message is shown while the list is hidden. The search field is re-enabled so
        // the user can try another number.
        binding.layoutContent.setVisibility(View.VISIBLE);
        binding.emptyRl.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
        dismissLoading();
        binding.tvSearch.setEnabled(true);
        binding.emptyTitleView.setText(R.string.DL_No_Search_Res);
        binding.emptyTextView.setText(R.string.DL_No_Related_Search_Res);
    }

}
