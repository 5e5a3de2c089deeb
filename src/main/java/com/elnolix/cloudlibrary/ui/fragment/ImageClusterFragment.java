/*
 * Places geotagged pictures as clustered markers on a Baidu map, opening a single picture or a
 * cluster detail screen when a marker is tapped. lazyInit builds the map view settings, the
 * ClusterManager with its renderer and listeners, and a cached thread pool. updateData stores the
 * newest picture list, and doCluster, run on the pool under a lock, copies that list and hands it
 * to the manager unless a pass is still marked running by isClusting; the manager's finish
 * listener clears that mark. Tapping a cluster regroups its pictures at maximum zoom on an io
 * thread and passes the groups to MapClusterDetailFragment through its static dataList.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.clusterutil.BaiduMapAlgorithmTool;
import com.baidu.mapapi.clusterutil.clustering.Cluster;
import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.clusterutil.clustering.ClusterManager;
import com.baidu.mapapi.clusterutil.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.baidu.mapapi.clusterutil.clustering.view.PersonRenderer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.bean.LocalPicture;
import com.zenribex.dmcsdk.model.DMFile;
import com.elnolix.cloudlibrary.databinding.FragmentImageClusterBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;

public class ImageClusterFragment extends BaseSupportFragment implements BaiduMap.OnMapLoadedCallback {
    private FragmentImageClusterBinding binding;
    /**
     * Created in lazyInit; the refresh button, updateData and onDestroyView all use what lazyInit
     * set up.
     */
    private ClusterManager<LocalPicture> mClusterManager;
    volatile BaiduMap mBaiduMap;
    /**
     * Falls back to 30.6, 104.4 in lazyInit when unset; location() centres the map on it.
     */
    private LatLng mLatLng;
    private MapStatus mMapStatus;
    /**
     * Zoom used when centring after the map loads; lazyInit first animates to zoom 5.
     */
    private int zoomLevel = 16;
    /**
     * True from the start of a clustering pass until the manager reports it finished; doCluster
     * skips new passes while it is set.
     */
    private volatile boolean isClusting = false;
    private ExecutorService mExecutorService;
    /**
     * Lets only one doCluster task at a time read mPictures and start a pass.
     */
    private final ReentrantLock lock = new ReentrantLock();
    /**
     * Replaced as a whole by updateData, never edited in place; doCluster works on a copy.
     */
    private List<LocalPicture> mPictures = new ArrayList<>();

    public static ImageClusterFragment newInstance() {

        Bundle args = new Bundle();

        ImageClusterFragment fragment = new ImageClusterFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentImageClusterBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void lazyInit() {
        super.lazyInit();
        XLog.d("tali cluster lazyInit");
        mExecutorService = Executors.newCachedThreadPool();
        binding.rlRefresh.setOnClickListener(v -> {
            // Refresh clears both markers and items before posting MapRefreshEvent.
            mClusterManager.clearMarkerAndItems();
            EventBus.getDefault().post(new CloudEvent.MapRefreshEvent());
        });
        if (mLatLng == null) {
            mLatLng = new LatLng(30.6, 104.4);
        }
        // The first view is wide (zoom 5); onMapLoaded then moves to zoomLevel around mLatLng.
        mMapStatus = new MapStatus.Builder().target(mLatLng).zoom(5).build();
        binding.bmapView.showZoomControls(false);
        binding.bmapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        mBaiduMap = binding.bmapView.getMap();
        // Zoom is limited to the range 4 to 21.
        mBaiduMap.setMaxAndMinZoomLevel(21, 4);
        mBaiduMap.setOnMapLoadedCallback(this);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setAllGesturesEnabled(true);
        uiSettings.setCompassEnabled(true);
        uiSettings.setOverlookingGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        //聚合点管理
        mClusterManager = new ClusterManager<>(_mActivity, mBaiduMap);
        mClusterManager.setRenderer(new PersonRenderer(_mActivity, mBaiduMap, mClusterManager));
        // The manager receives map movements and marker taps; the same objects fire the listeners
        // set below.
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);//监听
        mBaiduMap.setOnMarkerClickListener(mClusterManager);//监听
        //聚合点的点击
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<LocalPicture>() {
            @Override
            public boolean onClusterClick(Cluster<LocalPicture> cluster) {
                List<LocalPicture> pictures = new ArrayList<>();
                // A separate algorithm instance is filled with just this cluster's pictures, so
                // that its quad items cover only them.
                NonHierarchicalDistanceBasedAlgorithm mAlgorithm = new NonHierarchicalDistanceBasedAlgorithm<>();
                for (LocalPicture clusterItem : cluster.getItems()) {
                    pictures.add(clusterItem);
                    mAlgorithm.addItem(clusterItem);
                }

                List quadItems = new ArrayList<>(mAlgorithm.getQuadItems());
                //将聚合点的数据预处理为独立点
                Observable.create((ObservableOnSubscribe<Object>) subscriber -> {
                    // 无限聚合最小值得到的appromap
                    Set<Cluster<ClusterItem>> approximateMap = BaiduMapAlgorithmTool.getClustersOfMaxZoom(quadItems);
                    subscriber.onNext(approximateMap);
                    subscriber.onComplete();
                }).subscribeOn(Schedulers.io())
                        .compose(provider.bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Object object) {
                                // The static field is filled before the detail fragment starts, so
                                // the new screen finds its data on start.
                                MapClusterDetailFragment.dataList = new ArrayList<>((Set<Cluster<ClusterItem>>) object);
                                _mActivity.start(MapClusterDetailFragment.newInstance());
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                return false;
            }
        });
        //单个点击事件
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<LocalPicture>() {
            @Override
            public boolean onClusterItemClick(LocalPicture item) {
                List<DMFile> pictures = new ArrayList<>();
                pictures.add(item);
                FileOperationHelper.getInstance().openPicture(_mActivity, pictures, 0);
                return false;
            }
        });
        // After each map move, the status is stored and the items are cleared before a new pass,
        // so the pass re-adds mPictures using the new zoom and bounds.
        mClusterManager.setOnMapClusterListener(mapStatus -> {
            mMapStatus = mapStatus;
            //清除所有数据
            mClusterManager.clearItems();
            doCluster();
        });
        mClusterManager.setOnMapClusterListener(() -> {
            System.out.println("ddd onMapClusterFinish");
            // Clearing the mark lets the next doCluster run a pass.
            isClusting = false;
        });
    }

    /**
     * Items are replaced only for a non-empty list, and a pass starts only once a map status
     * exists, using its zoom and bounds.
     */
    private void cluster(List<LocalPicture> localPictures) {

        if (localPictures != null && localPictures.size() > 0) {
            mClusterManager.clearItems();
            mClusterManager.addItems(localPictures);
        }
        if (null != mMapStatus && localPictures.size() > 0) {
            isClusting = true;
            mClusterManager.cluster(mMapStatus.zoom, mMapStatus.bound);
        }

    }

    @Override
    public void onPause() {
        // Forwards the fragment lifecycle to the map view, which needs its own pause, resume and
        // destroy calls.
        binding.bmapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        binding.bmapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The manager and the thread pool are shut down and the map cleared before the map view is
        // destroyed.
        if (mClusterManager != null) {
            mClusterManager.shutDown();
        }
        if (mExecutorService != null) {
            mExecutorService.shutdown();
        }
        if (mBaiduMap != null) {
            mBaiduMap.clear();
        }
        binding.bmapView.onDestroy();
    }

    public void location() {
        // Expects mLatLng to be set; lazyInit guarantees a default.
        System.out.println("baidu = aaa: yuanlai de  " + mLatLng.latitude + "," + mLatLng.longitude);
        mMapStatus = new MapStatus.Builder().target(mLatLng).zoom(zoomLevel).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
    }

    @Override
    public void onMapLoaded() {
        System.out.println("xxx onMapLoaded");
        // Runs once the map reports it has loaded, moving to zoomLevel around mLatLng.
        location();
    }

    public void updateData(List<LocalPicture> localPictures) {
        System.out.println("ddd updateData lock");
        // Only the reference is swapped; the pass itself runs on the pool, so lazyInit must have
        // created mExecutorService first.
        mPictures = localPictures;
        doCluster();
    }

    private void doCluster() {

        mExecutorService.execute(() -> {
            lock.lock();
            try {
                System.out.println("ddd onHasNewData:" + isClusting);
                // If a pass is still running, this list is not clustered now; a later doCluster,
                // for example after the next map move, picks up the current mPictures.
                if (!isClusting) {
                    List<LocalPicture> tmpList = new ArrayList<>();
                    // Copies the current list, so a later updateData swap cannot change the items
                    // handed to the manager.
                    for (LocalPicture picture : mPictures) {
                        tmpList.add(picture);
                    }
                    System.out.println("ddd tmpList:" + tmpList.size());
                    cluster(tmpList);
                }
            } catch (Exception e) {

            } finally {
                lock.unlock();
            }
        });
    }
}
