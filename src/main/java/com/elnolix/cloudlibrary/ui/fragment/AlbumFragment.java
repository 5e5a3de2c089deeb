/*
 * Hosts the album screen, made of a title bar, a three-page pager (timeline, places and albums)
 * with a tab strip, and a calendar popup listing the years and months that hold photos. Every
 * file-explorer call, such as mode switching, selection and reloads, is forwarded to whichever
 * pager page is current. EventBus events for the selection count and the edit state update the
 * title bar. Changing page takes the page being left out of edit mode and resets the title bar's
 * right-hand button. The popup fills its year and month lists either from one HTTP request or from
 * two native SDK queries, depending on device support, and links the two lists so that clicking or
 * scrolling one moves the highlight in the other.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DateInfo;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.bean.PassingDateInfoList;
import com.elnolix.cloudlibrary.databinding.FragmentAlbumBinding;
import com.elnolix.cloudlibrary.filemanager.IFileExplorer;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.filemanage.YearMonthResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.ui.adapter.MonthAdapter;
import com.elnolix.cloudlibrary.ui.adapter.YearAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.base.XFragmentAdapter;
import com.elnolix.cloudlibrary.ui.widget.MyViewPager;
import com.elnolix.cloudlibrary.util.AndroidConfig;
import com.elnolix.cloudlibrary.util.Kits;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as an IFileExplorer only by delegation: each explorer method asks the adapter for the
 * pager's current item and forwards the call when that page also implements IFileExplorer.
 */
public class AlbumFragment extends BaseSupportFragment implements IFileExplorer {
    /**
     * Pages in pager order. Index 0 is cast to AlbumDateFragment and index 1 to
     * AlbumImgMapFragment in the event and tab handlers, so the insertion order in setupView must
     * stay as it is. getFragmentList returns this list itself, not a copy.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    private FragmentAlbumBinding binding;
    /**
     * A new window is created on every showCalendarPop call, and the month click handler dismisses
     * the most recent one.
     */
    private PopupWindow mCalendarPop;
    /**
     * Views inside the current popup; initPopViews binds them again each time the popup opens, and
     * the loaders and listeners write to them.
     */
    private ListView year;
    private ListView month;
    private LinearLayout layout_loading;
    /**
     * The month scroll listener resets it to 0 once it has applied the jump, so only the first
     * scroll event after a year click uses it.
     */
    private int pos;  // 点击年份后月份列表定位的位置
    private int currentYear;    // 列表滑动时当前显示年份
    private MonthAdapter monthAdapter;
    private YearAdapter yearAdapter;
    private List<DateInfo> yearList = new ArrayList<>();    // 可选择的年份列表
    /**
     * Month rows in display order, with DateInfo(0, 0) separator rows inserted between years. A
     * year of 0 marks a separator everywhere the click and scroll handlers read this list.
     */
    private List<DateInfo> monthList = new ArrayList<>();
    /**
     * Used only by the native path: getYearList and getDateList each set it when they finish
     * first, so whichever finishes second hides the loading view.
     */
    private boolean loaded = false;    // 标记是否已完成过一次加载
    private int mPrePos;    // Pager上一标签显示位置
    /**
     * Copied from the map page when its tab is selected, and flipped between 0 and 1 by the title
     * bar button. A value of 0 pairs with the grid icon and 1 with the map icon.
     */
    private int mShowType;  // 地图显示形式（地图/照片墙）
    private XFragmentAdapter adapter;

