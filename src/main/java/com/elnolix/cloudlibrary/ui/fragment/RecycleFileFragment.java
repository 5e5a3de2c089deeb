/*
 * Shows the connected device's recycle bin as a paged list and lets the user open, restore,
 * permanently delete or clear its entries. fillDataToList requests one page over HTTP and stores
 * the last page index in MAX_PAGE. getFilesUri then turns that page into RecycleFileInfo rows with
 * URIs on an io thread and, back on the main thread, fills or appends to the adapter and calls
 * setPage with MAX_PAGE. picList and videoList gather the picture and video entries of all loaded
 * pages, and the picture viewer indexes into picList. The title bar's edit mode 1 is normal
 * browsing and mode 3 is selection, which also shows the bottom delete/restore bar. Every finished
 * clear, delete or restore task empties the selection and reloads page 0.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.RecycleFileInfo;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentRecycleFileBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.recycle.ClearRecycleFileTask;
import com.elnolix.cloudlibrary.filemanager.recycle.DeleteRecycleFileTask;
import com.elnolix.cloudlibrary.filemanager.recycle.ReStoreRecycleFileTask;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.recyclebin.GetRecylceSurviveTimeResponse;
import com.elnolix.cloudlibrary.network.beans.recyclebin.RecycleFileListResponse;
import com.elnolix.cloudlibrary.ui.adapter.RecycleBinFileAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.CustomLoadMoreFooter;
import com.elnolix.cloudlibrary.ui.widget.SpaceItemDecoration;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.LoadMoreUIHandler;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerItemCallback;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;
import com.elnolix.cloudlibrary.util.CloudSdkUtils;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecycleFileFragment extends BaseSupportFragment {

    /**
     * Retention period in days shown in the yellow warning bar. It starts at 15 and
     * initTimeWarning overwrites it with the server value. Being static, it is shared by all
     * instances of this fragment.
     */
    public static int defaultRecycleTime = 15;
    private FragmentRecycleFileBinding binding;
    /**
     * Zero-based index of the last page. fillDataToList computes it from the server's total_count
     * before getFilesUri passes it to setPage.
     */
    private int MAX_PAGE = 0;//最大页码
    /**
     * Page size, and also the step between page offsets. The request offset is PAGE_INDEX +
     * pageIdx * PAGE_FILES, so page 2 starts at entry 2000.
     */
    private int PAGE_FILES = 1000; //每页想要获取的文件数量
    /**
     * Base offset added to every page offset. This file never changes it from 0.
     */
    private int PAGE_INDEX = 0; //第几页
    private RecycleBinFileAdapter fileAdapter;
    /**
     * Picture entries (file_type 3) from every loaded page, in load order. A tapped picture's
     * position in this list is the index handed to the picture viewer. Only a refreshing
     * fillDataToList call clears it.
     */
    private List<DMFile> picList = new ArrayList<>();
    /**
     * Video entries (file_type 1), collected page by page like picList and cleared together with
     * it.
     */
    private List<DMFile> videoList = new ArrayList<>();
    private CustomLoadMoreFooter loadMoreView;
    private LoadMoreUIHandler loadMoreUIHandler;

    public RecycleFileFragment() {
    }

    /**
     * Creates the fragment with an empty argument Bundle.
     */
    public static RecycleFileFragment newInstance() {
        Bundle args = new Bundle();
        RecycleFileFragment fragment = new RecycleFileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentRecycleFileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.titleBar.setTitle(getString(R.string.DL_Home_Deleted));
        binding.titleBar.showTxtMoreLayout().getTxtMoreLayout().setText(R.string.DL_Set_Button_Clear);
        // In edit mode 1 the back arrow leaves the screen. In any other mode it only ends
        // selection and drops the selected rows.
        binding.titleBar.setBackListener(v -> {
            if (binding.titleBar.getEditMode() == 1) {
                _mActivity.onBackPressedSupport();
            } else {
                resetUI();
                fileAdapter.clearSelectedFiles();
            }
        }).setMoreListener(v -> {
            // Clearing runs only when at least one row is loaded. The reload afterwards passes
            // false, so the spinner is not shown and picList and videoList are not emptied, but
            // page 0 still replaces the adapter's rows.
            if (fileAdapter.getDataSource().size() > 0) {
                new ClearRecycleFileTask(_mActivity).execute(result -> {
                    fileAdapter.clearSelectedFiles();
                    fillDataToList(false, 0);
                });
            }
        }).setSelectAllListener(isSelectAll -> {
            // The select-all toggle either selects every loaded row or none, then refreshes the
            // count in the title and the select-all icon.
            if (isSelectAll) {
                fileAdapter.selectAllFiles();
                updateSelect();
            } else {
                fileAdapter.clearSelectedFiles();
                updateSelect();
            }
        });
        binding.swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#3B97F5"),
                Color.RED,
                Color.GREEN);

        // Pull-to-refresh drops the selection and reloads from page 0, which also resets the title
        // bar and the media lists.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            fileAdapter.clearSelectedFiles();
            fillDataToList(true, 0);
        });


        binding.rlFileDelete.setOnClickListener(v -> {
            // Proceeds only when CloudSdkUtils.canClick returns true. With nothing selected it
            // shows a hint toast instead of starting the delete task.
            if (CloudSdkUtils.canClick()) {
                if (fileAdapter.getSelectedFileList().size() > 0) {
                    new DeleteRecycleFileTask(_mActivity, fileAdapter.getSelectedFileList()).execute(result -> {
                        fileAdapter.clearSelectedFiles();
                        fillDataToList(true, 0);
                    });
                } else {
                    ToastUtil.showToast(_mActivity, R.string.DL_Select_Tip);
                }
            }
        });

        binding.rlFileRestore.setOnClickListener(v -> {
            // Same guard as delete. A successful restore reloads page 0 so the restored rows
            // disappear from the list.
            if (CloudSdkUtils.canClick()) {
                if (fileAdapter.getSelectedFileList().size() > 0) {
                    new ReStoreRecycleFileTask(_mActivity, fileAdapter.getSelectedFileList()).execute(result -> {
                        fileAdapter.clearSelectedFiles();
                        fillDataToList(true, 0);
                    });
                } else {
                    ToastUtil.showToast(_mActivity, R.string.DL_Select_Tip);
                }
            }
        });
        // initRecycler has to run first, because setQuickScroll and fillDataToList both use the
        // fileAdapter it creates. initTimeWarning runs its own request independently of the list
        // load.
        initRecycler();
        initTimeWarning();
        setQuickScroll();
        fillDataToList(true, 0);
    }

    /**
     * Runs on the main thread whenever a RecycleFileFreshEvent is posted and reloads the list from
     * page 0. It receives events only while the fragment is registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecycleFileEvent(CloudEvent.RecycleFileFreshEvent recycleFileFreshEvent) {
        fillDataToList(true, 0);
    }

    private void initTimeWarning() {
        // Fetches the retention time from the server, subscribed on io and delivered on the main
        // thread. bindToLifecycle ties the request to this fragment's lifecycle.
        HttpServiceApi.getInstance().getFileManagerModule().getRecycleBin().getRecycleSurviveTime(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken()).subscribeOn(Schedulers.io()).compose(provider.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetRecylceSurviveTimeResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetRecylceSurviveTimeResponse surviveTimeResponse) {
                // A null response or null data leaves both the bar text and defaultRecycleTime
                // untouched.
                if (surviveTimeResponse != null && surviveTimeResponse.getData() != null) {
                    if (surviveTimeResponse.getData().getSurvive_time() != 0) {
                        // survive_time is divided by 3600 and then by 24, so it is treated as
                        // seconds and converted to days. For example, 1,296,000 gives 15.0, and
                        // 100,000 gives about 1.157, which the int cast truncates to 1. Any value
                        // under 86,400 becomes 0 days.
                        double day = surviveTimeResponse.getData().getSurvive_time() / 3600.0 / 24.0;
                        System.out.println("day:" + day);
                        defaultRecycleTime = (int) day;
                        binding.yellowBar.setText(String.format(getString(R.string.DL_Reserve_Time), defaultRecycleTime));
                    } else {
                        // A survive_time of 0 falls back to the 15-day default.
                        defaultRecycleTime = 15;
                        binding.yellowBar.setText(String.format(getString(R.string.DL_Reserve_Time), defaultRecycleTime));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initRecycler() {
        fileAdapter = new RecycleBinFileAdapter(_mActivity);
        loadMoreView = new CustomLoadMoreFooter(_mActivity);
        // The list widget calls these callbacks on the footer view. onLoading shows a spinner and
        // onLoadFinish either hides the footer or shows totals.
        loadMoreUIHandler = new LoadMoreUIHandler() {
            @Override
            public void onLoading() {
                loadMoreView.setVisibility(View.VISIBLE);
                loadMoreView.tvMsg.setText(R.string.DM_Remind_Loading);
                loadMoreView.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFinish(boolean hasMore) {
                // While more pages remain the footer is hidden. Only after the last page does it
                // show the folder and file totals, without the spinner.
                if (hasMore) {
                    loadMoreView.setVisibility(View.GONE);
                    return;
                } else {
                    loadMoreView.setVisibility(View.VISIBLE);
                    loadMoreView.progressBar.setVisibility(View.GONE);
                }
                //显示文件夹个数和文件个数
                int dirCount = 0;
                int fileCount = 0;
                for (RecycleFileInfo fileInfo : fileAdapter.getDataSource()) {
                    if (fileInfo.isDir()) {
                        dirCount++;
                    } else {
                        fileCount++;
                    }
                }
                // With no rows at all the footer stays hidden rather than showing zero totals.
                if (dirCount == 0 && fileCount == 0) {
                    loadMoreView.setVisibility(View.GONE);
                    return;
                }
                StringBuilder builder = new StringBuilder();
                String forFolder = String.format(_mActivity.getString(R.string.DM_Tips_Paging_Total_Folder),
                        String.valueOf(dirCount));
                builder.append(forFolder).append(" ，")
                        .append(String.format(_mActivity
                                .getString(R.string.DM_Tips_Paging_Total_File), String.valueOf(fileCount)));
                loadMoreView.tvMsg.setText(builder.toString());
            }
        };
        fileAdapter.setRecItemClick(new RecyclerItemCallback<RecycleFileInfo, RecyclerView.ViewHolder>() {
            @Override
            public void onItemClick(int position, RecycleFileInfo model, int tag, RecyclerView.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // A tag of 0 opens the tapped row and a tag of 1 toggles its selection. Other tags
                // do nothing.
                if (tag == 0) {
                    // Type 3 opens the picture viewer over all loaded pictures. Matching is by
                    // path, and the first match gives the index.
                    if (model.getFile_type() == 3) {
                        int index = 0;
                        // The viewer index is the first picList entry whose path equals the tapped
                        // one. It stays 0 when no path matches.
                        for (DMFile dmFile : picList) {
                            if (dmFile.getPath().equals(model.getPath())) {
                                index = picList.indexOf(dmFile);
                                break;
                            }
                        }
                        FileOperationHelper.getInstance().openRecyclePicture(_mActivity, picList, index);
                    } else if (model.getFile_type() == 1) {
                        DMFile dmFile = new DMFile(model.getName(), model.getPath(), false, model.getSize(), model.getMtime());
                        dmFile.setUri(model.getUri());
                        dmFile.originalPath = model.getOriginal_path();
                        dmFile.mLocation = 1;
                        FileOperationHelper.getInstance().openVideo(_mActivity, dmFile);
                    } else {
                        List<RecycleFileInfo> fileInfos = new ArrayList<>();
                        fileInfos.add(model);
                        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
                            @Override
                            public void onBind(CustomDialog dialog, View v) {
                                ((TextView) v.findViewById(R.id.tv_title)).setText(R.string.DM_Remind_Tips);
                                ((TextView) v.findViewById(R.id.tv_warn_tip)).setText(R.string.DL_Wastebasket_Cannot_See);
                                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(v1 -> {
                                    dialog.dismiss();
                                });
                                ((TextView) v.findViewById(R.id.tv_btn_comfirm)).setText(R.string.DL_File_Restore);
                                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(v2 -> {
                                    new ReStoreRecycleFileTask(_mActivity, fileInfos).execute(result -> {
                                        fileAdapter.clearSelectedFiles();
                                        fillDataToList(true, 0);
                                    });
                                    dialog.dismiss();

                                });
                            }
                        }).setMaskColor(Color.parseColor("#33000000"));
                    }
                } else if (tag == 1) {
                    // Selection is capped at 1000 rows. The cap only blocks adding a row, so
                    // deselecting still works at the limit.
                    if (!model.selected && fileAdapter.getSelectedFileList().size() >= 1000) {
                        ToastUtil.showToast(_mActivity, R.string.DL_Less_1000_Tip);
                        return;
                    }
                    model.selected = !model.selected;
                    if (model.selected) {
                        fileAdapter.getSelectedFileList().add(model);
                    } else {
                        fileAdapter.getSelectedFileList().remove(model);
                    }
                    // The first selected row enters selection mode and updates the count.
                    // Deselecting the last row returns the bar to normal mode.
                    if (fileAdapter.getSelectedFileList().size() > 0) {
                        selectMode();
                        updateSelect();
                    } else {
                        resetUI();
                    }
                    // Redraws only this row so its checked state matches model.selected.
                    fileAdapter.updateElement(model, position);
                }
            }
        });
        binding.xrvRecycleFile.setAdapter(fileAdapter);
        binding.xrvRecycleFile.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore(int page) {
                Log.d("RecycleFileFragment", " page : " + page);
                fillDataToList(false, page);
            }
        });
        binding.xrvRecycleFile.stateCallback(new XRecyclerView.StateCallback() {


            @Override
            public void notifyEmpty() {

            }

            @Override
            public void refreshState(boolean isRefreshing) {

            }

            @Override
            public void refreshEnabled(boolean enabled) {

            }

            @Override
            public void notifyContent() {
                loadMoreView.setVisibility(View.VISIBLE);
            }
        });
        // The footer and handler set here are detached by getFilesUri when page 0 is empty and
        // reattached when rows arrive.
        binding.xrvRecycleFile.setLoadMoreView(loadMoreView);
        binding.xrvRecycleFile.setLoadMoreUIHandler(loadMoreUIHandler);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.xrvRecycleFile.setLayoutManager(manager);
        binding.xrvRecycleFile.addItemDecoration(new SpaceItemDecoration(2, Kits.Dimens.dpToPxInt(_mActivity, 15), Kits.Dimens.dpToPxInt(_mActivity, 10)));
    }

    private void setQuickScroll() {
        binding.quickscroll.setIndicatorHandleWidthValue(32);
        binding.quickscroll.setIndicatorHandleHeightValue(36);
        binding.quickscroll.setLayoutWidthValue(80);
        // The fast-scroll handle is tied to this list and its adapter, so fileAdapter must already
        // exist.
        binding.quickscroll.init(3, _mActivity, binding.xrvRecycleFile, fileAdapter, 1);
        binding.quickscroll.setSize(0, 0);
        binding.quickscroll.setIndicatorHandleMargin(0, -50, 0, 0);
        binding.quickscroll.setHandleHiddenFirst();
    }

    /**
     * Loads one page of the recycle bin. isRefresh true also resets the title bar, empties picList
     * and videoList and shows the spinner. pageIdx 0 replaces the adapter's rows, and a higher
     * index appends. The response is passed on to getFilesUri, which updates the list.
     */
    public void fillDataToList(boolean isRefresh, int pageIdx) {
        if (isRefresh) {
            resetUI();
            picList.clear();
            videoList.clear();
            binding.swipeRefreshLayout.setRefreshing(true);
        }
        // Requests PAGE_FILES entries starting at PAGE_INDEX + pageIdx * PAGE_FILES, subscribed on
        // io and delivered on the main thread.
        HttpServiceApi.getInstance().getFileManagerModule().getRecycleBin().getRecycleFiles(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), PAGE_INDEX + pageIdx * PAGE_FILES, PAGE_FILES, 0).subscribeOn(Schedulers.io()).compose(provider.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RecycleFileListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RecycleFileListResponse recycleFileInfos) {
                // Only error_code 0 counts as success. Any other code is handled the same way as a
                // network error.
                if (null != recycleFileInfos && recycleFileInfos.getError_code() == 0) {
                    // Last page index: a total_count of 2500 gives MAX_PAGE 2, and 1000 gives 0.
                    // setPage later compares pageIdx against this value.
                    MAX_PAGE = (recycleFileInfos.getData().getTotal_count() - 1) / PAGE_FILES;
                    getFilesUri(recycleFileInfos.getData().getFile_list(), pageIdx);
                } else {
                    // A failed first page shows the empty state. A failed later page keeps the
                    // rows already loaded and only stops the spinner.
                    if (pageIdx == 0) {
                        fileAdapter.clearData();
                        binding.emptyRl.setVisibility(View.VISIBLE);
                    }
                    binding.swipeRefreshLayout.setRefreshing(false);

                }
            }

            @Override
            public void onError(Throwable e) {
                if (pageIdx == 0) {
                    fileAdapter.clearData();
                    binding.emptyRl.setVisibility(View.VISIBLE);
                }
                binding.swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取文件uri
     */
    private void getFilesUri(List<RecycleFileListResponse.DataBean.FileListBean> fileBeans, int pageIdx) {
        List<DMFile> pagePics = new ArrayList<>();
        List<DMFile> pageVideos = new ArrayList<>();
        Observable.create((ObservableOnSubscribe<List<RecycleFileInfo>>) emitter -> {
            List<RecycleFileInfo> fileInfos = new ArrayList<>();
            RecycleFileInfo fileInfo;
            for (RecycleFileListResponse.DataBean.FileListBean fileListBean : fileBeans) {
                // mtime is multiplied by 1000, treating the server's seconds as milliseconds, so
                // 1,700,000,000 becomes 1,700,000,000,000. is_dir is mapped to 1 or 0.
                fileInfo = new RecycleFileInfo(fileListBean.getName(), fileListBean.getOriginal_path(), fileListBean.getDtime(), fileListBean.getSize(), fileListBean.getFile_type(), fileListBean.getMtime() * 1000L, fileListBean.getIs_dir() ? 1 : 0, fileListBean.getPath(), "");
                String uri = DMNativeAPIs.getInstance().nativeGetUriByToken(fileListBean.getPath());
                fileInfo.setUri(uri);
                fileInfos.add(fileInfo);
                // Only types 1 and 3 get a DMFile copy with mLocation 1 and the resolved URI.
                // Other types appear only as list rows.
                if (fileListBean.getFile_type() == 1) {
                    DMFile dmFile = new DMFile(fileListBean.getName(), fileListBean.getPath(), false, fileListBean.getSize(), fileListBean.getMtime() * 1000L);
                    dmFile.setUri(fileInfo.getUri());
                    dmFile.mLocation = 1;
                    pageVideos.add(dmFile);
                } else if (fileListBean.getFile_type() == 3) {
                    DMFile dmFile = new DMFile(fileListBean.getName(), fileListBean.getPath(), false, fileListBean.getSize(), fileListBean.getMtime() * 1000L);
                    dmFile.setUri(fileInfo.getUri());
                    dmFile.mLocation = 1;
                    pagePics.add(dmFile);
                }
            }
            emitter.onNext(fileInfos);
            emitter.onComplete();
        }).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<RecycleFileInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<RecycleFileInfo> localFiles) {
                videoList.addAll(pageVideos);
                picList.addAll(pagePics);
                // Page 0 replaces the adapter's rows and any other page appends. Appended rows
                // also re-attach the footer and hide the empty view.
                binding.swipeRefreshLayout.setRefreshing(false);
                if (pageIdx == 0) {
                    fileAdapter.clearData();
                    // An empty first page shows the empty view and detaches the footer and
                    // handler, so no totals line is shown for an empty bin.
                    if (localFiles.size() == 0) {
                        binding.emptyRl.setVisibility(View.VISIBLE);
                        binding.xrvRecycleFile.setLoadMoreView(null);
                        binding.xrvRecycleFile.setLoadMoreUIHandler(null);
                    } else {
                        binding.xrvRecycleFile.setLoadMoreView(loadMoreView);
                        binding.xrvRecycleFile.setLoadMoreUIHandler(loadMoreUIHandler);
                        binding.emptyRl.setVisibility(View.GONE);
                        fileAdapter.setData(localFiles);
                    }
                } else {
                    binding.xrvRecycleFile.setLoadMoreView(loadMoreView);
                    binding.xrvRecycleFile.setLoadMoreUIHandler(loadMoreUIHandler);
                    binding.emptyRl.setVisibility(View.GONE);
                    fileAdapter.addData(localFiles);
                }
                // MAX_PAGE comes from the same request's response in fillDataToList, so the widget
                // can tell whether more pages remain. For example, pageIdx 2 with MAX_PAGE 2 marks
                // the last page.
                binding.xrvRecycleFile.setPage(pageIdx, MAX_PAGE);
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the request errors in fillDataToList, a failure here clears all rows,
                // even when appending a later page.
                fileAdapter.clearData();
                binding.emptyRl.setVisibility(View.VISIBLE);
                binding.swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                // Hides the loading indicator after the rows have been delivered.
                dismissLoading();
            }
        });
    }

    /**
     * Returns to normal browsing: edit mode 1, the Clear action visible again, and the
     * delete/restore bar hidden. It does not clear the adapter's selection, so callers do that
     * themselves.
     */
    private void resetUI() {
        binding.titleBar.switchMode(1);
        binding.titleBar.showTxtMoreLayout();
        binding.llBottomBar.setVisibility(View.GONE);
    }

    private void selectMode() {
        // Switches only from mode 1, so later calls during selection change nothing.
        if (binding.titleBar.getEditMode() == 1) {
            binding.titleBar.switchMode(3);
            binding.llBottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the selected count in the title. The select-all icon is checked when the count equals
     * the number of loaded rows, so 3 of 3 checks it and 2 of 3 does not.
     */
    private void updateSelect() {
        int selectCount = fileAdapter.getSelectedFileList().size();
        binding.titleBar.setTitle(String.format(_mActivity.getString(R.string.DL_File_Selection_Selected), String.valueOf(selectCount)));
        if (selectCount == fileAdapter.getDataSource().size()) {
            binding.titleBar.getSelectAllImageView().setSelected(true);
        } else {
            binding.titleBar.getSelectAllImageView().setSelected(false);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // In selection mode, back ends the selection and consumes the press. Otherwise the base
        // class handles it.
        if (binding.titleBar.getEditMode() == 3) {
            resetUI();
            fileAdapter.clearSelectedFiles();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

}
