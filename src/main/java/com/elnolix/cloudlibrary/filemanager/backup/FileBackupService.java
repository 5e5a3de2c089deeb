/*
 * Runs automatic cloud backup as an Android started service. When it is started, it checks the
 * cloud task list once. If a user is logged in and a device is connecting, it then reads the saved
 * backup settings and battery state and launches a backup job for each enabled category:
 * album/video, WeChat and QQ. Each job's emissions restart a two-second poll of the cloud task
 * list. The poll decides through the shared static isPause whether to keep polling, reports the
 * busy state to BackupManager and posts a task-count event. Destroying the service stops the poll
 * and blocks further restarts.
 */
package com.elnolix.cloudlibrary.filemanager.backup;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.zenribex.dmcsdk.DMCSDK;
import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.bean.AlbumBackupPathSetting;
import com.elnolix.cloudlibrary.bean.BackupTaskSetting;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.bean.FileBackupPathSetting;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.beans.backup.BackupTaskInfo;
import com.elnolix.cloudlibrary.network.beans.backup.BackupTaskResponse;
import com.elnolix.cloudlibrary.util.CloudSpUtil;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;
import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class FileBackupService extends Service {
    public static final String TAG = FileBackupService.class.getName();
    /**
     * Shared stop flag for both task-list queries. true means no task in the last response needed
     * more polling, and the next poll tick cancels the subscription. It is static, so every
     * instance and caller sees the same value.
     */
    public static boolean isPause;
    /**
     * Subscription of the running two-second poll. Non-null means polling is active;
     * onStartCommand skips its initial check while it is set.
     */
    private Subscription mSpQueryBackup;
    /**
     * Volatile because it is read from Rx callbacks that run on scheduler threads other than the
     * one calling onDestroy.
     */
    private volatile boolean isDestroyed;

    /**
     * Tracks whether the number of unfinished cloud tasks changed between two consecutive polls.
     */
    static class TaskCompareData {
        int preUncompletedDataSize;
        boolean isChange;

        private TaskCompareData() {
        }

        public boolean isChange() {
            return isChange;
        }

        /**
         * Compares against the previous count, then stores the new one. Example: previous 3,
         * current 3 gives isChange false; a following call with 2 gives true and stores 2.
         */
        public void setChange(int currentUncompletDataSize) {
            this.isChange = preUncompletedDataSize != currentUncompletDataSize ;
            this.preUncompletedDataSize=currentUncompletDataSize;
        }

        /**
         * Called on each onStartCommand so that the first poll of a new run compares against 0.
         */
        public void reSet() {
            preUncompletedDataSize=0;
            isChange=false;
        }
    }

    /**
     * Created lazily in onStartCommand. The poll's setChange call depends on onStartCommand having
     * run first.
     */
    private static TaskCompareData compareData;

    /**
     * Static flag, read and written only through the accessors below.
     */
    private static boolean isPathError;//文件路径错误


    /**
     * Uses the SDK's application context, so callers need no Context. Any exception from
     * startService, such as the platform refusing a background start, is printed and swallowed.
     */
    public static void startService() {
        Context mContext = CloudSdk.getInstance().getAppContext();
        Intent intent = new Intent(mContext, FileBackupService.class);
        try {
            mContext.startService(intent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Any return inside a category block leaves the whole method, so a missing chat path also
     * skips the QQ block. A missing album path skips only the album and video jobs.
     */
    private void initCheckBackup() {
        // Low power means a reported level of 15 or below. An unknown (null) power reading counts
        // as not low.
        boolean isLowPower;//当前手机电量不高于15%
        // Reads the "do not back up on low battery" preference, which defaults to true when it was
        // never saved.
        boolean isLowPowerBackUp = CloudSpUtil.getInstance().getBoolean(this, "DEFAULT",
                "BACKUP_POWER", true);
        if (FileOperationHelper.getInstance().getPower() != null && FileOperationHelper.getInstance().getPower().getPower() <= 15) {
            isLowPower = true;
            Log.d(TAG, "initCheckBackup isLowPower：" + isLowPower);
        } else {
            isLowPower = false;
        }
        BackupTaskSetting backupTaskSetting = BackupManager.getBackupTaskSetting();
        // getPower() is called again here without a null check. That is reached only when
        // isLowPower is true, which already required a non-null reading. Backup is skipped only
        // when the preference is on, the battery is low and the phone is not charging.
        if (isLowPowerBackUp && isLowPower && !FileOperationHelper.getInstance().getPower().isCharge()) {//当前手机设置了低电量不备份，电量不足，未充电
            Log.d(TAG, "initCheckBackup isLowPower & nocharge");
            return;
        }
        // Without saved settings no category can be checked, so nothing starts.
        if (backupTaskSetting == null) {
            Log.d(TAG, "initCheckBackup setting null");
            return;
        }

        Log.d(TAG, "initCheckBackup getStartBackupAlbum:" + backupTaskSetting.getStartBackupAlbum() + ",getStartBackupVideo:" + backupTaskSetting.getStartBackupVideo());

        // The album destination is the first AlbumBackupPathSetting row marked selected. With no
        // such row, both album and video are skipped but the chat categories still run.
        if (backupTaskSetting.getStartBackupAlbum() == 1 || backupTaskSetting.getStartBackupVideo() == 1) {//相册视频
            AlbumBackupPathSetting desPath = LitePal.where("isSelected = ?", "1").findFirst(AlbumBackupPathSetting.class);
            if (desPath == null) {//手机中未配置路径
                Log.d(TAG, "initCheckBackup desPath null");
            } else if (backupTaskSetting.getStartBackupVideo() == 1 && backupTaskSetting.getStartBackupAlbum() == 0) {//只备份视频文件
                Log.d(TAG, "initCheckBackup startVideoBackup");
                // First argument 0 marks the album category. The second argument uses the same bit
                // values as the chat masks below: 2 is video only.
                BackupManager.getManager().startBackupFile(0, 2, desPath.getPath())
                        .onBackpressureBuffer(Flowable.bufferSize())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Integer>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests without limit so that every emission from the backup job
                        // reaches onNext.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Each emission restarts the poll. initAutoThread cancels any earlier
                        // poll, so repeated emissions do not stack up pollers.
                        initAutoThread();
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            } else if (backupTaskSetting.getStartBackupAlbum() == 1 && backupTaskSetting.getStartBackupVideo() == 0) {//仅备份图片
                Log.d(TAG, "initCheckBackup startAlbumBackup");
                // Mode 1 selects pictures only from the album.
                BackupManager.getManager().startBackupFile(0, 1, desPath.getPath())
                        .onBackpressureBuffer(Flowable.bufferSize())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Integer>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        initAutoThread();
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            } else if (backupTaskSetting.getStartBackupAlbum() == 1 && backupTaskSetting.getStartBackupVideo() == 1) {//图片视频均备份
                Log.d(TAG, "initCheckBackup startAlbum&VideoBackup");
                // Mode 3 is the union of pictures (1) and video (2).
                BackupManager.getManager().startBackupFile(0, 3, desPath.getPath())
                        .onBackpressureBuffer(Flowable.bufferSize())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Integer>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        initAutoThread();
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }
        if (backupTaskSetting.getStartBackupWechat() == 1) {
            // Reads the selected FileBackupPathSetting row. A missing row ends the whole method
            // here.
            FileBackupPathSetting wechatPath = LitePal.where("isSelected = ?", "1").findFirst(FileBackupPathSetting.class);
            if (wechatPath == null) {
                return;
            }
            if (backupTaskSetting.getStartBackupWechat() == 1) {//备份微信文件
                // Builds a bit mask from the four sub-options: pictures 1, video 2, documents 4,
                // other 8. Example: pictures and documents on gives 1 | 4 = 5. If all four are
                // off, no WeChat job starts.
                int wechatType = 0;
                boolean isWeChatPic = backupTaskSetting.getBackWeChatPic() == 1;
                boolean isWeChatVideo = backupTaskSetting.getBackWeChatVideo() == 1;
                boolean isWeChatDoc = backupTaskSetting.getBackWeChatDoc() == 1;
                boolean isWeChatOther = backupTaskSetting.getBackWeChatOther() == 1;
                if (isWeChatPic || isWeChatVideo || isWeChatDoc || isWeChatOther) {
                    if (isWeChatPic) {
                        wechatType |= 1;
                    }
                    if (isWeChatVideo) {
                        wechatType |= 2;
                    }
                    if (isWeChatDoc) {
                        wechatType |= 4;
                    }
                    if (isWeChatOther) {
                        wechatType |= 8;
                    }
                    // First argument 1 marks the WeChat category; the destination is the row's
                    // WeChat path.
                    BackupManager.getManager().startBackupFile(1, wechatType, wechatPath.getWechatPath())
                            .onBackpressureBuffer(Flowable.bufferSize())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Integer>() {
                        @Override
                        public void onSubscribe(Subscription s) {
                            s.request(Long.MAX_VALUE);
                        }

                        @Override
                        public void onNext(Integer integer) {
                            initAutoThread();
                        }

                        @Override
                        public void onError(Throwable t) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            }
        }

        if (backupTaskSetting.getStartBackupQQ() == 1) {
            // Looks up the same selected settings row as the WeChat block, but uses its QQ path.
            FileBackupPathSetting wechatPath = LitePal.where("isSelected = ?", "1").findFirst(FileBackupPathSetting.class);
            if (wechatPath == null) {
                return;
            }
            if (backupTaskSetting.getStartBackupQQ() == 1) {//备份qq文件
                // Same bit layout as the WeChat mask, with category argument 2.
                int qqType = 0;
                boolean isQQPic = backupTaskSetting.getBackQQPic() == 1;
                boolean isQQVideo = backupTaskSetting.getBackQQVideo() == 1;
                boolean isQQDoc = backupTaskSetting.getBackQQDoc() == 1;
                boolean isQQOther = backupTaskSetting.getBackQQOther() == 1;
                if (isQQPic || isQQVideo || isQQDoc || isQQOther) {
                    if (isQQPic) {
                        qqType |= 1;
                    }
                    if (isQQVideo) {
                        qqType |= 2;
                    }
                    if (isQQDoc) {
                        qqType |= 4;
                    }
                    if (isQQOther) {
                        qqType |= 8;
                    }
                    BackupManager.getManager().startBackupFile(2, qqType, wechatPath.getQqPath())
                            .onBackpressureBuffer(Flowable.bufferSize())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Integer>() {
                        @Override
                        public void onSubscribe(Subscription s) {
                            s.request(Long.MAX_VALUE);
                        }

                        @Override
                        public void onNext(Integer integer) {
                            initAutoThread();
                        }

                        @Override
                        public void onError(Throwable t) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            }
        }
    }

    /**
     * Starts, or restarts, the two-second poll of the cloud task list. It does nothing after
     * onDestroy.
     */
    private void initAutoThread() {
        if (isDestroyed) {
            return;
        }
        // Cancels the previous poll so that only one poller writes isPause and mSpQueryBackup at a
        // time.
        if (mSpQueryBackup != null) {
            mSpQueryBackup.cancel();
            mSpQueryBackup = null;
        }
        // Clears the flag so the first tick of the new poll is not filtered away.
        isPause = false;
        // interval emits its first tick after two seconds, on RxJava's computation scheduler, so
        // subscribeOn below does not move the ticks.
        Flowable.interval(2L, TimeUnit.SECONDS)
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        // Stopping happens here, one tick after a response set isPause. Example: a
                        // response where every task has status 2, 3 or 4 sets isPause. The next
                        // tick cancels the subscription and filters itself out.
                        if (isPause && mSpQueryBackup != null) {
                            mSpQueryBackup.cancel();
                            mSpQueryBackup = null;
                        }
                        return !isPause;
                    }
                })
                .flatMap(new Function<Long, Publisher<Integer>>() {
                    @Override
                    public Publisher<Integer> apply(Long aLong) throws Exception {
                        return BackupManager.getManager().getCloudBackupTask().flatMap(new Function<BackupTaskResponse, Publisher<? extends Integer>>() {
                            @Override
                            public Publisher<? extends Integer> apply(BackupTaskResponse backupTaskResponse) throws Exception {
                                // Assumes pause until a task proves otherwise. An error response
                                // or an empty list therefore also stops polling.
                                isPause=true;
                                if (backupTaskResponse.getErrorCode() == 0) {//请求成功
                                    int uncompletedTaskSize = 0;//未完成的task数量
                                    if (backupTaskResponse.getData().getTotalCount() > 0) {
                                        for (BackupTaskInfo task : backupTaskResponse.getData().getTaskList()) {
                                            // Any status other than 2, 3 or 4 keeps polling alive.
                                            // Only status 3 counts as completed. Example: statuses
                                            // [3, 2, 1] keep polling and count 2 unfinished tasks.
                                            if (!(task.getStatus() == 3 || task.getStatus() == 2 || task.getStatus() == 4)) {
                                                isPause = false;
                                            }
                                            if (task.getStatus() != 3) {
                                                uncompletedTaskSize++;
                                            }
                                        }
                                        // Runs only when the response reports tasks, so an empty
                                        // list leaves the previous count unchanged.
                                        compareData.setChange(uncompletedTaskSize);
                                    }

                                }
                                System.out.println("xxx filebackservice run:"+!isPause);
                                // Reports to BackupManager whether backup is still in progress.
                                BackupManager.getManager().setBackuping(!isPause);
                                // The emitted value is always 0. It only signals that one poll
                                // finished.
                                return Flowable.just(0);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Integer>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                        // Stored so that onDestroy, a restart or the filter can cancel this poll.
                        mSpQueryBackup = s;
                    }

                    @Override
                    public void onNext(Integer aLong) {
                        // Posted once per completed poll with zero arguments, as a prompt for
                        // subscribers to refresh their task counts.
                        EventBus.getDefault().post(new CloudEvent.TaskCountChangeEvent(0, 0));
                        XLog.d(TAG, "getCloudBackupTask size:" + aLong);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * One-shot query of the cloud task list. The response updates isPause and the backing-up
     * state, and the stream emits 0 once when the filter lets the response through.
     */
    public Flowable<Integer> checkBackupStatus() {
        // The filter sees isPause as it was before this response. If it is already true, the
        // response is dropped and nothing is emitted; onStartCommand clears it before
        // subscribing.
        return BackupManager.getManager().getCloudBackupTask().filter(new Predicate<BackupTaskResponse>() {
            @Override
            public boolean test(BackupTaskResponse backupTaskResponse) throws Exception {
                if (isPause && mSpQueryBackup != null) {
                    // Cancels a running poll when the flag already says pause. The field itself is
                    // left non-null.
                    mSpQueryBackup.cancel();
                }
                return !isPause;
            }
        }).flatMap(new Function<BackupTaskResponse, Publisher<Integer>>() {
            @Override
            public Publisher<Integer> apply(BackupTaskResponse backupTaskResponse) throws Exception {
                Log.d(TAG, "BackupData Querythread start");
                // Unlike the poll, only status 0 or 1 counts as active here. Example: a list
                // holding only status-2 tasks sets isPause and reports not backing up.
                isPause=true;
                if (backupTaskResponse.getErrorCode() == 0) {//请求成功
                    if (backupTaskResponse.getData().getTotalCount() > 0) {
                        for (BackupTaskInfo task : backupTaskResponse.getData().getTaskList()) {
                            if (task.getStatus() == 1 || task.getStatus() == 0) {//存在状态为0或1的任务时继续查询
                                isPause = false;
                                break;
                            }
                        }
                    }
                }
                System.out.println("xxx filebackservice2 run:"+!isPause);
                // Same reporting as in the poll, so BackupManager's state matches the latest
                // query.
                BackupManager.getManager().setBackuping(!isPause);
                return Flowable.just(0);
            }
        }).onBackpressureBuffer();
    }

    public static boolean isIsPathError() {
        return isPathError;
    }

    public static void setIsPathError(boolean isPathError) {
        FileBackupService.isPathError = isPathError;
    }


    /**
     * Hands the running service instance to a holder of this binder.
     */
    public class ServiceBinder extends Binder {
        public FileBackupService getService() {
            return FileBackupService.this;
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reuses one static comparer across starts, zeroing it so that change detection begins
        // fresh.
        if (compareData == null) {
            compareData = new TaskCompareData();
        } else {
            compareData.reSet();
        }
        // Needs a logged-in cloud user and a connecting device. A running poll (non-null
        // mSpQueryBackup) also blocks a second check when the service is started again.
        if (DMCSDK.getInstance().getCloudUserInfo() != null &&
                DMCSDK.getInstance().getConnectingDevice() != null && mSpQueryBackup == null) {
            // Cleared before subscribing, because checkBackupStatus's filter drops the response
            // while isPause is true.
            isPause = false;
            // Waits three seconds after the response before deciding whether to start backup jobs,
            // and does the query work on the IO scheduler.
            checkBackupStatus().delay(3L, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io()).subscribe(new FlowableSubscriber<Integer>() {

                @Override
                public void onSubscribe(Subscription s) {
                    s.request(Long.MAX_VALUE);
                }

                @Override
                public void onNext(Integer integer) {
                    // The delayed emission can arrive after onDestroy. This check stops backup
                    // jobs from starting in that case.
                    if (!isDestroyed) {
                        initCheckBackup();
                    }
                }

                @Override
                public void onError(Throwable t) {
                    Log.e(TAG, "checkBackupStatus error", t);
                }

                @Override
                public void onComplete() {

                }
            });
        }
        // Keeps the platform's default restart behaviour for started services.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind. The service is used only through startService.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before cancelling so that a late backup-job emission cannot restart the poll through
        // initAutoThread.
        isDestroyed = true;
        if (mSpQueryBackup != null) {
            mSpQueryBackup.cancel();
            mSpQueryBackup = null;
        }
    }
}
