/*
 * Watches a fixed set of external-storage directories, plus every subdirectory present when
 * watching starts, for newly created files, and starts a cloud backup for the group each new file
 * belongs to. startWatching walks the tree depth-first on an I/O thread, gives each directory its
 * own non-recursive SingleFileObserver, then starts them all. Each observer passes CREATE events
 * with a full path to onEvent, which debounces them through one static timer handle, so a burst of
 * files yields one backup call. When the timer fires, the path prefix picks the group and the task
 * settings pick the resource types.
 */
package com.elnolix.cloudlibrary.filemanager.backup;

import android.os.Environment;
import android.os.FileObserver;
import android.util.Log;

import com.zenribex.dmcsdk.model.CloudFileTaskInfo;
import com.elnolix.cloudlibrary.bean.AlbumBackupPathSetting;
import com.elnolix.cloudlibrary.bean.BackupTaskSetting;
import com.elnolix.cloudlibrary.bean.FileBackupPathSetting;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;
import org.reactivestreams.Subscription;

/**
 * 监听手机文件夹╮(￣▽￣)╭
 */
public class MultiFileObserver {
    public static final String TAG = MultiFileObserver.class.getName();
    /**
     * One observer per directory found by the walk; stopWatching stops them and sets this to null.
     */
    private List<SingleFileObserver> mObservers = new ArrayList<>();
    /**
     * Seeded with the root directories by the constructor and drained by the walk, which pushes
     * subdirectories as it finds them; it is empty once startWatching's walk ends.
     */
    private Stack<String> stack = new Stack<>();
    String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    String picPath = sdPath + "/Pictures/WeiXin";
    String mediaPath = sdPath + "/tencent/MicroMsg/WeiXin";
    String filePath = sdPath + "/tencent/MicroMsg/Download";
    String cacheFilePath = sdPath + "/Android/data/com.tencent.mm/MicroMsg/Download";
    String imagePath = sdPath + "/tencent/QQ_Images";
    String picQQPath = sdPath + "/Pictures/QQ";
    String qqTecentFilePath = sdPath + "/tencent/QQfile_recv";
    String qqDataFilePath = sdPath + "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv";
    String videoPath = sdPath + "/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/shortvideo";
    String cameraPath = sdPath + "/DCIM/Camera";
    private static MultiFileObserver multiFileObserver;
    /**
     * Static handle to the pending debounce timer, shared by all events; replaced by each new
     * CREATE event and cleared by cancel().
     */
    private static Disposable mDisposable;
    /**
     * Read at construction and re-read at the start of every onEvent, so the app-folder branches
     * see the settings current at event time.
     */
    private BackupTaskSetting mTaskSetting = BackupManager.getBackupTaskSetting();

    /**
     * Creates the instance lazily on first call; the check and assignment take no lock.
     */
    public static MultiFileObserver getInstance() {
        if (multiFileObserver == null) {
            multiFileObserver = new MultiFileObserver();
        }
        return multiFileObserver;
    }

    /**
     * Pushes the roots only; the walk pops them last-in first-out, so the camera directory is
     * popped before the two groups' roots pushed after it, but the set of watched directories does
     * not depend on this order.
     */
    public MultiFileObserver() {
        stack.push(picPath);
        stack.push(mediaPath);
        stack.push(filePath);
        stack.push(cacheFilePath);
        stack.push(cameraPath);
        stack.push(picQQPath);
        stack.push(qqTecentFilePath);
        stack.push(qqDataFilePath);
        stack.push(imagePath);
        stack.push(videoPath);

    }

