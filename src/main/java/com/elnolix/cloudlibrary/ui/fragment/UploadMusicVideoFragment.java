/*
 * Lists the device's local videos or audio files from MediaStore on a background thread, shows
 * them in a selectable list, and queues the chosen ones as upload tasks to a remote folder. The
 * selection lives in two places that must stay in step: each DMFile's selected flag inside the
 * adapter, and mSelectedFiles, which the adapter listener and the select-all handlers keep in step
 * and which updateBottomBar and the upload path read. Uploading runs startUpload, then
 * showNetWorkDialog (which applies the Wi-Fi-only preference), then addTask, which sends one batch
 * to TransferManager and ends in onAddTaskSuccess or onAddTaskFailed; both leave the screen. The
 * destination mPath comes from the arguments and can be replaced by the result of the path picker.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.aodplayer.util.FileUtil;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentUploadMusicVideoBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.upload.FileTransferService;
import com.elnolix.cloudlibrary.filemanager.upload.TransferManager;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.transfer.AddTaskInfo;
import com.elnolix.cloudlibrary.ui.adapter.FileAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.SpaceItemDecoration;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerItemCallback;
import com.elnolix.cloudlibrary.util.CloudSpUtil;
import com.elnolix.cloudlibrary.util.Kits;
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
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

public class UploadMusicVideoFragment extends BaseSupportFragment {

    /**
     * Holds a DMFileCategoryType ordinal; only the video ordinal selects videos, and any other
     * value falls through to audio in both the title and the MediaStore query.
     */
    private int mType;
    /**
     * Destination folder for the upload; shown in the bottom bar by updateUploadPath and passed to
     * addTask.
     */
    private DMFile mPath;
    private FileAdapter mAdapter;
    /**
     * Files currently ticked, in the order they were ticked; mirrors the adapter's selected flags.
     */
    private List<DMFile> mSelectedFiles;

    private FragmentUploadMusicVideoBinding binding;

    /**
     * Stores the category ordinal and destination under the "TYPE" and "PATH" keys that
     * onViewCreated reads back, so the fragment must be built through this method.
     */
    public static UploadMusicVideoFragment newInstance(int type, DMFile path) {
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        args.putSerializable("PATH", path);
        UploadMusicVideoFragment fragment = new UploadMusicVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentUploadMusicVideoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title bar's select-all toggle drives the same path as ticking rows one by one,
        // through selectAll and unselectAll.
        binding.titleBar.setBackListener(v -> _mActivity.onBackPressedSupport()).setSelectAllListener((selected -> {
            if (selected) {
                selectAll();
            } else {
                unselectAll();
            }
        }));
        binding.titleBar.switchMode(3);
        binding.titleBar.showBackLayout();
        mType = (int) getArguments().get("TYPE");
        mPath = (DMFile) getArguments().getSerializable("PATH");
        updateUploadPath();
        // Created before the listener and before updateBottomBar runs, because both read it.
        mSelectedFiles = new ArrayList<>();
        mAdapter = new FileAdapter(_mActivity);
        mAdapter.setState(3);
        // Tapping a row only opens a player for videos; taps on audio rows do nothing beyond the
        // base callback.
        mAdapter.setRecItemClick(new RecyclerItemCallback<DMFile, RecyclerView.ViewHolder>() {
            @Override
            public void onItemClick(int position, DMFile dmFile, int action, RecyclerView.ViewHolder holder) {
                super.onItemClick(position, dmFile, action, holder);
                if (dmFile.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                    FileOperationHelper.getInstance().openVideo(_mActivity, dmFile);
                }
            }
        });
        // Keeps mSelectedFiles in step with the adapter's flag; remove relies on DMFile equality,
        // so a duplicate entry would only lose one copy per untick.
        mAdapter.setFileSelectedListener((position, bFile) -> {
            if (bFile.isSelected()) {
                mSelectedFiles.add(bFile);
            } else {
                mSelectedFiles.remove(bFile);
            }
            updateBottomBar();
        });
        binding.recyclerView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(4, 0, Kits.Dimens.dpToPxInt(_mActivity, 14)));
        binding.recyclerView.setLayoutManager(layoutManager);
        if (mType == DMFileCategoryType.E_VIDEO_CATEGORY.ordinal()) {
            binding.titleBar.setTitle(getString(R.string.DL_Upload_Video_Title));
        } else {
            binding.titleBar.setTitle(getString(R.string.DL_Upload_Music_Title));
        }
        // Both the path text and the button open the picker with request code 1000;
        // onFragmentResult handles the answer without checking that code.
        binding.includeBottomBar.uploadPathText.setOnClickListener(v -> startForResult(PathSelectFragment.newInstance(mPath, 2), 1000));
        binding.includeBottomBar.btnPathSelect.setOnClickListener(v -> startForResult(PathSelectFragment.newInstance(mPath, 2), 1000));
        binding.includeBottomBar.btnUploadConfirm.setOnClickListener(v -> startUpload());
        // Runs before the files arrive, so the upload button starts disabled and the select-all
        // icon unticked.
        updateBottomBar();
        // Loads asynchronously; the list fills in when onNext delivers the query result.
        getFiles(_mActivity, mType);
    }

    /**
     * For a subfolder, the readable name is resolved on the io thread, with the raw path as
     * fallback when the name is empty or the lookup throws. For "/" or the my-space root the label
     * is set directly from a string resource. A null mPath leaves the text unchanged.
     */
    private void updateUploadPath() {
        if (mPath != null && (!mPath.mPath.equals("/") && !mPath.mPath.equals(FileOperationHelper.getInstance().getMySpaceRootPath()))) {
            Observable.create((ObservableOnSubscribe<String>) emitter -> emitter.onNext(FileOperationHelper.getInstance().getDisplayPath(_mActivity, mPath.mPath))).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String pathName) {
                    binding.includeBottomBar.uploadPathText.setText(TextUtils.isEmpty(pathName) ? mPath.mPath : pathName);
                }

                @Override
                public void onError(Throwable e) {
                    binding.includeBottomBar.uploadPathText.setText(mPath.mPath);
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            if (mPath != null) {
                if (mPath.mPath.contains(FileOperationHelper.getInstance().getMySpaceRootPath()) || "/".equals(mPath.mPath)) {
                    binding.includeBottomBar.uploadPathText.setText(R.string.DL_Home_Myspace);
                } else {
                    binding.includeBottomBar.uploadPathText.setText(R.string.DL_Home_Public);
                }
            }

        }
    }

    /**
     * Example: with three files ticked the button is enabled and reads the confirm text followed
     * by "(3)"; with none it is disabled and shows the plain text. The select-all icon is ticked
     * only when the count equals a non-empty data source, so five of five ticks it, while an empty
     * list never does.
     */
    private void updateBottomBar() {
        if (mSelectedFiles.size() == 0) {
            binding.includeBottomBar.btnUploadConfirm.setEnabled(false);
            binding.includeBottomBar.btnUploadConfirm.setText(R.string.DL_Upload_Confirm);
        } else {
            String btnText = getString(R.string.DL_Upload_Confirm) + "(" + mSelectedFiles.size() + ")";
            binding.includeBottomBar.btnUploadConfirm.setEnabled(true);
            binding.includeBottomBar.btnUploadConfirm.setText(btnText);
        }
        binding.titleBar.getSelectAllImageView().setSelected(mAdapter.getDataSource() != null && mSelectedFiles.size() == mAdapter.getDataSource().size() && mAdapter.getDataSource().size() != 0);
    }

    /**
     * The button is already disabled with nothing selected; this check still shows a prompt if it
     * is reached anyway.
     */
    private void startUpload() {
        if (mSelectedFiles.size() == 0) {
            ToastUtil.showToast(_mActivity, R.string.DL_Operated_Afile_Selected_Prompt);
            return;
        }
        showNetWorkDialog();
    }

    /**
     * Dismisses the wait dialog, starts the transfer service, tells subscribers through EventBus
     * that the task count changed, and closes this screen.
     */
    public void onAddTaskSuccess() {
        WaitDialog.dismiss();
        FileTransferService.startService();
        ToastUtil.showSuccessToast(_mActivity, R.string.DM_Toast_Add_Uploadlist);
        EventBus.getDefault().post(new CloudEvent.TaskCountChangeEvent(-1, 1));

        _mActivity.onBackPressedSupport();
    }

    /**
     * Also closes the screen, so the user's selection is lost after a failure.
     */
    public void onAddTaskFailed() {
        WaitDialog.dismiss();
        ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Task_Add_Fail);
        _mActivity.onBackPressedSupport();
    }

    /**
     * Flags every row through the helper, then rebuilds mSelectedFiles from the same list so both
     * views of the selection match before redrawing.
     */
    public void selectAll() {
        FileOperationHelper.getInstance().selectAll(mAdapter.getDataSource());
        mSelectedFiles.clear();
        mSelectedFiles.addAll(mAdapter.getDataSource());
        mAdapter.notifyDataSetChanged();
        updateBottomBar();
    }

    /**
     * Clears the flags and the list together, for the same reason as selectAll.
     */
    public void unselectAll() {
        FileOperationHelper.getInstance().unselectAll(mAdapter.getDataSource());
        mSelectedFiles.clear();
        mAdapter.notifyDataSetChanged();
        updateBottomBar();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A cancelled picker keeps the current path.
        if (resultCode == RESULT_OK) {
            // The picker's destination replaces mPath; "/" is turned into the my-space root so the
            // upload targets that root and the label shows my space.
            mPath = (DMFile) data.getSerializable("PATH");
            if (mPath.getPath().equals("/")) {
                mPath.setPath(FileOperationHelper.getInstance().getMySpaceRootPath());
            }
            updateUploadPath();
        }
    }

    /**
     * The Wi-Fi-only preference defaults to true. With it off, tasks are added at once. With it
     * on, a connected Wi-Fi network adds tasks at once, any other connected network asks the user,
     * and no connected network only shows a failure toast.
     */
    private void showNetWorkDialog() {
        if (CloudSpUtil.getInstance().getBoolean(requireActivity(), "DEFAULT", "TRANSFER_WIFI_ONLY", true)) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) _mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            // With no connected network the user is told the tasks were not added, and the
            // selection stays as it is.
            if (mNetworkInfo == null) {
                ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Task_Add_Fail);
                return;
            }
            if (mNetworkInfo.isAvailable() && NetworkInfo.State.CONNECTED
                    == mNetworkInfo.getState()) {
                // The type name is compared exactly with "WIFI"; any other connected type, such as
                // mobile data, takes the warning dialog.
                if (!mNetworkInfo.getTypeName().equals("WIFI")) {
                    // The dialog cannot be dismissed by tapping outside, so the user must choose
                    // between "later" and "now".
                    CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
                        @Override
                        public void onBind(CustomDialog dialog, View v) {
                            ((TextView) v.findViewById(R.id.tv_warn_tip)).setText(R.string.DM_Remind_Add_Task_UnWifi);
                            ((TextView) v.findViewById(R.id.tv_btn_cancel)).setText(R.string.DL_Start_Later);
                            // "Later" passes scanFirst false and shows no wait dialog.
                            v.findViewById(R.id.tv_btn_cancel).setOnClickListener(v1 -> {
                                dialog.dismiss();
                                addTask(mSelectedFiles, mPath, false);
                            });
                            ((TextView) v.findViewById(R.id.tv_btn_comfirm)).setText(R.string.DL_Upload_Now);
                            // "Now" shows the wait dialog first, so the success and failure
                            // handlers have one to dismiss.
                            v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(v12 -> {
                                dialog.dismiss();
                                WaitDialog.show(_mActivity, getString(R.string.DM_Upload_Scan_Tasks));
                                addTask(mSelectedFiles, mPath, true);
                            });
                        }
                    }).setMaskColor(getResources().getColor(R.color.dialog_mask)).setCancelable(false);
                } else {
                    WaitDialog.show(_mActivity, getString(R.string.DM_Upload_Scan_Tasks));
                    addTask(mSelectedFiles, mPath, true);
                }
            } else {
                ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Task_Add_Fail);
            }
        } else {
            WaitDialog.show(_mActivity, getString(R.string.DM_Upload_Scan_Tasks));
            addTask(mSelectedFiles, mPath, true);
        }
    }

    /**
     * Queries the external video or audio table sorted by date_modified descending, so the newest
     * files come first, and emits the whole list once. The reader methods close the cursor.
     */
    private void getFiles(Context context, int mType) {
        Observable.create((ObservableOnSubscribe<List<DMFile>>) emitter -> {
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor;
            List<DMFile> sourceList;

            if (mType == DMFileCategoryType.E_VIDEO_CATEGORY.ordinal()) {
                cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_modified desc");
                sourceList = readVideoCursor(cursor);
            } else {
                cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_modified desc");
                sourceList = readAudioCursor(cursor);
            }
            emitter.onNext(sourceList);
            emitter.onComplete();
        }).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<DMFile>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<DMFile> files) {
                // The data is set before the empty check. On an empty list the empty view is shown
                // and select-all is hidden, so it cannot act on nothing.
                mAdapter.setData(files);
                if (files == null || files.size() == 0) {
                    binding.emptyRl.setVisibility(View.VISIBLE);
                    binding.titleBar.getSelectAllLayout().setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed query is shown the same way as an empty library.
                binding.emptyRl.setVisibility(View.VISIBLE);
                binding.titleBar.getSelectAllLayout().setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reads the file path from the DATA column and keeps only files larger than 1024 bytes. Any
     * exception ends the scan but keeps the rows already read, and the finally block always closes
     * the cursor.
     */
    private List<DMFile> readVideoCursor(Cursor cursor) {
        List<DMFile> videos = new ArrayList<>();
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    String videoName = FileUtil.getFileNameFromPath(videoPath);
                    // In a do-while, continue jumps to the moveToNext test, so a bad row is
                    // skipped rather than ending the loop.
                    if (videoName == null || videoPath == null) {
                        continue;
                    }
                    // If the helper returns the whole path, the name is cut after the last slash,
                    // so "/sdcard/Movies/a.mp4" becomes "a.mp4".
                    if (videoName.equals(videoPath)) {
                        videoName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                    }
                    File videoFile = new File(videoPath);
                    long size = videoFile.length();

                    // File.length returns 0 for a file that no longer exists, so stale MediaStore
                    // rows are dropped by this size check too.
                    if (size > 1024) {
                        DMFile videoFileItem = new DMFile(videoName, videoPath, videoFile.isDirectory(), size, videoFile.lastModified());
                        videoFileItem.mLocation = 0;
                        videoFileItem.mType = DMFileCategoryType.E_VIDEO_CATEGORY;
                        videos.add(videoFileItem);
                    }

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videos;
    }

    /**
     * Builds audio entries the same way as readVideoCursor, with a 100 * 1024 = 102400 byte
     * minimum size and an album-art URI stored on each item.
     */
    private List<DMFile> readAudioCursor(Cursor cursor) {
        List<DMFile> audios = new ArrayList<>();
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    if (videoPath == null) {
                        continue;
                    }
                    String videoName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                    // Rows are skipped when the album id column is missing from the cursor.
                    int column_id = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                    if (column_id == -1) {
                        continue;
                    }
                    long album_id = cursor.getLong(column_id);
                    // Appends the album id to the album-art content URI, so album 42 gives a URI
                    // ending in "/42".
                    String albumArt = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), album_id).toString();
                    File videoFile = new File(videoPath);
                    long size = videoFile.length();
                    if (size > 100 * 1024) {
                        DMFile videoFileItem = new DMFile(videoName, videoPath, videoFile.isDirectory(), size, videoFile.lastModified());
                        videoFileItem.mLocation = 0;
                        videoFileItem.mType = DMFileCategoryType.E_MUSIC_CATEGORY;
                        videoFileItem.setUri(albumArt);
                        audios.add(videoFileItem);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return audios;
    }

    /**
     * Turns every selected file into one AddTaskInfo, with 1 for a directory and 0 for a file, and
     * sends the whole list to TransferManager as one upload batch to des. Each response's error
     * code is collected in order, and the handlers below turn the list into one success or
     * failure.
     */
    private void addTask(final List<DMFile> files, final DMFile des, boolean scanFirst) {
        /*
         * 处理批量任务
         */
        Flowable.create(new FlowableOnSubscribe<List<AddTaskInfo>>() {
            @Override
            public void subscribe(FlowableEmitter<List<AddTaskInfo>> emitter) {
                List<AddTaskInfo> paraList = new ArrayList<>();
                for (DMFile file : files) {
                    paraList.add(new AddTaskInfo(file.mPath, file.isDir ? 1 : 0));
                }
                emitter.onNext(paraList);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER).flatMap(addTaskInfoList -> TransferManager.addTransferTask(
                TransferManager.Param.TYPE_UPLOAD, des.getPath(), addTaskInfoList))
                .collect(new Callable<ArrayList<Integer>>() {
                    @Override
                    public ArrayList<Integer> call() {
                        return new ArrayList<>();
                    }
                }, new BiConsumer<ArrayList<Integer>, BaseResponse>() {
                    @Override
                    public void accept(ArrayList<Integer> integers, BaseResponse addTaskResult) {
                        // 0 is the code that onSuccess treats as success.
                        integers.add(addTaskResult.getErrorCode());
                    }
                }).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<ArrayList<Integer>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(ArrayList<Integer> response) {
                Log.d("UPLOAD_LOG", " RES SIZE : " + response.size());
                //用最后一个文件的结果来代表整个操作的结果
                if (response.get(response.size() - 1) == 0) {
                    onAddTaskSuccess();
                } else {
                    onAddTaskFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any error on the way (building the list, the transfer request, or the
                // collection) is reported as a failed add.
                onAddTaskFailed();
            }
        });
    }

    /**
     * Restores the title bar's mode and recycles the thumbnails the adapter holds, skipping null
     * or already recycled bitmaps and ignoring any error from recycle.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.titleBar.switchMode(1);
        ArrayList<Bitmap> bitmapList = mAdapter.getBitmapList();
        if (bitmapList != null && bitmapList.size() != 0) {
            for (Bitmap bmp : bitmapList) {
                if (bmp != null && !bmp.isRecycled()) {
                    try {
                        bmp.recycle();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
