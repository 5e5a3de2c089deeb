/*
 * Shows one message center entry from its arguments: title, a source label chosen by type, content
 * and time. Types 214 and 215 show action buttons. The action opens the message's link in a web
 * activity, and account and device parameters are appended only when the link points at the app's
 * own server. Type 214 also offers ignore, which calls the message service and disables both
 * buttons on success. Each time the screen becomes visible, it asks the service whether the
 * message is already ignored and sets the buttons to match.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenribex.dmcsdk.DMCSDK;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.FragmentMessageCenterDetailBinding;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.beans.message.MessageIgnoreResponse;
import com.elnolix.cloudlibrary.network.beans.wx.DefaultResponse;
import com.elnolix.cloudlibrary.ui.activity.WebCommunicateActivity;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterDetailFragment extends BaseSupportFragment {
    private FragmentMessageCenterDetailBinding binding;
    /**
     * Read again by the action button to decide whether the web screen gets a title.
     */
    private int msgType;
    /**
     * Starts as the link from the arguments and may gain query parameters in onViewCreated; the
     * action button opens whatever it holds then.
     */
    private String mExt;
    /**
     * Used by both the ignore call and the ignored-state check; when empty, onVisible skips the
     * check.
     */
    private String mMsgId;

    /**
     * Each value goes under a fixed key that onViewCreated reads back; keys and types must match
     * on both sides.
     */
    public static MessageCenterDetailFragment newInstance(String title, int type, String content,
                                                          String time, boolean isIgnored, String ext, String id) {
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putInt("TYPE", type);
        args.putString("CONTENT", content);
        args.putString("TIME", time);
        args.putBoolean("IGNORE", isIgnored);
        args.putString("EXT", ext);
        args.putString("MSGID", id);
        MessageCenterDetailFragment fragment = new MessageCenterDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentMessageCenterDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.titleBar.setTitle(getString(R.string.DL_Msg_Detail)).setBackListener(v -> _mActivity.onBackPressed());
        String mTitle = getArguments().getString("TITLE");
        msgType = getArguments().getInt("TYPE");
        String mContent = getArguments().getString("CONTENT");
        String mTime = getArguments().getString("TIME");
        String prefixStr = "";
        // 100 to 199 are device notices and 200 or above are system notices. For example, 150 gets
        // the device label, 214 gets the system label, and 99 gets no label.
        if (msgType >= 100 && msgType < 200)
            prefixStr = getString(R.string.DL_Device_Notice);
        else if (msgType >= 200)
            prefixStr = getString(R.string.DL_System_Notice);
        binding.tvMessageTitle.setText(mTitle);
        binding.tvMessageFrom.setText(prefixStr);
        binding.tvMessageContent.setText(mContent);
        binding.tvMessageTime.setText(mTime);
        boolean isIgnored = getArguments().getBoolean("IGNORE");
        mExt = getArguments().getString("EXT");
        mMsgId = getArguments().getString("MSGID");
        // The user's keys go only with a link to the app's own server; a link elsewhere opens as it is.
        boolean ownPage = Kits.NetWork.isSameSite(mExt, ServerProperty.APPS_BASE_URL);
        if (msgType == 214) {//跨设备消息
            binding.llBtns.setVisibility(View.VISIBLE);
            if (ownPage) {
                // Values are concatenated as-is after '&', so the link is expected to carry a
                // query string already.
                mExt = mExt + "&from=app&msgId=" + mMsgId +
                        "&deviceId=" + DMCSDK.getInstance().getConnectingDevice().getUuid()
                        + "&accessToken=" + DMCSDK.getInstance().getCloudUserInfo().getAk()
                        + "&deviceType=" + DMCSDK.getInstance().getConnectingDevice().getDeviceType()
                        + "&userId=" + DMCSDK.getInstance().getCloudUserInfo().userInfo.getUserId();
            }
            // The argument's ignored flag disables both buttons at once; the server check in
            // onVisible may later overwrite this.
            if (isIgnored) {
                binding.btnGo.setEnabled(false);
                binding.tvIgnore.setEnabled(false);
            }
        } else if (msgType == 215) {//分享邀请
            // Share invitations cannot be ignored, and their link uses different parameter names
            // from the type 214 link.
            binding.llBtns.setVisibility(View.VISIBLE);
            binding.tvIgnore.setVisibility(View.GONE);
            binding.btnGo.setText(R.string.DL_Check_Friends_Share);
            if (ownPage) {
                mExt = mExt + "&fromApp=1&deviceId=" +
                        DMCSDK.getInstance().getConnectingDevice().getUuid()
                        + "&ak=" + DMCSDK.getInstance().getCloudUserInfo().getAk() +
                        "&kid=" + DMCSDK.getInstance().getSrcToken();
            }
        }
        // An empty or null link makes the tap do nothing; only type 214 passes a title to the web
        // screen.
        binding.btnGo.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(mExt)) {
                Intent intent = new Intent(_mActivity, WebCommunicateActivity.class);
                intent.putExtra("URL", mExt);
                if (msgType == 214)
                    intent.putExtra("TITLE", getString(R.string.DL_Device_Transmit));
                _mActivity.startActivity(intent);
            }
        });
        // Sends a one-element id list with the user key and device id; loading stays up until a
        // reply or error arrives.
        binding.tvIgnore.setOnClickListener(v -> {
            List<String> list = new ArrayList<>();
            list.add(mMsgId);
            showLoading();
            HttpServiceApi.getInstance().getMessageService().ignore(DMCSDK.getInstance().getCloudUserInfo().getAk(), list,
                    DMCSDK.getInstance().getConnectingDevice().getUuid()).subscribeOn(Schedulers.io()).compose(provider.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<DefaultResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(DefaultResponse response) {
                            dismissLoading();
                            // Only code 0 disables the buttons; a nonzero code or a null response
                            // shows the failure toast and leaves the buttons as they were.
                            if (response != null) {
                                if (response.getCode() == 0) {
                                    ToastUtil.showSuccessToast(_mActivity, R.string.DL_Toast_Operate_Done);
                                    binding.btnGo.setEnabled(false);
                                    binding.tvIgnore.setEnabled(false);
                                } else
                                    ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                            } else
                                ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoading();
                            ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        });
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (TextUtils.isEmpty(mMsgId))
            return;
        HttpServiceApi.getInstance().getMessageService().
                checkMsgIngore(DMCSDK.getInstance().getCloudUserInfo().getAk(), mMsgId,
                        DMCSDK.getInstance().getConnectingDevice().getUuid()).subscribeOn(Schedulers.io()).compose(provider.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MessageIgnoreResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MessageIgnoreResponse response) {
                        dismissLoading();
                        // Code 0 enables both buttons only if the message is not ignored; a null
                        // response or any other code disables both, while onError leaves them
                        // unchanged.
                        if (response != null) {
                            if (response.getCode() == 0) {
                                binding.btnGo.setEnabled(!response.getData().isIsIgnored());
                                binding.tvIgnore.setEnabled(!response.getData().isIsIgnored());
                            } else {
                                binding.btnGo.setEnabled(false);
                                binding.tvIgnore.setEnabled(false);
                            }
                        } else {
                            binding.btnGo.setEnabled(false);
                            binding.tvIgnore.setEnabled(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
