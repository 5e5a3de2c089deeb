/*
 * Offers ways to send an invite link for the connected device: a bottom sheet of share targets, or
 * a direct SMS path. Every choice ends in createShare, which asks the server for an invite tied to
 * the cloud user's ak, the device's uuid and type, and mUserName. It then routes the returned link
 * by state set beforehand: justOthers sends it to the system chooser, and otherwise mSharePlatform
 * picks the WX API web share or an SMS draft. Error code 41053 opens a dialog that leads to the
 * share page, and other failures show a toast; the request is wrapped in BaseTask's loading
 * indicator.
 */
package com.elnolix.cloudlibrary.task;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMDevice;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudUserInfo;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.login.InviteInfoResponse;
import com.elnolix.cloudlibrary.ui.activity.CloudContainerActivity;
import com.elnolix.cloudlibrary.util.ToastUtil;
import com.elnolix.cloudlibrary.util.WxShareUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ShareDeviceTask extends BaseTask {

    enum SHARE_PLATFORM {
        SINA, QQ, WEIXIN,SMS
    }

    /**
     * Sent with every invite request; the one-argument constructor leaves it at its initial value.
     */
    private String mUserName = "";
    private SHARE_PLATFORM mSharePlatform;
    /**
     * Created lazily on the first WeChat tap once an app id is configured, then reused by later
     * taps on the same task.
     */
    private IWXAPI mWxApi;
    private AppCompatActivity activity;
    /**
     * Set by the "more" option and checked before mSharePlatform when the invite arrives; only
     * shareText clears it.
     */
    private boolean justOthers;
    private Handler handler;

    public ShareDeviceTask(AppCompatActivity activity) {
        this.activity = activity;
    }

    public ShareDeviceTask(AppCompatActivity activity, String userName) {
        this.activity = activity;
        mUserName = userName;
    }

    /**
     * Only shows the target sheet; no request is made until the user taps an option.
     */
    public ShareDeviceTask execute() {
        handler = new Handler();
        showShareDialog();
        return this;
    }

    /**
     * 直接唤起短信分享
     */
    public ShareDeviceTask executeSMS() {
        // Skips the sheet and goes straight to the request; the response is routed to sendSMS as
        // long as justOthers is false.
        mSharePlatform = SHARE_PLATFORM.SMS;
        createShare(false);
        return this;
    }

    private void showShareDialog() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_share_devices) {
            @Override
            public void onBind(CustomDialog dialog, View view) {
                // One listener serves every option and dispatches on the clicked view id; each
                // sharing branch dismisses the sheet, records the route, then starts the request.
                View.OnClickListener onClickListener = v -> {
                    int viewId = v.getId();
                    if (viewId == R.id.view_share_wechat) {
                        // Without a configured app id no API client can be made, so the sheet
                        // stays open and only an error toast shows.
                        if (TextUtils.isEmpty(CloudSdk.getInstance().getWXAppId())) {
                            ToastUtil.showErrorToast(activity, "请先配置微信AppId");
                            return;
                        }
                        if (mWxApi == null) {
                            mWxApi = WXAPIFactory.createWXAPI(activity, CloudSdk.getInstance().getWXAppId(), true);
                        }
                        // When the app is missing the sheet also stays open, so the user can pick
                        // another target.
                        if (!mWxApi.isWXAppInstalled()) {
                            ToastUtil.showToast(activity, R.string.DL_Not_Install_Wechat);
                            return;
                        } else {
                            dialog.dismiss();
                            mSharePlatform = SHARE_PLATFORM.WEIXIN;
                            createShare(false);
                        }
                    } else if (viewId == R.id.view_share_qq) {
                        dialog.dismiss();
                        mSharePlatform = SHARE_PLATFORM.QQ;
                        createShare(false);
                    } else if (viewId == R.id.view_share_weibo) {
                        // Weibo sharing is not supported
                    } else if (viewId == R.id.view_share_sms) {
                        dialog.dismiss();
                        mSharePlatform = SHARE_PLATFORM.SMS;
                        createShare(false);
                    } else if (viewId == R.id.share_cancel_btn) {
                        dialog.dismiss();
                    } else if (viewId == R.id.view_share_more) {
                        dialog.dismiss();
                    // Leaves mSharePlatform untouched; justOthers alone decides the route in
                    // onNext.
                    justOthers = true;
                    createShare(false);
                }
            };
            // Cancel and Weibo get the same listener; Weibo's branch does nothing, so tapping it
            // keeps the sheet open.
            ViewGroup shareWechat = view.findViewById(R.id.view_share_wechat);
            ViewGroup shareQQ = view.findViewById(R.id.view_share_qq);
            ViewGroup smsShare = view.findViewById(R.id.view_share_sms);
            ViewGroup shareWeibo = view.findViewById(R.id.view_share_weibo);
            ViewGroup shareMore = view.findViewById(R.id.view_share_more);
            //cancel
            TextView cancelBtn = view.findViewById(R.id.share_cancel_btn);
            shareWechat.setOnClickListener(onClickListener);
            shareQQ.setOnClickListener(onClickListener);
            cancelBtn.setOnClickListener(onClickListener);
            smsShare.setOnClickListener(onClickListener);
            shareWeibo.setOnClickListener(onClickListener);
            shareMore.setOnClickListener(onClickListener);
        }
    }).setMaskColor(Color.parseColor("#33000000")).setAlign(CustomDialog.ALIGN.BOTTOM).setCancelable(true);
}

    /**
     * Requires DMCSDK to hold a cloud user and a connecting device, since both are dereferenced
     * before the request is built. The call runs on the io scheduler and its result arrives on the
     * main thread, where dialogs and intents can be started.
     */
    private void createShare(boolean isTooMuch) {

        showLoading();

        CloudUserInfo cloudUserInfo = DMCSDK.getInstance().getCloudUserInfo();
        DMDevice connectingDevice = DMCSDK.getInstance().getConnectingDevice();

        HttpServiceApi.getInstance().getLoginModule().submitInviteBindMsg(
                cloudUserInfo.getAk(), connectingDevice.getUuid(), connectingDevice.getDeviceType(), mUserName)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InviteInfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(InviteInfoResponse inviteInfoResponse) {
                        dismissLoading();
                        // A null body and an unrecognized error code both end in the same generic
                        // failure toast.
                        if (inviteInfoResponse != null) {
                            if (inviteInfoResponse.getError_code() == 0) {
                                InviteInfoResponse.DataBean data = inviteInfoResponse.getData();
                                // The chooser route wins over any platform chosen earlier on this
                                // task.
                                if(justOthers){
                                    shareText(data.getInviteUri());
                                    return;
                                }
                                // WEIXIN, QQ and SINA go through share(), which adds a title,
                                // description and icon; SMS needs only the link text.
                                if (mSharePlatform == SHARE_PLATFORM.WEIXIN || mSharePlatform == SHARE_PLATFORM.QQ
                                        || mSharePlatform == SHARE_PLATFORM.SINA) {
                                    share(data);
                                } else if(mSharePlatform == SHARE_PLATFORM.SMS){
                                    sendSMS(inviteInfoResponse.getData().getInviteUri());
                                }
                            } else if (inviteInfoResponse.getError_code() == 41053) {
                                // Error code 41053 gets its own dialog instead of the generic
                                // failure toast.
                                showShareTooMuchDialog();
                            } else {
                                ToastUtil.showErrorToast(activity, activity.getString(R.string.DM_Share_Created_Failed));
                            }
                        } else {
                            ToastUtil.showErrorToast(activity, activity.getString(R.string.DM_Share_Created_Failed));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors also close the loader before showing the failure toast.
                        dismissLoading();
                        ToastUtil.showErrorToast(activity, activity.getString(R.string.DM_Share_Created_Failed));
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }


    /**
     * Decodes the app icon from resources for the link preview. The WEIXIN case hands the link,
     * title, description and icon to WxShareUtils.shareWeb with the last argument true; the SMS
     * case drafts a message.
     */
    private void share(InviteInfoResponse.DataBean dataBean) {
        String title = activity.getString(R.string.DL_Welcome_Join_Us_Title);
        String description = activity.getString(R.string.DL_Welcome_Join_Us_Message);
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_share_app);
        switch (mSharePlatform) {
            case WEIXIN:
                WxShareUtils.shareWeb(activity, CloudSdk.getInstance().getWXAppId(), dataBean.getInviteUri(), title, description,
                        bitmap, mSharePlatform == SHARE_PLATFORM.WEIXIN);
                break;
            case SMS:
                sendSMS(dataBean.getInviteUri());
                break;
            default:
                break;
        }

    }

    /**
     * Confirm and cancel both close the dialog; only confirm then opens CloudContainerActivity on
     * its "SharePage" screen.
     */
    private void showShareTooMuchDialog() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tvTitle = v.findViewById(R.id.tv_title);
                tvTitle.setText(R.string.DM_Share_Created_Error);
                TextView tvWarnTip = v.findViewById(R.id.tv_warn_tip);
                // The warning text joins the remind and tips strings with a line break.
                tvWarnTip.setText(activity.getString(R.string.DM_Share_Created_Error_Remind) + "\n" + activity.getString(R.string.DM_Share_Created_Error_Tips));
                View tvCancel = v.findViewById(R.id.tv_btn_cancel);
                tvCancel.setOnClickListener(view -> {
                    dialog.dismiss();
                });
                Button ok = v.findViewById(R.id.tv_btn_comfirm);
                ok.setText(R.string.DM_Share_Created_Error);
                ok.setOnClickListener(view -> {
                    dialog.dismiss();
                    CloudContainerActivity.start(activity, "SharePage");
                });
            }
        }).setMaskColor(ContextCompat.getColor(activity, R.color.dialog_mask)).setCancelable(true);
    }

    private void sendSMS(String shareText) {
        try {
            // An smsto: URI with no number leaves choosing the recipient to the messaging app.
            Uri smsToUri = Uri.parse("smsto:");
            Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
            // The link is substituted into the first format placeholder of DL_Invate_Content.
            intent.putExtra("sms_body", String.format(activity.getString(R.string.DL_Invate_Content),shareText));
            activity.startActivity(intent);
        } catch (Exception e) {
            // startActivity throws ActivityNotFoundException when no app handles SENDTO; that and
            // any other exception here become a failure toast.
            e.printStackTrace();
            ToastUtil.showErrorToast(activity,R.string.DL_Send_Sms_Fail);
        }
    }

    private void shareText(String shareText) {
        // Cleared before anything else so the next request on this task falls back to
        // mSharePlatform routing.
        justOthers = false;
        Intent intent = new Intent(Intent.ACTION_SEND); //启动系统的分享
        intent.setType("text/plain");// 设置分享内容的类型
        // Same invite text as the SMS path; the NEW_TASK flag is set on this inner intent, not on
        // the chooser.
        intent.putExtra(Intent.EXTRA_TEXT, String.format(activity.getString(R.string.DL_Invate_Content),shareText));
        // 创建分享的Dialog
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Wrapping in a chooser shows the app picker on every share instead of a remembered
        // default.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.DM_Share_Select_Form)));
    }

}
