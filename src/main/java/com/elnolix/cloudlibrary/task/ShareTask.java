/*
 * Runs the share flow for a list of cloud files, from the first dialog to the final hand-off to
 * the clipboard, the system chooser, WeChat or chosen friends. execute opens a tag dialog, and its
 * confirm button opens the share dialog. Each channel button there sets a mode flag or
 * mSharePlatform and then calls createShare. When the server returns a share link, createShare's
 * callback reads those flags to decide what to do with it. The WeChat Moments and poster paths go
 * on through two OkHttp calls, a poster dialog and a WeChat SDK request. The friend row loads
 * friends from the server, lets the user pick up to five and sends a particular share to them. All
 * steps share one instance's fields, so a flag set by a click still holds when the asynchronous
 * reply arrives.
 */
package com.elnolix.cloudlibrary.task;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.google.gson.JsonObject;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.login.ParticularUsersResponse;
import com.elnolix.cloudlibrary.network.beans.sharelink.CreateShareResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.ui.activity.CloudContainerActivity;
import com.elnolix.cloudlibrary.ui.activity.SearchFriendActivity;
import com.elnolix.cloudlibrary.ui.adapter.MiniProgramFileAdapter;
import com.elnolix.cloudlibrary.ui.adapter.ParticularFriendAdapter;
import com.elnolix.cloudlibrary.ui.adapter.ShareTagAdapter;
import com.elnolix.cloudlibrary.ui.widget.tagview.Tag;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerItemCallback;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.ToastUtil;
import com.elnolix.cloudlibrary.util.WxShareUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weikaiyun.fragmentation.SupportActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps per-share state between a click and its later server reply. The mode flags are plain
 * fields read on the main thread after each request completes, so which branch a reply takes
 * depends on the flags set before the request was sent.
 */
public class ShareTask extends BaseTask {
    /**
     * Supplies strings, dialogs, the clipboard and startActivity. OkHttp callbacks also use it
     * through runOnUiThread to get back to the main thread.
     */
    private FragmentActivity context;

    /**
     * Only WEIXIN, WEIXIN_CIRCLE and QQ are assigned in this class. The switch in share acts only
     * on the two WeChat values.
     */
    enum SHARE_PLATFORM {
        SINA, QQ, WEIXIN, WEIXIN_CIRCLE
    }

    /**
     * Created in execute on the calling thread's looper. showMiniProgramDialog uses it for its
     * 1000 ms delayed sends, so that path needs execute to have run first.
     */
    private Handler handler;
    /**
     * Source of the paths sent to the server and of the file count that picks the singular or
     * plural share texts.
     */
    private List<DMFile> mFiles;
    /**
     * Set only by the four-argument constructor, which also copies it into shareName.
     */
    private String title;
    private String path;
    /**
     * Sent as the share name in both the link request and the particular-friend request. It stays
     * null when the first constructor gets an empty list.
     */
    private String shareName;
    /**
     * True means a seven-day link (604800 seconds in createShare, expire 0 for friend share).
     * False means no expiry (0 in createShare, expire 1 for friend share). It starts true and is
     * changed by the date radio group.
     */
    private boolean shareSeven = true;
    /**
     * Set by the mini-program button. It routes the link reply into the poster path and is cleared
     * once the poster dialog is shown.
     */
    private boolean justPoster;
    /**
     * Set by the copy-link button so the reply's URL goes straight to the clipboard.
     */
    private boolean justCopy;
    /**
     * Set by the encrypted-copy button. The reply then opens showCreateInfoDialog, whose OK button
     * clears the flag and shares the text.
     */
    private boolean justCopySecret;
    /**
     * Set by the more button so the reply is turned into text for the system chooser. shareText
     * clears it.
     */
    private boolean justOthers;
    /**
     * Stays null until a WeChat or QQ button is clicked. share switches on it.
     */
    private SHARE_PLATFORM mSharePlatform;

    private boolean shareFile = true;

    /**
     * Built lazily by the first WeChat, Moments or mini-program click and reused after that.
     * checkVersionValid and both send methods dereference it, so they rely on one of those clicks
     * having run.
     */
    private IWXAPI mWxApi;
    /**
     * The friend-row fields are bound only in initParticularShare. They stay null when the share
     * dialog hides the friend row.
     */
    private ParticularFriendAdapter mParticularFriendAdapter;
    private RecyclerView mFriendrRcyclerView;
    private TextView tv_friend_empty;
    private RelativeLayout rl_pre, rl_next;

    /**
     * Derives shareName from the list. One file uses its name. For several files the first name
     * and the count go through a format string; for example, three files starting with a.jpg give
     * format(DL_FIles_Detail_Count_Info, "a.jpg", "3"). An empty list leaves shareName null, and
     * execute then does nothing.
     */
    public ShareTask(FragmentActivity context, List<DMFile> list) {
        mFiles = list;
        this.context = context;
        if (list.size() == 1) {
            shareName = list.get(0).mName;
        } else if (list.size() > 1) {
            // The count is turned into a String before formatting. It is read from mFiles, which
            // holds the same list as the parameter.
            shareName = String.format(context.getString(R.string.DL_FIles_Detail_Count_Info), list.get(0).mName, mFiles.size() + "");
        }
    }

    /**
     * Uses the given title as the share name whatever the file count is.
     */
    public ShareTask(SupportActivity context, List<DMFile> list, String title, String path) {
        this.mFiles = list;
        this.context = context;
        this.title = title;
        this.path = path;

        shareName = title;
    }

    /**
     * Returns this so the call can be chained. An empty file list makes it a no-op, so no dialog
     * opens and handler stays null.
     */
    public ShareTask execute() {
        if (mFiles.size() > 0) {
            // new Handler() binds to the current thread's Looper, so execute must run on a thread
            // that has one, normally the main thread.
            handler = new Handler();
            showTagDialog();
        }
        return this;
    }

