/*
 * Hosts a tabbed picker of backup files and queues the chosen ones for upload. Five
 * BackupQQFilePager pages sit in a ViewPager with a title strip, and selection counts arrive from
 * the pages through EventBus to drive the title, the select-all icon and the upload button. The
 * upload button opens PathSelectFragment, and its returned "PATH" folder feeds showNetWorkDialog.
 * That method applies the Wi-Fi-only preference and then calls addTask, which sends the current
 * page's selected file paths to TransferManager on an IO thread. The last response code decides
 * the toast and whether the selection is cleared.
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
import io.reactivex.FlowableEmitter;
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

public class BackupQQFileFragment extends BaseSupportFragment {

    /**
     * Created in setContentView and used by every later method, so none of them may run before the
     * view is inflated.
     */
    private FragmentWechatBackupFileBinding binding;
    /**
     * Built only on the first onViewCreated; a later view recreation reuses the same adapter
     * instance.
     */
    private XFragmentAdapter adapter;
    /**
     * Page order here must match the titles array, because the title strip, the select-all
     * listener and the upload callbacks all index this list by the pager's current item.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Index of the page shown before the latest page change, starting at 0; onPageSelected reads
     * it to find the page whose selection must be cleared.
     */
    public int mPrePos;
    /**
     * Mirrors the last value passed to onHiddenChanged and starts as false.
     */
    public boolean hidden = false;

    /**
     * Returns a new instance with an empty argument Bundle.
     */
    public static BackupQQFileFragment newInstance( ) {
        Bundle args = new Bundle();
        BackupQQFileFragment fragment = new BackupQQFileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false; the returned root is this fragment's content view.
        binding = FragmentWechatBackupFileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.titleBar.setTitle(getString(R.string.DL_Backup_QQ_Files_Backup)).switchMode(3);
        // Select-all acts only on the page currently shown. After selecting all, the button is
        // enabled only if that page has at least one file, so an empty page leaves it disabled.
        binding.titleBar.showBackLayout().setBackListener(v -> _mActivity.onBackPressedSupport()).setSelectAllListener(selectAll -> {
            BackupQQFilePager fragment = (BackupQQFilePager) fragmentList.get(binding.viewPager.getCurrentItem());
            if (selectAll) {
                fragment.selectAllFiles();
                binding.btnFileBackupUpload.setEnabled(fragment.getSelectedFiles().size() > 0);
            } else {
                fragment.clearSelectFiles();
                binding.btnFileBackupUpload.setEnabled(false);
            }
        });
        // Index 0 "All" pairs with the -1 page below, index 1 with pictures, and so on through
        // index 4.
        String[] titles = {getString(R.string.DL_Set_Label_All), getString(R.string.DL_Photos), getString(R.string.DL_Videos), getString(R.string.DL_Documents), getString(R.string.DL_File_More)};
        fragmentList.clear();
        // Cleared first so that a recreated view does not append a second set of five pages.
        fragmentList.add(BackupQQFilePager.newInstance(-1));
        fragmentList.add(BackupQQFilePager.newInstance(DMFileCategoryType.E_PICTURE_CATEGORY));
        fragmentList.add(BackupQQFilePager.newInstance(DMFileCategoryType.E_VIDEO_CATEGORY));
        fragmentList.add(BackupQQFilePager.newInstance(DMFileCategoryType.E_BOOK_CATEGORY));
        fragmentList.add(BackupQQFilePager.newInstance(10));
        if (adapter == null) {
            adapter = new XFragmentAdapter(getChildFragmentManager(), fragmentList, titles);
        }
        binding.viewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive. With five pages, from
        // index 0 pages 1 to 3 stay loaded and page 4 may be destroyed.
        binding.viewPager.setOffscreenPageLimit(3);
        CommonNavigator commonNavigator = new CommonNavigator(_mActivity);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator bar, so the selected tab is shown only by its
                // title colour.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View view = LayoutInflater.from(context).inflate(R.layout.pager_title_layout, null);
                TextView textView = view.findViewById(R.id.tv_title);
                textView.setText(titles[index]);
                commonPagerTitleView.setContentView(view);
                // Only selection changes restyle the title; scroll progress callbacks are left
                // empty.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        textView.setTextColor(getResources().getColor(R.color.btn_end));
                        textView.setSelected(true);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        // Deselected titles use a fixed grey literal, while the selected colour
                        // comes from a resource.
                        textView.setTextColor(Color.parseColor("#909399"));
                        textView.setSelected(false);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }
                });
                // The index captured from getTitleView makes a tap on a title jump the pager to
                // the matching page.
                commonPagerTitleView.setOnClickListener(v -> binding.viewPager.setCurrentItem(index));
                return commonPagerTitleView;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        // Keeps the title strip in step with swipes on the pager.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
        // The button starts disabled and is enabled only once a FileSelectedEvent reports a
        // non-zero selection or select-all finds files.
        binding.btnFileBackupUpload.setEnabled(false);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // On a real page change, the page being left loses its selection and the title and
                // select-all icon are reset, so a selection never carries over between tabs.
                if (mPrePos != position) {
                    Fragment fragment = adapter.getItem(mPrePos);
                    if (fragment instanceof BackupQQFilePager) {
                        ((BackupQQFilePager) fragment).clearSelectFiles();
                        binding.titleBar.setBaseTitle(R.string.DL_Backup_QQ_Files_Backup);
                        binding.titleBar.getSelectAllImageView().setSelected(false);
                    }
                    mPrePos = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Opens the folder picker at the personal space root with request code 1000. The chosen
        // folder comes back through onFragmentResult.
        binding.btnFileBackupUpload.setOnClickListener(v -> startForResult(PathSelectFragment.newInstance(new DMFile(FileOperationHelper.getInstance().getMySpaceRootPath()), 2), 1000));
    }

    /**
     * Delivered on the main thread, so it can touch the views directly. Delivery depends on
     * isRegisterEventBus returning true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileSelectEvent(CloudEvent.FileSelectedEvent event) {
        int selectedSize = event.selectedSize;
        int totalSize = event.totalSize;
        binding.titleBar.setTitle(String.format(_mActivity.getString(R.string.DL_File_Selection_Selected), String.valueOf(selectedSize)));
        // The icon is checked only when every file is selected. With 0 selected out of 0 total the
        // equality holds, so an empty page shows it checked.
        binding.titleBar.getSelectAllImageView().setSelected(selectedSize == totalSize);
        if (selectedSize == 0) {
            binding.titleBar.setBaseTitle(R.string.DL_Backup_QQ_Files_Backup);
            binding.btnFileBackupUpload.setEnabled(false);
        } else {
            binding.btnFileBackupUpload.setEnabled(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns the live field, so callers see and can change the same list the pager uses.
     */
    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Neither requestCode nor resultCode is checked; any result carrying a DMFile with a
        // non-empty path under "PATH" starts the upload flow.
        super.onFragmentResult(requestCode, resultCode, data);
        if (data != null) {
            DMFile path = (DMFile) data.get("PATH");
            if (path != null && !TextUtils.isEmpty(path.getPath())) {
                //选择文件夹返回
                int currentItem = binding.viewPager.getCurrentItem();
                // Uploads the selection of whichever page is current when the result arrives.
                BackupQQFilePager fragment = (BackupQQFilePager) fragmentList.get(currentItem);
                if (fragment != null) {
                    showNetWorkDialog(fragment.getSelectedFiles(), path);
                }

            }
        }
    }

    private void showNetWorkDialog(List<BackupFile> files, DMFile path) {
        // The preference defaults to true when unset, so uploads are Wi-Fi-only unless the user
        // turned that off.
        boolean backupOnWifi = CloudSpUtil.getInstance().getBoolean(requireContext(), "DEFAULT", "TRANSFER_WIFI_ONLY", true);
        if (backupOnWifi) {
            ConnectivityManager cm = (ConnectivityManager) _mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // With Wi-Fi-only on and no connected network, neither the dialog nor addTask runs, so
            // nothing is queued and the user is told the tasks were not added.
            if (networkInfo != null && networkInfo.isAvailable() && NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                // A connected network whose type name is not "WIFI", such as a mobile connection,
                // leads to the confirmation dialog instead of an immediate upload.
                if (!networkInfo.getTypeName().equals("WIFI")) {
                    // The dialog cannot be cancelled, so the user must pick one of its two
                    // buttons.
                    CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
                        @Override
                        public void onBind(CustomDialog dialog, View v) {
                            ((TextView) v.findViewById(R.id.tv_warn_tip)).setText(R.string.DM_Remind_Add_Task_UnWifi);
                            ((TextView) v.findViewById(R.id.tv_btn_cancel)).setText(R.string.DL_Start_Later);
                            v.findViewById(R.id.tv_btn_cancel).setOnClickListener(view -> {
                                dialog.dismiss();
                                // "Start later" queues the tasks with uploadNow false and shows no
                                // wait dialog. The success and error callbacks still call
                                // WaitDialog.dismiss.
                                addTask(files, path, false);
                            });
                            ((TextView) v.findViewById(R.id.tv_btn_comfirm)).setText(R.string.DL_Upload_Now);
                            v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(view -> {
                                dialog.dismiss();
                                WaitDialog.show(_mActivity, getString(R.string.DM_Upload_Scan_Tasks));
                                addTask(files, path, true);
                            });
                        }
                    }).setMaskColor(getResources().getColor(R.color.dialog_mask)).setCancelable(false);
                } else {
                    WaitDialog.show(_mActivity, getString(R.string.DM_Upload_Scan_Tasks));
                    addTask(files, path, true);
                }
            } else {
                ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Task_Add_Fail);
            }
        } else {
            // With Wi-Fi-only off, the network is not checked at all and the tasks are queued at
            // once.
            WaitDialog.show(_mActivity, getString(R.string.DM_Upload_Scan_Tasks));
            addTask(files, path, true);
        }
    }

    /**
     * Builds one AddTaskInfo per selected file and submits them all to the destination folder in a
     * single request. The error codes of the responses are collected, and the outcome is reported
     * on the main thread. The stream is bound to this fragment's lifecycle.
     */
    public void addTask(List<BackupFile> files, DMFile des, boolean uploadNow) {
        // Because of subscribeOn(Schedulers.io()), this list-building step and the transfer
        // request run off the main thread. An empty selection still emits an empty list.
        Flowable.create(new FlowableOnSubscribe<List<AddTaskInfo>>() {
            @Override
            public void subscribe(FlowableEmitter<List<AddTaskInfo>> emitter) {
                List<AddTaskInfo> addTaskInfo = new ArrayList<>();
                for (BackupFile dmFile : files) {
                    addTaskInfo.add(new AddTaskInfo(dmFile.getPath(), 0));
                }
                emitter.onNext(addTaskInfo);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER).flatMap(new Function<List<AddTaskInfo>, Publisher<BaseResponse>>() {
            @Override
            public Publisher<BaseResponse> apply(List<AddTaskInfo> addTaskInfo) throws Exception {
                // Every BaseResponse emitted by the returned Publisher flows into the collect step
                // below.
                return TransferManager.addTransferTask(TransferManager.Param.TYPE_UPLOAD, des.getPath(), addTaskInfo);
            }
        }).collect(new Callable<ArrayList<Integer>>() {
                  @Override
                  public ArrayList<Integer> call() throws Exception {
                      return new ArrayList<Integer>();
                  }
              }, new BiConsumer<ArrayList<Integer>, BaseResponse>() {
                  @Override
                  public void accept(ArrayList<Integer> integers, BaseResponse responseBody) throws Exception {
                      integers.add(responseBody.getErrorCode());
                  }
              }
        ).compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ArrayList<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(ArrayList<Integer> integers) {
                        // Success is judged by the last collected code alone. For example, codes
                        // [7, 0] count as success, while [0, 7] counts as failure.
                        if (integers.get(integers.size() - 1) == 0) {
                            WaitDialog.dismiss();
                            ToastUtil.showSuccessToast(_mActivity, R.string.DL_Add_Files_To_Tranfer_List);
                            // Clears the selection of the page shown when the callback runs.
                            BackupQQFilePager dmBackUpPhoneFileFragment = (BackupQQFilePager) fragmentList.get(binding.viewPager.getCurrentItem());
                            dmBackUpPhoneFileFragment.clearSelectFiles();
                            // Tells other subscribers that the set of transfer tasks has changed.
                            EventBus.getDefault().post(new CloudEvent.TaskCountChangeEvent(-1, 1));
                            // Re-posts the selection counts after clearing. This fragment's own
                            // onFileSelectEvent receives them, and when the count is 0 it restores
                            // the title and disables the upload button.
                            EventBus.getDefault().post(new CloudEvent.FileSelectedEvent("Back", dmBackUpPhoneFileFragment.getSelectedFiles().size(), dmBackUpPhoneFileFragment.backupFiles.size()));
                        } else {
                            WaitDialog.dismiss();
                            ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Task_Add_Fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, whether in building the list, in the request or in
                        // collecting, ends here with the wait dialog closed and the failure toast.
                        WaitDialog.dismiss();
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Task_Add_Fail);
                    }
                });
    }
}
