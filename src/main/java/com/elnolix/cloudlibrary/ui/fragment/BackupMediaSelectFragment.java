/*
 * Shows the device's media folders as albums and saves which ones are chosen for backup.
 * onViewCreated loads the stored BackupTaskSetting, seeds a default camera folder when none is
 * stored, and starts one of three MediaStore queries picked by the "TYPE" argument. Each query
 * runs on the io scheduler, turns rows into PicFile objects through readPictureCursor and hands
 * them to formatAlbums, which groups them by bucket id and fills the adapter on the main thread.
 * Tapping an album toggles its folder in mFolders and saves the setting at once. On back, a backup
 * is started first if a selected backup path exists and the folder set differs from the one loaded
 * at start.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.PicAlbum;
import com.zenribex.dmcsdk.model.PicFile;
import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.AlbumBackupPathSetting;
import com.elnolix.cloudlibrary.bean.BackupTaskSetting;
import com.elnolix.cloudlibrary.databinding.FragmentBackupmediaSettingBinding;
import com.elnolix.cloudlibrary.filemanager.backup.BackupManager;
import com.elnolix.cloudlibrary.ui.adapter.BackupMediaSectedAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.SpaceItemDecoration;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerItemCallback;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.FlowableSubscriber;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;
import org.reactivestreams.Subscription;

public class BackupMediaSelectFragment extends BaseSupportFragment {

    /**
     * The ordinal is what the "TYPE" argument carries: 0 shows images, 1 shows videos, and 2 shows
     * both kinds against the album folder list.
     */
    public enum Type {
        PICTRUE, VIDEO, WECHAT
    }

    private FragmentBackupmediaSettingBinding binding;

    /**
     * Ordinal of Type read from the arguments; it picks the title, the query, and which folder
     * list of the setting is read and written.
     */
    private int mSelectType;
    /**
     * Folders currently chosen for the shown type, taken from the setting in onViewCreated and
     * changed by album taps, which add entries ending in a slash.
     */
    private List<String> mFolders = new ArrayList<>();
    /**
     * Loaded once in onViewCreated; album taps write into it and save it, and onBackPressedSupport
     * reads its folder lists and backup switches.
     */
    private BackupTaskSetting setting;
    private BackupMediaSectedAdapter mediaAdapter;
    /**
     * Copy of mFolders' entries made in onViewCreated, before any tap; isSelectedChange compares
     * against it to decide whether leaving starts a backup.
     */
    private List<String> defaultFolders = new ArrayList<>();
    public BackupMediaSelectFragment() {
    }

    /**
     * The type ordinal is kept in the arguments under "TYPE", and onViewCreated reads it back from
     * there.
     */
    public static BackupMediaSelectFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("TYPE",type);
        BackupMediaSelectFragment fragment = new BackupMediaSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentBackupmediaSettingBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.tbBackupSetting.setBackListener(iv -> onBackPressedSupport());

        // The setting is loaded before initRecycler so the tap handler has something to write
        // into; the loading view shown next is closed by formatAlbums, or by a failed query.
        setting = BackupManager.getBackupTaskSetting();
        showLoading();
        initRecycler();
        mSelectType = getArguments().getInt("TYPE");
        // Each branch repeats the same steps: set the title, take the stored folder list, seed and
        // save the camera folder when the list is empty, copy it into defaultFolders, then start
        // the matching query.
        if (mSelectType == Type.PICTRUE.ordinal()) {
            binding.tbBackupSetting.setTitle(getString(R.string.DL_Backup_Album_Setup));
            mFolders = setting.getAlbumDirPaths();
            if (mFolders == null)
                mFolders = new ArrayList<>();
            // When nothing is stored, the camera folder is written back and saved, so the stored
            // setting and the list shown agree from the first visit.
            if (mFolders.size() == 0) {
                mFolders.add("/storage/emulated/0/DCIM/Camera/");
                setting.setAlbumDirPaths(mFolders);
                setting.save();
            }
            defaultFolders.addAll(mFolders);
            getPictureFiles();
        } else if (mSelectType == Type.VIDEO.ordinal()) {
            binding.tbBackupSetting.setTitle(getString(R.string.DL_Backup_Video_Setup));
            mFolders = setting.getVideoDirPaths();
            if (mFolders == null)
                mFolders = new ArrayList<>();
            if (mFolders.size() == 0) {
                mFolders.add("/storage/emulated/0/DCIM/Camera/");
                setting.setVideoDirPaths(mFolders);
                setting.save();
            }
            defaultFolders.addAll(mFolders);
            getVideoFiles();
        } else {
            binding.tbBackupSetting.setTitle(R.string.DL_Backup_Album_Setup);
            mFolders = setting.getAlbumDirPaths();
            if (mFolders == null)
                mFolders = new ArrayList<>();
            if (mFolders.size() == 0) {
                mFolders.add("/storage/emulated/0/DCIM/Camera/");
                setting.setAlbumDirPaths(mFolders);
                setting.save();
            }
            defaultFolders.addAll(mFolders);
            getAllFiles();
        }

        if (mFolders == null)
            mFolders = new ArrayList<>();
    }


    /**
     * Queries external images, newest modification first, on an io thread and passes the converted
     * list to formatAlbums; the stream is bound through provider.bindToLifecycle(). A failed query
     * only closes the loading view, leaving the list empty.
     */
    private void getPictureFiles() {
        Observable.create((ObservableOnSubscribe<List<PicFile>>) emitter -> {
            ContentResolver contentResolver = requireContext().getContentResolver();
            Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc");
            List<PicFile> list = readPictureCursor(cursor);
            emitter.onNext(list);
            emitter.onComplete();
        }).compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<PicFile>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<PicFile> picFiles) {
                // formatAlbums starts its own io stream, so grouping the files does not run on the
                // main thread.
                formatAlbums(mSelectType, picFiles);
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

    /**
     * Same flow as getPictureFiles but over the external video table; the sort key is the
     * modification-time column that both tables share.
     */
    private void getVideoFiles() {
        Observable.create((ObservableOnSubscribe<List<PicFile>>) emitter -> {
            ContentResolver contentResolver = requireContext().getContentResolver();
            Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc");
            // readPictureCursor reads columns through the image constants; their names are shared
            // media column names, so video rows are read the same way.
            List<PicFile> picFiles = readPictureCursor(cursor);
            emitter.onNext(picFiles);
            emitter.onComplete();
        }).compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<PicFile>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<PicFile> picFiles) {
                formatAlbums(mSelectType, picFiles);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any WaitDialog still open when the view is torn down.
        com.kongzue.dialogx.dialogs.WaitDialog.dismiss();
    }

    /**
     * Runs both queries in one emission: all images come first, then all videos, each part newest
     * first, joined into one list. Files that share a bucket id across the two tables end up in
     * one album.
     */
    private void getAllFiles() {
        Observable.create((ObservableOnSubscribe<List<PicFile>>) emitter -> {
            ContentResolver contentResolver = requireContext().getContentResolver();
            Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc");
            List<PicFile> pictureFiles = readPictureCursor(cursor);
            Cursor videoCursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc");
            List<PicFile> videoFiles = readPictureCursor(videoCursor);
            List<PicFile> allFiles = new ArrayList<>();
            allFiles.addAll(pictureFiles);
            allFiles.addAll(videoFiles);
            emitter.onNext(allFiles);
            emitter.onComplete();
        }).compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<PicFile>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<PicFile> allFiles) {
                formatAlbums(mSelectType, allFiles);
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


    /**
     * Turns each cursor row into a PicFile; a null or empty cursor gives an empty list. Rows with
     * a null name or path are skipped, and so are files of 1024 bytes or less. DATE_MODIFIED is in
     * seconds and is multiplied by 1000 for milliseconds, so 1000 becomes 1000000.
     */
    private List<PicFile> readPictureCursor(Cursor cursor) {
        List<PicFile> backupList = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                long date = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                long timestamp = date * 1000;
                if (displayName != null && path != null) {
                    // When the display name came back as the full path, only the part after the
                    // last slash is kept, so "/a/b/c.jpg" becomes "c.jpg".
                    if (displayName.equals(path)) {
                        displayName = path.substring(path.lastIndexOf("/") + 1);
                    }


                    // The bucket id becomes the parent id that formatAlbums groups by.
                    long buk_id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
                    //小于1k的文件认作介质文件 不显示
                    if (size > 1024) {
                        // Only files above 1024 bytes get here; a file of exactly 1024 bytes is
                        // left out.
                        PicFile picFile = new PicFile(displayName, path, false, size, timestamp);
                        picFile.setParentID(buk_id);
                        backupList.add(picFile);
                    }
                }
            } while (cursor.moveToNext());
        }

        // The cursor is closed after reading, also when it had no rows.
        if (cursor != null)
            cursor.close();
        return backupList;
    }

    /**
     * Linear scan for the album whose parent hash equals the given bucket id; returns null when
     * none matches. It is called once per file, so grouping n files into k albums costs about n
     * times k comparisons.
     */
    private PicAlbum findItemUseHash(List<PicAlbum> pictures, long hash) {
        for (int i = 0; i < pictures.size(); i++) {
            if (pictures.get(i).getParentHash() == hash) {
                return pictures.get(i);
            }
        }
        return null;
    }

    /**
     * Builds one album per parent id off the main thread. It reads the stored setting, not
     * mFolders. An album is selected when any saved folder string equals the first file's
     * getParent() value with or without a trailing slash, so "/x/Camera/" matches "/x/Camera".
     */
    private void formatAlbums(int selectType, List<PicFile> files) {
        Observable.create((ObservableOnSubscribe<List<PicAlbum>>) emitter -> {
            BackupTaskSetting setting = BackupManager.getBackupTaskSetting();
            List<String> folders;
            // Only VIDEO reads the video folders; PICTRUE and WECHAT both read the album folders.
            if (selectType == Type.VIDEO.ordinal()) {
                folders = setting.getVideoDirPaths();
            } else {
                folders = setting.getAlbumDirPaths();
            }
            if (folders == null)
                folders = new ArrayList<>();
            List<PicAlbum> picAlbums = new ArrayList<>();
            long hash;
            // An album is created on the first file seen for an id and takes that file's parent
            // path and name; later files with the same id are appended in arrival order.
            for (int i = 0; i < files.size(); i++) {
                hash = files.get(i).getParentID();
                PicAlbum pictureAlbum = findItemUseHash(picAlbums, hash);
                if (pictureAlbum == null) {
                    List<PicFile> list = new ArrayList<>();
                    PicFile pictureFile = files.get(i);
                    list.add(pictureFile);
                    boolean selected = false;
                    if (folders.size() > 0) {
                        for (String path : folders) {
                            if (path.equals(pictureFile.getParent()) || path.equals(pictureFile.getParent() + "/")) {
                                selected = true;
                            }
                        }
                    }
                    picAlbums.add(new PicAlbum(files.get(i).getParentID(), files.get(i).getParentName(), files.get(i).getParent(), selected, list));
                } else {
                    PicFile pictureFile = files.get(i);
                    pictureAlbum.getList().add(pictureFile);
                }
            }

            // Albums are ordered by file count, largest first, so counts 3, 10 and 5 come out as
            // 10, 5, 3. Collections.sort is stable, so albums with equal counts keep their
            // first-seen order.
            Collections.sort(picAlbums, (o1, o2) -> {
                // 按文件数量降序排列
                if (o1 == null || o2 == null) {
                    if (o1 == null) return -1;
                    return 1;
                }
                return o2.getList().size() - o1.getList().size();
            });
            emitter.onNext(picAlbums);
            emitter.onComplete();
        }).compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<PicAlbum>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<PicAlbum> picAlbums) {
                // The loading view shown in onViewCreated is dismissed here once albums arrive,
                // or when loading the media fails.
                dismissLoading();
                mediaAdapter.setData(picAlbums);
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
     * Copies both folder lists into the SDK's backup setting, then either leaves at once or starts
     * a backup first. It always returns true, so the back press is handled here and leaving goes
     * through the activity.
     */
    @Override
    public boolean onBackPressedSupport() {
        DMCSDK.getInstance().getBackupTaskSetting().setAlbumDirPaths(setting.getAlbumDirPaths());
        DMCSDK.getInstance().getBackupTaskSetting().setVideoDirPaths(setting.getVideoDirPaths());
        // The backup destination is the first stored AlbumBackupPathSetting row with isSelected =
        // 1; without such a row the screen closes with no backup.
        AlbumBackupPathSetting selectSetting = LitePal.where("isSelected = ?", "1")
                .findFirst(AlbumBackupPathSetting.class);

        if (selectSetting == null) {
            _mActivity.onBackPressedSupport();
            return true;
        }

        if (!isSelectedChange()) {
            _mActivity.onBackPressedSupport();
            return true;
        }

        showLoading();
        // resultType encodes the enabled backup switches: 1 for photos only, 2 for videos only, 3
        // for both, 0 for neither. Only the value 1 counts as on, so startBackupAlbum 1 with
        // startBackupVideo 0 gives 1, and both at 1 give 3.
        int backupAlbum = setting.getStartBackupAlbum() == 1 ? 1 : 0;
        int backupVideo = setting.getStartBackupVideo() == 1 ? 1 : 0;

        int resultType = 0;
        if (backupAlbum != 0 && backupVideo == 0) {
            resultType = 1;
        } else if (backupVideo != 0 && backupAlbum == 0) {
            resultType = 2;
        } else if (backupAlbum != 0){
            resultType = 3;
        }
        // When a value arrives, the loading view is closed and the activity goes back; the
        // added-to-transfer-list toast shows only for 0. On error, the loading view is closed and
        // the screen stays.
        BackupManager.getManager().startBackupFile(0, resultType, selectSetting.getPath())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Integer>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests every item up front, so backpressure never holds the publisher
                        // back.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        dismissLoading();
                        _mActivity.onBackPressedSupport();
                        if (integer == 0) {
                            ToastUtil.showSuccessToast(requireContext(), R.string.DL_Add_Files_To_Tranfer_List);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return true;
    }

    /**
     * A size difference, or any current entry missing from the snapshot, counts as a change; order
     * is ignored. For example, ["/a/"] against ["/a/"] is unchanged, while ["/a/", "/b/"] against
     * ["/a/"] is changed.
     */
    private boolean isSelectedChange() {
        if (mFolders.size() != defaultFolders.size()) {
            return true;
        }
        for (String value :
                mFolders) {
            if (!defaultFolders.contains(value)) {
                return true;
            }
        }
        return false;
    }

    //初始化RecyclerView
    private void initRecycler() {
        mediaAdapter = new BackupMediaSectedAdapter(_mActivity);
        // The tap handler below acts only while the adapter state is 3, the value set here.
        mediaAdapter.setState(3);
        mediaAdapter.setRecItemClick(new RecyclerItemCallback<PicAlbum, BackupMediaSectedAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, PicAlbum model, int tag, BackupMediaSectedAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                if (mediaAdapter.getState() == 3) {//备份状态
                    //防抖动
                    showLoading(R.string.DM_Upload_Scan_Tasks);
                    List<PicAlbum> list = new ArrayList<>();
                    // The album's flag is flipped in place, so notifyDataSetChanged redraws it in
                    // its new state. Selecting adds the path with a trailing slash unless it is
                    // already there. Deselecting removes both the bare and the slashed form,
                    // because stored entries can come in either form, and the seeded default ends
                    // in a slash.
                    model.selected = !model.selected;
                    if (model.selected) {
                        if (!mFolders.contains(model.getPath() + "/")) {
                            mFolders.add(model.getPath() + "/");
                            list.add(model);
                        }
                    } else {
                        mFolders.remove(model.getPath());
                        mFolders.remove(model.getPath() + "/");
                        list.remove(model);
                    }
                    // The list is written as the folders of the type this screen shows: video
                    // folders for VIDEO, album folders otherwise.
                    if (mSelectType == Type.VIDEO.ordinal()) {
                        setting.setVideoDirPaths(mFolders);
                    } else {
                        setting.setAlbumDirPaths(mFolders);
                    }
                    // Saved on every tap, so the stored folders follow the screen right away,
                    // while isSelectedChange still compares against the snapshot taken on opening.
                    setting.save();
                    // The loading view stays up for half a second after the save, whatever the
                    // save's own duration.
                    CloudSdk.getInstance().getMainHandler().postDelayed(() -> dismissLoading(), 500L);
                    //刷新当前列表
                    mediaAdapter.notifyDataSetChanged();
                }
            }

        });
        binding.albumView.setAdapter(mediaAdapter);
        binding.albumView.addItemDecoration(new SpaceItemDecoration(2, Kits.Dimens.dpToPxInt(_mActivity, 0),
                Kits.Dimens.dpToPxInt(_mActivity, 10)));
        binding.albumView.setLayoutManager(new LinearLayoutManager(_mActivity));
    }

}
