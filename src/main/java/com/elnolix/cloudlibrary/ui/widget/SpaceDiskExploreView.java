/*
 * Shows the connected device's public storage spaces as a swipeable list, and sends row taps and
 * the rename, eject and repair swipe actions to a host listener. fillDataToList starts a Flowable
 * on an IO thread that calls getSpacesList. That method fetches the space list and turns the
 * public spaces into DMFile rows. It then fetches the disk list to flag system disks, move the
 * system-disk row to the top and rebuild mStorageInfo, and emits the rows on the main thread.
 * refreshFileListView then replaces or appends mFiles and toggles the empty and error panels,
 * while swipe actions find a row's DMStorage by matching its nickname to the row name, so they
 * need a load whose disk request succeeded.
 */
package com.elnolix.cloudlibrary.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.model.DMStorage;
import com.zenribex.dmcsdk.model.DMStorageInfo;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.LayoutSpaceDiskViewBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.diskmanage.DiskListResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.SpaceResponse;
import com.elnolix.cloudlibrary.ui.adapter.SpaceListFileAdapter;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerItemCallback;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.ToastUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.widget.DefaultLoadMoreView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.FlowableEmitter;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class SpaceDiskExploreView extends FrameLayout {

    private final static String TAG = SpaceDiskExploreView.class.getName();

    private LinearLayoutManager layoutManager;
    /**
     * item间距
     */
    private SpaceItemDecoration mListDecoration;

    /**
     * Rows currently shown. refreshFileListView may swap this reference for the emitted list
     * instead of copying into it, so a list obtained earlier from getAllFiles no longer tracks the
     * view after that happens.
     */
    private List<DMFile> mFiles = new ArrayList<>();
    private SpaceListFileAdapter mFileAdapter;
    private LayoutSpaceDiskViewBinding binding;
    private Context mContext;
    private DiskViewListener mListener;

    /**
     * Storages built from the last disk-list response whose error_code was 0. It stays null until
     * then, and while it is null every swipe action stops after the admin check.
     */
    private DMStorageInfo mStorageInfo;

    public SpaceDiskExploreView(Context context) {
        this(context, null);
    }

    public SpaceDiskExploreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each constructor ends here. mContext is stored before initView because the inflater,
     * adapter, decoration and swipe menu items all use it.
     */
    public SpaceDiskExploreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {

        // attachToRoot is true, so the inflated layout becomes this FrameLayout's child.
        // initListAdapter reads binding and therefore has to run after this line.
        binding = LayoutSpaceDiskViewBinding.inflate(LayoutInflater.from(mContext), this, true);
        initListAdapter();

        binding.swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#3B97F5"),
                Color.RED, Color.GREEN);
        // Pull-to-refresh and the reload button both restart from page 0 as a forced load, which
        // clears the list and shows the spinner.
        binding.swipeRefreshLayout.setOnRefreshListener(this::reloadItems);
        binding.btnReload.setOnClickListener(v -> {
            reloadItems();
        });

    }


    private void initListAdapter() {

        mFileAdapter = new SpaceListFileAdapter(mContext);

        mFileAdapter.setRecItemClick(onRecItemClick);
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.swipeRecyclerView.setLayoutManager(layoutManager);

        // Built once with 14dp on the left and right and 10dp below each row, using
        // SpaceItemDecoration's list mode.
        if (mListDecoration == null) {
            mListDecoration = new SpaceItemDecoration(SpaceItemDecoration.Decoration_List, Kits.Dimens.dpToPxInt(mContext, 14f), Kits.Dimens.dpToPxInt(mContext, 10f));
        }
        binding.swipeRecyclerView.addItemDecoration(mListDecoration);

        //去除局部刷新闪图
        binding.swipeRecyclerView.setItemAnimator(null);

        //筛选路由器设备
        if (DMCSDK.getInstance().getConnectingDevice() != null && DMCSDK.getInstance().getConnectingDevice().getDeviceType() != null && !DMCSDK.getInstance().getConnectingDevice().getDeviceType().equalsIgnoreCase("FCNSBOX")) {
            // Reached only when a device is connected, its type is known and the type is not
            // FCNSBOX; in every other case rows get no swipe menu.
            binding.swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
            binding.swipeRecyclerView.setOnItemMenuClickListener(mMenuItemClickListener);
        }

        binding.swipeRecyclerView.setAdapter(mFileAdapter);

        SwipeRecyclerView swipeRecyclerView = binding.swipeRecyclerView;
        // A single DefaultLoadMoreView instance serves as both the footer and the load-more
        // indicator of the swipe list.
        DefaultLoadMoreView loadMoreView = new DefaultLoadMoreView(swipeRecyclerView.getContext());
        swipeRecyclerView.addFooterView(loadMoreView);
        swipeRecyclerView.setLoadMoreView(loadMoreView);
    }


    /**
     * item点击事件
     */
    private final RecyclerItemCallback<DMFile, RecyclerView.ViewHolder> onRecItemClick = new RecyclerItemCallback<DMFile, RecyclerView.ViewHolder>() {
        @Override
        public void onItemClick(int position, DMFile data, int action, RecyclerView.ViewHolder holder) {
            super.onItemClick(position, data, action, holder);
            // Forwards the row tap to the host after the base callback runs; the action code is
            // not passed on.
            if (mListener != null) {
                mListener.onItemClick(position, data, holder);
            }
        }
    };

    /**
     * 添加事件监听
     */
    public void addDiskViewListener(DiskViewListener listener) {
        this.mListener = listener;
    }


    /**
     * Returns the field itself, not a copy.
     */
    public List<DMFile> getAllFiles() {
        return mFiles;
    }

    /**
     * Builds each row's right-side swipe menu. A system-disk row gets only a rename item, at index
     * 0. Any other row gets eject at 0, repair at 1 and rename at 2, all at the configured width
     * and full row height. mMenuItemClickListener dispatches on these indexes, so reordering the
     * items here changes which action each tap triggers.
     */
    private final SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, position) -> {
        //左滑
        int width = getResources().getDimensionPixelSize(R.dimen.swipe_menu_width);

        if (mFileAdapter.getDataSource().get(position).isSysDiskTempData()) {
            SwipeMenuItem renameItem = new SwipeMenuItem(mContext)
                    .setBackground(R.drawable.bg_swipe_menu).setText(R.string.DL_File_Rename).setTextColorResource(R.color.cloud_white);
            renameItem.setTextSize(15);

            renameItem.setWidth(width);
            renameItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            rightMenu.addMenuItem(renameItem);
        } else {
            SwipeMenuItem ejectItem = new SwipeMenuItem(mContext)
                    .setBackgroundColor(Color.parseColor("#f56c6c")).setText(R.string.DL_Device_Disk_Eject_Safely).setTextColorResource(R.color.cloud_white);
            ejectItem.setTextSize(15);

            ejectItem.setWidth(width);
            ejectItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            rightMenu.addMenuItem(ejectItem);


            SwipeMenuItem repairItem = new SwipeMenuItem(mContext)
                    .setBackgroundColor(Color.parseColor("#e6a23c")).setText(R.string.DL_Device_Disk_Repair_Start).setTextColorResource(R.color.cloud_white);
            repairItem.setTextSize(15);

            repairItem.setWidth(width);
            repairItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            rightMenu.addMenuItem(repairItem);


            SwipeMenuItem renameItem = new SwipeMenuItem(mContext)
                    .setBackground(R.drawable.bg_swipe_item).setText(R.string.DL_File_Rename).setTextColorResource(R.color.cloud_white);
            renameItem.setTextSize(15);

            renameItem.setWidth(width);
            renameItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            rightMenu.addMenuItem(renameItem);
        }


    };


    /**
     * Dispatches a tapped swipe item by its index within the row's menu. Index 0 means rename for
     * a system-disk row and eject for other rows, 1 means repair and 2 means rename, matching
     * swipeMenuCreator. Each action needs an admin user, a listener and a loaded mStorageInfo. It
     * then picks the first DMStorage whose nickname equals the row name; if none matches, nothing
     * happens.
     */
    private final OnItemMenuClickListener mMenuItemClickListener = (menuBridge, position) -> {
        // Index of the tapped item within the row's right menu.
        int direction = menuBridge.getPosition();
        if (direction == 0) {
            DMFile dmFile = mFileAdapter.getDataSource().get(position);
            if (dmFile.isSysDiskTempData()) {
                // Non-admins get a no-rights toast instead. An admin tap with no listener, no
                // storage info or no matching nickname does nothing.
                if (DMCSDK.getInstance().getCloudUserInfo().isAdmin) {
                    if (mListener != null && mStorageInfo != null) {
                        for (DMStorage storage : mStorageInfo.getStorages()) {
                            if (storage.getNickname().equals(dmFile.getName())) {
                                mListener.onClickEdit(storage, menuBridge);
                                return;
                            }
                        }
                    }
                } else {
                    ToastUtil.showErrorToast(mContext, R.string.DL_Toast_No_Rights_To_Manage);
                }


            } else {
                if (DMCSDK.getInstance().getCloudUserInfo().isAdmin) {
                    if (mListener != null && mStorageInfo != null) {
                        for (DMStorage storage : mStorageInfo.getStorages()) {
                            if (storage.getNickname().equals(dmFile.getName())) {
                                mListener.onClickReject(storage, menuBridge);
                                return;
                            }
                        }
                    }
                } else {
                    ToastUtil.showErrorToast(mContext, R.string.DL_Toast_No_Rights_To_Manage);
                }
            }
        } else if (direction == 1) {
            //硬盘修复
            if (DMCSDK.getInstance().getCloudUserInfo().isAdmin) {
                if (mListener != null && mStorageInfo != null) {
                    for (DMStorage storage : mStorageInfo.getStorages()) {
                        if (storage.getNickname().equals(mFileAdapter.getDataSource().get(position).getName())) {
                            mListener.onClickRepair(storage, menuBridge);
                            return;
                        }
                    }
                }
            } else {
                ToastUtil.showErrorToast(mContext, R.string.DL_Toast_No_Rights_To_Manage);
            }

        } else if (direction == 2) {
            //磁盘重命名
            if (DMCSDK.getInstance().getCloudUserInfo().isAdmin) {
                if (mListener != null && mStorageInfo != null) {
                    for (DMStorage storage : mStorageInfo.getStorages()) {
                        if (storage.getNickname().equals(mFileAdapter.getDataSource().get(position).getName())) {
                            mListener.onClickEdit(storage, menuBridge);
                            return;
                        }
                    }
                }
            } else {
                ToastUtil.showErrorToast(mContext, R.string.DL_Toast_No_Rights_To_Manage);
            }
        }

    };


    /**
     * 重载所有文件
     */
    public void reloadItems() {

        // Page 0 with force set: the list is cleared, the spinner shows and begin() is called.
        fillDataToList(true, 0);
    }

    /**
     * 加载数据至列表
     */
    public void fillDataToList(boolean isForce, int page) {

        // Page 0 starts a fresh listing. Later pages keep the existing rows so that
        // refreshFileListView can append to them.
        if (page == 0) {
            mFiles.clear();
        }

        // Only forced loads show the spinner and call begin(). end() is called on both the success
        // and the error path either way.
        if (isForce) {
            binding.swipeRefreshLayout.setRefreshing(true);
            if (mListener != null) {
                mListener.begin();
            }
        }

        //加载磁盘列表
        io.reactivex.Flowable.<List<DMFile>>create(emitter -> getSpacesList(page, emitter), io.reactivex.BackpressureStrategy.BUFFER)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DMFile>>() {
                               // Requests without limit. getSpacesList never calls onComplete, so
                               // results are handled in onNext and onError alone.
                               @Override
                               public void onSubscribe(Subscription subscription) {
                                   subscription.request(Long.MAX_VALUE);
                               }

                               @Override
                               public void onNext(List<DMFile> dmFiles) {

                                   // A successful load hides the error panel and shows the list
                                   // again, which undoes an earlier showErrorView.
                                   binding.errorRl.setVisibility(GONE);

                                   binding.swipeRefreshLayout.setVisibility(VISIBLE);

                                   if (mListener != null) {
                                       mListener.end();
                                   }
                                   // Each row is tagged with the requested page.
                                   // refreshFileListView reads the first row's page to decide
                                   // between appending and replacing.
                                   for (DMFile file : dmFiles) {
                                       file.page = page;
                                   }
                                   refreshFileListView(dmFiles);

                               }

                               @Override
                               public void onError(Throwable t) {
                                   // Failures from either request end here, including a nonzero
                                   // space-list error code.
                                   XLog.d(TAG, "get file error : " + t.getMessage());
                                   showErrorView();
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );


    }


    /**
     * Chains two requests on IO threads. The space list comes first, and the disk list follows
     * only if the space list's error_code is 0. The combined rows are pushed into emitter, and
     * each failure becomes emitter.onError.
     */
    private void getSpacesList(int page, FlowableEmitter<List<DMFile>> emitter) {

        //首先加载空间列表
        HttpServiceApi.getInstance().getFileManagerModule().getFileBase().getSpaceList(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                DMCSDK.getInstance().getConnectingDevice().getUuid(),
                DMCSDK.getInstance().getSrcToken())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<SpaceResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SpaceResponse spaceResponse) {
                        // A nonzero code skips the disk request and fails the flow, with the code
                        // as the message; for example, code 5 gives the message "5".
                        if (spaceResponse.getError_code() == 0) {
                            // FileOperationHelper receives the raw list, private and public spaces
                            // alike, before formatHttpDataToDMFile filters it.
                            FileOperationHelper.getInstance().setSpaceList(spaceResponse.getData().getSpace_list());
                            List<DMFile> spaceDMFileList = formatHttpDataToDMFile(spaceResponse.getData().getSpace_list());

                            //获取磁盘列表
                            HttpServiceApi.getInstance().getDeviceManagerModule().getDiskList(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                                    DMCSDK.getInstance().getConnectingDevice().getUuid(),
                                    DMCSDK.getInstance().getSrcToken())
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<DiskListResponse>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(DiskListResponse diskListResponse) {
                                            if (diskListResponse.getError_code() == 0) {

                                                DMFile rootDmFile = null;

                                                List<DMStorage> storageList = new ArrayList<>();
                                                // For each disk, every space row whose name equals
                                                // the disk nickname takes that disk's system flag.
                                                // One DMStorage is collected per disk, whether or
                                                // not any row matched.
                                                for (DiskListResponse.DataBean.DiskListBean diskListBean : diskListResponse.getData().getDisk_list()) {

                                                    for (DMFile dmFile : spaceDMFileList) {
                                                        if (diskListBean.getNick_name().equals(dmFile.getName())) {
                                                            dmFile.setIsSysDiskTempData(diskListBean.getIs_system_disk());
                                                            if (dmFile.isSysDiskTempData()) {
                                                                // When several rows are flagged as system disks, the
                                                                // last one seen becomes rootDmFile.
                                                                rootDmFile = dmFile;
                                                            }
                                                        }
                                                    }

                                                    DMStorage storage = new DMStorage();
                                                    storage.setDev(diskListBean.getDev());
                                                    storage.setNickname(diskListBean.getNick_name());
                                                    storage.setDiskId(diskListBean.getId());
                                                    storage.setDiskType(diskListBean.getDisk_type());

                                                    storageList.add(storage);

                                                }

                                                // Moves the system-disk row to index 0; for example,
                                                // rows [A, Sys, B] become [Sys, A, B].
                                                if (rootDmFile != null) {
                                                    //系统盘排在第一位
                                                    spaceDMFileList.remove(rootDmFile);
                                                    spaceDMFileList.add(0, rootDmFile);
                                                }

                                                // Replaced as a whole on each successful disk load.
                                                // The swipe actions look storages up here.
                                                mStorageInfo = new DMStorageInfo(storageList);

                                                emitter.onNext(spaceDMFileList);

                                            } else {
                                                // The spaces are still shown, but without
                                                // system-disk flags or reordering, and mStorageInfo
                                                // keeps its previous value.
                                                Log.e("PUBLIC", " get disk info error : " + diskListResponse.getError_code());
                                                emitter.onNext(spaceDMFileList);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            emitter.onError(new Exception(e));
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });

                        } else {
                            emitter.onError(new Exception(spaceResponse.getError_code() + ""));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(new Exception(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }


    /**
     * Callbacks to the host. begin fires before a forced load, end fires when a load succeeds or
     * fails, and the rest report row taps and the three disk actions, each with the matched
     * storage and the menu bridge.
     */
    public interface DiskViewListener {
        void begin();

        void end();

        void onItemClick(int position, DMFile file, RecyclerView.ViewHolder viewHolder);

        /**
         * 点击编辑按钮/左滑编辑
         */
        void onClickEdit(DMStorage storage, SwipeMenuBridge menuBridge);

        /**
         * 点击推出硬盘按钮
         */
        void onClickReject(DMStorage storage, SwipeMenuBridge menuBridge);

        /**
         * 点击硬盘修复按钮
         */
        void onClickRepair(DMStorage storage, SwipeMenuBridge menuBridge);
    }

    /**
     * Stops the spinner, calls end() and shows the error panel in place of the empty panel. The
     * visibility of the refresh container is left as it is.
     */
    private void showErrorView() {
        if (mListener != null) {
            mListener.end();
        }

        binding.swipeRefreshLayout.setRefreshing(false);

        binding.emptyRl.setVisibility(GONE);
        binding.errorRl.setVisibility(VISIBLE);
    }

    /**
     * Appends only when rows are already held and the first incoming row has a nonzero page;
     * otherwise the incoming list replaces mFiles. For example, 3 held rows plus 2 page-1 rows
     * gives 5, while a page-0 result of 4 rows replaces them. An empty result leaves mFiles
     * unchanged, and after a page-0 load that is the list cleared in fillDataToList, so the empty
     * panel appears.
     */
    private void refreshFileListView(final List<DMFile> files) {
        XLog.p("refreshFileListView:" + files.size());
        binding.swipeRefreshLayout.setRefreshing(false);
        if (files.size() > 0) {
            if (mFiles != null && mFiles.size() > 0 && files.get(0).page != 0) {
                mFiles.addAll(files);
            } else {
                mFiles = files;
            }
        }
        mFileAdapter.setData(mFiles);

        //刷新文件数量的提示信息
        if (mFiles == null || mFiles.size() == 0) {
            binding.emptyRl.setVisibility(VISIBLE);

        } else {
            binding.emptyRl.setVisibility(GONE);
        }


    }


    /**
     * Turns space beans into list rows. is_public 0 records that space's path as the private root
     * in FileOperationHelper and is skipped, and if several spaces have it, the last path wins.
     * Only is_public 1 becomes a row, and any other value or any element that is not a
     * SpaceListBean is dropped. Null or empty input yields an empty list.
     */
    private <T> List<DMFile> formatHttpDataToDMFile(List<T> httpFileDatas) {
        List<DMFile> resultLists = new ArrayList<>();
        if (httpFileDatas == null || httpFileDatas.size() <= 0) {
            return resultLists;
        }

        for (T t : httpFileDatas) {

            if (t instanceof SpaceResponse.DataBean.SpaceListBean) {

                SpaceResponse.DataBean.SpaceListBean listBean = (SpaceResponse.DataBean.SpaceListBean) t;

                if (listBean.getIs_public() == 0) {
                    FileOperationHelper.getInstance().setMySpaceRootPath(listBean.getPath());
                    continue;
                }
                if (listBean.getIs_public() != 1) {
                    continue;
                }

                // Each row carries the name, path, total and available size, mLocation 1 and the
                // disk category type.
                DMFile dmFile = new DMFile(listBean.getName(), listBean.getPath(), true, listBean.getTotal_size(), listBean.getAvailable_size());
                dmFile.mLocation = 1;
                dmFile.setType(DMFileCategoryType.E_DISK_CATEGORY.ordinal());

                resultLists.add(dmFile);
            }
        }

        return resultLists;
    }
}
