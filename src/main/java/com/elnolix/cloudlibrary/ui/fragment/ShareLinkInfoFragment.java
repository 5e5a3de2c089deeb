/*
 * Shows the details of one share link passed in as a serialized DMShareInfo: its name, creation
 * time, optional password, remaining validity, a QR code of the URL and, for type 3 shares, the
 * users it was shared with. onViewCreated picks one of two layouts from the share status. Status 1
 * gets the active layout; any other status shows the outdated banner and turns the main button
 * into a delete action. Deleting goes through showConfirmDialog and cancelShare, which on success
 * posts RefreshShareLinkEvent and leaves the page. The QR image and the user list load
 * asynchronously and are bound to the fragment lifecycle.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMShareInfo;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsScan;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentShareLinkInfoBinding;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.login.ParticularUsersResponse;
import com.elnolix.cloudlibrary.ui.activity.WebCommunicateActivity;
import com.elnolix.cloudlibrary.ui.adapter.ParticularFriendAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class ShareLinkInfoFragment extends BaseSupportFragment {
    private FragmentShareLinkInfoBinding binding;
    /**
     * Read from the arguments in onViewCreated, and every handler and loader below uses it, so it
     * is set before any of them runs.
     */
    private DMShareInfo linkInfo;
    private ParticularFriendAdapter mParticularFriendAdapter;


    /**
     * The DMShareInfo is stored as a Serializable argument under the key linkInfo, which
     * onViewCreated reads back.
     */
    public static ShareLinkInfoFragment newInstance(DMShareInfo linkInfo) {

        Bundle args = new Bundle();
        args.putSerializable("linkInfo", linkInfo);
        ShareLinkInfoFragment fragment = new ShareLinkInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentShareLinkInfoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        linkInfo = (DMShareInfo) getArguments().getSerializable("linkInfo");


        binding.titleBar.setTitle(getString(R.string.DL_Share_Link))
                .setBackListener(v -> _mActivity.onBackPressed());

        String shareName = linkInfo.getShareName();
        binding.tvShareLinkName.setText(shareName);

        // Creation time is treated as epoch milliseconds, both here and in the expiry calculation
        // against System.currentTimeMillis. The formatter uses the device's default locale and
        // time zone.
        String timeFormat = "yyyy/MM/dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
        String createTime = sdf.format(new Date(linkInfo.getShareCreateTime()));
        binding.tvShareLinkDate.setText(createTime);

        // The password row appears only for password-protected links, and the copy button uses the
        // same flag to decide what to copy.
        if (linkInfo.isHasPw()) {
            binding.layoutPwd.setVisibility(View.VISIBLE);
            binding.tvShareLinkPwd.setText(linkInfo.getPassword());
        } else {
            binding.layoutPwd.setVisibility(View.GONE);
        }

        binding.tvShareLinkInfoCopyBtn.setOnClickListener(v -> {
            // Without a password the bare URL is copied. With one, the URL and the password are
            // each put into their localized templates and joined by a space.
            String url = linkInfo.getShareUrl();
            if (linkInfo.isHasPw()) {
                url = String.format(getString(R.string.DM_Share_Link), linkInfo.getShareUrl()) + " "
                        + String.format(getString(R.string.DM_Share_Link_Password), linkInfo.getPassword());
            }
            copy(url);
        });

        binding.tvShareLinkInfoDelBtn.setOnClickListener(v -> showConfirmDialog());

        binding.btnOpen.setOnClickListener(v -> {
            // The button's label decides what it does. The active layout keeps the open label,
            // while any status other than 1 relabels it for deletion, so the same click either
            // opens the link or asks to delete it.
            if (binding.btnOpen.getText().equals(getString(R.string.DL_Open_Share_Link))) {
                // Type 3 shares open in WebCommunicateActivity with fromApp, the device uuid, ak
                // and source token appended as extra query parameters, each starting with &. Every
                // other type is handed to the system as an ACTION_VIEW intent on the plain share
                // URL.
                if (linkInfo.getType() == 3) {
                    Intent intent = new Intent(_mActivity, WebCommunicateActivity.class);
                    String url = linkInfo.getShareUrl();
                    System.out.println("shareurl:" + url);
                    url = url + "&fromApp=1&deviceId=" + DMCSDK.getInstance().getConnectingDevice().getUuid() +
                            "&ak=" + DMCSDK.getInstance().getCloudUserInfo().getAk() +
                            "&kid=" + DMCSDK.getInstance().getSrcToken();
                    intent.putExtra("URL", url);
                    _mActivity.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(linkInfo.getShareUrl());
                    intent.setData(content_url);
                    startActivity(intent);
                }
            } else {
                showConfirmDialog();
            }
        });

        // Status 1 leaves expiredText empty. Statuses 2, 3 and 4 each pick a prompt for the
        // outdated banner, and any other value shows the banner with empty text.
        int status = linkInfo.getShareStatus();
        String expiredText = "";
        switch (status) {
            case 1:
                break;
            case 2:
                expiredText = getString(R.string.DL_Share_File_Not_Exist_Prompt);
                break;
            case 3:
                expiredText = getString(R.string.DL_Share_File_Expired_Prompt);
                break;
            case 4:
                expiredText = getString(R.string.DL_Share_File_Illegal_Prompt);
                break;
        }

        // In the outdated layout the copy button, the password and date row, the QR image and the
        // separate delete button are hidden. The main button becomes the delete button, which the
        // click handler above routes to showConfirmDialog.
        if (status != 1) {
            binding.rlOutdate.setVisibility(View.VISIBLE);
            binding.tvOutdate.setText(expiredText);

            binding.tvShareLinkInfoCopyBtn.setVisibility(View.GONE);
            binding.llShareLinkInfoPwdAndDate.setVisibility(View.GONE);
            binding.ivQrCode.setVisibility(View.GONE);
            binding.tvShareLinkInfoDelBtn.setVisibility(View.GONE);
            binding.btnOpen.setText(R.string.DL_Share_Link_Delete);
            binding.btnOpen.setBackgroundResource(R.drawable.btn_cancel_selector);
            binding.btnOpen.setTextColor(getResources().getColor(R.color.black_909399));
            if (linkInfo.getType() == 3) {
                binding.ivShareLinkInfo.setImageResource(R.drawable.icon_friendshare_outdate_big);
            } else {
                binding.ivShareLinkInfo.setImageResource(R.drawable.icon_link_outdate_big);
            }
        } else {
            binding.rlOutdate.setVisibility(View.GONE);
            binding.btnOpen.setVisibility(View.VISIBLE);
            if (linkInfo.getType() == 3) {
                binding.ivShareLinkInfo.setImageResource(R.drawable.icon_friendshare_big);
            } else {
                binding.ivShareLinkInfo.setImageResource(R.drawable.icon_link_big);
            }
            long currentTime = System.currentTimeMillis();
            // A shareExpect of 0 is shown with the never-expires text.
            if (linkInfo.getShareExpect() == 0) {
                String expiredNeverText = getString(R.string.DL_Share_Expired_Never);
                binding.tvShareLinkExpired.setText(expiredNeverText);
            } else {
                // value is the link's age in seconds and is compared with shareExpect in the same
                // unit. The remaining seconds are divided by 24 as a long, then by 3600.0, to give
                // days. Example: shareExpect 86400 and age 43200 leave 43200 seconds, which is 0.5
                // days, so (int)(12.0 + 1) = 13 hours is shown; 216000 seconds left gives 2.5
                // days, shown as 3 days. With nothing left, the label keeps its layout text.
                long value = (currentTime - linkInfo.getShareCreateTime()) / 1000;
                System.out.println("value:" + value);
                if (linkInfo.getShareExpect() - value > 0) {
                    double day = (linkInfo.getShareExpect() - value) / 24 / 3600.0;
                    System.out.println("day:" + day);
                    double temp;
                    if (day < 1) {
                        temp = day * 24;
                        expiredText = String.format(getString(R.string.DM_Me_Share_Remind_Valid_Hours), String.valueOf((int) (temp + 1)));
                    } else {
                        temp = day;
                        expiredText = String.format(getString(R.string.DM_Me_Share_Remind_Valid_Days), String.valueOf((int) (temp + 1)));
                    }
                    binding.tvShareLinkExpired.setText(expiredText);
                }

            }

            // Only active type 3 links show the friend row and load the share's users.
            if (linkInfo.getType() == 3) {
                binding.llFriend.setVisibility(View.VISIBLE);
                initParticularShare();
            }
        }
        // The QR code is built in both states, even though the outdated layout has hidden its
        // view.
        showQrCode();
    }

    /**
     * Builds a QR bitmap of the share URL, 100 dp square converted to pixels, on an io thread and
     * sets it as the image view's background on the main thread. If building throws
     * WriterException, the stack trace is printed and no background is set, because onError
     * ignores the failure.
     */
    private void showQrCode() {
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter ->
        {
            //宽高参数单位是像素
            Bitmap qrBitmap = null;
            try {
                qrBitmap = ScanUtil.buildBitmap(linkInfo.getShareUrl(), HmsScan.QRCODE_SCAN_TYPE, Kits.Dimens.dpToPxInt(_mActivity, 100.0F), Kits.Dimens.dpToPxInt(_mActivity, 100.0F), null);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            emitter.onNext(qrBitmap);
            emitter.onComplete();

        }).compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        if (bitmap != null) {
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                            binding.ivQrCode.setBackground(drawable);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Puts the text on the system clipboard as plain text with no label, then confirms with a
     * success toast.
     */
    private void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, content));
        if (cmb.hasPrimaryClip()) {
            cmb.getPrimaryClip().getItemAt(0).getText();
        }
        ToastUtil.showSuccessToast(_mActivity, R.string.DL_Toast_Copy_Done);
    }

    /**
     * Shows a warning dialog with cancel and confirm buttons. Cancel only dismisses it; confirm
     * dismisses it and calls cancelShare.
     */
    private void showConfirmDialog() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tvWarnContent = v.findViewById(R.id.tv_warn_tip);
                tvWarnContent.setText(R.string.DL_Share_Deleted_Remind);
                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(view -> dialog.dismiss());
                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(view -> {
                    dialog.dismiss();
                    cancelShare();
                });
            }
        }).setMaskColor(Color.parseColor("#33000000"));
    }

    /**
     * Asks the server to cancel the share identified by its URL, using the user's ak, the
     * connected device's uuid and the source token. The loading indicator is dismissed on every
     * outcome.
     */
    private void cancelShare() {
        showLoading();
        HttpServiceApi.getInstance().getFileManagerModule()
                .getFileShare()
                .cancelShare(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), linkInfo.getShareUrl())
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        dismissLoading();
                        // On error code 0, a success toast is shown, RefreshShareLinkEvent is
                        // posted for subscribers and the page closes. Any other result keeps the
                        // page open with a failure toast.
                        if (response != null && response.getErrorCode() == 0) {
                            ToastUtil.showSuccessToast(_mActivity, R.string.DL_Toast_Deleted);
                            EventBus.getDefault().post(new CloudEvent.RefreshShareLinkEvent());
                            _mActivity.onBackPressed();
                        } else {
                            ToastUtil.showErrorToast(_mActivity, getString(R.string.DL_Toast_Delete_Fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        ToastUtil.showErrorToast(_mActivity, getString(R.string.DL_Toast_Delete_Fail));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sets up a horizontal list of small user pictures, then fetches the users the share was sent
     * to, keyed by the user's ak and the share key.
     */
    private void initParticularShare() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recyclerView.setLayoutManager(layoutManager);

        mParticularFriendAdapter = new ParticularFriendAdapter(_mActivity);
        mParticularFriendAdapter.setSmallPic(true);
        binding.recyclerView.setAdapter(mParticularFriendAdapter);

        HttpServiceApi.getInstance().getFileManagerModule().getParticularShare()
                .getParticularShareUsers(DMCSDK.getInstance().getCloudUserInfo().getAk(), linkInfo.getShare_key())
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ParticularUsersResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ParticularUsersResponse response) {
                        // The list is filled only when the response has error code 0 and a
                        // non-empty user list. Otherwise, and on a request error, the recycler
                        // keeps the visibility set in the layout.
                        if (response != null && response.getError_code() == 0
                                && response.getData() != null && response.getData().getUsers() != null && response.getData().getUsers().size() > 0) {
                            binding.recyclerView.setVisibility(View.VISIBLE);
                            mParticularFriendAdapter.setData(response.getData().getUsers());

                            // Previous and next arrows appear only when there are more than 4
                            // users, so 5 users shows both. With 4 or fewer they are INVISIBLE and
                            // still keep their space in the layout.
                            if (response.getData().getUsers().size() > 4) {
                                binding.rlPre.setVisibility(View.VISIBLE);
                                binding.rlNext.setVisibility(View.VISIBLE);
                            } else {
                                binding.rlPre.setVisibility(View.INVISIBLE);
                                binding.rlNext.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
