/*
 * Hosts one fragment page in R.id.fl_container, picked by the "PAGE" extra that the start helpers
 * set, with an optional "Param" JSON string for pages that need arguments. While alive it listens
 * on the event bus: two events close the whole task, one opens the upload dialog, and a
 * file-notify event runs getNotifyFilesInfo. That method reads attributes for each notified path
 * on an io thread. Then, on the main thread, it passes the resulting DMFile list to whichever of
 * four page types is on top, filtered to that page's folder, category or album tab. Destroying the
 * activity clears any share task on FileOperationHelper.
 */
package com.elnolix.cloudlibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileAttrInfoResult;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.util.DMFileTypeUtil;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.ui.base.BaseSupportActivity;
import com.elnolix.cloudlibrary.ui.fragment.AccountManagementFragment;
import com.elnolix.cloudlibrary.ui.fragment.AccountVerifyCodeFragment;
import com.elnolix.cloudlibrary.ui.fragment.AggregationPicFragment;
import com.elnolix.cloudlibrary.ui.fragment.AlbumBackupSettingFragment;
import com.elnolix.cloudlibrary.ui.fragment.AlbumDateFragment;
import com.elnolix.cloudlibrary.ui.fragment.AlbumFragment;
import com.elnolix.cloudlibrary.ui.fragment.AllFunctionFragment;
import com.elnolix.cloudlibrary.ui.fragment.DeviceLogFragment;
import com.elnolix.cloudlibrary.ui.fragment.DeviceManagementFragment;
import com.elnolix.cloudlibrary.ui.fragment.DevicePrepareFragment;
import com.elnolix.cloudlibrary.ui.fragment.DeviceSambaSettingFragment;
import com.elnolix.cloudlibrary.ui.fragment.EncryptionSpaceFragment;
import com.elnolix.cloudlibrary.ui.fragment.FileBackupSettingFragment;
import com.elnolix.cloudlibrary.ui.fragment.FileFragment;
import com.elnolix.cloudlibrary.ui.fragment.FileTypePager;
import com.elnolix.cloudlibrary.ui.fragment.FwUpgradeFragment;
import com.elnolix.cloudlibrary.ui.fragment.InviteHelpFragment;
import com.elnolix.cloudlibrary.ui.fragment.LoginEncryptionFragment;
import com.elnolix.cloudlibrary.ui.fragment.MessageCenterFragment;
import com.elnolix.cloudlibrary.ui.fragment.MyDownloadFragment;
import com.elnolix.cloudlibrary.ui.fragment.MyShareLinkFragment;
import com.elnolix.cloudlibrary.ui.fragment.MySpacePager;
import com.elnolix.cloudlibrary.ui.fragment.PublicSpaceFragment;
import com.elnolix.cloudlibrary.ui.fragment.QRScanFragment;
import com.elnolix.cloudlibrary.ui.fragment.RecentFragment;
import com.elnolix.cloudlibrary.ui.fragment.RecycleFileFragment;
import com.elnolix.cloudlibrary.ui.fragment.SettingsFragment;
import com.elnolix.cloudlibrary.ui.fragment.SpecialFileFragment;
import com.elnolix.cloudlibrary.ui.fragment.TagManagerFragment;
import com.elnolix.cloudlibrary.ui.fragment.TaskListFragment;
import com.elnolix.cloudlibrary.ui.widget.UploadOperDialog;
import com.elnolix.cloudlibrary.util.Kits;
import com.weikaiyun.fragmentation.SupportFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CloudContainerActivity extends BaseSupportActivity {

    /**
     * Opens the container on the page named by srcPath, which onCreate reads back from the "PAGE"
     * extra. Pages that parse "Param" then get null, their JSON parse fails, and they use their
     * default values.
     */
    public static void start(Context context, String srcPath) {
        Intent intent = new Intent(context, CloudContainerActivity.class);
        intent.putExtra("PAGE", srcPath);
        context.startActivity(intent);
    }

    /**
     * Same as the one-argument form, plus param in the "Param" extra; only AggregationPicPage,
     * MorePage and InviteHelpPage read it, each as JSON text.
     */
    public static void start(Context context, String srcPath, String param) {
        Intent intent = new Intent(context, CloudContainerActivity.class);
        intent.putExtra("PAGE", srcPath);
        intent.putExtra("Param", param);
        context.startActivity(intent);
    }

    /**
     * Bus events arrive on the main thread, so these handlers may touch views and fragments
     * directly. This one shows the upload dialog for the path carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.OpenListDialogEvent event) {
        new UploadOperDialog(this, event.curPath).show();
    }


    /**
     * Either this event or UnbindDeviceEvent ends the activity and removes its whole task, not
     * just this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.ShutDownRebootEndEvent event) {
        finishAndRemoveTask();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.UnbindDeviceEvent event) {
        finishAndRemoveTask();
    }

    /**
     * The paths are resolved off the main thread in getNotifyFilesInfo before any page is
     * refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.FileNotifyEvent event) {
        getNotifyFilesInfo(event.paths);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_activity_container);
        // These are defaults for AggregationPicPage, and any value its JSON parse does not reach
        // keeps them. Example: if "listPosition" is missing, the fragment gets the parsed
        // totalCount and aggregateId but position 0 and an empty time, because parsing stops at
        // the first missing key.
        int totalCount = 0;
        int listPostion = 0;
        int id = 0;
        String aggreationTime = "";
        // Without a "PAGE" extra there is nothing to show, so the else branch closes the activity
        // at once.
        if (getIntent() != null && getIntent().hasExtra("PAGE")) {
            String page = getIntent().getStringExtra("PAGE");
            String param = getIntent().getStringExtra("Param");
            // Each page name maps to one root fragment in fl_container, and names must match the
            // strings callers pass to start exactly as written.
            switch (page) {
                case "MySpacePage":
                    loadRootFragment(R.id.fl_container, MySpacePager.newInstance());
                    break;
                case "AlbumBackupPage":
                    loadRootFragment(R.id.fl_container, AlbumBackupSettingFragment.newInstance());
                    break;
                case "FileBackupPage":
                    loadRootFragment(R.id.fl_container, FileBackupSettingFragment.newInstance());
                    break;
                // The picture, music and video pages share FileTypePager and differ only in the
                // category passed in; DocPage uses FileFragment instead.
                case "PicPage":
                    loadRootFragment(R.id.fl_container, FileTypePager.newInstance((DMFileCategoryType.E_PICTURE_CATEGORY)));
                    break;
                case "MusicPage":
                    loadRootFragment(R.id.fl_container, FileTypePager.newInstance((DMFileCategoryType.E_MUSIC_CATEGORY)));
                    break;
                case "VideoPage":
                    loadRootFragment(R.id.fl_container, FileTypePager.newInstance((DMFileCategoryType.E_VIDEO_CATEGORY)));
                    break;
                case "DocPage":
                    loadRootFragment(R.id.fl_container, FileFragment.newInstance());
                    break;
                case "AlbumPage":
                    loadRootFragment(R.id.fl_container, AlbumFragment.newInstance());
                    break;
                case "RecentPage":
                    loadRootFragment(R.id.fl_container, RecentFragment.newInstance());
                    break;
                case "PublicSpacePage":
                    loadRootFragment(R.id.fl_container, PublicSpaceFragment.newInstance());
                    break;
                case "MyDownloadPage":
                    loadRootFragment(R.id.fl_container, MyDownloadFragment.newInstance());
                    break;
                case "MessagePage":
                    loadRootFragment(R.id.fl_container, MessageCenterFragment.newInstance());
                    break;
                case "TaskPage":
                    loadRootFragment(R.id.fl_container, TaskListFragment.newInstance());
                    break;
                case "TagMangePage":
                    loadRootFragment(R.id.fl_container, TagManagerFragment.newInstance());
                    break;
                case "AddDevicePage":
                    loadRootFragment(R.id.fl_container, DevicePrepareFragment.newInstance());
                    break;
                case "SettingsPage":
                    loadRootFragment(R.id.fl_container, SettingsFragment.newInstance());
                    break;
                // QRScanFragment serves both this page, with true, and QrLoginPage, with false.
                case "QrAddDevicePage":
                    loadRootFragment(R.id.fl_container, QRScanFragment.newInstance(true));
                    break;
                case "RecyclePage":
                    loadRootFragment(R.id.fl_container, RecycleFileFragment.newInstance());
                    break;
                case "VerifyCodePage":
                    loadRootFragment(R.id.fl_container, AccountVerifyCodeFragment.newInstance(0));
                    break;
                case "FavoritePage":
                    loadRootFragment(R.id.fl_container, SpecialFileFragment.newInstance(DMFileCategoryType.E_FAVORITE));
                    break;
                case "EntSpacePage":
                    loadRootFragment(R.id.fl_container, EncryptionSpaceFragment.newInstance());
                    break;
                case "LoginEntPage":
                    loadRootFragment(R.id.fl_container, LoginEncryptionFragment.newInstance());
                    break;
                case "SharePage":
                    loadRootFragment(R.id.fl_container, MyShareLinkFragment.newInstance());
                    break;
                case "SambaPage":
                    loadRootFragment(R.id.fl_container, DeviceSambaSettingFragment.newInstance());
                    break;
                case "QrLoginPage":
                    loadRootFragment(R.id.fl_container, QRScanFragment.newInstance(false));
                    break;
                case "DeviceManager":
                    loadRootFragment(R.id.fl_container, DeviceManagementFragment.newInstance());
                    break;
                case "AccountManager":
                    loadRootFragment(R.id.fl_container, AccountManagementFragment.newInstance());
                    break;
                case "DeviceLogPage":
                    loadRootFragment(R.id.fl_container, DeviceLogFragment.newInstance());
                    break;
                case "FwUpgradePage":
                    loadRootFragment(R.id.fl_container, FwUpgradeFragment.newInstance(true));
                    break;
                case "AggregationPicPage":
                    // A null or invalid param makes the JSONObject constructor throw. The
                    // exception is only printed, and the fragment still loads with whatever values
                    // were read before it.
                    try {
                        JSONObject json = new JSONObject(param);
                        totalCount = json.getInt("totalCount");
                        id = json.getInt("aggregateId");
                        listPostion = json.getInt("listPosition");
                        aggreationTime = json.getString("aggreationTime");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadRootFragment(R.id.fl_container, AggregationPicFragment.newInstance(totalCount, id, listPostion, new ArrayList<>(), aggreationTime));
                    break;
                case "MorePage":
                    // Defaults to true: if param is missing or unparsable, or has no boolean
                    // "offline", AllFunctionFragment gets true.
                    boolean isOffline = true;
                    try {
                        JSONObject json = new JSONObject(param);
                        isOffline = json.getBoolean("offline");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadRootFragment(R.id.fl_container, AllFunctionFragment.newInstance(isOffline));
                    break;
                case "InviteHelpPage":
                    // WebCommunicateActivity sends the device in "Param" when it has one.
                    JSONObject device = new JSONObject();
                    try {
                        device = new JSONObject(param);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // optString with a null fallback yields null for each absent key. So a failed
                    // parse, which leaves device as the empty object, passes four nulls to
                    // InviteHelpFragment.
                    loadRootFragment(R.id.fl_container, InviteHelpFragment.newInstance(device.optString("deviceType", null),
                            device.optString("deviceName", null), device.optString("deviceNickName", null), device.optString("deviceID", null)));
                    break;
                default:
                    break;
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns notified paths into DMFile entries and routes them to the visible page. Empty paths
     * are skipped, and so are paths whose attribute lookup returns null or has null attribute
     * info, so the emitted list can be shorter than paths or empty. The native lookups run on an
     * io thread and results are delivered on the main thread. The chain is composed with
     * provider.bindToLifecycle().
     */
    private void getNotifyFilesInfo(final List<String> paths) {
        XLog.d("CloudContain", "getNotifyFilesInfo:" + paths.size());
        Observable.create(new ObservableOnSubscribe<List<DMFile>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DMFile>> emitter) throws Exception {
                List<DMFile> infos = new ArrayList<>();
                for (String path : paths) {
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    DMFileAttrInfoResult result = DMNativeAPIs.getInstance().nativeGetFileAttr(new DMFile(path));
                    if (result != null && result.getAttrInfo() != null) {
                        DMFile file = new DMFile();
                        // The name comes from the notified path, but mPath is taken from the
                        // attribute result, so the later parent and root-path checks use the path
                        // the native layer reports.
                        file.mName = Kits.File.getFileName(path);
                        // The 1000L forces long arithmetic: a value of 3,000,000 becomes
                        // 3,000,000,000, which would overflow an int.
                        file.mLastModify = result.getAttrInfo().getLastModifiedTime() * 1000L;
                        file.mSize = result.getAttrInfo().getSize();
                        file.mPath = result.getAttrInfo().getPath();
                        file.mUri = DMNativeAPIs.getInstance().nativeGetUriByToken(path);
                        // The category is taken from the name in path; onNext and both filter
                        // methods depend on mType.
                        file.mType = DMFileTypeUtil.getFileCategoryTypeByName(path);
                        file.mLocation = 1;
                        infos.add(file);
                    }
                }
                // Exactly one list is emitted per call, then the stream completes, so onNext runs
                // once per notification.
                emitter.onNext(infos);
                emitter.onComplete();
            }
        }).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<DMFile>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<DMFile> files) {
                // An empty list changes nothing. Only the top fragment is checked, and at most one
                // branch below applies to it.
                if (files != null && files.size() != 0) {
                    SupportFragment mCurrentFrgament = (SupportFragment) getTopFragment();
                    System.out.println("refreshFilesToPage frament:" + mCurrentFrgament);
                    if (mCurrentFrgament instanceof MySpacePager) {
                        MySpacePager mySpacePager = (MySpacePager) mCurrentFrgament;
                        DMFile curPath = mySpacePager.getCurrentPath();
                        if (curPath != null && !TextUtils.isEmpty(curPath.mPath)) {
                            System.out.println("refreshFilesToPage myspace path:" + curPath.mPath);
                            // Only the first file's parent is compared with the open folder. When
                            // it matches, the whole batch is appended, so every file in a batch is
                            // treated as belonging to that folder.
                            if (files.get(0).getParent() != null && files.get(0).getParent().equals(curPath.mPath)) {
                                System.out.println("refreshFilesToPage addFiles");
                                ((MySpacePager) mCurrentFrgament).addFiles(files);
                            }
                        }
                    } else if (mCurrentFrgament instanceof PublicSpaceFragment) {
                        PublicSpaceFragment publicSpaceFragment = (PublicSpaceFragment) mCurrentFrgament;
                        DMFile curPath = publicSpaceFragment.getCurrentPath();
                        if (curPath != null && !TextUtils.isEmpty(curPath.mPath)) {
                            System.out.println("refreshFilesToPage pubspace path:" + curPath.mPath);
                            if (files.get(0).getParent() != null && files.get(0).getParent().equals(curPath.mPath)) {
                                System.out.println("refreshFilesToPage addFiles");
                                ((PublicSpaceFragment) mCurrentFrgament).addFiles(files);
                            }
                        }

                    } else if (mCurrentFrgament instanceof FileTypePager && files.get(0).mPath.contains(FileOperationHelper.getInstance().getMySpaceRootPath())) {
                        int childPos = ((FileTypePager) mCurrentFrgament).getCurrentFileType();
                        List<DMFile> newfiles = filterFilesByType(childPos, files);
                        ((FileTypePager) mCurrentFrgament).addFiles(newfiles);
                    } else if (mCurrentFrgament instanceof AlbumFragment) {
                        AlbumFragment albumFragment = (AlbumFragment) mCurrentFrgament;
                        // Album updates go only to the first tab, which is cast to
                        // AlbumDateFragment, and only when filtering left at least one file. Any
                        // failure in the tab lookup or the cast is printed, and the update is
                        // skipped.
                        try {
                            int curposition = albumFragment.getViewPager().getCurrentItem();
                            List<DMFile> newfiles = filterAlbumDateFile(files);
                            System.out.println("refreshFilesToPage frament:" + mCurrentFrgament);
                            if (curposition == 0 && newfiles.size() > 0) {
                                ((AlbumDateFragment) (albumFragment.getFragmentList().get(curposition))).addFiles(newfiles);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            // Exceptions thrown in subscribe, such as from the native lookups, end up here and are
            // ignored, so no page is refreshed for that notification.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Keeps files whose category ordinal equals pos, so pos must follow DMFileCategoryType's
     * declaration order: pos 2 keeps only the category declared third. Input order is kept, and a
     * null list gives an empty one.
     */
    private List<DMFile> filterFilesByType(int pos, List<DMFile> files) {
        List<DMFile> newFiles = new ArrayList<>();
        if (files != null) {
            for (DMFile file : files) {
                if (file.mType.ordinal() == pos) {
                    newFiles.add(file);
                }
            }
        }
        return newFiles;

    }

    /**
     * Keeps every video, wherever it lives, and only those pictures whose mPath contains the
     * my-space root path; all other categories are dropped. A null list gives an empty one.
     */
    private List<DMFile> filterAlbumDateFile(List<DMFile> files) {
        List<DMFile> newFiles = new ArrayList<>();
        if (files != null) {
            for (DMFile file : files) {
                if (file.mType == DMFileCategoryType.E_VIDEO_CATEGORY
                        || (file.mType == DMFileCategoryType.E_PICTURE_CATEGORY && file.mPath.contains(FileOperationHelper.getInstance().getMySpaceRootPath()))) {
                    newFiles.add(file);
                }
            }
        }
        return newFiles;

    }

    /**
     * The share task is held by the FileOperationHelper singleton, not by this activity, so it is
     * reset here; the null check skips the setter when nothing is stored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (FileOperationHelper.getInstance().getShareTask() != null) {
            FileOperationHelper.getInstance().setShareTask(null);
        }
    }

}