    /**
     * The bundle carries no arguments, so the fragment needs no input to be created.
     */
    public static AlbumFragment newInstance() {

        Bundle args = new Bundle();
        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentAlbumBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.titleBar.setTitle(getString(R.string.DL_Set_Button_Album)).setBackListener(v -> {
            _mActivity.onBackPressed();
        }).showImgMoreLayout();
        binding.titleBar.getMoreLayout().setImageResource(R.drawable.icon_calendar);
        binding.titleBar.setMoreListener(v -> showCalendarPop()).setSelectAllListener(isAllSelected -> {
            if (isAllSelected) {
                selectAll();
            } else {
                unselectAll();
            }
        });
        setupView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.FileSelectedEvent event) {
        int selectedSize = event.selectedSize;
        binding.titleBar.setTitle(String.format(_mActivity.getString(R.string.DL_File_Selection_Selected), String.valueOf(selectedSize)));

        AlbumDateFragment fragment = (AlbumDateFragment) fragmentList.get(0);
        if (fragment != null) {
            List<DMFile> files = fragment.getAllFiles();
            if (files != null) {
                boolean allSelected = selectedSize == files.size();
                binding.titleBar.getSelectAllImageView().setSelected(allSelected);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.EditStateEvent event) {
        if (event.isEdit()) {
            binding.titleBar.showBackLayout().switchMode(3);
            binding.viewPager.setEditMode(3);
            AndroidConfig.vibrate(_mActivity);
        } else {
            binding.titleBar.switchMode(1);
            binding.titleBar.setTitle(getString(R.string.DL_Set_Button_Album)).showImgMoreLayout();
            binding.viewPager.setEditMode(1);
        }
    }

    /**
     * Builds the pager from scratch: it clears the old pages and view children, resets mPrePos,
     * then creates the pages, the tab navigator and the page listener. The titles array must list
     * its labels in the same order as fragmentList.
     */
    private void setupView() {
        fragmentList.clear();
        binding.viewPager.removeAllViewsInLayout();
        mPrePos = 0;

        final String[] titles = {
                getString(R.string.DL_Set_Photo_Segment_Timeline),
                getString(R.string.DL_Set_Photo_Segment_Places),
                getString(R.string.DL_Set_Photo_Places_Segment_Album)
        };
        fragmentList.add(AlbumDateFragment.newInstance());
        AlbumImgMapFragment mapFragment = AlbumImgMapFragment.newInstance();
        fragmentList.add(mapFragment);
        fragmentList.add(FileAlbumFragment.newInstance());
        adapter = new XFragmentAdapter(getChildFragmentManager(), fragmentList, titles);
        binding.viewPager.setAdapter(adapter);
        // With three pages, a limit of 2 lets every page stay attached at once instead of being
        // destroyed when it is two pages away.
        binding.viewPager.setOffscreenPageLimit(2);
        CommonNavigator commonNavigator = new CommonNavigator(_mActivity);
        // Adjust mode spreads the three tabs across the full width of the indicator instead of
        // letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View customLayout = LayoutInflater.from(context).inflate(R.layout.album_pager_title_layout, null);
                final TextView titleText = customLayout.findViewById(R.id.tv_title);
                titleText.setText(titles[index]);
                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int i, int i1) {
                        titleText.setTextColor(getResources().getColor(R.color.cloud_white));
                        titleText.setSelected(true);

                        if (i == 0) {
                            binding.titleBar.showImgMoreLayout().getMoreLayout().setImageResource(R.drawable.icon_calendar);
                            binding.titleBar.setMoreListener(v -> showCalendarPop());
                        } else if (i == 1) {
                            AlbumImgMapFragment fragment = (AlbumImgMapFragment) fragmentList.get(1);
                            // mShowType is read again from the map page each time this tab is
                            // selected, so the toggle below starts from the page's actual type.
                            mShowType = fragment.getShowType();
                            if (mShowType == 0) {
                                binding.titleBar.showImgMoreLayout().getMoreLayout().setImageResource(R.drawable.icon_map_grid);
                            } else {
                                binding.titleBar.showImgMoreLayout().getMoreLayout().setImageResource(R.drawable.icon_map);
                            }

                            binding.titleBar.setMoreListener(v -> {
                                // Toggles between 0 and 1. It tells the map page the new type,
                                // then swaps the icon and mShowType together so the next tap
                                // reverses the change. Example: from 0 it calls setShowType(1),
                                // shows the map icon and stores 1.
                                if (mShowType == 0) {
                                    // 切换具体显示内容
                                    fragment.setShowType(1);
                                    binding.titleBar.getMoreLayout().setImageResource(R.drawable.icon_map);
                                    mShowType = 1;
                                } else {
                                    fragment.setShowType(0);
                                    mShowType = 0;
                                    binding.titleBar.getMoreLayout().setImageResource(R.drawable.icon_map_grid);
                                }
                            });
                        } else if (i == 2) {
                            if (DeviceSupportFetcher.isSupportHideAlbum()) {
                                binding.titleBar.showImgMoreLayout().getMoreLayout().setImageResource(R.drawable.ic_album_setting);
                                binding.titleBar.setMoreListener(v -> {
                                });
                            } else {
                                binding.titleBar.hideImgMoreLayout();
                            }

                        }
                    }

                    @Override
                    public void onDeselected(int i, int i1) {
                        // A deselected tab gets a fixed grey, while the selected colour comes from
                        // resources.
                        titleText.setTextColor(Color.parseColor("#909399"));
                        titleText.setSelected(false);
                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {

                    }

                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {

                    }
                });
                commonPagerTitleView.setOnClickListener(view -> binding.viewPager.setCurrentItem(index));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null leaves the navigator without an indicator line, so only the title
                // colours show which tab is selected.
                return null;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        // Binding sends pager scroll and selection changes to the indicator, so the tabs follow
        // swipes as well as clicks.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The guard ignores reselecting the same page. The page being left returns to mode
                // 1, and an EditStateEvent(false) is posted so that the title bar also leaves edit
                // mode. mPrePos is updated last, after the old page has been read from it.
                if (mPrePos != position) {
                    // 切换页时退出编辑模式
                    Fragment preFragment = adapter.getItem(mPrePos);
                    if (preFragment instanceof IFileExplorer) {
                        ((IFileExplorer) preFragment).switchMode(1);
                        EventBus.getDefault().post(new CloudEvent.EditStateEvent(false));
                    }

                    // These branches set only the icons; the click listeners come from the tab's
                    // onSelected.
                    if (position == 0) {
                        binding.titleBar.showImgMoreLayout().getMoreLayout().setImageResource(R.drawable.icon_calendar);
                    } else if (position == 1) {
                        AlbumImgMapFragment fragment = (AlbumImgMapFragment) fragmentList.get(1);
                        mShowType = fragment.getShowType();
                        if (mShowType == 0) {
                            binding.titleBar.showImgMoreLayout().getMoreLayout().setImageResource(R.drawable.icon_map_grid);
                        } else {
                            binding.titleBar.showImgMoreLayout().getMoreLayout().setImageResource(R.drawable.icon_map);
                        }
                    } else if (position == 2) {
                        if (!DeviceSupportFetcher.isSupportHideAlbum()) {
                            binding.titleBar.hideImgMoreLayout();
                        }
                    }
                    mPrePos = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 显示时间控件
     */
    private void showCalendarPop() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(_mActivity).inflate(R.layout.popup_calendar_list, null);
        // Views are bound and loading starts before the window exists. The loaders fill the lists
        // asynchronously, so they may finish after the popup is already showing.
        initPopViews(contentView);

        // A fixed size of 200 × 567 dp, converted to pixels for this device.
        mCalendarPop = new PopupWindow(contentView, Kits.Dimens.dpToPxInt(_mActivity, 200), Kits.Dimens.dpToPxInt(_mActivity, 567));
        mCalendarPop.setContentView(contentView);
        // 使其聚集
        mCalendarPop.setFocusable(true);
        // 设置允许在外点击消失
        mCalendarPop.setOutsideTouchable(true);
        // Drops the popup below the title bar's right-hand button, shifted 10 dp to the right.
        mCalendarPop.showAsDropDown(binding.titleBar.getMoreLayout(), Kits.Dimens.dpToPxInt(_mActivity, 10), 0);
    }

    /**
     * 初始化PopupWindow内部sub view
     *
     * @param view
     */
    private void initPopViews(View view) {
        year = view.findViewById(R.id.lv_year);
        month = view.findViewById(R.id.lv_month);
        layout_loading = view.findViewById(R.id.layout_loading);

        monthAdapter = new MonthAdapter(_mActivity);
        yearAdapter = new YearAdapter(_mActivity);
        // 加载各时间列表数据
        if (DeviceSupportFetcher.isSupportNetApiV1()) {
            getDateListNetApi();
        } else {
            getYearList();
            getDateList();
        }

        month.setOnItemClickListener((adapterView, view1, i, l) -> {
            // i indexes monthList including separator rows, and the whole list, separators
            // included, is passed on together with that index.
            DateInfo dateInfo = monthList.get(i);
            if (dateInfo.getYear() == 0) {   // 点击年份分隔栏不响应
                return;
            }
            _mActivity.start(AlbumMonthFragment.newInstance(dateInfo.getMonth(), dateInfo.getYear(), i, new PassingDateInfoList(monthList)));
            mCalendarPop.dismiss();
        });

        year.setOnItemClickListener((adapterView, view1, i, l) -> {
            // 根据点击列表项,高亮显示当前年份的所有月份
            int y = yearList.get(i).getYear();
            monthAdapter.setCurrentYear(y);
            yearAdapter.setCurrentYear(y);
            monthAdapter.notifyDataSetChanged();
            yearAdapter.notifyDataSetChanged();
            // 找到点击的这一年在月份列表的第一个位置并定位到该处，同时更新pos
            for (int j = 0; j < monthList.size(); j++) {
                if (y == monthList.get(j).getYear()) {
                    month.setSelection(j);
                    pos = j;
                    return;
                }
            }
        });

        AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 防止越界
                if (firstVisibleItem >= monthList.size()) {
                    return;
                }
                if (pos > firstVisibleItem) {    // 点击年份定位后，按定位位置更新当前年份
                    // The year adapter is not updated here because the year click already
                    // highlighted that year.
                    DateInfo item = monthList.get(pos);
                    currentYear = item.getYear();
                    monthAdapter.setCurrentYear(currentYear);
                    monthAdapter.notifyDataSetChanged();
                    pos = 0;
                } else {
                    DateInfo item = monthList.get(firstVisibleItem);
                    if (item.getYear() == 0) {
                        // 第一个可见项为年份分隔栏时不处理
                        return;
                    } else if (item.getYear() != currentYear) {
                        // 只有年份改变时才更新高亮年份
                        currentYear = item.getYear();
                        monthAdapter.setCurrentYear(currentYear);
                        yearAdapter.setCurrentYear(currentYear);
                        monthAdapter.notifyDataSetChanged();
                        yearAdapter.notifyDataSetChanged();
                    } else {
                        return;
                    }

                    // Finds the row for currentYear in the year list and scrolls to it after the
                    // current layout pass through post. If no row matches, nothing scrolls.
                    int yearPos = 0;
                    for (int i = 0; i < yearList.size(); i++) {
                        if (currentYear == yearList.get(i).getYear()) {
                            yearPos = i;
                            final int finalI = yearPos;
                            year.post(() -> year.smoothScrollToPosition(finalI));
                            break;
                        }
                    }
                }
            }
        };
        month.setOnScrollListener(onScrollListener);
    }

    /**
     * 获取照片日期列表（另外添加年份分隔所有数据）
     */
    private void getDateListNetApi() {
        monthList.clear();
        yearList.clear();
        String ak = DMCSDK.getInstance().getCloudUserInfo().getAk();
        String deviceSn = DMCSDK.getInstance().getConnectingDevice().getUuid();
        String token = DMCSDK.getInstance().getSrcToken();
        HttpServiceApi.getInstance().getFileManagerModule().getFileAdvance().getDateList(ak, deviceSn, token, 0, 0).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<YearMonthResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(YearMonthResponse yearMonthResponse) {
                if (yearMonthResponse.getError_code() == 0) {
                    if (yearMonthResponse.getData().getDataList() != null) {
                        // 反转集合
                        Collections.reverse(yearMonthResponse.getData().getDataList());
                        List<DateInfo> monthListTmp = new ArrayList<>();
                        List<DateInfo> yearListTmp = new ArrayList<>();
                        for (YearMonthResponse.DataBean.DateListBean bean : yearMonthResponse.getData().getDataList()) {
                            monthListTmp.add(new DateInfo(bean.getMonth(), bean.getYear()));
                            // yearList gets one entry for each run of equal years: a year is added
                            // only when it differs from the last one added. Example: months with
                            // years A, A, B give year entries A and B. A later A after B would be
                            // added again.
                            if (yearListTmp.size() > 0) {
                                if (yearListTmp.get(yearListTmp.size() - 1).getYear() != bean.getYear()) {
                                    yearListTmp.add(new DateInfo(bean.getMonth(), bean.getYear()));
                                }
                            } else {
                                yearListTmp.add(new DateInfo(bean.getMonth(), bean.getYear()));
                            }
                        }
                        monthList.addAll(monthListTmp);
                        yearList.addAll(yearListTmp);
                    }
                }
                // 记录首个年份，并在不同年份的月份之间插入年份分隔项
                if (monthList.size() > 0) {
                    currentYear = monthList.get(0).getYear();
                }
                // Inserting at i shifts the current row to i + 1. The next pass then sees the
                // separator at i - 1 and skips it, so each year boundary gets exactly one
                // separator, and the size check in the loop covers the growing list. Example:
                // years A, A, B become A, A, separator, B.
                for (int i = 1; i < monthList.size(); i++) {
                    if (monthList.get(i - 1).getYear() == 0) {  // 上一项为分隔栏则不处理
                        continue;
                    }
                    if (monthList.get(i - 1).getYear() != monthList.get(i).getYear()) {
                        DateInfo info = new DateInfo(0, 0);
                        monthList.add(i, info);
                    }
                }

                // This path has one loader: its completion hides the loading view.
                layout_loading.setVisibility(View.GONE);
                if (yearList.size() > 0) {
                    // Both this value and the one taken from monthList come from the first
                    // response row, so they agree; this one decides when yearList is non-empty.
                    currentYear = yearList.get(0).getYear();
                }
                yearAdapter.setData(yearList);
                yearAdapter.setCurrentYear(currentYear);
                year.setAdapter(yearAdapter);

                monthAdapter.setData(monthList);
                monthAdapter.setCurrentYear(currentYear);
                month.setAdapter(monthAdapter);
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the loading view is hidden, and neither adapter is attached, so
                // both lists stay blank.
                layout_loading.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取照片日期列表（另外添加年份分隔所有数据）
     */
    private void getDateList() {
        // Reads the month rows from the native SDK on an io thread. On the main thread it then
        // inserts the year separators and attaches the month adapter.
        Observable.create((ObservableEmitter<List<DateInfo>> emitter) -> {
            DateInfo[] dates = DMNativeAPIs.getInstance().nativeGetFileDateList();
            if (dates != null) {
                // The field itself is replaced here, and onNext reads the field rather than
                // dateInfos. A null result leaves monthList empty.
                monthList = new ArrayList<>(Arrays.asList(dates));
            } else {
                monthList = new ArrayList<>();
            }
            emitter.onNext(monthList);
            emitter.onComplete();
        }).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<DateInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<DateInfo> dateInfos) {
                // 记录首个年份，并在不同年份的月份之间插入年份分隔项
                if (monthList.size() > 0) {
                    currentYear = monthList.get(0).getYear();
                }
                for (int i = 1; i < monthList.size(); i++) {
                    if (monthList.get(i - 1).getYear() == 0) {  // 上一项为分隔栏则不处理
                        continue;
                    }
                    if (monthList.get(i - 1).getYear() != monthList.get(i).getYear()) {
                        DateInfo info = new DateInfo(0, 0);
                        monthList.add(i, info);
                    }
                }

                // Whichever of the two native loaders finishes second hides the loading view; the
                // first one only sets the flag.
                if (loaded) {
                    layout_loading.setVisibility(View.GONE);
                } else {
                    loaded = true;
                }
                monthAdapter.setData(monthList);
                monthAdapter.setCurrentYear(currentYear);
                month.setAdapter(monthAdapter);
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
     * 获取可选择的年份列表
     */
    private void getYearList() {
        Observable.create((ObservableEmitter<List<DateInfo>> emitter) -> {
            // Reads the year rows from the native SDK. When the result is null, yearList keeps
            // whatever it already held, and it is still emitted so that the adapter gets attached.
            DateInfo[] years = DMNativeAPIs.getInstance().nativeGetFileYearList();
            if (years != null) {
                yearList = new ArrayList<>(Arrays.asList(years));
            }

            emitter.onNext(yearList);
            emitter.onComplete();
        }).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<DateInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<DateInfo> dateInfos) {
                // Both native loaders assign currentYear, so the one whose onNext runs last
                // decides which year starts highlighted.
                if (yearList.size() > 0) {
                    currentYear = yearList.get(0).getYear();
                }
                if (loaded) {
                    layout_loading.setVisibility(View.GONE);
                } else {
                    loaded = true;
                }
                yearAdapter.setData(yearList);
                yearAdapter.setCurrentYear(currentYear);
                year.setAdapter(yearAdapter);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public List<Fragment> getFragmentList() {
        return fragmentList;
    }

    public MyViewPager getViewPager() {
        return binding.viewPager;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public int getMode() {
        int currentItem = binding.viewPager.getCurrentItem();
        Fragment f = adapter.getItem(currentItem);
        if (f instanceof IFileExplorer) {
            return ((IFileExplorer) f).getMode();
        }
        return 0;
    }

    @Override
    public void switchMode(int mode) {
        int currentItem = binding.viewPager.getCurrentItem();
        Fragment f = adapter.getItem(currentItem);
        if (f instanceof IFileExplorer) {
            ((IFileExplorer) f).switchMode(mode);
        }

        // 只有照片选项卡下，向viewpager设置当前编辑模式
        if (currentItem == 0) {
            binding.viewPager.setEditMode(mode);
            if (mode == 3) {
                binding.titleBar.switchMode(3);
            } else { // 返回单选编辑模式
                binding.titleBar.switchMode(1);
                binding.titleBar.setTitle(getString(R.string.DL_Photos));
            }
        }
    }

    @Override
    public void selectAll() {
        int currentItem = binding.viewPager.getCurrentItem();
        Fragment f = adapter.getItem(currentItem);
        if (f instanceof IFileExplorer) {
            ((IFileExplorer) f).selectAll();
        }
    }

    @Override
    public void unselectAll() {
        int currentItem = binding.viewPager.getCurrentItem();
        Fragment f = adapter.getItem(currentItem);
        if (f instanceof IFileExplorer) {
            ((IFileExplorer) f).unselectAll();
        }
    }

    @Override
    public List<DMFile> getSelectedFiles() {
        int currentItem = binding.viewPager.getCurrentItem();
        Fragment f = adapter.getItem(currentItem);
        if (f instanceof IFileExplorer) {
            return ((IFileExplorer) f).getSelectedFiles();
        }
        return new ArrayList<>();
    }

    @Override
    public void reloadItems() {
        int currentItem = binding.viewPager.getCurrentItem();
        Fragment f = adapter.getItem(currentItem);
        if (f instanceof IFileExplorer) {
            ((IFileExplorer) f).reloadItems();
        }
    }

    @Override
    public DMFile getCurrentPath() {
        DMFile path = new DMFile();
        path.isDir = true;
        path.mPath = "/";
        return path;
    }

    @Override
    public void reloadItemsSilently() {
        int currentItem = binding.viewPager.getCurrentItem();
        Fragment f = adapter.getItem(currentItem);
        if (f instanceof IFileExplorer) {
            ((IFileExplorer) f).reloadItemsSilently();
        }
    }


}