    /**
     * Builds every observer before starting any, so the whole walk runs off the main thread.
     */
    public void startWatching() {
        Log.d(TAG, "watch start : " + System.currentTimeMillis());
        Flowable.create(new FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(FlowableEmitter<Integer> e) {
                // Depth-first walk: each popped directory gets an observer, and its subdirectories
                // go back on the stack. A root that does not exist still gets an observer, but
                // listFiles returns null for it, so nothing is pushed.
                while (!stack.isEmpty()) {
                    String pop = stack.pop();
                    mObservers.add(new SingleFileObserver(pop, FileObserver.CREATE));
                    File[] files = new File(pop).listFiles();
                    if (null != files) {
                        for (File file : files) {
                            if (file.isDirectory() && !file.getName().equals(".") && !file.getName().equals("..")) {
                                stack.push(file.getPath());
                            }

                        }
                    }
                }
                // Starts observers only after the walk, so no event reaches onEvent while the list
                // is still growing.
                for (int i = 0; i < mObservers.size(); i++) {
                    SingleFileObserver singleFileObserver = mObservers.get(i);
                    singleFileObserver.startWatching();
                }
                Log.d(TAG, "watch end111 : " + System.currentTimeMillis());
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new FlowableSubscriber<Integer>() {

                    @Override
                    public void onSubscribe(Subscription d) {

                    }

                    @Override
                    public void onNext(Integer value) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "watch failed", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Stops every observer and drops the list; the null check makes a second call return at once.
     */
    public void stopWatching() {
        if (mObservers == null) return;

        for (int i = 0; i < mObservers.size(); i++) {
            mObservers.get(i).stopWatching();
        }

        mObservers.clear();
        mObservers = null;
    }

    /**
     * Receives the absolute path from SingleFileObserver; every event is logged, but only CREATE
     * starts a timer.
     */
    public void onEvent(final int event, final String path) {

        Log.d(TAG, " event : " + event + " path : " + path);

        // Refreshed here so the timer callback below reads the latest flags for the app-folder
        // groups.
        mTaskSetting = BackupManager.getBackupTaskSetting();

        if (event == FileObserver.CREATE) {
            // Debounce: disposing the pending timer means that, of events less than two seconds
            // apart, only the last one runs the backup.
            if (mDisposable != null) mDisposable.dispose();
            Observable.timer(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        private Disposable mSelf;

                        @Override
                        public void onSubscribe(Disposable d) {
                            mSelf = d;
                            // Published to the static handle so the next event or cancel() can
                            // stop this timer before it fires.
                            mDisposable = d;

                        }

                        @Override
                        public void onNext(Long aLong) {
                            Log.d(TAG, " start : " + event + " path : " + path);
                            // Camera is tested first; the prefix decides the group, and a path
                            // under no listed prefix starts nothing.
                            if (path.startsWith(cameraPath)) {
                                // Album and video flags choose the type passed to the sync call:
                                // both set gives 3, album only 1, video only 2. With both flags 0
                                // no branch matches and no backup starts.
                                if (BackupManager.getBackupTaskSetting().getStartBackupAlbum() == 1 &&
                                        BackupManager.getBackupTaskSetting().getStartBackupVideo() == 1) {
                                    //备份照片和视频
                                    AlbumBackupPathSetting setting = LitePal
                                            .where("isSelected = ?", "1")
                                            .findFirst(AlbumBackupPathSetting.class);
                                    // Without a selected album path setting the backup is skipped
                                    // for this event.
                                    if (setting == null) return;
                                    BackupManager.getManager().startSyncBackupFile(0, 3, setting.getPath());
                                } else if (BackupManager.getBackupTaskSetting().getStartBackupAlbum() == 1 &&
                                        BackupManager.getBackupTaskSetting().getStartBackupVideo() == 0) {
                                    //只备份照片
                                    AlbumBackupPathSetting setting = LitePal
                                            .where("isSelected = ?", "1")
                                            .findFirst(AlbumBackupPathSetting.class);
                                    if (setting == null) return;
                                    BackupManager.getManager().startSyncBackupFile(0, 1, setting.getPath());
                                } else if (BackupManager.getBackupTaskSetting().getStartBackupAlbum() == 0 &&
                                        BackupManager.getBackupTaskSetting().getStartBackupVideo() == 1) {
                                    //只备份视频
                                    AlbumBackupPathSetting setting = LitePal
                                            .where("isSelected = ?", "1")
                                            .findFirst(AlbumBackupPathSetting.class);
                                    if (setting == null) return;
                                    BackupManager.getManager().startSyncBackupFile(0, 2, setting.getPath());
                                }
                            } else if (path.startsWith(picPath) || path.startsWith(mediaPath) || path.startsWith(filePath) || path.startsWith(cacheFilePath)) {
                                // Both app-folder groups read the selected FileBackupPathSetting;
                                // if none is selected, nothing is backed up.
                                FileBackupPathSetting setting = LitePal
                                        .where("isSelected = ?", "1")
                                        .findFirst(FileBackupPathSetting.class);
                                if (setting == null) return;
                                boolean isPicture = mTaskSetting.getBackWeChatPic() == 1;//是否备份图片
                                boolean isVideo = mTaskSetting.getBackWeChatVideo() == 1;//是否备份视频
                                boolean isDoc = mTaskSetting.getBackWeChatDoc() == 1;//是否备份文档
                                boolean isOther = mTaskSetting.getBackWeChatOther() == 1;//是否备份其他

                                // Bit flags, one per kind: with pictures and documents on, 0 | 1 |
                                // 4 gives 5; with all four on, the value is 15.
                                int resourceType = 0;
                                if (isPicture) {
                                    resourceType = resourceType | 1;
                                }
                                if (isVideo) {
                                    resourceType = resourceType | 2;
                                }
                                if (isDoc) {
                                    resourceType = resourceType | 4;
                                }
                                if (isOther) {
                                    resourceType = resourceType | 8;
                                }
                                CloudFileTaskInfo cloudFileTaskInfo = new CloudFileTaskInfo(2, 1, resourceType, 0, setting.getWechatPath());
                                // The first argument tells the groups apart: 0 for camera, 1 here,
                                // 2 for the second app-folder group. The target is this group's
                                // own path from the setting.
                                BackupManager.getManager().startSyncBackupFile(1, resourceType, setting.getWechatPath());
                            } else if (path.startsWith(imagePath) || path.startsWith(picQQPath) || path.startsWith(qqTecentFilePath) || path.startsWith(qqDataFilePath) || path.startsWith(videoPath)) {
                                // Same flow as the group above, but reading the second group's
                                // flags and path.
                                FileBackupPathSetting setting = LitePal
                                        .where("isSelected = ?", "1")
                                        .findFirst(FileBackupPathSetting.class);
                                if (setting == null) return;
                                //备份QQ资源类型设置
                                boolean isPicture = mTaskSetting.getBackQQPic() == 1;//是否备份图片
                                boolean isVideo = mTaskSetting.getBackQQVideo() == 1;//是否备份视频
                                boolean isDoc = mTaskSetting.getBackQQDoc() == 1;//是否备份文档
                                boolean isOther = mTaskSetting.getBackQQOther() == 1;//是否备份其他

                                // Built the same way as above: pictures 1, video 2, documents 4,
                                // other 8, combined with OR.
                                int resourceType = 0;
                                if (isPicture) {
                                    resourceType = resourceType | 1;
                                }
                                if (isVideo) {
                                    resourceType = resourceType | 2;
                                }
                                if (isDoc) {
                                    resourceType = resourceType | 4;
                                }
                                if (isOther) {
                                    resourceType = resourceType | 8;
                                }
                                CloudFileTaskInfo cloudFileTaskInfo = new CloudFileTaskInfo(2, 2, resourceType, 0, setting.getQqPath());
                                BackupManager.getManager().startSyncBackupFile(2, resourceType, setting.getQqPath());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Clears the shared handle only if it still points at this timer, so a
                            // newer timer started by a later event is not disposed.
                            if (mDisposable == mSelf) cancel();
                        }

                        // The timer emits once and then completes. cancel() clears the shared
                        // handle, only while it still holds this timer, so the next event does
                        // not dispose an already finished timer.
                        @Override
                        public void onComplete() {
                            Log.d("onComplete", " start : " + event + " path : " + path);
                            if (mDisposable == mSelf) cancel();
                        }
                    });
        }

    }

    /**
     * Disposes any pending timer and clears the handle; with no timer pending it does nothing.
     */
    public static void cancel() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }

    }

    /**
     * Android's FileObserver does not watch subdirectories, so one of these is created per
     * directory found by the walk.
     */
    class SingleFileObserver extends FileObserver {
        String mPath;

        /**
         * Uses the CREATE-only mask, the same mask the walk passes explicitly.
         */
        public SingleFileObserver(String path) {
            this(path, FileObserver.CREATE);
            mPath = path;

        }

        public SingleFileObserver(String path, int mask) {
            super(path, mask);

            mPath = path;
        }

        @Override
        public void onEvent(int event, String path) {
            // FileObserver reports names relative to the watched directory; prefixing mPath gives
            // the absolute path that onEvent matches against its root prefixes.
            path = mPath + "/" + path;

            MultiFileObserver.this.onEvent(event, path);
        }
    }
}
