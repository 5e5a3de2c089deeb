/*
 * Shows the photos of a set of map clusters in a four-column grid, using the static dataList,
 * which a caller must fill before the view is created. Group title rows span the full width, and
 * each photo takes one cell. Tapping a photo flattens the items of every cluster into one file
 * list and opens the picture viewer at that photo's index. The shared list is emptied when the
 * view is destroyed.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.baidu.mapapi.clusterutil.clustering.Cluster;
import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.zenribex.dmcsdk.model.DMFile;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.FragmentMapClusterDetailBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.ui.adapter.ImageLocInfoAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.SpaceItemBottomMarginDecoration;
import com.elnolix.cloudlibrary.util.Kits;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MapClusterDetailFragment extends BaseSupportFragment {
    private FragmentMapClusterDetailBinding binding;
    /**
     * Shared across instances; the adapter is given this same list, so callers fill it before
     * showing the fragment.
     */
    public static List<Cluster<ClusterItem>> dataList = new ArrayList<>();
    private ImageLocInfoAdapter imageLocInfoAdapter;

    public static MapClusterDetailFragment newInstance() {

        Bundle args = new Bundle();
        MapClusterDetailFragment fragment = new MapClusterDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentMapClusterDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        System.out.println("MapClusterDetailFragment onViewCreated");
        binding.titleBar.setTitle(_mActivity.getString(R.string.DL_Set_Photo_Segment_Places));
        binding.titleBar.setBackListener(v -> _mActivity.onBackPressed());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity, 4);
        binding.xRecyclerView.setLayoutManager(gridLayoutManager);
        imageLocInfoAdapter = new ImageLocInfoAdapter(_mActivity);
        imageLocInfoAdapter.setData(dataList);
        // Title positions take all 4 spans and photos take 1; for example, a title at position 0
        // fills the first row, then its photos sit four per row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (imageLocInfoAdapter.isGroupTitlePos(position))
                    return 4;
                return 1;
            }
        });
        // Flattens clusters in list order so the index matches the viewer's list. Each ClusterItem
        // is cast to DMFile, which throws ClassCastException for any other item type. indexOf uses
        // equals and returns -1 when the entity is absent.
        imageLocInfoAdapter.setLocClickListener((v, entity, pos) -> {
                    List<DMFile> list = new ArrayList<>();
                    for (int i = 0; i < dataList.size(); i++) {
                        Collection<ClusterItem> items = dataList.get(i).getItems();
                        for (ClusterItem item : items) {
                            list.add((DMFile) item);
                        }
                    }
                    int positionInList = list.indexOf(entity);
                    FileOperationHelper.getInstance().openPicture(_mActivity, list, positionInList);
                }
        );
        binding.xRecyclerView.setAdapter(imageLocInfoAdapter);
        binding.xRecyclerView.addItemDecoration(new SpaceItemBottomMarginDecoration(3,
                Kits.Dimens.dpToPxInt(_mActivity, 1), Kits.Dimens.dpToPxInt(_mActivity, 1)));
    }

    private void setQuickScroll() {
        binding.quickscroll.setIndicatorHandleWidthValue(32);//处理框宽度
        binding.quickscroll.setIndicatorHandleHeightValue(36);//处理框高度
        binding.quickscroll.setLayoutWidthValue(80);
        binding.quickscroll.init(3, requireContext(), binding.xRecyclerView, imageLocInfoAdapter, 1);
        binding.quickscroll.setSize(0, 0);
        binding.quickscroll.setIndicatorHandleMargin(0, -50, 0, 0);
        binding.quickscroll.setHandleHiddenFirst();
    }


    @Override
    public void onDestroyView() {
        // Empties the shared cluster list and drops its reference as the view goes away.
        super.onDestroyView();
        dataList.clear();
        dataList = null;
    }
}
