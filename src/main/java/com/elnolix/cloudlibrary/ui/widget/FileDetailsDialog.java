/*
 * Shows a bottom sheet with details for the files selected in FileOperationHelper: name, modified
 * time, size, folder and file counts, display path, thumbnail and tags. onViewCreated reads the
 * selection, picks a show type and starts asynchronous loads. Their callbacks fill the binding on
 * the main thread and first check isAdded. For a directory or a multi-selection, getFileListAttr
 * either starts a server task and polls it every second, or runs a native attribute task that
 * reports totals through a listener; both paths end in update(). onDestroyView stops polling
 * through the shared isStop flag and cancels the server task when one was started.
 */
package com.elnolix.cloudlibrary.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.Glide;
import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileAttrInfo;
import com.zenribex.dmcsdk.model.DMFileAttrTask;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.LayoutFileDetailsDialogBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileListDetailResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileTaskResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.ui.widget.tagview.Tag;
import com.elnolix.cloudlibrary.util.Kits;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Expects FileOperationHelper's selection to be non-empty when the view is created, because mFile
 * is read from index 0 with no size check.
 */
public class FileDetailsDialog extends BottomSheetDialogFragment {

    private LayoutFileDetailsDialogBinding binding;

    private Context mContext;

    /**
     * Show types chosen by initType; only SHOW_TYPE_IS_LIST changes the layout, hiding the time,
     * tags and path rows.
     */
    private final static int SHOW_TYPE_IS_FILE = 0;
    private final static int SHOW_TYPE_IS_DIR = 1;
    private final static int SHOW_TYPE_IS_LIST = 2;

    private int showType;

    private DMFile mFile;

    /**
     * Native attribute task used only when the server detail API is not supported; its listener
     * feeds the totals below.
     */
    DMFileAttrTask dmFileAttrTask;

    /**
     * Running totals overwritten by each progress report and rendered by update(); they are not
     * summed across reports.
     */
    private int fileNum = 0;
    private int folderNum = 0;

    private long fileSize = 0;
    List<DMFile> selectedFiles;
    /**
     * Task id returned by the server detail request; onDestroyView uses it to decide whether to
     * send a cancel.
     */
    String curTaskId;
    /**
     * Polling flag: the takeWhile in getFileListAttr reads it on every interval tick. onNext sets
     * it when the task finishes or reports an error code, and onDestroyView sets it when the view
     * goes away.
     */
    private boolean []isStop = new boolean[]{false};
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for the asynchronous callbacks, which use it to inflate tag views and read strings
        // after this method returns.
        mContext = getContext();
        binding = LayoutFileDetailsDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        selectedFiles = FileOperationHelper.getInstance().getSelectedFiles();

        // In multi-selection mode the first file only supplies the name used in the title format.
        mFile = selectedFiles.get(0);

        // Tags stay hidden until getTagInfo reports at least one.
        initT();

