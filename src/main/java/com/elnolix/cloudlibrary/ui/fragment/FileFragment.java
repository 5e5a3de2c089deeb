/*
 * Shows documents as five tabbed pages (all, .doc, .xls, .ppt, .pdf) in a ViewPager with a
 * matching title indicator. Most IFileExplorer calls are forwarded to whichever page is current.
 * EventBus events for sorting, task status, selection counts and edit state update the title bar
 * or reload the pages. The page list is built once per fragment instance, saved under keys "page_"
 * plus the index, and restored from those keys. mPrePos tracks the page being left, so a page
 * still in edit mode (3) is switched back to mode 1 when the user swipes away.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.model.DMSearch;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentFileBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.IFileExplorer;
import com.elnolix.cloudlibrary.ui.base.BaseFileFragment;
import com.elnolix.cloudlibrary.ui.base.DocumentFilePager;
import com.elnolix.cloudlibrary.ui.base.XFragmentAdapter;
import com.elnolix.cloudlibrary.util.AndroidConfig;
import com.elnolix.cloudlibrary.util.CloudSdkUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileFragment extends BaseFileFragment implements IFileExplorer {

    /**
     * Pages in tab order; index i must match titles[i] and the saved-state key "page_" + i.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Starts at 0, which matches the ViewPager's first page, so the first swipe finds the correct
     * page to leave.
     */
    private int mPrePos;
    /**
     * Created once and then reused when the view is recreated, so it keeps pointing at the same
     * fragmentList.
     */
    private XFragmentAdapter adapter;
    private FragmentFileBinding binding;

    public static FileFragment newInstance() {
        Bundle args = new Bundle();
        FileFragment fragment = new FileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // Replaced on each view creation; every delegating method below reads binding.viewPager,
        // so it must only run while the view exists.
        binding = FragmentFileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.titleBar.setTitle(getString(R.string.DL_Documents))
                .setBackListener(v -> _mActivity.onBackPressed())
                .setBackupEntranceBtnListener(v -> {
                    if (CloudSdkUtils.canClick()) {
                        _mActivity.start(TaskListFragment.newInstance());
                    }
                }).showTaskStatusBtn()
                .setSelectAllListener(isSelect -> {
                    if (isSelect) {
                        selectAll();
                    } else {
                        unselectAll();
                    }
                });

        // layout_sort, layout_show_mode and tv_search are not declared here, so they come from
        // BaseFileFragment.
        layout_sort.setVisibility(View.VISIBLE);
        layout_show_mode.setVisibility(View.VISIBLE);

        tv_search.setOnClickListener(v -> {
            if (CloudSdkUtils.canClick()) {
                // The search is scoped to the current page's path, which is null when that page is
                // not an IFileExplorer.
                _mActivity.start(HttpSearchFragment.newInstance(getCurrentPath(), DMSearch.DMSearchType.TYPE_DOCUMENT.ordinal()));
            }
        });
        // Same order as fragmentList; the adapter and the indicator both index into this array.
        String[] titles = {getString(R.string.DL_Set_Document_Label_All),
                getString(R.string.DL_Set_Document_Label_Doc), getString(R.string.DL_Set_Document_Label_Xls),
                getString(R.string.DL_Set_Document_Label_Ppt), getString(R.string.DL_Set_Document_Label_Pdf)};

        // Filled only once per fragment instance so that a recreated view keeps the pages the child
        // fragment manager already holds; restored pages replace the fresh ones.
        if (fragmentList.isEmpty()) {
            // All five pages use the same category; only the second argument, the extension
            // filter, differs between them.
            fragmentList.add(DocumentFilePager.newInstance(DMFileCategoryType.E_BOOK_CATEGORY, "all"));
            fragmentList.add(DocumentFilePager.newInstance(DMFileCategoryType.E_BOOK_CATEGORY, ".doc"));
            fragmentList.add(DocumentFilePager.newInstance(DMFileCategoryType.E_BOOK_CATEGORY, ".xls"));
            fragmentList.add(DocumentFilePager.newInstance(DMFileCategoryType.E_BOOK_CATEGORY, ".ppt"));
            fragmentList.add(DocumentFilePager.newInstance(DMFileCategoryType.E_BOOK_CATEGORY, ".pdf"));
            // On recreation the child fragment manager already holds the old pages, so each saved
            // page replaces its fresh twin and duplicate pages are not added. Slots with no saved
            // entry keep the new instance.
            if (savedInstanceState != null) {
                for (int i = 0; i < fragmentList.size(); i++) {
                    Fragment restored = getChildFragmentManager().getFragment(savedInstanceState, "page_" + i);
                    if (restored != null) {
                        fragmentList.set(i, restored);
                    }
                }
            }
        }
        if (adapter == null) {
            adapter = new XFragmentAdapter(getChildFragmentManager(), fragmentList, titles);
        }
        binding.viewPager.setAdapter(adapter);
        // With 5 pages the limit is 4, so every page stays alive while off screen instead of being
        // destroyed.
        binding.viewPager.setOffscreenPageLimit(fragmentList.size() - 1);

        CommonNavigator navigator = new CommonNavigator(_mActivity);
        // Adjust mode spreads the five titles across the full width instead of letting them
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                View view = LayoutInflater.from(context).inflate(R.layout.pager_title_layout, null);
                TextView tvTitle = view.findViewById(R.id.tv_title);
                tvTitle.setText(titles[index]);
                titleView.setContentView(view);
                // Only selection changes restyle a title; enter and leave progress during a swipe
                // is ignored.
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {

                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {

                    }

                    @Override
                    public void onSelected(int i, int i1) {
                        tvTitle.setTextColor(getResources().getColor(R.color.btn_end));
                        tvTitle.setSelected(true);
                    }

                    @Override
                    public void onDeselected(int i, int i1) {
                        tvTitle.setTextColor(Color.parseColor("#909399"));
                        tvTitle.setSelected(false);
                    }
                });
                titleView.setOnClickListener(v -> {
                    // Jumps the pager directly; ViewPagerHelper then moves the indicator to match.
                    binding.viewPager.setCurrentItem(index);
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator bar is drawn; only the title's color and selected state mark the
                // current tab.
                return null;
            }
        });

        binding.magicIndicator.setNavigator(navigator);
        // Keeps the indicator in step with swipes and with the setCurrentItem calls from title
        // clicks.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: the user is in edit mode on page 0 (mPrePos 0) and swipes to page 2.
                // Page 0 is switched to mode 1, the title bar is reset, and mPrePos becomes 2.
                if (mPrePos != position) {
                    // Leave edit mode (3) on the page being left
                    IFileExplorer is = (IFileExplorer) adapter.getItem(mPrePos);
                    if (is != null) {
                        if (is.getMode() == 3) {
                            is.switchMode(1);
                            // Called directly rather than posted, so only this fragment's title
                            // bar and search box are reset.
                            onEditEvent(new CloudEvent.EditStateEvent(false));
                        }
                    }
                    mPrePos = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment page = fragmentList.get(i);
            // putFragment throws for a fragment that is not held by this manager, so pages not yet
            // added are skipped. On restore their slot simply keeps a fresh page.
            if (page.getFragmentManager() == getChildFragmentManager()) {
                getChildFragmentManager().putFragment(outState, "page_" + i, page);
            }
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileSortEvent(CloudEvent.FileSortEvent event) {
        // mSortView comes from the base class. A value of 1 shows the list icon; any other value
        // shows the grid icon.
        mSortView = FileOperationHelper.getInstance().getSortView(requireActivity());
        if (mSortView == 1) {
            iv_show_mode.setImageResource(R.drawable.icon_file_list);
        } else {
            iv_show_mode.setImageResource(R.drawable.icon_file_view);
        }

        // The count 5 is fixed here and must equal fragmentList's size. Every page reloads, not
        // just the visible one, so all tabs pick up the new sort.
        for (int index = 0; index < 5; index++) {
            IFileExplorer rf = (IFileExplorer) adapter.getItem(index);
            rf.reloadItems();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.TaskStatusEvent event) {
        binding.titleBar.updateTaskStatus(event.taskStatus);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileSelectEvent(CloudEvent.FileSelectedEvent event) {
        int selectedSize = event.selectedSize;
        int totalSize = event.totalSize;
        binding.titleBar.setTitle(String.format(_mActivity.getString(R.string.DL_File_Selection_Selected),
                String.valueOf(selectedSize)));
        // The select-all button looks checked only when every file is selected, e.g. 3 of 3. With
        // 0 of 0 it is also checked.
        binding.titleBar.getSelectAllImageView().setSelected(selectedSize == totalSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditEvent(CloudEvent.EditStateEvent event) {
        if (event.isEdit()) {
            // The mode checks make repeated events idempotent: there is no second vibration, and
            // the title is not reset twice.
            if (binding.titleBar.getEditMode() == 1) {
                tv_search.setEnabled(false);
                binding.titleBar.switchMode(3);
                AndroidConfig.vibrate(_mActivity);
            }
        } else {
            if (binding.titleBar.getEditMode() == 3) {
                tv_search.setEnabled(true);
                binding.titleBar.switchMode(1);
                // Restores the title that onFileSelectEvent replaced with the selection count.
                binding.titleBar.setTitle(getString(R.string.DL_Documents));
            }
        }
    }

    /**
     * Returns the live list, so callers see restored pages and can alter the tabs.
     */
    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

    @Override
    public int getMode() {
        // Delegates to the visible page; returns 0 when that page is not an IFileExplorer.
        int currentItem = binding.viewPager.getCurrentItem();
        Fragment fragment = (Fragment) adapter.getItem(currentItem);
        if (fragment instanceof IFileExplorer) {
            IFileExplorer rf = (IFileExplorer) fragment;
            return rf.getMode();
        }
        return 0;
    }

    @Override
    public void switchMode(int mode) {
        int currentItem = binding.viewPager.getCurrentItem();
        Fragment fragment = (Fragment) adapter.getItem(currentItem);
        if (fragment instanceof IFileExplorer) {
            IFileExplorer rf = (IFileExplorer) fragment;
            rf.switchMode(mode);
        }
        // Only mode 3 puts the title bar into edit mode; every other mode value maps the title bar
        // to mode 1.
        if (mode == 3) {
            binding.titleBar.switchMode(3);
        } else {
            binding.titleBar.switchMode(1);
        }
    }

    @Override
    public void selectAll() {
        // Select and unselect affect only the visible page; selections on other tabs are left as
        // they are.
        int currentItem = binding.viewPager.getCurrentItem();
        Fragment fragment = (Fragment) adapter.getItem(currentItem);
        if (fragment instanceof IFileExplorer) {
            IFileExplorer rf = (IFileExplorer) fragment;
            rf.selectAll();
        }
    }

    @Override
    public void unselectAll() {
        int currentItem = binding.viewPager.getCurrentItem();
        Fragment fragment = (Fragment) adapter.getItem(currentItem);
        if (fragment instanceof IFileExplorer) {
            IFileExplorer rf = (IFileExplorer) fragment;
            rf.unselectAll();
        }
    }


    @Override
    public List<DMFile> getSelectedFiles() {
        int currentItem = binding.viewPager.getCurrentItem();
        Fragment fragment = (Fragment) adapter.getItem(currentItem);
        if (fragment instanceof IFileExplorer) {
            IFileExplorer rf = (IFileExplorer) fragment;
            return rf.getSelectedFiles();
        }
        // A new empty list, so callers never get null when there is no explorer page.
        return new ArrayList<>();
    }

    @Override
    public void reloadItems() {
        int currentItem = binding.viewPager.getCurrentItem();
        Fragment fragment = (Fragment) adapter.getItem(currentItem);
        if (fragment instanceof IFileExplorer) {
            IFileExplorer rf = (IFileExplorer) fragment;
            rf.reloadItems();
        }
    }

    @Override
    public DMFile getCurrentPath() {
        int currentItem = binding.viewPager.getCurrentItem();
        Fragment fragment = (Fragment) adapter.getItem(currentItem);
        if (fragment instanceof IFileExplorer) {
            IFileExplorer rf = (IFileExplorer) fragment;
            return rf.getCurrentPath();
        }
        // Null when the visible page is not an IFileExplorer; the search click passes this value
        // on unchanged.
        return null;
    }

    @Override
    public void reloadItemsSilently() {
        int currentItem = binding.viewPager.getCurrentItem();
        Fragment fragment = (Fragment) adapter.getItem(currentItem);
        if (fragment instanceof IFileExplorer) {
            IFileExplorer rf = (IFileExplorer) fragment;
            rf.reloadItemsSilently();
        }
    }
}
