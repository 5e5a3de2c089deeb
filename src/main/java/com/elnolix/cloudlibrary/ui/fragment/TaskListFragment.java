/*
 * Shows the transfer task screen as a tabbed pager with upload/download, copy/move and backup task
 * pages, plus a share-download page when the device supports it. onViewCreated wires the toolbar
 * and then calls initTaskView, which builds the titles and the child fragments in the same order.
 * It links a MagicIndicator tab strip to the ViewPager and restores the last tab from the
 * TRANSMISSION_TYPE preference, which onPageSelected writes on every page change. The toolbar more
 * button opens an operation sheet on page 0, whose choices pass through showComfiormDialog into
 * TaskFragment.doOperation, and a delete confirmation on page 1. fragmentList is shared by all of
 * these, and indices 0 and 1 are cast to fixed types, so its order must stay aligned with the
 * titles.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentTaskListBinding;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.ui.adapter.TaskAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.base.XFragmentAdapter;
import com.elnolix.cloudlibrary.util.CloudSpUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class TaskListFragment extends BaseSupportFragment {
/**
 * View binding created in setContentView; every method below dereferences it, so none of them may
 * run before the view is inflated.
 */
private FragmentTaskListBinding binding;
    /**
     * Child pages in tab order, rebuilt by initTaskView and emptied in onDestroyView; when filled,
     * index 0 is a TaskFragment and index 1 a CopyMoveTaskFragment.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Created on the first initTaskView call and kept for later ones.
     */
    private XFragmentAdapter adapter;

    /**
     * When true, initTaskView shows the yellow no-internet bar; it starts false and is only read
     * there.
     */
    private boolean mNetWorkDisable;


    /**
     * Returns a fresh instance with an empty arguments Bundle; no options are passed through it.
     */
    public static TaskListFragment newInstance() {

        Bundle args = new Bundle();

        TaskListFragment fragment = new TaskListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching to container; the returned root becomes the fragment's
        // content, and binding is usable from here on.
        binding = FragmentTaskListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The back arrow defers to the host activity, and showImgMoreLayout makes the more button
        // visible for the initial page.
        binding.tbTaskList.setBackListener(view1 -> {
            _mActivity.onBackPressed();
        }).showImgMoreLayout();

        binding.tbTaskList.getMoreLayout().setImageResource(R.drawable.icon_task_more);
        // Acts on whichever page is current: page 0 gets a bottom sheet of bulk operations, page 1
        // gets a delete confirmation, and any other page gets nothing.
        binding.tbTaskList.setMoreListener(view12 -> {
            if (binding.viewPager.getCurrentItem() == 0) {

                CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_task_oper) {
                    @Override
                    public void onBind(CustomDialog baseDialog, View v) {
                        // Resolved when the sheet is bound, so the current task count at that
                        // moment decides which rows respond.
                        TaskFragment fragment = (TaskFragment) fragmentList.get(binding.viewPager.getCurrentItem());
                        TaskAdapter taskAdapter = fragment.getTaskAdapter();
                        int taskCount = taskAdapter.getItemCount();
                        // With no tasks, the four operation rows get no listener and are marked
                        // non-clickable, leaving only Cancel working; the early return skips the
                        // wiring below.
                        if (taskCount == 0) {
                            v.findViewById(R.id.ll_clear_ongoing).setClickable(false);
                            v.findViewById(R.id.ll_retry).setClickable(false);
                            v.findViewById(R.id.ll_clear_failure).setClickable(false);
                            v.findViewById(R.id.ll_select).setClickable(false);
                            v.findViewById(R.id.ll_cancel).setOnClickListener(v1 -> baseDialog.dismiss());
                            return;
                        }

                        //清空传输中
                        v.findViewById(R.id.ll_clear_ongoing).setOnClickListener(v1 -> {
                            // Dismissing first keeps only one dialog on screen; the operation
                            // itself runs only after the confirm dialog's own confirm tap.
                            baseDialog.dismiss();
                            // The TaskFragment.TASK_* codes must match both the switch in
                            // showComfiormDialog and what TaskFragment.doOperation expects.
                            showComfiormDialog(fragment, TaskFragment.TASK_RUNNING_CLEAR);
                        });

                        //重试上传失败任务
                        v.findViewById(R.id.ll_retry).setOnClickListener(v13 -> {
                            baseDialog.dismiss();
                            showComfiormDialog(fragment, TaskFragment.TASK_FAILED_RETRY);
                        });
                        //清空失败
                        v.findViewById(R.id.ll_clear_failure).setOnClickListener(view -> {
                            baseDialog.dismiss();
                            showComfiormDialog(fragment, TaskFragment.TASK_FAILED_CLEAR);
                        });

                        //批量操作
                        v.findViewById(R.id.ll_select).setOnClickListener(v13 -> {
                            baseDialog.dismiss();
                            // Checked again at tap time; on any other page this option does
                            // nothing.
                            if (binding.viewPager.getCurrentItem() == 0) {
                                // The bottom bar is shown before the adapter state changes below.
                                fragment.showBottomBar();
                                TaskAdapter taskAdapter1 = fragment.getTaskAdapter();

                                // switch from the normal state into the edit state
                                if (taskAdapter1.getState() == 1) {
                                    taskAdapter1.setState(3);
                                    // Rebinds every section so that each row redraws for the new
                                    // state.
                                    taskAdapter1.notifyAllSectionsDataSetChanged();
                                }
                            }
                        });
                        v.findViewById(R.id.ll_cancel).setOnClickListener(v14 -> baseDialog.dismiss());

                    }
                }).setMaskColor(getResources().getColor(R.color.dialog_mask)).setAlign(CustomDialog.ALIGN.BOTTOM).setCancelable(true);
            } else if (binding.viewPager.getCurrentItem() == 1) {
                // This cast relies on index 1 of fragmentList always being
                // CopyMoveTaskFragment.
                CopyMoveTaskFragment copyMoveTaskFragment =
                        (CopyMoveTaskFragment) fragmentList.get(binding.viewPager.getCurrentItem());

                // Confirming dismisses the dialog and then calls CopyMoveTaskFragment.doOperation
                // with no argument; Cancel only dismisses.
                CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
                    @Override
                    public void onBind(CustomDialog baseDialog, View v) {
                        ((TextView) v.findViewById(R.id.tv_warn_tip)).setText(R.string.DL_Delete_Task_Tip);
                        v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(view -> {
                            baseDialog.dismiss();
                            //删除操作
                            copyMoveTaskFragment.doOperation();
                        });
                        v.findViewById(R.id.tv_btn_cancel).setOnClickListener(v12 -> baseDialog.dismiss());
                    }
                }).setAlign(CustomDialog.ALIGN.CENTER);
            }
        });


        // Runs after the toolbar listeners are in place.
        initTaskView();

    }

    /**
     * Builds the pages and the tab strip, then restores the last tab. Titles and fragmentList are
     * filled under the same isSupportShareDownload check, so both have three entries or both have
     * four, and title i labels fragment i.
     */
    private void initTaskView() {

        String[] titles;
        if (DeviceSupportFetcher.isSupportShareDownload()) {
            titles = new String[]{getString(R.string.DL_Task_Upload_Downlaod),
                    getString(R.string.DL_Task_Copy_Move),
                    getString(R.string.DL_Set_Segment_Backup),
                    getString(R.string.DL_Home_Bg_Task)
            };
        } else {
            titles = new String[]{getString(R.string.DL_Task_Upload_Downlaod),
                    getString(R.string.DL_Task_Copy_Move),
                    getString(R.string.DL_Set_Segment_Backup)
            };
        }

        // Cleared first so a repeat call, for example after the view is recreated, does not append
        // a second set of pages.
        fragmentList.clear();
        fragmentList.add(TaskFragment.newInstance());
        fragmentList.add(CopyMoveTaskFragment.newInstance());
        fragmentList.add(TaskBackupFragment.newInstance());
        if (DeviceSupportFetcher.isSupportShareDownload()) {
            fragmentList.add(ShareDownloadTaskFragment.newInstance());
        }

        // Only the first call builds the adapter; later calls set the existing instance on the
        // pager again instead of one made from the new titles.
        if (adapter == null) {
            adapter = new XFragmentAdapter(getChildFragmentManager(),
                    fragmentList, titles);
        }

        // With three or four pages, a limit of 3 keeps every created page alive whichever tab is
        // current.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(_mActivity);
        // Adjust mode spreads the titles across the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each tab is a custom layout whose TextView is recoloured by the callbacks below;
                // onEnter and onLeave are empty, so the colour switches at selection and does not
                // fade during a scroll.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

                View customLayout = LayoutInflater.from(context).inflate(R.layout.album_pager_title_layout, null);
                final TextView titleText = customLayout.findViewById(R.id.tv_title);
                titleText.setText(titles[index]);

                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.cloud_white));
                        titleText.setSelected(true);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(Color.parseColor("#909399"));
                        titleText.setSelected(false);
                    }
                });
                // Tapping a tab selects the pager page with the same index, which is also its
                // position in fragmentList.
                commonPagerTitleView.setOnClickListener(v -> binding.viewPager.setCurrentItem(index));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn, so selection shows only through the title colour.
                return null;
            }
        });

        binding.magicIndicatorTaskList.setNavigator(commonNavigator);
        // Links the strip to the pager so that swipes and selection move the highlighted title.
        ViewPagerHelper.bind(binding.magicIndicatorTaskList, binding.viewPager);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Every page change first leaves edit mode on the first two pages. It then shows the
            // more button only on page 0 and saves a TRANSMISSION_TYPE that the restore switch at
            // the end of initTaskView reads back. Example: selecting page 2 hides the button and
            // writes BACKUP, so the next visit opens on page 2.
            @Override
            public void onPageSelected(int position) {
                ((TaskFragment) fragmentList.get(0)).cancleEdit();
                ((CopyMoveTaskFragment) fragmentList.get(1)).cancleEdit();
                switch (position) {
                    case 0:
                        binding.tbTaskList.showImgMoreLayout();
                        CloudSpUtil.getInstance().put(requireContext(), "DEFAULT",
                                "TRANSMISSION_TYPE", "UPLOAD");
                        break;
                    case 1:
                        binding.tbTaskList.hideImgMoreLayout();
                        CloudSpUtil.getInstance().put(requireContext(), "DEFAULT",
                                "TRANSMISSION_TYPE", "BACKGROUND");
                        break;
                    case 2:
                        binding.tbTaskList.hideImgMoreLayout();
                        CloudSpUtil.getInstance().put(requireContext(), "DEFAULT",
                                "TRANSMISSION_TYPE", "BACKUP");
                        break;
                    case 3:
                        binding.tbTaskList.hideImgMoreLayout();
                        CloudSpUtil.getInstance().put(requireContext(), "DEFAULT",
                                "TRANSMISSION_TYPE", "BACKUP");
                        break;
                    default:
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ViewPagerHelper.bind(binding.magicIndicatorTaskList, binding.viewPager);

        // The bar reflects this flag as it was when the view was built; tapping the bar opens the
        // system Wi-Fi settings.
        if (mNetWorkDisable) {
            binding.yellowBarContainer.setVisibility(View.VISIBLE);
            binding.yellowBar.setText(R.string.DM_Network_Remind_No_Internet);
            binding.yellowBarContainer.setOnClickListener(view ->
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));

        }

        // Runs after the page listener is registered. The mapping is UPLOAD to 0, BACKGROUND to 1
        // and BACKUP to 2; any other string falls back to page 0.
        String transType = CloudSpUtil.getInstance().get(requireContext(), "DEFAULT",
                "TRANSMISSION_TYPE");
        switch (transType) {
            case "UPLOAD":
                binding.viewPager.setCurrentItem(0);
                break;
            case "BACKGROUND":
                binding.viewPager.setCurrentItem(1);
                break;
            case "BACKUP":
                binding.viewPager.setCurrentItem(2);
                break;
            default:
                binding.viewPager.setCurrentItem(0);
                break;
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE, and needs binding to be
     * inflated already.
     */
    public void setYellowBarVisible(int visibaility) {
        binding.yellowBarContainer.setVisibility(visibaility);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Emptying the list makes onBackPressedSupport skip its cast once the view is gone; a new
        // view rebuilds the list in initTaskView.
        fragmentList.clear();
        // Posts a TaskCountChangeEvent on the default EventBus each time the view is destroyed.
        EventBus.getDefault().post(new CloudEvent.TaskCountChangeEvent(-1, 1));

    }

    @Override
    public boolean onBackPressedSupport() {
        // Back is consumed only when page 0's TaskFragment is in edit mode, and it leaves edit
        // mode instead of closing the screen; in every other case the base class handles it.
        if (binding.viewPager.getCurrentItem() == 0) {

            if (fragmentList.size() > 0){
                TaskFragment downloadFragment = (TaskFragment) fragmentList.get(0);
                if (downloadFragment.isEdit()) {
                    downloadFragment.cancleEdit();
                    return true;
                }
            }

        }
        return super.onBackPressedSupport();
    }

    /**
     * Confirm dialog shared by the three page-0 operations. The type picks the tip text, and the
     * same type is passed to doOperation after confirm; a type matching no case keeps the layout's
     * own tip text.
     */
    private void showComfiormDialog(final TaskFragment fragment, final int type) {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip) {
            @Override
            public void onBind(CustomDialog baseDialog, View v) {
                switch (type) {
                    case TaskFragment.TASK_RUNNING_CLEAR:
                        //清空传输中
                        ((TextView) v.findViewById(R.id.tv_warn_tip)).setText(getString(R.string.DL_Task_Clear_Transfering_Confirm));
                        break;
                    case TaskFragment.TASK_FAILED_RETRY:
                        //重试
                        ((TextView) v.findViewById(R.id.tv_warn_tip)).setText(getString(R.string.DL_Task_Try_Fail));
                        break;
                    case TaskFragment.TASK_FAILED_CLEAR:
                        //清空失败
                        ((TextView) v.findViewById(R.id.tv_warn_tip)).setText(getString(R.string.DL_Task_Clear_Fail_Confirm));
                        break;
                }
                v.findViewById(R.id.tv_btn_cancel).setOnClickListener(view -> baseDialog.dismiss());
                v.findViewById(R.id.tv_btn_comfirm).setOnClickListener(v1 -> {
                    baseDialog.dismiss();
                    fragment.doOperation(type);
                });
            }
        }).setMaskColor(getResources().getColor(R.color.dialog_mask)).setAlign(CustomDialog.ALIGN.CENTER);
    }

    /**
     * Puts back the back arrow, its listener and the more button in one chain; onPageSelected
     * hides the button on pages other than 0, and this call shows it whatever page is current.
     */
    public void showMoreBtn() {
        binding.tbTaskList.showBackLayout().setBackListener(view -> _mActivity.onBackPressed()).showImgMoreLayout();
    }
}