    /**
     * Shows a bottom sheet of twelve category tags. The chosen tags are not read back here:
     * confirm just dismisses the sheet and opens showShareDialog, and cancel simply closes it.
     */
    private void showTagDialog() {

        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_share_tag) {

            @Override
            public void onBind(CustomDialog dialog, View v) {
                RecyclerView recyclerView = v.findViewById(R.id.recyclerView);

                List<Tag> tagList = new ArrayList<>();

                // Tag ids 0 to 11 follow list order, and only the first tag starts checked.
                Tag tag = new Tag(0, context.getString(R.string.DL_Life));
                tag.setChecked(true);
                tagList.add(tag);
                tagList.add(new Tag(1, context.getString(R.string.DL_Food)));
                tagList.add(new Tag(2, context.getString(R.string.DL_Sports)));

                tagList.add(new Tag(3, context.getString(R.string.DL_Travel)));
                tagList.add(new Tag(4, context.getString(R.string.DL_Fashion)));

                tagList.add(new Tag(5, context.getString(R.string.DL_Beauty)));
                tagList.add(new Tag(6, context.getString(R.string.DL_Photography)));

                tagList.add(new Tag(7, context.getString(R.string.DL_Entertainment)));
                tagList.add(new Tag(8, context.getString(R.string.DL_Game)));

                tagList.add(new Tag(9, context.getString(R.string.DL_Technology)));
                tagList.add(new Tag(10, context.getString(R.string.DL_Educate)));

                tagList.add(new Tag(11, context.getString(R.string.DL_Finance)));

                ShareTagAdapter mAdapter = new ShareTagAdapter(context);
                mAdapter.setData(tagList);

                recyclerView.setAdapter(mAdapter);

                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(clicked -> dialog.dismiss());
                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(clicked -> {
                    dialog.dismiss();
                    showShareDialog();
                });
            }
        }).setMaskColor(Color.parseColor("#33000000"))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setCancelable(true);
    }

    /**
     * Builds the channel sheet. A single listener handles the platform buttons and the friend-list
     * arrows. Whether the friend row is shown depends on server support and the device type. The
     * expiry radio group writes shareSeven, which createShare reads when it sends the request.
     */
    public void showShareDialog() {

        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_share) {

            @Override
            public void onBind(CustomDialog dialog, View v) {

                ViewGroup wx = v.findViewById(R.id.view_share_wechat);
                ViewGroup weixinFriend = v.findViewById(R.id.view_share_weixinfriend);
                ViewGroup qq = v.findViewById(R.id.view_share_qq);
                ViewGroup copyLink = v.findViewById(R.id.view_share_copy);
                TextView btnCancel = v.findViewById(R.id.share_cancel_btn);
                RadioGroup radioGroup = v.findViewById(R.id.group_date);

                // The listener dispatches on view id, and each branch returns, so one click
                // triggers at most one action. It is also attached to rl_pre and rl_next through
                // initParticularShare.
                View.OnClickListener listener = clicked -> {
                    int id = clicked.getId();
                    // Pages back four items from the first fully visible one, clamped at 0. For
                    // example, first visible 9 scrolls to 5, and 2 scrolls to 0. A NO_POSITION
                    // result of -1 also ends at 0.
                    if (id == R.id.rl_pre) {
                        LinearLayoutManager manager = (LinearLayoutManager) mFriendrRcyclerView.getLayoutManager();
                        int firstVisible = manager.findFirstCompletelyVisibleItemPosition();
                        System.out.println("ffff:" + firstVisible);
                        mFriendrRcyclerView.smoothScrollToPosition(Math.max(firstVisible - 4, 0));
                        return;
                    }
                    // Pages forward four items from the last fully visible one, limited by the
                    // adapter's list size. For example, last visible 3 with 10 friends scrolls to
                    // 7, and last visible 8 scrolls to 10.
                    if (id == R.id.rl_next) {
                        LinearLayoutManager manager = (LinearLayoutManager) mFriendrRcyclerView.getLayoutManager();
                        int lastVisible = manager.findLastCompletelyVisibleItemPosition();
                        System.out.println("llll:" + lastVisible);
                        int all = mParticularFriendAdapter.getDataSource().size();
                        mFriendrRcyclerView.smoothScrollToPosition(Math.min(lastVisible + 4, all));
                        return;
                    }
                    // Requests an unencrypted link. The reply's URL is then copied to the
                    // clipboard.
                    if (id == R.id.view_share_copy_link) {
                        dialog.dismiss();
                        justCopy = true;
                        createShare(false);
                        return;
                    }
                    // A WeChat share needs a configured app id and an installed WeChat. If either
                    // is missing, a toast appears and the sheet stays open, so the user can pick
                    // another channel.
                    if (id == R.id.view_share_wechat) {
                        if (TextUtils.isEmpty(CloudSdk.getInstance().getWXAppId())) {
                            ToastUtil.showErrorToast(context, "请先配置微信AppId");
                        } else {
                            if (mWxApi == null) {
                                // The third argument asks the SDK to check the app signature. The
                                // instance is kept in mWxApi for the later send calls.
                                mWxApi = WXAPIFactory.createWXAPI(context, CloudSdk.getInstance().getWXAppId(), true);
                            }
                            if (!mWxApi.isWXAppInstalled()) {
                                ToastUtil.showToast(context, R.string.DL_Not_Install_Wechat);
                            } else {
                                dialog.dismiss();
                                // With WEIXIN set and no other flag, the link reply reaches share,
                                // which sends a web-page message to a WeChat chat.
                                mSharePlatform = SHARE_PLATFORM.WEIXIN;
                                createShare(false);
                            }
                        }
                        return;
                    }
                    // Passes the same WeChat checks as above. WEIXIN_CIRCLE sends the reply into
                    // the mini-program poster path, which ends by posting the poster image to
                    // Moments.
                    if (id == R.id.view_share_weixinfriend) {
                        if (TextUtils.isEmpty(CloudSdk.getInstance().getWXAppId())) {
                            ToastUtil.showErrorToast(context, "请先配置微信AppId");
                        } else {
                            if (mWxApi == null) {
                                mWxApi = WXAPIFactory.createWXAPI(context, CloudSdk.getInstance().getWXAppId(), true);
                            }
                            if (!mWxApi.isWXAppInstalled()) {
                                ToastUtil.showToast(context, R.string.DL_Not_Install_Wechat);
                            } else {
                                dialog.dismiss();
                                mSharePlatform = SHARE_PLATFORM.WEIXIN_CIRCLE;
                                createShare(false);
                            }
                        }
                        return;
                    }
                    // QQ needs no app id or install check. Its reply reaches share, whose switch
                    // handles only the WeChat platforms.
                    if (id == R.id.view_share_qq) {
                        dialog.dismiss();
                        mSharePlatform = SHARE_PLATFORM.QQ;
                        createShare(false);
                        return;
                    }
                    // The Weibo button consumes the click and starts no request.
                    if (id == R.id.view_share_weibo) {
                        return;
                    }
                    // Uses the same WeChat checks. justPoster makes the reply build a poster
                    // dialog that waits for the user to save it or send it.
                    if (id == R.id.view_share_miniprogram) {
                        if (TextUtils.isEmpty(CloudSdk.getInstance().getWXAppId())) {
                            ToastUtil.showErrorToast(context, "请先配置微信AppId");
                        } else {
                            if (mWxApi == null) {
                                mWxApi = WXAPIFactory.createWXAPI(context, CloudSdk.getInstance().getWXAppId(), true);
                            }
                            if (!mWxApi.isWXAppInstalled()) {
                                ToastUtil.showToast(context, R.string.DL_Not_Install_Wechat);
                            } else {
                                dialog.dismiss();
                                justPoster = true;
                                createShare(false);
                            }
                        }
                        return;
                    }
                    if (id == R.id.view_share_copy) {
                        // 加密
                        dialog.dismiss();
                        justCopySecret = true;
                        // true asks the server for a password-protected link. The reply opens the
                        // info dialog with its QR code and password.
                        createShare(true);
                        return;
                    }
                    // The reply is formatted into share text and handed to the system chooser.
                    if (id == R.id.view_share_more) {
                        dialog.dismiss();
                        justOthers = true;
                        createShare(false);
                        return;
                    }

                };

                v.findViewById(R.id.view_share_weibo).setOnClickListener(listener);
                v.findViewById(R.id.view_share_more).setOnClickListener(listener);

                v.findViewById(R.id.view_share_miniprogram).setOnClickListener(listener);
                v.findViewById(R.id.view_share_copy_link).setOnClickListener(listener);
                // Sends a particular share to the selected friends. The limit of five is checked
                // again here, although item clicks already stop a sixth selection. shareSeven maps
                // to expire 0 for seven days and 1 for forever.
                v.findViewById(R.id.btn_share).setOnClickListener(clicked -> {
                    if (getSelectedFriends().size() > 5) {
                        ToastUtil.showErrorToast(context, R.string.DL_Less_Than_Five_Friends);
                        return;
                    }
                    createParticularShare(getSelectedFriends(), shareName, (shareSeven ? 0 : 1));
                });

                // The button has two roles. When its label reads Done, set by a long press on a
                // friend, it ends edit mode and restores the label. Otherwise it closes the sheet
                // and opens friend search.
                v.findViewById(R.id.tv_go_add).setOnClickListener(clicked -> {
                    // The clicked view has this same id, so findViewById returns the view itself.
                    TextView tv = clicked.findViewById(R.id.tv_go_add);
                    if (tv.getText().equals(context.getString(R.string.DL_Set_Button_Done))) {
                        mParticularFriendAdapter.setEditMode(false);
                        mParticularFriendAdapter.notifyDataSetChanged();
                        tv.setText(R.string.DL_Go_Add);
                    } else {
                        dialog.dismiss();
                        context.startActivity(new Intent(context, SearchFriendActivity.class));
                    }
                });
                // The friend row appears only when the server reports share-v2 support and the
                // connected device's upper-cased type contains none of the three listed markers.
                // When the row is hidden, initParticularShare never runs and the friend fields
                // stay null.
                if (!DeviceSupportFetcher.isSupportShareV2()
                        || DMCSDK.getInstance().getConnectingDevice().getDeviceType().toUpperCase().contains("Y1CM")
                        || DMCSDK.getInstance().getConnectingDevice().getDeviceType().toUpperCase().contains("FCNSBOX")
                        || DMCSDK.getInstance().getConnectingDevice().getDeviceType().toUpperCase().contains("M2CM")) {
                    v.findViewById(R.id.rl_friend_share).setVisibility(View.GONE);
                } else {
                    v.findViewById(R.id.rl_friend_share).setVisibility(View.VISIBLE);
                    // Passes the shared listener so the pager arrows are handled by the id
                    // branches above.
                    initParticularShare(v, listener);
                }
                wx.setOnClickListener(listener);
                weixinFriend.setOnClickListener(listener);
                qq.setOnClickListener(listener);
                btnCancel.setOnClickListener(clicked -> dialog.dismiss());
                copyLink.setOnClickListener(listener);
                // Radio changes only update the field. The value is read later, when a share
                // request is built.
                radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                    if (checkedId == R.id.rb_seven) {
                        shareSeven = true;
                    } else if (checkedId == R.id.rb_forever) {
                        shareSeven = false;
                    }
                });
            }
        }).setMaskColor(Color.parseColor("#33000000"))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setCancelable(true);
    }

    /**
     * Binds the friend-row views inside the share sheet, sets a horizontal list with a click
     * callback, and starts loading friends. It must run before any method that touches
     * mParticularFriendAdapter or the arrow views.
     */
    private void initParticularShare(View v, View.OnClickListener listener) {
        mFriendrRcyclerView = v.findViewById(R.id.recyclerView);
        tv_friend_empty = v.findViewById(R.id.tv_empty);
        rl_pre = v.findViewById(R.id.rl_pre);
        rl_next = v.findViewById(R.id.rl_next);
        rl_pre.setOnClickListener(listener);
        rl_next.setOnClickListener(listener);
        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // A horizontal list, which is why paging is done with the rl_pre and rl_next buttons
        // instead of vertical scrolling.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mFriendrRcyclerView.setLayoutManager(manager);
        mParticularFriendAdapter = new ParticularFriendAdapter(context);
        mParticularFriendAdapter.setRecItemClick(new RecyclerItemCallback<ParticularUsersResponse.DataBean.UsersBean, ParticularFriendAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, ParticularUsersResponse.DataBean.UsersBean model, int tag, ParticularFriendAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // A tag of 1 from the adapter deletes that friend on the server. Any other tag
                // toggles the friend's selection.
                if (tag == 1) {
                    //remove it
                    deleteFriend(model);
                } else {
                    // Refuses a new selection when five are already chosen, while unselecting is
                    // always allowed. For example, with five selected, tapping a sixth friend
                    // shows the toast, and tapping a selected one clears it.
                    if (!model.selected && getSelectedFriends().size() > 4) {
                        ToastUtil.showErrorToast(context, R.string.DL_Less_Than_Five_Friends);
                        return;
                    }
                    // The selected flag lives on the bean itself, and getSelectedFriends reads it
                    // back by scanning the adapter's list.
                    model.selected = !model.selected;
                    mParticularFriendAdapter.notifyItemChanged(position);
                    // Changing the selection may swap the platform rows for the share button, or
                    // back again.
                    updateSelectFriend(v);
                }
            }

            @Override
            public void onItemLongClick(int position, ParticularUsersResponse.DataBean.UsersBean model, int tag, ParticularFriendAdapter.ViewHolder holder) {
                super.onItemLongClick(position, model, tag, holder);
                // Only relabels the add button to Done. That label is what the tv_go_add listener
                // checks to leave edit mode.
                TextView tvAdd = v.findViewById(R.id.tv_go_add);
                tvAdd.setText(R.string.DL_Set_Button_Done);
            }
        });
        mFriendrRcyclerView.setAdapter(mParticularFriendAdapter);
        getFriends();
    }

    /**
     * Fetches the user's friends with the cloud access key. The request runs on the io scheduler
     * and the result is delivered on the main thread. On success with a non-empty list it fills
     * the adapter; otherwise it shows the empty text. It is also called again after the reselect
     * dialog is confirmed.
     */
    private void getFriends() {
        HttpServiceApi.getInstance().getFileManagerModule().getParticularShare()
                .getFriends(DMCSDK.getInstance().getCloudUserInfo().getAk())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ParticularUsersResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ParticularUsersResponse particularUsersResponse) {
                        // Only error_code 0 with a non-null, non-empty user list counts as data.
                        // Every other outcome, including a network error in onError, shows the
                        // empty text and hides the list.
                        if (particularUsersResponse != null && particularUsersResponse.getError_code() == 0) {
                            if (particularUsersResponse.getData() != null
                                    && particularUsersResponse.getData().getUsers() != null
                                    && particularUsersResponse.getData().getUsers().size() > 0) {
                                tv_friend_empty.setVisibility(View.GONE);
                                mFriendrRcyclerView.setVisibility(View.VISIBLE);
                                mParticularFriendAdapter.setData(particularUsersResponse.getData().getUsers());
                                // The paging arrows appear only when there are more than four
                                // friends. INVISIBLE keeps their layout space when hidden.
                                if (particularUsersResponse.getData().getUsers().size() > 4) {
                                    rl_pre.setVisibility(View.VISIBLE);
                                    rl_next.setVisibility(View.VISIBLE);
                                } else {
                                    rl_pre.setVisibility(View.INVISIBLE);
                                    rl_next.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                tv_friend_empty.setVisibility(View.VISIBLE);
                                mFriendrRcyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            tv_friend_empty.setVisibility(View.VISIBLE);
                            mFriendrRcyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        tv_friend_empty.setVisibility(View.VISIBLE);
                        mFriendrRcyclerView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Shows a loading indicator and deletes one friend on the server. On success the bean is
     * removed from the adapter's own list and the arrow and empty-state rules from getFriends are
     * applied again. A null or non-zero reply, or an error, shows a failure toast and leaves the
     * list unchanged.
     */
    private void deleteFriend(ParticularUsersResponse.DataBean.UsersBean bean) {
        showLoading();
        HttpServiceApi.getInstance().getFileManagerModule().getParticularShare()
                .delFriend(DMCSDK.getInstance().getCloudUserInfo().getAk(), bean.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        dismissLoading();
                        if (baseResponse == null || baseResponse.getErrorCode() != 0) {
                            ToastUtil.showErrorToast(context, R.string.DL_Toast_Delete_Fail);
                            return;
                        }
                        // Removes the bean from the list the adapter renders, so
                        // notifyDataSetChanged shows the list without it.
                        mParticularFriendAdapter.getDataSource().remove(bean);
                        mParticularFriendAdapter.notifyDataSetChanged();
                        if (mParticularFriendAdapter.getDataSource().size() > 4) {
                            rl_pre.setVisibility(View.VISIBLE);
                            rl_next.setVisibility(View.VISIBLE);
                        } else {
                            rl_pre.setVisibility(View.INVISIBLE);
                            rl_next.setVisibility(View.INVISIBLE);
                            // Deleting the last friend switches the row to its empty text.
                            if (mParticularFriendAdapter.getDataSource().size() == 0) {
                                tv_friend_empty.setVisibility(View.VISIBLE);
                                mFriendrRcyclerView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissLoading();
                        ToastUtil.showErrorToast(context, R.string.DL_Toast_Delete_Fail);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Shows a loading indicator and sends the selected users, the device uuid, the share name, the
     * expire code, the source token and the files in one request. Code 0 shows success. Server
     * code 28003 opens a dialog asking the user to reselect, with singular or plural text chosen
     * by users.size(). Any other result fails with a toast.
     */
    private void createParticularShare(List<ParticularUsersResponse.DataBean.UsersBean> users, String shareName, int expire) {
        showLoading();
        HttpServiceApi.getInstance().getFileManagerModule().getParticularShare()
                .createParticularShare(DMCSDK.getInstance().getCloudUserInfo().getAk(), users,
                        DMCSDK.getInstance().getConnectingDevice().getUuid(), shareName, expire, DMCSDK.getInstance().getSrcToken(), mFiles)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        dismissLoading();
                        if (response != null && response.getErrorCode() == 0) {
                            ToastUtil.showSuccessToast(context, R.string.DL_Share_Success);
                        } else if (response != null && response.getErrorCode() == 28003) {
                            if (users.size() == 1) {
                                showUserLogOffDialog(context.getString(R.string.DL_Reselecte_Friend));
                            } else {
                                showUserLogOffDialog(context.getString(R.string.DL_Reselecte_Friends));
                            }
                        } else {
                            ToastUtil.showErrorToast(context, R.string.DL_Share_Fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissLoading();
                        ToastUtil.showErrorToast(context, R.string.DL_Share_Fail);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Shows a warning with a single confirm button, because cancel is hidden. Confirm dismisses it
     * and calls getFriends, which replaces the adapter data with a fresh server list.
     */
    private void showUserLogOffDialog(String msg) {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {

            @Override
            public void onBind(CustomDialog dialog, View v) {
                ((TextView) v.findViewById(R.id.tv_warn_tip)).setText(msg);
                v.findViewById(R.id.tv_btn_cancel).setVisibility(View.GONE);
                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(clicked -> {
                    dialog.dismiss();
                    getFriends();
                });
            }
        }).setMaskColor(ContextCompat.getColor(context, R.color.dialog_mask))
                .setCancelable(true);
    }

    /**
     * Builds a new list on every call by scanning the adapter's list for beans whose selected flag
     * is set. It is empty when nothing is selected.
     */
    private List<ParticularUsersResponse.DataBean.UsersBean> getSelectedFriends() {
        List<ParticularUsersResponse.DataBean.UsersBean> result = new ArrayList<>();
        for (ParticularUsersResponse.DataBean.UsersBean bean : mParticularFriendAdapter.getDataSource()) {
            if (bean.selected) {
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * With at least one friend selected, the two platform rows are hidden and only the friend
     * share button shows. With none selected, the rows come back and the button is hidden.
     */
    private void updateSelectFriend(View v) {
        if (getSelectedFriends().size() > 0) {
            v.findViewById(R.id.ll_platform1).setVisibility(View.GONE);
            v.findViewById(R.id.ll_platform2).setVisibility(View.GONE);
            v.findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(R.id.ll_platform1).setVisibility(View.VISIBLE);
            v.findViewById(R.id.ll_platform2).setVisibility(View.VISIBLE);
            v.findViewById(R.id.btn_share).setVisibility(View.GONE);
        }
    }

    /**
     * Shows a loading indicator and requests a share link for every file path with the chosen
     * encryption and expiry. The reply is then dispatched by the mode flags: justOthers first,
     * then poster or Moments, then justCopy, then justCopySecret, and otherwise share.
     */
    private void createShare(boolean isEncrypt) {
        showLoading();
        // 604800 equals 7 × 86400, the number of seconds in seven days. 0 is the no-expiry value,
        // which showMiniProgramDialog also displays as never.
        long expirationTime = shareSeven ? 604800 : 0; //7天
        System.out.println("share = userId= " + DMCSDK.getInstance().getCloudUserInfo().userInfo.getUserId() + "; shareName= " + shareName + "; expect= " + expirationTime);
        List<String> pathList = new ArrayList<>();
        // Only each file's mPath is sent, in list order.
        for (DMFile dmFile : mFiles) {
            pathList.add(dmFile.mPath);
        }
        HttpServiceApi.getInstance().getFileManagerModule().getFileShare()
                .createShare(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                        DMCSDK.getInstance().getConnectingDevice().getUuid(),
                        DMCSDK.getInstance().getSrcToken(),
                        shareName, pathList, isEncrypt ? 1 : 0, expirationTime, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CreateShareResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CreateShareResponse response) {
                        dismissLoading();
                        if (response != null) {
                            if (response.getError_code() == 0) {
                                CreateShareResponse.DataBean result = response.getData();
                                // justOthers is checked first, so it wins over any other flag that
                                // is still set.
                                if (justOthers) {
                                    String shareTxt;
                                    // Chooses among four texts by password presence and file
                                    // count. Encrypted texts get the password, name and URL; open
                                    // texts get the name and URL. For example, one file with no
                                    // password uses the single-open text. The empty string is used
                                    // only for a file count of 0.
                                    if (result.isHasPw() && mFiles.size() > 1) {
                                        shareTxt = String.format(context.getString(R.string.DL_Share_Link_Multi_Encrypted_Txt), result.getPassword(), result.getName(), result.getUrl());
                                    } else if (result.isHasPw() && mFiles.size() == 1) {
                                        shareTxt = String.format(context.getString(R.string.DL_Share_Link_Single_Encrypted_Txt), result.getPassword(), result.getName(), result.getUrl());
                                    } else if (!result.isHasPw() && mFiles.size() > 1) {
                                        shareTxt = String.format(context.getString(R.string.DL_Share_Link_Multi_Open_Txt), result.getName(), result.getUrl());
                                    } else if (!result.isHasPw() && mFiles.size() == 1) {
                                        shareTxt = String.format(context.getString(R.string.DL_Share_Link_Single_Open_Txt), result.getName(), result.getUrl());
                                    } else {
                                        shareTxt = "";
                                    }

                                    shareText(shareTxt);
                                } else {

                                    // Both the poster button and Moments go through
                                    // createMiniProgram, which keeps the loading indicator up
                                    // until the poster dialog appears.
                                    if (justPoster || mSharePlatform == SHARE_PLATFORM.WEIXIN_CIRCLE) {
                                        createMiniProgram(result);
                                    } else {
                                        if (justCopy) {
                                            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                            // Only the bare URL is copied, without any password
                                            // text.
                                            cmb.setPrimaryClip(ClipData.newPlainText("Label", result.getUrl()));
                                            ToastUtil.showSuccessToast(context, R.string.DL_Link_Coped_Tip);
                                        } else if (justCopySecret) {
                                            showCreateInfoDialog(result);
                                        } else {
                                            share(result);
                                        }
                                    }
                                }
                            } else if (response.getError_code() == 41053) {
                                showShareTooMuchDialog();
                            } else {
                                ToastUtil.showErrorToast(context, context.getString(R.string.DM_Share_Created_Failed));
                            }
                        } else {
                            ToastUtil.showErrorToast(context, context.getString(R.string.DM_Share_Created_Failed));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        ToastUtil.showErrorToast(context, context.getString(R.string.DM_Share_Created_Failed));
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * First step of the mini-program path: a GET to the WeChat token endpoint, with test or
     * release credentials chosen by CloudSdk's environment flag. The callbacks run on an OkHttp
     * thread, so every toast and dismissLoading is posted back through runOnUiThread. On success
     * it hands the token to step two and leaves the loading indicator showing.
     */
    private void createMiniProgram(CreateShareResponse.DataBean result) {
        showLoading();
        String url = "";
        if (CloudSdk.getInstance().isTestEnvironment()) {
            url = "https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=YOUR_TEST_WX_APPID&secret=YOUR_TEST_WX_APPSECRET";
        } else {
            url = "https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=YOUR_WX_APPID&secret=YOUR_WX_APPSECRET";
        }
        // Each call builds its own OkHttpClient with 30-second connect and write timeouts, while
        // the read timeout stays at the library default.
        Request.Builder builder = new Request.Builder().url(url).get();
        Request request = builder.build();
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                context.runOnUiThread(() -> {
                    dismissLoading();
                    ToastUtil.showErrorToast(context, context.getString(R.string.DM_Share_Created_Failed));
                });
            }

            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.isSuccessful()) {
                    // string() reads and closes the body, so it can be called only once per
                    // response.
                    String body = response.body().string();
                    // the body holds the access token, so it is not printed
                    System.out.println("createMiniProgramStep1 response received");
                    try {
                        JSONObject json = new JSONObject(body);
                        // A reply without an access_token key, for example an error JSON, falls
                        // through to the failure toast.
                        if (json.has("access_token")) {
                            String access_token = json.getString("access_token");
                            // Called on the OkHttp thread. Step two only enqueues another request,
                            // so it does no UI work here.
                            createMiniProgramStep2(result, access_token);
                            return;
                        }
                        context.runOnUiThread(() -> {
                            dismissLoading();
                            ToastUtil.showErrorToast(context, context.getString(R.string.DM_Share_Created_Failed));
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        context.runOnUiThread(() -> {
                            dismissLoading();
                            ToastUtil.showErrorToast(context, context.getString(R.string.DM_Share_Created_Failed));
                        });
                    }
                } else {
                    // Closing an unsuccessful response releases its connection back to the client.
                    if (response != null) {
                        response.close();
                    }
                    context.runOnUiThread(() -> {
                        dismissLoading();
                        ToastUtil.showErrorToast(context, context.getString(R.string.DM_Share_Created_Failed));
                    });
                }
            }
        });
    }

    /**
     * Second step: POSTs JSON with a scene and a page to the WeChat code endpoint and reads the
     * reply body as image bytes for the poster. The scene is the share URL after its last slash;
     * for example, a URL ending in /s/abc123 gives abc123. A URL with no slash gives lastIndexOf
     * -1, so the whole URL is used.
     */
    private void createMiniProgramStep2(CreateShareResponse.DataBean result, String access_token) {
        Request.Builder builder = new Request.Builder().url("https://api.weixin.qq.com/wxa/getwxacodeunlimit?access_token=" + access_token);
        MediaType mediaType = MediaType.parse("application/json");
        String path = result.getUrl().substring(result.getUrl().lastIndexOf("/") + 1);
        JsonObject object = new JsonObject();
        object.addProperty("scene", path);
        object.addProperty("page", "pages/share/share");
        // The body is Gson's JSON text for the scene and page properties, sent as
        // application/json.
        RequestBody body = RequestBody.create(mediaType, object.toString());
        builder.post(body);
        Request request = builder.build();
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                context.runOnUiThread(() -> {
                    dismissLoading();
                    ToastUtil.showErrorToast(context, context.getString(R.string.DM_Share_Created_Failed));
                });
            }

            public void onResponse(Call call, Response response) {

                if (response != null && response.isSuccessful()) {
                    try {
                        // The bytes are read on the OkHttp thread. Only the dialog work is posted
                        // to the UI thread, and showMiniProgramDialog dismisses the loading
                        // indicator itself.
                        byte[] bytes = response.body().bytes();
                        context.runOnUiThread(() -> {
                            // The flags are read again on the UI thread, where the other handlers
                            // also read and write them.
                            if (justPoster || mSharePlatform == SHARE_PLATFORM.WEIXIN_CIRCLE) {
                                showMiniProgramDialog(result, bytes);
                                return;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        context.runOnUiThread(() -> {
                            dismissLoading();
                            ToastUtil.showErrorToast(context, context.getString(R.string.DM_Share_Created_Failed));
                        });
                    }
                } else {
                    if (response != null) {
                        response.close();
                    }
                    context.runOnUiThread(() -> {
                        dismissLoading();
                        ToastUtil.showErrorToast(context, context.getString(R.string.DM_Share_Created_Failed));
                    });
                }
            }
        });
    }

    /**
     * Builds a non-cancelable poster with a preview of the files, the code image from step two and
     * the expiry text. It then either waits for the user to save or send, or sends automatically,
     * depending on justPoster and mSharePlatform.
     */
    private void showMiniProgramDialog(CreateShareResponse.DataBean dataBean, byte[] bytes) {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_miniprogram_info) {

            @Override
            public void onBind(CustomDialog dialog, View v) {
                View layoutHeader = v.findViewById(R.id.layout_header);
                LinearLayout layoutContent = v.findViewById(R.id.layout_content);
                RelativeLayout rlFiles = v.findViewById(R.id.layout_files);
                TextView tvTitle = v.findViewById(R.id.tv_title);
                RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
                RelativeLayout layoutMedia = v.findViewById(R.id.layout_media);
                ImageView ivMedia = v.findViewById(R.id.iv_media);
                ImageView ivFlagVideo = v.findViewById(R.id.iv_flag_video);
                TextView tvMedia = v.findViewById(R.id.tv_media_title);
                ImageView ivQr = v.findViewById(R.id.iv_qr);
                TextView tvDate = v.findViewById(R.id.tv_date);
                DMFile imgFile = null;
                DMFile videoFile = null;
                // The first picture ends the scan, so any picture wins over videos. Otherwise the
                // last video seen is kept. For example, [video A, doc, picture B] picks B, and
                // [video A, video C] picks C.
                for (DMFile dmFile : mFiles) {
                    if (dmFile.getType() == DMFileCategoryType.E_PICTURE_CATEGORY) {
                        imgFile = dmFile;
                        break;
                    } else if (dmFile.getType() == DMFileCategoryType.E_VIDEO_CATEGORY) {
                        videoFile = dmFile;
                    }
                }

                String title;
                // A picture or a video shows one thumbnail card, and the video flag is shown only
                // for videos. With neither, the header stays and a vertical list of every file is
                // shown instead.
                if (imgFile != null) {
                    layoutHeader.setVisibility(View.GONE);
                    rlFiles.setVisibility(View.GONE);
                    layoutMedia.setVisibility(View.VISIBLE);
                    ivFlagVideo.setVisibility(View.GONE);

                    FileOperationHelper.getInstance().loadImageThumb(context, imgFile, ivMedia);
                    // Several files use the count format with the chosen media file's name. A
                    // single file uses the server's share name.
                    if (mFiles.size() > 1) {
                        title = String.format(context.getString(R.string.DL_FIles_Detail_Count_Info), imgFile.mName, mFiles.size() + "");
                    } else {
                        title = dataBean.getName();
                    }
                    tvMedia.setText(title);
                } else if (videoFile != null) {
                    layoutHeader.setVisibility(View.GONE);
                    rlFiles.setVisibility(View.GONE);
                    layoutMedia.setVisibility(View.VISIBLE);
                    ivFlagVideo.setVisibility(View.VISIBLE);

                    FileOperationHelper.getInstance().loadImageThumb(context, videoFile, ivMedia);
                    if (mFiles.size() > 1) {
                        title = String.format(context.getString(R.string.DL_FIles_Detail_Count_Info), videoFile.mName, mFiles.size() + "");
                    } else {
                        title = dataBean.getName();
                    }
                    tvMedia.setText(title);
                } else {
                    rlFiles.setVisibility(View.VISIBLE);
                    layoutMedia.setVisibility(View.GONE);
                    if (mFiles.size() > 1) {
                        title = String.format(context.getString(R.string.DL_FIles_Detail_Count_Info), mFiles.get(0).mName, mFiles.size() + "");
                    } else {
                        title = dataBean.getName();
                    }
                    tvTitle.setText(title);
                    MiniProgramFileAdapter mAdapter = new MiniProgramFileAdapter(context);
                    mAdapter.setData(mFiles);
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    recyclerView.setAdapter(mAdapter);
                }
                // Copied into an effectively final local so the send lambdas below can capture it.
                String finalTitle = title;

                // Expiry in milliseconds is (create_time + expire) × 1000, and 1000L keeps the
                // arithmetic in long. For example, create_time 1,000,000 with expire 604800 gives
                // 1,604,800,000 ms.
                long time = dataBean.getCreate_time() * 1000L + dataBean.getExpire() * 1000L;
                // The pattern is formatted with the device's default locale and time zone.
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                String expiredTimeFormat = format.format(new Date(time));
                String expiredTime = context.getString(R.string.DL_Valid_Until) + expiredTimeFormat;

                // An expire of 0 shows the never text instead of a date.
                tvDate.setText(dataBean.getExpire() == 0 ? context.getString(R.string.DL_Share_Expired_Never) : expiredTime);
                // Glide decodes the code image from the byte array. Disk caching is off, so the
                // bytes are not written to disk.
                RequestBuilder<Drawable> transition = Glide.with(context).load(bytes)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(false);
                transition.into(ivQr);

                v.findViewById(R.id.btn_close).setOnClickListener(clicked -> {
                    dialog.dismiss();
                });

                v.findViewById(R.id.tv_save).setOnClickListener(clicked -> {
                    dialog.dismiss();
                    // Draws layoutContent into a new ARGB_8888 bitmap at its current width and
                    // height. The bitmap is saved to the download path, then recycled whatever the
                    // result, and a null path means the save failed.
                    Bitmap bitmap = Bitmap.createBitmap(layoutContent.getWidth(), layoutContent.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(bitmap);
                    layoutContent.draw(c);
                    String path = Kits.Bitmap.saveBitmap(context, bitmap, FileOperationHelper.getInstance().getDownloadPath(), true);
                    bitmap.recycle();
                    if (path != null) {
                        ToastUtil.showSuccessToast(context, R.string.DL_Toast_Operate_Done);
                    } else {
                        ToastUtil.showErrorToast(context, R.string.DL_Toast_Operate_Fail);
                    }
                });

                v.findViewById(R.id.tv_circle).setOnClickListener(clicked -> {
                    dialog.dismiss();
                    // The dialog's root view is passed on so the send method can draw its poster
                    // area.
                    sendMiniProgramToCircle(v);
                });

                v.findViewById(R.id.tv_wechat).setOnClickListener(clicked -> {
                    dialog.dismiss();
                    sendMiniProgramToWechat(dataBean, v, finalTitle);
                });

                // For the poster button, the loading indicator is removed and justPoster is
                // cleared so a later reply is not treated as a poster, and the dialog waits for
                // the user. The other branches send automatically after 1000 ms, which gives the
                // dialog time to lay out, since the send methods size their bitmaps from the
                // current view dimensions.
                if (justPoster) {
                    dismissLoading();
                    justPoster = false;
                } else if (mSharePlatform == SHARE_PLATFORM.WEIXIN) {
                    handler.postDelayed(() -> {
                        dismissLoading();
                        sendMiniProgramToWechat(dataBean, v, finalTitle);
                        dialog.dismiss();
                    }, 1000);
                } else if (mSharePlatform == SHARE_PLATFORM.WEIXIN_CIRCLE) {
                    handler.postDelayed(() -> {
                        dismissLoading();
                        sendMiniProgramToCircle(v);
                        dialog.dismiss();
                    }, 1000);
                }
            }
        }).setMaskColor(ContextCompat.getColor(context, R.color.dialog_mask))
                .setCancelable(false);
    }

    /**
     * Draws the poster into a bitmap and saves it to the external cache directory. It then sends
     * it to Moments as an image message with a 150 × 150 thumbnail. If the save fails, only the
     * bitmap is recycled and nothing is sent.
     */
    private void sendMiniProgramToCircle(View view) {
        LinearLayout layoutContent = view.findViewById(R.id.layout_content);

        Bitmap bitmap = Bitmap.createBitmap(layoutContent.getWidth(), layoutContent.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        layoutContent.draw(c);


        String path = Kits.Bitmap.saveBitmap(context, bitmap, context.getExternalCacheDir().getPath(), false);
        if (path != null) {
            WXImageObject imgObj = new WXImageObject();

            // On Android N or later with a WeChat client at or above the API threshold, the image
            // is passed as a FileProvider content URI with read access granted to WeChat.
            // Otherwise the raw file path is used.
            if (checkVersionValid() && checkAndroidNotBelowN()) {
                File file = new File(path);
                String pathStr = getFileUri(context, file);
                imgObj.setImagePath(pathStr);
            } else {
                imgObj.setImagePath(path);
            }
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            // 设置缩略图
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            bitmap.recycle();
            msg.thumbData = Kits.Bitmap.bmpToByteArray(thumbBitmap, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the request's transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            mWxApi.sendReq(req);
        } else {
            bitmap.recycle();
        }
    }

    /**
     * 根据 FileProvider 获取文件的uri地址，替换 file://uri
     */
    public String getFileUri(Context context, File file) {
        if (file != null && file.exists()) {
            // 参数分别为上下文,授权主机,file对象。
            Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            // 授权给微信访问路径
            context.grantUriPermission("com.tencent.mm", fileUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return fileUri.toString();
        }
        return null;
    }

    /**
     * 检查微信版本是否支持API
     *
     * @return true 支持，false不支持
     */
    public boolean checkVersionValid() {
        // Compares the installed WeChat client's supported API level with a fixed threshold.
        return mWxApi.getWXAppSupportAPI() >= 654314752;
    }

    /**
     * 系统版本是否支持
     *
     * @return true
     */
    public boolean checkAndroidNotBelowN() {
        // VERSION_CODES.N is API level 24.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * Makes the mini-program card thumbnail by drawing either the file list or the media area. It
     * crops a 5:4 region, shrinks it until it compresses below 128 KB, and then sends a
     * mini-program message to a WeChat chat for the share's scene.
     */
    private void sendMiniProgramToWechat(CreateShareResponse.DataBean dataBean, View view, String msgTitle) {
        // subscribeOn the main thread means the drawing and the compression loop both run on the
        // UI thread, which is where views may be drawn.
        Observable.create((ObservableOnSubscribe<byte[]>) emitter -> {
            RelativeLayout rlFiles = view.findViewById(R.id.layout_files);
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            RelativeLayout rlMedia = view.findViewById(R.id.layout_media_content);
            Bitmap bitmap;
            // The visible layout decides what is drawn: the RecyclerView for the file list, or
            // layout_media_content for a picture or video.
            if (rlFiles.getVisibility() == View.VISIBLE) {
                bitmap = Bitmap.createBitmap(recyclerView.getWidth(), recyclerView.getHeight(), Bitmap.Config.RGB_565);
                Canvas c = new Canvas(bitmap);
                recyclerView.draw(c);
            } else {
                bitmap = Bitmap.createBitmap(rlMedia.getWidth(), rlMedia.getHeight(), Bitmap.Config.RGB_565);
                Canvas c = new Canvas(bitmap);
                rlMedia.draw(c);
            }

            byte[] result = null;
            double shrink = 1.1d;

            // crop a 5:4 thumbnail and shrink the source until it is below 128 KB
            while (result == null) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                // Crops 5:4 with a 6-pixel inset on each side. For a 1000 × 900 bitmap, heightClip
                // is 800, which fits, giving 988 × 788. For a 1000 × 600 bitmap, the height limits
                // it to 738 × 588.
                int heightClip = w * 4 / 5;
                int widthClip;
                if (h >= heightClip) {
                    widthClip = w - 12;
                    heightClip -= 12;
                } else {
                    widthClip = h * 5 / 4 - 12;
                    heightClip = h - 12;
                }
                int wLoc, hLoc;
                // Media crops are centered in the bitmap, while file-list crops start at (6, 6) so
                // the top of the list stays in view.
                if (rlFiles.getVisibility() == View.GONE) {
                    wLoc = w / 2 - widthClip / 2;
                    hLoc = h / 2 - heightClip / 2;
                } else {
                    wLoc = 6;
                    hLoc = 6;
                }
                Bitmap clip = Bitmap.createBitmap(bitmap,
                        wLoc,
                        hLoc,
                        widthClip,
                        heightClip, null, true);

                byte[] b = Kits.Bitmap.bmpToByteArray(clip, true);
                System.out.println("xxx thumb len:" + b.length);
                // Accepts the first crop that compresses under 131072 bytes. Otherwise the source
                // is rescaled by 1/shrink, with shrink growing 1.1, 1.3, 1.5 and so on. For
                // example, a width of 1000 becomes 909, then 699, then 466.
                if (b.length < 128 * 1024) {
                    result = b;
                } else {
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / shrink), (int) (bitmap.getHeight() / shrink), true);
                    shrink += 0.2;
                }
                // The crop from each round is recycled before the next round or the exit.
                clip.recycle();
            }

            bitmap.recycle();
            emitter.onNext(result);
            emitter.onComplete();
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<byte[]>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(byte[] bytes) {
                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                        //兼容低版本的网页链接
                        miniProgramObj.webpageUrl = "http://www.qq.com";
                        //正式版:0，测试版:1，体验版:2
                        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                        // The mini-program user name follows the same test or release switch as
                        // the token credentials.
                        if (CloudSdk.getInstance().isTestEnvironment()) {
                            miniProgramObj.userName = "YOUR_TEST_MINIPROGRAM_USERNAME";
                        } else {
                            miniProgramObj.userName = "YOUR_MINIPROGRAM_USERNAME";
                        }
                        //拼接参数
                        String path = dataBean.getUrl().substring(dataBean.getUrl().lastIndexOf("/") + 1);
                        miniProgramObj.path = "pages/share/share?scene=" + path;
                        System.out.println("miniProgramObj.path :" + miniProgramObj.path);

                        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                        msg.title = msgTitle;
                        msg.description = "hi";
                        msg.thumbData = bytes;
                        System.out.println("xxx thumbData bytecount:" + msg.thumbData.length);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        // The session scene sends the card to a single chat, not to Moments.
                        req.scene = SendMessageToWX.Req.WXSceneSession;  //目前支持会话
                        mWxApi.sendReq(req);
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
     * Tells the user the share could not be created. Confirm closes the dialog and opens
     * CloudContainerActivity with the SharePage key, and cancel only closes it.
     */
    private void showShareTooMuchDialog() {

        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {

            @Override
            public void onBind(CustomDialog dialog, View v) {
                ((TextView) v.findViewById(R.id.tv_title)).setText(R.string.DM_Share_Created_Error);
                ((TextView) v.findViewById(R.id.tv_warn_tip)).setText(context.getString(R.string.DM_Share_Created_Error_Remind) + "\n" + context.getString(R.string.DM_Share_Created_Error_Tips));
                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(clicked -> {
                    dialog.dismiss();
                });
                Button button = v.findViewById(R.id.tv_btn_comfirm);
                button.setText(R.string.DM_Share_Created_Error);
                button.setOnClickListener(clicked -> {
                    dialog.dismiss();
                    CloudContainerActivity.start(context, "SharePage");
                });
            }
        }).setMaskColor(ContextCompat.getColor(context, R.color.dialog_mask))
                .setCancelable(true);
    }

    /**
     * Shows the link as a QR code along with the optional password, the title and the expiry text.
     * Copy puts the link, plus a password line for protected links, on the clipboard. OK shares
     * that same text through the system chooser when justCopySecret is set, and calls share
     * otherwise.
     */
    private void showCreateInfoDialog(CreateShareResponse.DataBean dataBean) {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_share_info2) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView tvTitle = v.findViewById(R.id.tv_dialog_share_info_title);
                ImageView ivQr = v.findViewById(R.id.iv_dialog_share_info_qr);
                TextView tvExpiredTitle = v.findViewById(R.id.tv_dialog_share_info_expired_t);
                // Formatting with an empty argument leaves only the label part of each title
                // string.
                tvExpiredTitle.setText(String.format(context.getString(R.string.DL_Share_Expired), ""));
                TextView tvPwdTitle = v.findViewById(R.id.tv_dialog_share_info_pwd_t);
                tvPwdTitle.setText(String.format(context.getString(R.string.DL_Share_Password), ""));
                LinearLayout llPwd = v.findViewById(R.id.ll_pwd);
                TextView tvPwd = v.findViewById(R.id.tv_dialog_share_info_pwd);
                TextView tvExpired = v.findViewById(R.id.tv_dialog_share_info_expired);
                Button btnCopy = v.findViewById(R.id.btn_copy);
                Button btnCancle = v.findViewById(R.id.btn_dialog_share_info_cancel);
                Button btnOk = v.findViewById(R.id.btn_dialog_share_info_ok);

                createQr(dataBean.getUrl(), ivQr);
                if (dataBean.isHasPw()) {
                    llPwd.setVisibility(View.VISIBLE);
                    tvPwd.setText(dataBean.getPassword());
                } else {
                    llPwd.setVisibility(View.GONE);
                }
                // For several files the server name goes through the multi-file title format; for
                // a single file it is shown as is.
                String title = mFiles.size() > 1 ? String.format(context.getString(R.string.DL_Select_Files_Title), dataBean.getName()) : dataBean.getName();
                tvTitle.setText(title);

                long expireTime = dataBean.getExpire();
                int expirTxt;
                // Any positive expire shows the seven-day label, since createShare only requests
                // 604800 or 0.
                if (expireTime > 0) {
                    //7 days
                    expirTxt = R.string.DL_Share_Expired_Date_7;
                } else {
                    //Forever
                    expirTxt = R.string.DL_Share_Expired_Never;
                }
                tvExpired.setText(context.getString(expirTxt));
                btnCopy.setText(dataBean.isHasPw() ? context.getString(R.string.DL_Set_Button_Weblink_Password_Copy) : context.getString(R.string.DL_Set_Button_Weblink_Copy));
                btnCopy.setOnClickListener(clicked -> {
                    String link = String.format(context.getString(R.string.DM_Share_Link), dataBean.getUrl());
                    String copyLink = dataBean.isHasPw() ? link + "\n" + String.format(context.getString(R.string.DM_Share_Link_Password), dataBean.getPassword()) : link;
                    copy(copyLink);
                });
                btnCancle.setOnClickListener(clicked -> dialog.dismiss());
                btnOk.setOnClickListener(clicked -> {
                    dialog.dismiss();
                    if (justCopySecret) {
                        String link = String.format(context.getString(R.string.DM_Share_Link), dataBean.getUrl());
                        String sharedLink = dataBean.isHasPw() ? link + "\n" + String.format(context.getString(R.string.DM_Share_Link_Password), dataBean.getPassword()) : link;
                        // Clearing the flag first means a later link reply is not routed back into
                        // this dialog.
                        justCopySecret = false;
                        shareText(sharedLink);
                    } else {
                        share(dataBean);
                    }
                });
            }
        }).setDialogLifecycleCallback(new DialogLifecycleCallback<CustomDialog>() {
            @Override
            public void onDismiss(CustomDialog dialog) {
                super.onDismiss(dialog);
                // Recycles the QR bitmap from createQr once the dialog is gone. The drawable check
                // covers a null bitmap from createQRCode, which leaves the ImageView without a
                // drawable.
                ImageView ivQr = dialog.getCustomView().findViewById(R.id.iv_dialog_share_info_qr);
                if (ivQr != null) {
                    BitmapDrawable drawable = (BitmapDrawable) ivQr.getDrawable();
                    if (drawable != null && drawable.getBitmap() != null) {
                        drawable.getBitmap().recycle();
                    }
                }
            }
        }).setMaskColor(ContextCompat.getColor(context, R.color.dialog_mask))
                .setCancelable(true);
    }

    /**
     * Renders the link as a square QR code 144 dp on each side and sets it on the ImageView.
     */
    private void createQr(String link, ImageView ivQr) {
        Bitmap b = createQRCode(link, Kits.Dimens.dpToPxInt(context, 144));
        ivQr.setImageBitmap(b);
    }

    private Bitmap createQRCode(String msg, int size) {
        try {
            // Uses ScanUtil to encode msg as a size × size bitmap with default options. It returns
            // null when encoding throws WriterException.
            Bitmap qrCodeBitmap = ScanUtil.buildBitmap(msg, 3, size, size,
                    new HmsBuildBitmapOption.Creator().create());
            return qrCodeBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the same four-way share text as createShare's justOthers branch and attaches the app
     * icon as the thumbnail. For the WeChat platforms it calls shareWeb, whose last argument is
     * true for a chat and false for Moments. Any other platform gets no action from this method.
     */
    private void share(CreateShareResponse.DataBean dataBean) {
        String shareTxt;
        if (dataBean.isHasPw() && mFiles.size() > 1) {
            shareTxt = String.format(context.getString(R.string.DL_Share_Link_Multi_Encrypted_Txt), dataBean.getPassword(), dataBean.getName(), dataBean.getUrl());
        } else if (dataBean.isHasPw() && mFiles.size() == 1) {
            shareTxt = String.format(context.getString(R.string.DL_Share_Link_Single_Encrypted_Txt), dataBean.getPassword(), dataBean.getName(), dataBean.getUrl());
        } else if (!dataBean.isHasPw() && mFiles.size() > 1) {
            shareTxt = String.format(context.getString(R.string.DL_Share_Link_Multi_Open_Txt), dataBean.getName(), dataBean.getUrl());
        } else if (!dataBean.isHasPw() && mFiles.size() == 1) {
            shareTxt = String.format(context.getString(R.string.DL_Share_Link_Single_Open_Txt), dataBean.getName(), dataBean.getUrl());
        } else {
            shareTxt = "";
        }
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share_app);
        String title = dataBean.getName();
        switch (mSharePlatform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                WxShareUtils.shareWeb(context, CloudSdk.getInstance().getWXAppId(), dataBean.getUrl(), title, shareTxt, bmp, mSharePlatform == SHARE_PLATFORM.WEIXIN);
                break;

        }
    }

    /**
     * Puts the text on the primary clip with a null label and then shows a done toast. The clip
     * item it reads back is not used.
     */
    private void copy(String text) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, text));
        if (cmb.hasPrimaryClip()) {
            ClipData.Item item = cmb.getPrimaryClip().getItemAt(0);
            item.getText();
        }
        ToastUtil.showSuccessToast(context, R.string.DL_Toast_Copy_Done);
    }

    /**
     * Clears justOthers so the next link reply is not sent to the chooser again. It wraps a
     * plain-text ACTION_SEND in a chooser titled from resources.
     */
    private void shareText(String shareTxt) {
        justOthers = false;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareTxt);
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start even when the context is not an activity.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(shareIntent,
                context.getString(R.string.DM_Share_Select_Form)));
    }
}
