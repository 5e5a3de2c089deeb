/*
 * Shows a tabbed screen where the user picks local backup files by category and queues them for
 * upload to a chosen cloud folder. Five pager fragments sit in a ViewPager under a MagicIndicator
 * title strip, and the title bar's select-all toggle and the upload button act on whichever pager
 * is current. Selection counts arrive as FileSelectedEvent over EventBus and set the title text,
 * the select-all icon and whether upload is enabled. Tapping upload opens a folder picker for a
 * result; onFragmentResult passes the chosen folder to showNetWorkDialog, which applies the
 * Wi-Fi-only setting before addTask builds the upload tasks on an IO thread and reports back on
 * the main thread.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.BackupFile;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentWechatBackupFileBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.upload.TransferManager;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.transfer.AddTaskInfo;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.base.XFragmentAdapter;
import com.elnolix.cloudlibrary.util.CloudSpUtil;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Publisher;

public class BackupWeChatFileFragment extends BaseSupportFragment {

    /**
     * Pagers in tab order; an index here must match the ViewPager position and the titles array,
     * because several methods cast fragmentList.get(getCurrentItem()) straight to
     * BackupWeChatFilePager.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private XFragmentAdapter adapter;
    /**
     * Tab position last seen by onPageSelected, used to find the pager whose selection must be
     * cleared; it starts at 0, the first tab.
     */
    public int mPrePos;
    private FragmentWechatBackupFileBinding binding;

    public static BackupWeChatFileFragment newInstance() {
        Bundle bundle = new Bundle();
        BackupWeChatFileFragment fragment = new BackupWeChatFileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the returned root is attached by the fragment machinery,
        // not here.
        binding = FragmentWechatBackupFileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.titleBar.setTitle(getString(R.string.DL_Backup_WeChat_Files_Backup))
                .switchMode(3);
        binding.titleBar.showBackLayout().setBackListener(v -> _mActivity.onBackPressedSupport())
                .setSelectAllListener(isSelected -> {
                    BackupWeChatFilePager currentFrag = (BackupWeChatFilePager) fragmentList
                            .get(binding.viewPager.getCurrentItem());
                    if (isSelected) {//全选
                        currentFrag.selectAllFiles();
                        binding.btnFileBackupUpload.setEnabled(currentFrag.getSelectedFiles().size() > 0);
                    } else {
                        currentFrag.clearSelectFiles();
                        binding.btnFileBackupUpload.setEnabled(false);
                    }
                });
        // Order must line up with the pagers added below, since the adapter and the title strip
        // both index this array by tab position.
        final String[] titles = {getString(R.string.DL_Set_Label_All),
                getString(R.string.DL_Photos),
                getString(R.string.DL_Videos),
                getString(R.string.DL_Documents),
                getString(R.string.DL_File_More)};

        // The list is emptied and refilled in place rather than replaced, because the adapter is
        // built only on the first run and keeps this same list object; without the clear, a
        // recreated view would append a second set of five pagers.
        fragmentList.clear();
        fragmentList.add(BackupWeChatFilePager.newInstance(-1));
        fragmentList.add(BackupWeChatFilePager.newInstance(DMFileCategoryType.E_PICTURE_CATEGORY));
        fragmentList.add(BackupWeChatFilePager.newInstance(DMFileCategoryType.E_VIDEO_CATEGORY));
        fragmentList.add(BackupWeChatFilePager.newInstance(DMFileCategoryType.E_BOOK_CATEGORY));
        fragmentList.add(BackupWeChatFilePager.newInstance(10));

        if (adapter == null) {
            adapter = new XFragmentAdapter(getChildFragmentManager(), fragmentList, titles);
        }
        binding.viewPager.setAdapter(adapter);
        // Keeps up to three pages on each side alive; from tab 0 pages 1 to 3 are retained and tab
        // 4 is not, while from tab 2 all five stay alive.
        binding.viewPager.setOffscreenPageLimit(3);
        CommonNavigator commonNavigatorT = new CommonNavigator(_mActivity);
        commonNavigatorT.setAdjustMode(true);
        commonNavigatorT.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // Inflated with a null parent because CommonPagerTitleView takes the view as its
                // content right after.
                View customLayout = LayoutInflater.from(context).inflate(R.layout.pager_title_layout, null);
                final TextView title = customLayout.findViewById(R.id.tv_title);
                title.setText(titles[index]);
                commonPagerTitleView.setContentView(customLayout);
                // 注意了，这不是ViewPager的OnPageChangeListener，而是指示器标题的监听器。
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selected and deselected colours are swapped here as the indicator
                        // reports tab changes, so the current tab title stands out.
                        title.setTextColor(getResources().getColor(R.color.btn_end));
                        title.setSelected(true);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        title.setTextColor(Color.parseColor("#909399"));
                        title.setSelected(false);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }
                });
                // Tapping a title moves the pager; ViewPagerHelper.bind below carries pager
                // movement back to the strip, which fires onSelected and onDeselected.
                commonPagerTitleView.setOnClickListener(v -> binding.viewPager.setCurrentItem(index));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigatorT);
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
        // Upload starts disabled and is only turned on by a selection event or by select-all.
        binding.btnFileBackupUpload.setEnabled(false);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Clears the tab being left so a selection does not stay active off screen; e.g.
                // moving from tab 0 to tab 2 clears pager 0, resets the title and select-all icon,
                // and sets mPrePos to 2.
                if (mPrePos != position) {
                    //清空上一个选中的集合
                    Fragment preFragment = adapter.getItem(mPrePos);
                    if (preFragment instanceof BackupWeChatFilePager) {
                        ((BackupWeChatFilePager) preFragment).clearSelectFiles();
                        binding.titleBar.setBaseTitle(R.string.DL_Backup_WeChat_Files_Backup);
                        binding.titleBar.getSelectAllImageView().setSelected(false);
                    }
                    mPrePos = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.btnFileBackupUpload.setOnClickListener(v -> {
            // The picker starts at the root of the user's space; the chosen folder comes back
            // through onFragmentResult.
            startForResult(PathSelectFragment.newInstance(new DMFile(FileOperationHelper.getInstance().getMySpaceRootPath()), 2), 1000);
        });
    }

    /**
     * Runs on the main thread because it changes views. With 3 of 10 selected the title shows 3
     * and select-all is off; with 10 of 10 it is on; with 0 the base title returns and upload is
     * disabled, and 0 of 0 still marks select-all as selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileSelectEvent(CloudEvent.FileSelectedEvent event) {
        int selectedCount = event.selectedSize;
        int totalCount = event.totalSize;
        binding.titleBar.setTitle(String.format(_mActivity.getString(R.string.DL_File_Selection_Selected), String.valueOf(selectedCount)));
        //全选是否同步
        binding.titleBar.getSelectAllImageView().setSelected(selectedCount == totalCount);
        if (selectedCount == 0) {
            binding.titleBar.setBaseTitle(R.string.DL_Backup_WeChat_Files_Backup);
            binding.btnFileBackupUpload.setEnabled(false);
        } else {
            binding.btnFileBackupUpload.setEnabled(true);
        }
    }

    /**
     * Holds the visibility last passed to onHiddenChanged.
     */
    public boolean hidden = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }


    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

    /**
     * Neither requestCode nor resultCode is checked: any result carrying a DMFile under "PATH"
     * with a non-empty path starts the upload flow for the current tab's selected files.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (data != null) {
            DMFile p = (DMFile) data.get("PATH");
            if (p != null && !TextUtils.isEmpty(p.getPath())) {

                //微信的文件备份
                int currentItem = binding.viewPager.getCurrentItem();
                BackupWeChatFilePager fragment = (BackupWeChatFilePager) fragmentList.get(currentItem);
                if (fragment != null) {
                    showNetWorkDialog(fragment.getSelectedFiles(), p);
                }
            }
        }
    }

    /**
     * Decides how to start the upload. The Wi-Fi-only setting defaults to true when unset; with it
     * on, no connected network gives an error toast and nothing is queued, a non-Wi-Fi network
     * asks the user first, and Wi-Fi uploads at once. With the setting off, upload starts at once
     * on any network.
     */
    private void showNetWorkDialog(List<BackupFile> files, DMFile dmFile) {
        if (CloudSpUtil.getInstance().getBoolean(requireContext(), "DEFAULT", "TRANSFER_WIFI_ONLY", true)) {
            ConnectivityManager manager = (ConnectivityManager) _mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            //无网络不处理
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() ||
                    !NetworkInfo.State.CONNECTED.equals(activeNetworkInfo.getState())) {
                ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Task_Add_Fail);
                return;
            }
            //不是WIFI显示弹窗
            if (!activeNetworkInfo.getTypeName().equals("WIFI")) {
                CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        TextView tvWarnTip = v.findViewById(R.id.tv_warn_tip);
                        tvWarnTip.setText(R.string.DM_Remind_Add_Task_UnWifi);
                        TextView tvLeftBtn = v.findViewById(R.id.tv_btn_cancel);
                        tvLeftBtn.setText(R.string.DL_Start_Later);
                        // The later option still queues the tasks through addTask, but without
                        // showing the wait dialog.
                        tvLeftBtn.setOnClickListener(v1 -> {
                            dialog.dismiss();
                            addTask(files, dmFile, false);
                        });
                        TextView tvRight = v.findViewById(R.id.tv_btn_comfirm);
                        tvRight.setText(R.string.DL_Upload_Now);
                        tvRight.setOnClickListener(v12 -> {
                            dialog.dismiss();
                            WaitDialog.show(_mActivity, getString(R.string.DM_Upload_Scan_Tasks));
                            addTask(files, dmFile, true);
                        });
                    }
                }).setMaskColor(getResources().getColor(R.color.dialog_mask)).setCancelable(false);

            } else {
                WaitDialog.show(_mActivity, getString(R.string.DM_Upload_Scan_Tasks));
                addTask(files, dmFile, true);
            }
        } else {//wifi，蜂窝都可以传输
            WaitDialog.show(_mActivity, getString(R.string.DM_Upload_Scan_Tasks));
            addTask(files, dmFile, true);
        }

    }

    /**
     * Turns each selected file path into an AddTaskInfo, emits them as one list and hands that
     * list to TransferManager.addTransferTask for the target folder. Each BaseResponse it emits is
     * reduced to its error code, and the single collected list reaches the main thread.
     * subscribeOn(io) keeps list building and the transfer call off the UI thread, and the
     * lifecycle binding ties the stream to this fragment.
     */
    public void addTask(List<BackupFile> files, DMFile dmFile, boolean isCountTask) {
        Flowable.create((FlowableOnSubscribe<List<AddTaskInfo>>) emitter -> {
            List<AddTaskInfo> taskInfoList = new ArrayList<>();
            for (BackupFile file : files) {
                taskInfoList.add(new AddTaskInfo(file.getPath(), 0));
            }
            emitter.onNext(taskInfoList);
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER).flatMap((Function<List<AddTaskInfo>, Publisher<BaseResponse>>) addTaskFiles -> TransferManager
                .addTransferTask(TransferManager.Param.TYPE_UPLOAD, dmFile.getPath(), addTaskFiles)).collect(new Callable<ArrayList<Integer>>() {
            @Override
            public ArrayList<Integer> call() throws Exception {
                return new ArrayList<>();
            }
        }, new BiConsumer<ArrayList<Integer>, BaseResponse>() {
            @Override
            public void accept(ArrayList<Integer> integers, BaseResponse baseResponse) throws Exception {
                integers.add(baseResponse.getErrorCode());
            }
        }).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<ArrayList<Integer>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(ArrayList<Integer> responses) {
                // Only the last collected code decides the outcome; e.g. codes [0, 5, 0] count as
                // success and [0, 0, 7] as failure. Both branches dismiss the wait dialog.
                int errorCode = responses.get(responses.size() - 1);
                if (errorCode == 0) {
                    WaitDialog.dismiss();
                    ToastUtil.showSuccessToast(_mActivity, R.string.DL_Add_Files_To_Tranfer_List);
                    int currentItem = binding.viewPager.getCurrentItem();
                    BackupWeChatFilePager cur = (BackupWeChatFilePager) fragmentList.get(currentItem);
                    // After success the current pager's selection is cleared, then a
                    // FileSelectedEvent with its new counts is posted so onFileSelectEvent resets
                    // the title, select-all icon and upload button.
                    cur.clearSelectFiles();
                    EventBus.getDefault().post(new CloudEvent.TaskCountChangeEvent(-1, 1));
                    EventBus.getDefault().post(new CloudEvent.FileSelectedEvent("Back", cur.getSelectedFiles().size(), cur.backupFiles.size()));
                }else {
                    WaitDialog.dismiss();
                    ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Task_Add_Fail);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure anywhere in the chain, including the transfer call, ends here with the
                // wait dialog dismissed and an error toast.
                WaitDialog.dismiss();
                ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Task_Add_Fail);
            }
        });
    }


}
