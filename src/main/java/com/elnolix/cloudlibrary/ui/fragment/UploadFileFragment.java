/*
 * Lets the user browse the phone's folders, pick files, choose a cloud destination folder and
 * queue those files as upload tasks. onViewCreated reads the destination from the arguments, wires
 * the title bar, directory view and bottom bar, then loads the first listing. Every selection
 * change ends in updateBottomBar, which keeps the confirm button and the select-all icon in step
 * with the directory view. The confirm button runs startUpload, which applies the Wi-Fi-only
 * preference and then calls addTask; addTask sends one upload request off the main thread and
 * closes the screen on success or failure. The destination mPath is shared state, replaced by
 * results from the path picker (request 1000) and the picture preview (request 1001).
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentUploadFileBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.upload.FileTransferService;
import com.elnolix.cloudlibrary.filemanager.upload.TransferManager;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.transfer.AddTaskInfo;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.UploadDirView;
import com.elnolix.cloudlibrary.util.CloudSpUtil;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Publisher;

public class UploadFileFragment extends BaseSupportFragment {

    private FragmentUploadFileBinding binding;

    /**
     * Destination folder for the upload, sent as des.getPath() in addTask. It is replaced whenever
     * a picker or preview result carries a new "PATH", and updateUploadPath leaves the label
     * untouched while it is null.
     */
    private DMFile mPath;

    /**
     * Stores the destination under "PATH", the same key that onViewCreated and onFragmentResult
     * read back.
     */
    public static UploadFileFragment newInstance(DMFile path) {
        Bundle args = new Bundle();
        args.putSerializable("PATH", path);
        UploadFileFragment fragment = new UploadFileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentUploadFileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mPath must be set before updateUploadPath, because the bottom-bar label is derived from
        // it.
        mPath = (DMFile) getArguments().getSerializable("PATH");
        updateUploadPath();
        binding.titleBar.setBackListener(v -> {
            this.onBackPressedSupport();
        }).setSelectAllListener(isSelected -> {
            if (isSelected) {
                selectAll();
            } else {
                unselectAll();
            }

        });
        // The title bar is put in mode 3 here and returned to mode 1 in onDestroyView.
        binding.titleBar.switchMode(3);
        binding.titleBar.showBackLayout();
        binding.titleBar.setTitle(getString(R.string.DL_Upload_Files_Title));
        binding.dirView.addDirViewStateChangeListener(new UploadDirView.DirViewStateChangeListener() {
            @Override
            public void begin() {

            }

            @Override
            public void end() {

            }

            @Override
            public void onItemClick(int position, DMFile file, RecyclerView.ViewHolder viewHolder) {
                // Checks run in a fixed order: folders are opened, videos play, pictures open the
                // preview, and any other file is toggled only while the directory view is in mode
                // 3, so plain files at the root (mode 1) ignore taps.
                if (file.isDir) {
                    // The selection is cleared before entering the subfolder so the bottom-bar
                    // count does not carry over files from the parent listing.
                    binding.dirView.unselectAll();
                    binding.dirView.gotoSubPage(file);
                    updateBottomBar();
                } else if (file.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                    FileOperationHelper.getInstance().openVideo(_mActivity, file);
                } else if (file.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                    // Pictures are gathered in listing order, with the selected ones kept
                    // separately. For example, 5 entries holding 3 pictures, one of them selected,
                    // give displayFiles of size 3 and selectedFiles of size 1; the result comes
                    // back through request 1001.
                    ArrayList<DMFile> displayFiles = new ArrayList<>();
                    ArrayList<DMFile> selectedFiles = new ArrayList<>();
                    for (int i = 0; i < binding.dirView.getAllFiles().size(); i++) {
                        DMFile dmFile = binding.dirView.getAllFiles().get(i);
                        if (dmFile.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                            displayFiles.add(dmFile);
                            if (dmFile.isSelected()) {
                                selectedFiles.add(dmFile);
                            }
                        }
                    }
                    startForResult(UploadPicturePreviewFragment.newInstance(mPath, file, displayFiles, selectedFiles), 1001);
                } else if (binding.dirView.getMode() == 3) {
                    // Flips the file's own flag and redraws only that row, then recounts the
                    // selection.
                    file.selected = !file.selected;
                    binding.dirView.notifyDataSetChanged(position);
                    updateBottomBar();
                }
            }

            @Override
            public void onItemLongClick(int position, DMFile file, RecyclerView.ViewHolder viewHolder) {

            }

            @Override
            public void onDirStateChange(int i, DMFile path, List<DMFile> files) {

                // A null listing leaves the title, modes and bottom bar as they were.
                if (files == null) {
                    return;
                }

                // A directory with a null name is treated as the root. There the select-all
                // control and bottom bar are hidden and the view switches to mode 1; any deeper
                // folder gets mode 3 and a visible bar.
                if (path.mName == null) {//根目录
                    binding.titleBar.setTitle(getString(R.string.DM_Upload_Phone));
                    binding.titleBar.getSelectAllLayout().setVisibility(View.GONE);
                    binding.dirView.switchMode(1);
                    binding.includeBottomBar.titleBottom.setVisibility(View.GONE);
                } else {
                    binding.titleBar.setTitle(path.mName);
                    // Select-all is offered only when the folder has at least one entry.
                    if (files.size() > 0) {
                        binding.titleBar.getSelectAllLayout().setVisibility(View.VISIBLE);
                    } else {
                        binding.titleBar.getSelectAllLayout().setVisibility(View.GONE);
                    }
                    binding.dirView.switchMode(3);
                    // switchMode clears the selection (also on the way back up), so the bar counts anew.
                    updateBottomBar();
                    binding.includeBottomBar.titleBottom.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFileSelectedChange(int i, DMFile path) {

                updateBottomBar();

            }
        });

        // The path text and the picker button both open the same path picker with mode 2 under
        // request 1000, so either handles the same result.
        binding.includeBottomBar.uploadPathText.setOnClickListener(v -> {
            startForResult(PathSelectFragment.newInstance(mPath, 2), 1000);
        });

        binding.includeBottomBar.btnPathSelect.setOnClickListener(v -> {
            startForResult(PathSelectFragment.newInstance(mPath, 2), 1000);
        });

        // The confirm button is enabled only while at least one file is selected (see
        // updateBottomBar).
        binding.includeBottomBar.btnUploadConfirm.setOnClickListener(v -> startUpload());

        // Loading happens last, after the listener is registered, so the first onDirStateChange
        // reaches it.
        binding.dirView.reloadItems();
    }

    /**
     * Called from the title bar's select-all toggle; the bar is recounted after the view changes.
     */
    public void selectAll() {
        binding.dirView.selectAll();
        updateBottomBar();
    }

    public void unselectAll() {
        binding.dirView.unselectAll();
        updateBottomBar();
    }

    private void updateUploadPath() {
        // When the destination is "/" or the my-space root, the label shows the my-space string
        // without any lookup. A null destination returns here before any other code reads mPath.
        if (mPath == null || mPath.mPath.equals("/") || mPath.mPath.equals(FileOperationHelper.getInstance().getMySpaceRootPath())) {
            if (mPath==null){
                return;
            }
            if (mPath.mPath.contains(FileOperationHelper.getInstance().getMySpaceRootPath())||"/".equals(mPath.mPath)) {
                binding.includeBottomBar.uploadPathText.setText(R.string.DL_Home_Myspace);
            } else {
                binding.includeBottomBar.uploadPathText.setText(R.string.DL_Home_Public);
            }
            return;
        }

        // The readable path is looked up asynchronously, and the text is set on the main thread.
        // An empty result or an error falls back to the raw path.
        Observable
                .create((ObservableOnSubscribe<String>) emitter -> emitter.onNext(FileOperationHelper.getInstance().getDisplayPath(_mActivity, mPath.mPath)))
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(String s) {
                        binding.includeBottomBar.uploadPathText.setText(TextUtils.isEmpty(s) ? mPath.mPath : s);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        binding.includeBottomBar.uploadPathText.setText(mPath.mPath);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void updateBottomBar() {
        // With 3 files selected the button reads the confirm text plus "(3)" and is enabled. With
        // 0 it is disabled and shows the plain confirm text.
        int selectedFileCount = binding.dirView.getSelectedFiles().size();
        binding.includeBottomBar.btnUploadConfirm.setText("(" + selectedFileCount + ")");
        if (selectedFileCount > 0) {
            String comfirmStr = getString(R.string.DL_Upload_Confirm) + "(" + selectedFileCount + ")";
            binding.includeBottomBar.btnUploadConfirm.setEnabled(true);
            binding.includeBottomBar.btnUploadConfirm.setText(comfirmStr);
        } else {
            binding.includeBottomBar.btnUploadConfirm.setEnabled(false);
            binding.includeBottomBar.btnUploadConfirm.setText(R.string.DL_Upload_Confirm);
        }
        System.out.println("upload = allFiles= " + binding.dirView.getAllFiles().size());

        // The select-all icon is checked only when every entry is selected and the folder is not
        // empty. Without the size check, an empty folder (0 == 0) would appear fully selected.
        if (selectedFileCount == binding.dirView.getAllFiles().size() && binding.dirView.getAllFiles().size() != 0) {
            binding.titleBar.getSelectAllImageView().setSelected(true);

        } else {
            binding.titleBar.getSelectAllImageView().setSelected(false);
        }

    }

    private void startUpload() {

        // The Wi-Fi-only preference defaults to true when it has never been saved. With no
        // connected network the user gets an error toast and no task is added; with the preference
        // off, tasks are added right away.
        boolean isWifiOnly = CloudSpUtil.getInstance().getBoolean(requireActivity(), "DEFAULT", "TRANSFER_WIFI_ONLY", true);
        if (isWifiOnly) {
            ConnectivityManager connectivityManager = (ConnectivityManager) _mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable() && NetworkInfo.State.CONNECTED == info.getState()) {
                // Any connected network whose type name is not "WIFI" (mobile data, for example)
                // leads to the choice dialog.
                if (!info.getTypeName().equals("WIFI")) {
                    // Not on Wi-Fi: let the user choose to upload now or later
                    CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
                        @Override
                        public void onBind(CustomDialog dialog, View v) {

                            ((TextView) v.findViewById(R.id.tv_warn_tip))
                                    .setText(R.string.DM_Remind_Add_Task_UnWifi);
                            ((TextView) v.findViewById(R.id.tv_btn_cancel))
                                    .setText(R.string.DL_Start_Later);
                            // "Start later" dismisses the dialog and adds the tasks with
                            // auto=false, without a wait dialog; "Upload now" shows the wait
                            // dialog and passes auto=true.
                            v.findViewById(R.id.tv_btn_cancel).setOnClickListener(v2 -> {
                                dialog.dismiss();
                                addTask(binding.dirView.getSelectedFiles(), mPath, false);
                            });

                            ((TextView) v.findViewById(R.id.tv_btn_comfirm))
                                    .setText(R.string.DL_Upload_Now);
                            v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(v2 -> {
                                dialog.dismiss();
                                // The wait dialog shown here is closed by onAddTaskSuccess or
                                // onAddTaskFailed.
                                WaitDialog.show(_mActivity, getString(R.string.DM_Upload_Scan_Tasks));
                                addTask(binding.dirView.getSelectedFiles(), mPath, true);
                            });
                        }
                    }).setMaskColor(getResources().getColor(R.color.dialog_mask)).setCancelable(false);
                } else {
                    WaitDialog.show(_mActivity, getString(R.string.DM_Upload_Scan_Tasks));
                    addTask(binding.dirView.getSelectedFiles(), mPath, true);
                }
            } else {
                ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Task_Add_Fail);
            }
        } else {
            WaitDialog.show(_mActivity, getString(R.string.DM_Upload_Scan_Tasks));
            addTask(binding.dirView.getSelectedFiles(), mPath, true);
        }
    }

    private void addTask(List<DMFile> files, DMFile des, boolean auto) {
        // One AddTaskInfo is built per selected file, with 1 for a folder and 0 for a file. The
        // single emitted list becomes one addTransferTask request against the destination path.
        // collect records each response's error code in arrival order, and onSuccess judges only
        // the last code.
        Flowable.create(new FlowableOnSubscribe<List<AddTaskInfo>>() {
            @Override
            public void subscribe(FlowableEmitter<List<AddTaskInfo>> e) {
                List<AddTaskInfo> addTaskInfos = new ArrayList<>();
                for (DMFile file : files) {
                    addTaskInfos.add(new AddTaskInfo(file.mPath, file.isDir ? 1 : 0));
                }

                e.onNext(addTaskInfos);
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .flatMap(new Function<List<AddTaskInfo>, Publisher<BaseResponse>>() {
                    @Override
                    public Publisher<BaseResponse> apply(List<AddTaskInfo> addTaskInfos) throws Exception {
                        return TransferManager.addTransferTask(TransferManager.Param.TYPE_UPLOAD, des.getPath(), addTaskInfos);
                    }
                })
                .collect(new Callable<ArrayList<Integer>>() {
                    @Override
                    public ArrayList<Integer> call() throws Exception {
                        return new ArrayList<>();
                    }
                }, new BiConsumer<ArrayList<Integer>, BaseResponse>() {
                    @Override
                    public void accept(ArrayList<Integer> integers, BaseResponse baseResponse) throws Exception {
                        integers.add(baseResponse.getErrorCode());
                    }
                })
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ArrayList<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(ArrayList<Integer> integers) {
                        Log.d("UPLOAD_LOG", " RES SIZE : " + integers.size());
                        // Only the last error code counts: [0] means success, while [0, 5] means
                        // failure.
                        if (integers.get(integers.size() - 1) == 0) {
                            onAddTaskSuccess();
                        } else {
                            onAddTaskFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any exception from building the list or from the request is reported the
                        // same way as a nonzero code.
                        onAddTaskFailed();
                    }
                });
    }

    /**
     * After dismissing the wait dialog this starts the transfer service, posts a
     * TaskCountChangeEvent(-1, 1) on the default EventBus and shows a toast. It then leaves
     * through the activity's back handling, not this fragment's, which would only walk up one
     * folder.
     */
    public void onAddTaskSuccess() {
        WaitDialog.dismiss();
        FileTransferService.startService();
        EventBus.getDefault().post(new CloudEvent.TaskCountChangeEvent(-1, 1));
        ToastUtil.showSuccessToast(_mActivity, R.string.DM_Toast_Add_Uploadlist);
        _mActivity.onBackPressedSupport();
    }

    /**
     * A failed add also closes the screen, so the user has to reopen it to try again.
     */
    public void onAddTaskFailed() {
        WaitDialog.dismiss();
        ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Task_Add_Fail);
        _mActivity.onBackPressedSupport();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The picture preview always returns a "PATH" entry, so data is read without a null check.
        // RESULT_OK means upload was chosen inside the
        // preview. Any other result only refreshes the list, because the preview may have changed
        // which items are selected.
        if (requestCode == 1001) {
            // The preview result can carry a different destination, so the path and its label are
            // refreshed before acting on the result.
            mPath = (DMFile) data.getSerializable("PATH");

            updateUploadPath();
            // RESULT_OK starts the normal upload flow, Wi-Fi check included, with whatever the
            // directory view has selected at that moment.
            if (resultCode == RESULT_OK) {
                startUpload();
            } else {
                // Other results redraw every row so that selections changed in the preview show up
                // in the list and the count.
                binding.dirView.notifyDataSetChanged();
                updateBottomBar();
            }
            return;
        }

        // For the path picker (request 1000), the destination changes only on RESULT_OK.
        // A cancelled pick keeps the current destination.
        if (resultCode == RESULT_OK) {
            // A new destination replaces mPath only when the picker returns RESULT_OK.
            mPath = (DMFile) data.getSerializable("PATH");
            updateUploadPath();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back first climbs to the parent folder; only at the top does it leave through the
        // activity. It always returns true, so the back press is never passed on.
        boolean canToUpperPath = binding.dirView.isCanToUpper();
        if (canToUpperPath) {
            binding.dirView.toUpperPath();
            return true;
        }
        _mActivity.onBackPressedSupport();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Puts the title bar back in mode 1 and releases the directory view after the base class
        // has torn down the view.
        binding.titleBar.switchMode(1);
        binding.dirView.release();
    }
}
