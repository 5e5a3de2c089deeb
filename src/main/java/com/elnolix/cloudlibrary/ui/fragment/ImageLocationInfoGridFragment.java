/*
 * Groups local pictures into location clusters off the main thread and shows them in a four-column
 * grid where each cluster's title row spans the full width. updateData loads the pictures into the
 * distance-based clustering algorithm and snapshots its items. It clusters them on the io
 * scheduler and, back on the main thread, replaces dataList, hands it to the adapter and rebuilds
 * the quick-scroll bar. Tapping a picture flattens every cluster into one list and opens the
 * picture viewer at the tapped item's place. A map refresh event empties the list, the algorithm
 * and the adapter.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.baidu.mapapi.clusterutil.BaiduMapAlgorithmTool;
import com.baidu.mapapi.clusterutil.clustering.Cluster;
import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.clusterutil.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.zenribex.dmcsdk.model.DMFile;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.bean.LocalPicture;
import com.elnolix.cloudlibrary.databinding.FragmentImgLocationInfoBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.ui.adapter.ImageLocInfoAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.SpaceItemBottomMarginDecoration;
import com.elnolix.cloudlibrary.util.Kits;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageLocationInfoGridFragment extends BaseSupportFragment {
    private FragmentImgLocationInfoBinding binding;
    /**
     * Clusters currently shown. After each clustering run it is replaced by a new list, so the
     * adapter is handed the new reference again each time.
     */
    private List<Cluster<ClusterItem>> dataList = new ArrayList<>();
    private ImageLocInfoAdapter imageLocInfoAdapter;
    /**
     * Holds the pictures fed in by updateData; it is cleared before each load and on a map
     * refresh.
     */
    private NonHierarchicalDistanceBasedAlgorithm<ClusterItem> basedAlgorithm = new NonHierarchicalDistanceBasedAlgorithm<ClusterItem>();
    /**
     * True while a clustering run is in flight, so updateData cannot start overlapping runs.
     */
    private boolean isClusing;


    public static ImageLocationInfoGridFragment newInstance() {
        Bundle args = new Bundle();
        ImageLocationInfoGridFragment fragment = new ImageLocationInfoGridFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentImgLocationInfoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Four spans per row, which must match the span count returned for title rows below.
        GridLayoutManager manager = new GridLayoutManager(_mActivity, 4);
        binding.recyclerView.setLayoutManager(manager);
        imageLocInfoAdapter = new ImageLocInfoAdapter(_mActivity);
        imageLocInfoAdapter.setData(dataList);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (imageLocInfoAdapter.isGroupTitlePos(i)) {//是否是标题
                    // Title rows take all four spans, so each cluster starts on a new row and its
                    // pictures fill the rows under it, one span each.
                    return 4;
                }
                return 1;
            }
        });

        imageLocInfoAdapter.setLocClickListener((view1, item, position) -> {
            // Reads the dataList field at click time, so it sees the latest clusters. Each item
            // must be a DMFile, or the cast throws ClassCastException.
            List<DMFile> list = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                for (ClusterItem clusterItem : dataList.get(i).getItems()) {
                    list.add((DMFile) clusterItem);
                }
            }
            // Gives the index in the flattened list, in cluster order. With clusters of 3 and 2
            // pictures, the second picture of the second cluster gets 3 + 1 = 4. The result is -1
            // if the item is in no cluster.
            int i = list.indexOf(item);
            FileOperationHelper.getInstance().openPicture(_mActivity, list, i);
        });


        binding.recyclerView.setAdapter(imageLocInfoAdapter);
        binding.recyclerView.addItemDecoration(new SpaceItemBottomMarginDecoration(3, Kits.Dimens.dpToPxInt(_mActivity, 1), Kits.Dimens.dpToPxInt(_mActivity, 1)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.MapRefreshEvent event) {//清空数据
        dataList.clear();
        basedAlgorithm.clearItems();
        imageLocInfoAdapter.clearData();
        imageLocInfoAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilt after each successful clustering, since it is bound to the adapter and recycler view
     * as they are at that moment.
     */
    private void setQuickScroll() {
        binding.imageLocQuickscroll.setIndicatorHandleWidthValue(32);
        binding.imageLocQuickscroll.setIndicatorHandleHeightValue(36);
        binding.imageLocQuickscroll.setLayoutWidthValue(80);
        binding.imageLocQuickscroll.init(3, requireContext(), binding.recyclerView, imageLocInfoAdapter, 1);
        binding.imageLocQuickscroll.setSize(0, 0);
        binding.imageLocQuickscroll.setIndicatorHandleMargin(0, 12, 0, 0);
        binding.imageLocQuickscroll.setHandleHiddenFirst();
    }

    public void updateData(List<LocalPicture> lists) {
        // Calls made while clustering is still running are dropped, not queued. The flag is
        // cleared in onNext, once the adapter holds the new clusters, or in onError.
        if (isClusing) {
            return;
        }
        isClusing = true;
        // Without this, items left from the last run would be clustered again together with the
        // new ones.
        basedAlgorithm.clearItems();
        for (LocalPicture localPicture : lists) {
            basedAlgorithm.addItem(localPicture);
        }

        final List<ClusterItem> items = new ArrayList<ClusterItem>(basedAlgorithm.getQuadItems());
        Observable.create((ObservableOnSubscribe<Set<Cluster<ClusterItem>>>) emitter -> {
            // Runs on the io scheduler. The new ArrayList holds the algorithm's items as they were
            // when updateData was called.
            Set<Cluster<ClusterItem>> clusters = BaiduMapAlgorithmTool.getClustersOfMaxZoom(items);
            emitter.onNext(clusters);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).compose(provider.<Set<Cluster<ClusterItem>>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Set<Cluster<ClusterItem>>>() {
            @Override
            public void onNext(Set<Cluster<ClusterItem>> clusters) {
                dismissLoading();
                // Copies the set into a list, so the cluster order follows the set's iteration
                // order.
                dataList = new ArrayList<>(clusters);
                // An empty result swaps the grid for the empty-state layout.
                if (dataList.size() > 0) {
                    binding.emptyRl.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.VISIBLE);
                } else {
                    binding.emptyRl.setVisibility(View.VISIBLE);
                    binding.recyclerView.setVisibility(View.GONE);
                }
                imageLocInfoAdapter.setData(dataList);
                setQuickScroll();
                isClusing = false;
            }

            @Override
            public void onError(Throwable e) {
                // On failure the previous clusters stay on screen; only the flag and the loading
                // indicator are reset.
                dismissLoading();
                isClusing = false;
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });

    }

}
