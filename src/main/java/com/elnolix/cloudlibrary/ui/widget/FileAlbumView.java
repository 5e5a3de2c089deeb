/*
 * Shows a device's albums as a two-column grid that loads 100 albums per page and reports when
 * loading starts and ends to an optional listener. fillDataToList picks one of three request
 * paths, based on device support and page index. Each successful response goes to
 * formatHttpDataToDMFile, which builds DMAlbumInfo objects off the main thread and then merges
 * them into mAlbums. refreshFileListView then hands mAlbums to the adapter and sets the load-more
 * footer and empty panel. showErrorView swaps the list for an error panel whose reload button
 * restarts from page 0, and all subscriptions share mDisposables, which is cleared when the view
 * detaches.
 */
package com.elnolix.cloudlibrary.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMAlbumInfo;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.util.DMFileTypeUtil;
import com.zenribex.dmcsdk.util.FileCacheManager;
import com.elnolix.cloudlibrary.databinding.LayoutSpaceFileExploreViewBinding;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.filemanage.AlbumsResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.network.cloudapiimpl.FileAdvance;
import com.elnolix.cloudlibrary.ui.adapter.FileAlbumAdapter;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerItemCallback;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;
import com.elnolix.cloudlibrary.util.Kits;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileAlbumView extends FrameLayout {


    private final Context mContext;

    private FileAlbumAdapter mAlbumAdapter;
    private LayoutSpaceFileExploreViewBinding binding;
    /**
     * Highest page index the server reports. It is recomputed from the total on every successful
     * response and passed to the recycler view's setPage together with the page just loaded.
     */
    private int MAX_PAGE = 0;

    /**
     * Page size. A page index becomes a request offset by multiplying by this value, so page 3
     * starts at album 300.
     */
    private int PAGE_FILES = 100;
    /**
     * Albums currently shown. A page-0 result replaces this reference with a new list, while later
     * pages append to it, so other code must not keep an old reference.
     */
    private List<DMAlbumInfo> mAlbums = new ArrayList<>();
    private OnAlbumListener mListener;
    /**
     * Holds every request and conversion subscription so that detaching the view can cancel them
     * all at once.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public FileAlbumView(Context context) {
        this(context, null);
    }

    public FileAlbumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileAlbumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflates the layout and attaches it to this FrameLayout, so the binding's views become
        // children of this view.
        binding = LayoutSpaceFileExploreViewBinding.inflate(LayoutInflater.from(mContext), this, true);
        mAlbumAdapter = new FileAlbumAdapter(mContext);
        mAlbumAdapter.setRecItemClick(new RecyclerItemCallback<DMAlbumInfo, FileAlbumAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, DMAlbumInfo dmAlbumInfo, int action, FileAlbumAdapter.ViewHolder holder) {
                super.onItemClick(position, dmAlbumInfo, action, holder);
                if (mListener != null) {
                    // Item clicks are only forwarded; with no listener set, a click does nothing
                    // beyond the base callback.
                    mListener.onItemClick(position, dmAlbumInfo, holder);
                }
            }
        });

        binding.btnReload.setOnClickListener(v -> reloadItems());

        // 设置列数和样式
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#3B97F5"),
                Color.RED,
                Color.GREEN);
        // Pull-to-refresh always restarts at page 0 with progress shown, the same as reloadItems.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> fillDataToList(true, 0));

        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(1,
                Kits.Dimens.dpToPxInt(mContext, 10.0F), Kits.Dimens.dpToPxInt(mContext, 10.0F)));

        binding.recyclerView.setAdapter(mAlbumAdapter);
        binding.recyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore(int pageIndex) {
                // Load-more passes the recycler view's page index straight through without showing
                // progress; only page 0 clears the list.
                fillDataToList(false, pageIndex);
            }
        });
    }

    public void setAlbumListener(OnAlbumListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear disposes pending requests and conversions so their callbacks no longer touch the
        // binding after detach. It leaves the container usable if the view is attached again.
        mDisposables.clear();
        super.onDetachedFromWindow();
    }

    public void reloadItems() {
        fillDataToList(true, 0);
    }

    /**
     * Requests one page of albums. showProgress calls begin and starts the spinner, but only when
     * a listener is set. Page 0 first empties the list and notifies the adapter, so old albums do
     * not stay visible while loading.
     */
    public void fillDataToList(boolean showProgress, int pageIndex) {
        if (showProgress) {
            if (null != mListener) {
                mListener.begin();
                binding.swipeRefreshLayout.setRefreshing(true);
            }
        }
        if (pageIndex == 0) {
            mAlbums.clear();
            mAlbumAdapter.notifyDataSetChanged();
        }

        // Devices that support albums containing video use getAlbumListPro, and only their first
        // page is read from cache before the network. Other pages and other devices go straight to
        // the network.
        if (DeviceSupportFetcher.isSupportAlbumContainVideo()) {
            if (pageIndex == 0) {
                // A one-element array lets the flatMap callback record a cache hit that the
                // observer reads later, since captured locals must be effectively final.
                final boolean[] isHadCache = {false};
                // The cache key is the request offset as text, so page 0 is stored and read under
                // the offset 0.
                FileCacheManager.getFileCache("get_album_list_pro", String.valueOf(PAGE_FILES * pageIndex), AlbumsResponse.class)
                        .flatMap(new Function<AlbumsResponse, ObservableSource<AlbumsResponse>>() {
                            @Override
                            public ObservableSource<AlbumsResponse> apply(AlbumsResponse albumsResponse) throws Exception {
                                if (null != albumsResponse && albumsResponse.getError_code() == 0) {
                                    isHadCache[0] = true;
                                    // A valid cached page is rendered at once, before the network
                                    // request is even built.
                                    formatHttpDataToDMFile(albumsResponse.getData().getAlbum_list(), pageIndex);
                                }
                                FileAdvance fileAdvance = HttpServiceApi.getInstance().getFileManagerModule().getFileAdvance();
                                String itemToken = DMCSDK.getInstance().getCloudUserInfo().getAk();
                                String uuid = DMCSDK.getInstance().getConnectingDevice().getUuid();
                                String mSrcToken = DMCSDK.getInstance().getSrcToken();
                                // The network request is created inside flatMap, so it is only
                                // issued once the cache lookup has emitted a value.
                                return fileAdvance.getAlbumListPro(itemToken, uuid, mSrcToken, PAGE_FILES * pageIndex, PAGE_FILES, 4, 2, 1);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<AlbumsResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                mDisposables.add(d);
                            }

                            @Override
                            public void onNext(AlbumsResponse albumsResponse) {
                                // A non-zero error code stops the spinner. The error view is shown
                                // unless the cached page is already on screen.
                                if (null != albumsResponse && albumsResponse.getError_code() == 0) {
                                    // Only successful responses are cached, so a failed request
                                    // leaves the earlier cached page in place for the next load.
                                    FileCacheManager.addFileCache("get_album_list_pro", String.valueOf(PAGE_FILES * pageIndex), albumsResponse);
                                    // Last page index from the total and the page size, e.g. 250
                                    // albums gives 2 and 100 albums gives 0.
                                    MAX_PAGE = (albumsResponse.getData().getTotal() - 1) / PAGE_FILES;
                                    formatHttpDataToDMFile(albumsResponse.getData().getAlbum_list(), pageIndex);
                                } else {
                                    if (!isHadCache[0]) {
                                        showErrorView();
                                    } else if (null != mListener) {
                                        mListener.end();
                                        binding.swipeRefreshLayout.setRefreshing(false);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // With a cached page on screen, a failure only ends loading;
                                // without one, the error panel replaces the list.
                                if (!isHadCache[0]) {
                                    showErrorView();
                                } else {
                                    if (null != mListener) {
                                        mListener.end();
                                        binding.swipeRefreshLayout.setRefreshing(false);
                                    }
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        });

            } else {
                FileAdvance fileAdvance = HttpServiceApi.getInstance().getFileManagerModule().getFileAdvance();
                String itemToken = DMCSDK.getInstance().getCloudUserInfo().getAk();
                String uuid = DMCSDK.getInstance().getConnectingDevice().getUuid();
                String mSrcToken = DMCSDK.getInstance().getSrcToken();
                // Later pages of the pro list skip the cache entirely and are neither read from
                // nor written to it.
                fileAdvance.getAlbumListPro(itemToken, uuid, mSrcToken, PAGE_FILES * pageIndex, PAGE_FILES, 4, 2, 1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<AlbumsResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                mDisposables.add(d);
                            }

                            @Override
                            public void onNext(AlbumsResponse albumsResponse) {
                                if (null != albumsResponse && albumsResponse.getError_code() == 0) {
                                    // An empty result gives (0 - 1) / 100, which Java truncates to
                                    // 0, so MAX_PAGE is 0, the same as for a single page.
                                    MAX_PAGE = (albumsResponse.getData().getTotal() - 1) / PAGE_FILES;
                                    formatHttpDataToDMFile(albumsResponse.getData().getAlbum_list(), pageIndex);
                                } else {
                                    // A non-zero error code on a later page keeps the albums
                                    // already shown and only ends loading.
                                    if (null != mListener) {
                                        mListener.end();
                                        binding.swipeRefreshLayout.setRefreshing(false);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any transport failure, even on a later page, replaces the whole
                                // list with the error panel.
                                showErrorView();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        } else {
            FileAdvance fileAdvance = HttpServiceApi.getInstance().getFileManagerModule().getFileAdvance();
            String itemToken = DMCSDK.getInstance().getCloudUserInfo().getAk();
            String uuid = DMCSDK.getInstance().getConnectingDevice().getUuid();
            String mSrcToken = DMCSDK.getInstance().getSrcToken();
            // Devices without that support use getAlbumList, with no caching on any page.
            fileAdvance.getAlbumList(itemToken, uuid, mSrcToken, PAGE_FILES * pageIndex, PAGE_FILES, 4, 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<AlbumsResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mDisposables.add(d);
                        }

                        @Override
                        public void onNext(AlbumsResponse albumsResponse) {
                            if (null != albumsResponse && albumsResponse.getError_code() == 0) {
                                MAX_PAGE = (albumsResponse.getData().getTotal() - 1) / PAGE_FILES;
                                formatHttpDataToDMFile(albumsResponse.getData().getAlbum_list(), pageIndex);
                            } else {
                                // On page 0 there is nothing to keep, so an error code shows the
                                // error panel; on later pages, loading just ends.
                                if (pageIndex == 0) {
                                    showErrorView();
                                } else if (null != mListener) {
                                    mListener.end();
                                    binding.swipeRefreshLayout.setRefreshing(false);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showErrorView();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Converts response beans to DMAlbumInfo on an IO thread and applies the result on the main
     * thread. Each album takes its name from Kits.File.getFileName of its path. Its cover files
     * become DMFile entries whose mUri comes from the native API for the cover path and whose type
     * comes from the file name.
     */
    private <T> void formatHttpDataToDMFile(List<AlbumsResponse.DataBean.AlbumListBean> albums, int pageIndex) {
        Observable.create((ObservableEmitter<List<DMAlbumInfo>> emitter) -> {
            List<DMAlbumInfo> dmAlbumInfoList = new ArrayList<>();
            // A null or empty list still emits an empty list, which on page 0 clears the grid and
            // shows the empty panel.
            if (albums != null && albums.size() > 0) {
                for (AlbumsResponse.DataBean.AlbumListBean album : albums) {
                    DMAlbumInfo dmAlbumInfo = new DMAlbumInfo();
                    dmAlbumInfo.mCount = album.getTotal();
                    dmAlbumInfo.mDate = album.getMtime();
                    dmAlbumInfo.mName = Kits.File.getFileName(album.getPath());
                    dmAlbumInfo.mPath = album.getPath();
                    List<DMFile> dmFiles = new ArrayList<>();
                    for (AlbumsResponse.DataBean.AlbumListBean.CoverFileListBean coverFileListBean : album.getCover_file_list()) {
                        DMFile dmFile = new DMFile();
                        dmFile.mLocation = 1;
                        dmFile.mName = coverFileListBean.getName();
                        dmFile.mPath = coverFileListBean.getPath();
                        dmFile.mUri = DMNativeAPIs.getInstance().nativeGetUriByToken(coverFileListBean.getPath());
                        dmFile.mLastModify = coverFileListBean.getMtime();
                        dmFile.mSize = coverFileListBean.getSize();
                        dmFile.mType = DMFileTypeUtil.getFileCategoryTypeByName(coverFileListBean.getPath());
                        dmFiles.add(dmFile);
                    }
                    dmAlbumInfo.mShowFiles = dmFiles;
                    dmAlbumInfoList.add(dmAlbumInfo);
                }
            }
            emitter.onNext(dmAlbumInfoList);
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //观察者在主线程
                .subscribe(new Observer<List<DMAlbumInfo>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(List<DMAlbumInfo> dmFiles) {
                        // Any successful page hides the error panel and shows the list again,
                        // undoing showErrorView.
                        binding.errorRl.setVisibility(GONE);
                        binding.swipeRefreshLayout.setVisibility(VISIBLE);
                        binding.recyclerView.setVisibility(VISIBLE);
                        binding.recyclerView.setPage(pageIndex, MAX_PAGE);

                        // Later pages append non-empty results. Page 0 replaces the list, so a
                        // cached first page is overwritten when the network page arrives rather
                        // than duplicated.
                        if (pageIndex > 0) {
                            if (dmFiles != null && dmFiles.size() > 0) {
                                mAlbums.addAll(dmFiles);
                            }
                        } else {
                            mAlbums = dmFiles;
                        }


                        if (null != mListener) {
                            mListener.end();
                            binding.swipeRefreshLayout.setRefreshing(false);
                        }
                        refreshFileListView();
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
     * Hides both the list and the empty panel, so only the error panel and its reload button
     * remain. The next successful page reverses this in formatHttpDataToDMFile.
     */
    private void showErrorView() {
        if (null != mListener) {
            mListener.end();
            binding.swipeRefreshLayout.setRefreshing(false);
        }
        binding.swipeRefreshLayout.setVisibility(GONE);
        binding.emptyRl.setVisibility(GONE);
        binding.errorRl.setVisibility(VISIBLE);
    }

    /**
     * Orders albums by mCount, largest first. For an lhs with 5 and an rhs with 12 it returns 12 -
     * 5 = 7, a positive value, so the 12-album album sorts ahead. A null lhs returns -1 and a null
     * rhs returns 1, placing nulls before non-null albums.
     */
    private Comparator<DMAlbumInfo> albumComparator = (lhs, rhs) -> {
        if (lhs == null || rhs == null) {

            return lhs == null ? -1 : 1;
        }
        // 比较相册Count
        return rhs.mCount - lhs.mCount;
    };

    private void sortAlbums(final List<DMAlbumInfo> list) {
        try {
            // Any exception from sorting is printed and swallowed, so the caller carries on.
            Collections.sort(list, albumComparator);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void refreshFileListView() {
        // With no albums, the load-more footer and its handler are removed, so an empty grid shows
        // no loading row.
        if (mAlbums.size() == 0) {
            binding.recyclerView.setLoadMoreView(null);
            binding.recyclerView.setLoadMoreUIHandler(null);
        } else {
            binding.recyclerView.useDefLoadMoreView();
        }
        setQuickScroll();
        System.out.println("refreshFileAlbumView mAlbums:" + mAlbums.size());
        binding.swipeRefreshLayout.setRefreshing(false);
        // The adapter receives the current mAlbums reference, which after a page-0 load is the
        // newly built list.
        mAlbumAdapter.setData(mAlbums);

        // The empty panel is only shown when no albums are loaded at all; a later page that adds
        // nothing keeps the earlier albums visible.
        if (null == mAlbums || mAlbums.size() == 0) {
            binding.emptyRl.setVisibility(VISIBLE);
            binding.emptyImageView.setImageResource(com.elnolix.cloudlibrary.R.drawable.empty);
        } else {
            binding.emptyRl.setVisibility(GONE);
        }
    }


    /**
     * Reconfigures the fast-scroll widget against the current recycler view and adapter each time
     * the list is refreshed, then starts with its handle hidden.
     */
    private void setQuickScroll() {
        binding.quickscroll.setIndicatorHandleWidthValue(32);
        binding.quickscroll.setIndicatorHandleHeightValue(36);
        binding.quickscroll.setLayoutWidthValue(80);
        binding.quickscroll.init(3, mContext, binding.recyclerView, mAlbumAdapter, 1);
        binding.quickscroll.setSize(0, 0);
        binding.quickscroll.setIndicatorHandleMargin(0, -50, 0, 0);
        binding.quickscroll.setHandleHiddenFirst();
    }

    /**
     * begin is called when a load with progress starts, and end when a load finishes, fails or
     * returns an error code. The spinner is started and stopped in these paths only when a
     * listener is set.
     */
    public interface OnAlbumListener {

        void begin();

        void end();

        void onItemClick(int position, DMAlbumInfo itemData, RecyclerView.ViewHolder viewHolder);
    }
}