        initType();
        if (selectedFiles.size() == 1) {

            binding.tvFileName.setText(mFile.mName);
            binding.tvFileDetailsTime.setText(mFile.getLastModified("yyyy/MM/dd HH:mm:ss"));

            // Folder totals must be computed asynchronously, while a plain file already carries
            // its size, so its compose row is hidden.
            if (mFile.isDir) {
                getFileListAttr();
            } else {
                binding.tvFileDetailsSize.setText(Kits.File.getLegibilityFileSize(mFile.mSize));
                binding.llFileDetailsCompose.setVisibility(View.GONE);
            }

            // Resolving the display path runs off the main thread; the raw path is the fallback.
            getDisplayPath(mFile.mPath);

            FileOperationHelper.getInstance().loadImageThumb(requireContext(), mFile, binding.ivTaskMoreIcon);

            if (mFile.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                binding.layoutFlagVideo.setVisibility(View.VISIBLE);
            }

            getTagInfo();

        } else if (selectedFiles.size() > 1) {
            // Multiple files: totals are computed over the whole selection, and a folder icon
            // replaces the thumbnail.
            getFileListAttr();

            binding.tvFileName.setText(String.format(mContext.getString(R.string.DL_Select_Files_Title), mFile.getName()));

            Glide.with(mContext).load(R.drawable.icon_file_folder).centerCrop().into(binding.ivTaskMoreIcon);
        }

    }

    /**
     * Loads the file's tags asynchronously and shows each as a checked Tag chip. A null or empty
     * tag list, or a failure, hides the tags row.
     */
    private void getTagInfo() {
        DMCSDK.getInstance().getFileAttrAsync(mFile, new DMCSDK.FileAttrListener() {
            @Override
            public void onGetSuccess(DMFileAttrInfo dmFileAttrInfo) {
                // The callback can arrive after the dialog is dismissed, when the binding no
                // longer belongs to a visible view, so it returns early.
                if(!isAdded()){
                    return;
                }
                if (dmFileAttrInfo != null && dmFileAttrInfo.getTags() != null && dmFileAttrInfo.getTags().size() > 0) {
                    binding.llFileDetailsTags.setVisibility(View.VISIBLE);
                    List<Tag> tags = new ArrayList<>();
                    for (String tagT : dmFileAttrInfo.getTags()) {
                        Tag tag = new Tag();
                        tag.setTitle(tagT);
                        tag.setChecked(true);
                        tags.add(tag);
                    }

                    binding.flowLayout.setAdapter(new TagAdapter<Tag>(tags) {
                        @Override
                        public View getView(FlowLayout parent, int position, Tag tag) {
                            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_tag_selected,
                                    binding.flowLayout, false);
                            tv.setText(tag.getTitle());

                            return tv;
                        }
                    });

                    // A click only asks the adapter to redraw its chips; no tag's state changes.
                    binding.flowLayout.setOnTagClickListener((view, position, parent) -> {
                        binding.flowLayout.getAdapter().notifyDataChanged();
                        return true;
                    });

                } else {
                    binding.llFileDetailsTags.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetFailed(int errorCode) {
                if(!isAdded()){
                    return;
                }
                binding.llFileDetailsTags.setVisibility(View.GONE);
            }
        });
    }

    private void initT() {
        binding.llFileDetailsTags.setVisibility(View.GONE);
    }

    /**
     * Example: three selected files give SHOW_TYPE_IS_LIST and hide three rows; one folder gives
     * SHOW_TYPE_IS_DIR and leaves the rows visible.
     */
    private void initType() {
        if (selectedFiles.size() > 1) {
            showType = SHOW_TYPE_IS_LIST;
        }
        if (selectedFiles.size() == 1) {
            showType = mFile.isDir ? SHOW_TYPE_IS_DIR : SHOW_TYPE_IS_FILE;
        }
        if (showType == SHOW_TYPE_IS_LIST) {
            binding.llFileDetailsTime.setVisibility(View.GONE);
            binding.llFileDetailsTags.setVisibility(View.GONE);
            binding.llFileDetailsPath.setVisibility(View.GONE);
        }
    }


    private void getDisplayPath(String mPath) {

        // Emits one resolved path on an IO thread and delivers it on the main thread. Errors are
        // dropped, so the path text then keeps whatever the layout set.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            emitter.onNext(FileOperationHelper.getInstance().getDisplayPath(mContext, mPath));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {


                        // An empty resolved path falls back to the raw path.
                        binding.tvFileDetailsPath.setText(TextUtils.isEmpty(s) ? mPath : s);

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
     * Computes total size and folder and file counts for the selection and shows a calculating
     * placeholder until the first result.
     */
    private void getFileListAttr() {
        binding.tvFileDetailsSize.setText(mContext.getString(R.string.DL_File_Detail_Calculating));
        binding.tvFileDetailsCompose.setText(mContext.getString(R.string.DL_File_Detail_Calculating));
        // Trims selectedFiles itself to its first 1000 entries. Example: 1500 entries give
        // subList(1000, 1500), whose 500 elements are removed, leaving 1000 paths to send.
        if(selectedFiles.size()>1000){
            List<DMFile> newFileList=selectedFiles.subList(1000,selectedFiles.size());
            selectedFiles.removeAll(newFileList);
        }
        List<String> fileList = new ArrayList<>();
        for (DMFile file : selectedFiles) {
            fileList.add(file.mPath);
        }
        // The server task path is used when the device supports the detail API; otherwise the
        // native attribute task runs.
        if(DeviceSupportFetcher.isSupportFileDetailApi()){
            // Reset so that a new poll is not cut short by a flag left set earlier.
            isStop[0]=false;
            HttpServiceApi.getInstance().getFileManagerModule().getFileBase().getFileListDetail(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                    DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(),fileList).flatMap(new Function<FileTaskResponse, ObservableSource<FileListDetailResponse>>() {
                @Override
                public ObservableSource<FileListDetailResponse> apply(FileTaskResponse fileListDetailResponse) {
                    // Saved before polling starts, so a cancel can be sent even if the view closes
                    // mid-poll.
                    curTaskId=fileListDetailResponse.getData().getTaskId();
                    // The first query goes out one second after the task starts, then one each
                    // second. Because flatMap is used, queries can overlap if one takes longer
                    // than a second.
                    return Observable.interval(1L, TimeUnit.SECONDS)
                            .takeWhile(new Predicate<Long>() {
                                @Override
                                public boolean test(Long aLong) {
                                    return !isStop[0];
                                }
                            })
                            .flatMap(new Function<Long, ObservableSource<FileListDetailResponse>>() {
                                @Override
                                public ObservableSource<FileListDetailResponse> apply(Long aLong) {
                                    return HttpServiceApi.getInstance().getFileManagerModule().getFileBase().
                                            queryFileListDetail(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                                                    DMCSDK.getInstance().getConnectingDevice().getUuid(), fileListDetailResponse.getData().getTaskId());
                                }
                            });
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FileListDetailResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(FileListDetailResponse fileListDetailResponse) {
                    if(!isAdded()){
                        return ;
                    }
                    // Error code 0 updates the totals. If the status is not 2, polling continues;
                    // status 2 or any non-zero error code falls through and stops it. Example:
                    // code 0 with status 1 shows partial totals and keeps polling.
                    if(fileListDetailResponse.getErrorCode() == 0){
                        folderNum=fileListDetailResponse.getData().getFolderInfo().getTotalFolderCount();
                        fileSize=fileListDetailResponse.getData().getFolderInfo().getTotalSize();
                        fileNum=fileListDetailResponse.getData().getFolderInfo().getTotalFileCount();
                        update();
                        if(fileListDetailResponse.getData().getStatus()!=2){
                           return;
                        }
                    }
                    // Ends the stream only at the next interval tick, when takeWhile sees the flag
                    // and completes.
                    isStop[0]=true;
                }

                @Override
                public void onError(Throwable e) {
                    if(!isAdded()){
                        return ;
                    }
                    // On a failed request or query the size and compose fields show a dash
                    // placeholder, and no retry is made.
                    binding.tvFileDetailsSize.setText("--");
                    binding.tvFileDetailsCompose.setText("--");
                }

                @Override
                public void onComplete() {

                }
            });
        }else {
            // The listener may report from a non-UI thread, so it posts to the UI thread. A second
            // isAdded check is made there because the fragment can detach between posting and
            // running.
            dmFileAttrTask = new DMFileAttrTask(fileList, new DMFileAttrTask.FileAttrListener() {
                @Override
                public void onReceiveAttr(long fileSize, int folderNum, int fileNum) {
                    if(!isAdded()){
                        return ;
                    }
                    FileDetailsDialog.this.requireActivity().runOnUiThread(() -> {
                        if(!isAdded()){
                            return ;
                        }
                        FileDetailsDialog.this.folderNum=folderNum;
                        FileDetailsDialog.this.fileSize=fileSize;
                        FileDetailsDialog.this.fileNum=fileNum;

                        FileDetailsDialog.this.update();
                    });
                }
            });

            // Runs the native task; its Integer emissions are ignored, since the totals arrive
            // through the listener above. Only an error changes the display.
            DMNativeAPIs.getInstance().getFileListAttr(dmFileAttrTask)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Integer integer) {


                        }

                        @Override
                        public void onError(Throwable e) {
                            if(!isAdded()){
                                return ;
                            }
                            binding.tvFileDetailsSize.setText("--");
                            binding.tvFileDetailsCompose.setText("--");

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }

    }

    /**
     * Formats the current totals. Example: folderNum 2 and fileNum 5 are passed as the strings "2"
     * and "5" into the compose format, and fileSize goes through getLegibilityFileSize.
     */
    private void update(){


        String sFileSize = Kits.File.getLegibilityFileSize(fileSize);
        String sCompose = String.format(FileDetailsDialog.this.getString(R.string.DM_Tips_Paging_Total_Folder_File), "" + folderNum, "" + fileNum);

        binding.tvFileDetailsCompose.setText(sCompose);
        binding.tvFileDetailsSize.setText(sFileSize);

        // Re-hides the list-mode rows after each update, matching initType.
        if (showType == SHOW_TYPE_IS_LIST) {
            binding.llFileDetailsTime.setVisibility(View.GONE);
            binding.llFileDetailsTags.setVisibility(View.GONE);
            binding.llFileDetailsPath.setVisibility(View.GONE);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The cast relies on the fragment's dialog being a BottomSheetDialog; the sheet's own
        // background is made transparent so only the inflated layout's background shows.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        dialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackground(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout bottomSheet = dialog.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // Example: a screen 2000 px tall gives a sheet height of 1600 and a peek height of
            // 666, and the sheet opens collapsed at the peek height.
            layoutParams.height = getPeekHeight();
            bottomSheet.setLayoutParams(layoutParams);
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getResources().getDisplayMetrics().heightPixels / 3);
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * 高度px
     */
    protected int getPeekHeight() {
        // Returns four fifths of the screen height, used as the sheet's full height: 2000 - 2000 /
        // 5 = 1600.
        int peekHeight = getResources().getDisplayMetrics().heightPixels;

        return peekHeight - peekHeight / 5;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cancel call applies only when a task id was received and the device supports the
        // v3 API. Cancel results are ignored.
        if(!TextUtils.isEmpty(curTaskId)&&DeviceSupportFetcher.isSupportNetApiV3()){
            HttpServiceApi.getInstance().getFileManagerModule().getFileBase().
                    cancelFileListDetail(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                            DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(),curTaskId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer(),
                            Functions.EMPTY_ACTION, Functions.emptyConsumer());
        }
        // Set after any cancel request so that the interval stops at its next tick even if no task
        // id was received.
        isStop[0]=true;
    }
}
