/*
 * Builds the search, sort, view-mode and filter controls shown above a file list, for subclasses
 * to reuse. onViewCreated first calls initSortLayout to find the controls in mContentView. It then
 * reads the saved sort type and view mode from FileOperationHelper, sets the mode icon, and
 * attaches click handlers that return early when getMode() is 3. Sort and view-mode changes are
 * saved through FileOperationHelper and announced by posting a CloudEvent.FileSortEvent on the
 * default EventBus. Filter choices live in durationIndex and dateIndex, so they survive between
 * dialog openings, and they reach filterFiles only when the fragment is a FileTypePager.
 */
package com.elnolix.cloudlibrary.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMSearch;
import com.zenribex.dmcsdk.model.DMSortType;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.ui.fragment.FileTypePager;
import com.elnolix.cloudlibrary.ui.fragment.HttpSearchFragment;
import com.elnolix.cloudlibrary.util.CloudSdkUtils;
import com.elnolix.cloudlibrary.util.Kits;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses supply the current directory and a mode value. The view in mContentView must contain
 * every id looked up in initSortLayout, because onViewCreated sets icons and listeners on those
 * views directly.
 */
public abstract class BaseFileFragment extends BaseSupportFragment {
    private static final String TAG = "com.elnolix.cloudlibrary.ui.base.BaseFileFragment";

    /**
     * View mode as read from FileOperationHelper. In onViewCreated, 0 selects the icon_file_view
     * image and any other value selects icon_file_list. The show-mode button flips it between 0
     * and 1, and each binding of the sort dialog reloads it.
     */
    protected int mSortView;


    /**
     * Directory handed to HttpSearchFragment as the place to search from.
     */
    protected abstract DMFile getCurrentPath();

    /**
     * A result of 3 makes every control handler set in onViewCreated return without acting.
     */
    protected abstract int getMode();

    /**
     * The control views from here through iv_filter are assigned only by initSortLayout, so they
     * stay null until onViewCreated has run it.
     */
    public LinearLayout layout_search;

    public TextView tv_search;

    public RelativeLayout layout_sort;

    public RelativeLayout layout_show_mode;

    protected RelativeLayout layout_filter;

    protected ImageView iv_show_mode;

    protected ImageView ivSort;

    protected ImageView iv_filter;

    /**
     * The six sort-option views are reassigned each time the sort dialog binds, so they always
     * point at the views of the most recent dialog.
     */
    private TextView cb_name_aesc;

    private TextView cb_name_desc;

    private TextView cb_size_aesc;

    private TextView cb_size_desc;

    private TextView cb_time_aesc;

    private TextView cb_time_desc;

    /**
     * Cached sort order, loaded in onViewCreated and loaded again on each sort-dialog bind. A
     * click on the option equal to this value is ignored. A successful click saves the new order
     * but does not write it here; the next bind picks it up.
     */
    private DMSortType mSortType;

    /**
     * Filter-dialog views, reassigned on each bind. clearTimeSelected and clearYearSelected
     * dereference them, so those helpers only work after a filter dialog has bound.
     */
    private TextView tvTimeAll, tvTime5, tvTime30, tvTime60, tvTime60More,
            tvFilterYear1, tvFilterYear2, tvFilterYear3, tvFilterYear4,
            tvFilterYear5, tvFilterYear6, tvFilterYear7, tvFilterYear8;

    /**
     * Chosen duration chip, from 0 (tv_filter_all_time) to 4 (tv_filter_more_60). It is kept as an
     * instance field, so the choice reopens highlighted for as long as the fragment lives.
     */
    private int durationIndex = 0;
    /**
     * Chosen year chip, from 0 to 7. Index 0 is tv_filter_year_1 and sends no year. Index n from 1
     * to 7 is chip n+1, which is labelled currentYear - n + 1.
     */
    private int dateIndex = 0;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This must run before the lines below, which dereference iv_show_mode, tv_search and the
        // layout views that it assigns.
        initSortLayout();
        //排序视图
        mSortType = FileOperationHelper.getInstance().getSortType(requireActivity());

        mSortView  = FileOperationHelper.getInstance().getSortView(requireActivity());

        XLog.d(TAG , "mSortView:"+mSortView);
        // Only 0 maps to the first icon. Any other stored value shows the list icon.
        if (mSortView == 0){
            //平铺
            iv_show_mode.setImageResource(R.drawable.icon_file_view);
        } else {
            //列表
            iv_show_mode.setImageResource(R.drawable.icon_file_list);
        }

        // The search tap is ignored in mode 3, or when CloudSdkUtils.canClick() returns false, a
        // guard against opening the search page twice. Otherwise it pushes HttpSearchFragment with
        // the current path and the ordinal of TYPE_UNKNOW as the search type.
        tv_search.setOnClickListener(v -> {
            if (getMode() == 3) {
                return;
            }
            //条件搜索， 避免重复创建
            if (!CloudSdkUtils.canClick()) {
                return;
            }
            _mActivity.start(HttpSearchFragment.newInstance(getCurrentPath(),
                    DMSearch.DMSearchType.TYPE_UNKNOW.ordinal()));
        });


        // Mode 3 blocks the sort popup. Otherwise the dialog opens anchored to ivSort.
        layout_sort.setOnClickListener(v -> {
            if (getMode() == 3) {
                return;
            }
            showSortDialog();

        });

        // Mode 3 blocks the filter popup. Otherwise the dialog opens anchored to iv_filter.
        layout_filter.setOnClickListener(v -> {
            if (getMode() == 3) {
                return;
            }
            showFilterDialog();
        });

        // Flips the view mode between 0 and 1 and saves the new value through FileOperationHelper.
        // It then posts FileSortEvent so subscribers can reload the list with the new layout. Both
        // branches post the same event; they differ only in the value they store.
        layout_show_mode.setOnClickListener(v -> {
            if (getMode() == 3) {
                return;
            }
            System.out.println("222");
            if (mSortView == 0) {
                //平铺
                FileOperationHelper.getInstance().setSortView(requireActivity(), 1);
                mSortView = 1;
                EventBus.getDefault().post(new CloudEvent.FileSortEvent());

            } else {
                //列表
                FileOperationHelper.getInstance().setSortView(requireActivity(), 0);
                mSortView = 0;
                EventBus.getDefault().post(new CloudEvent.FileSortEvent());
            }
        });
    }

    /**
     * Each time the fragment becomes visible it calls CloudSdkUtils.resetClick(), which pairs with
     * the canClick() check in the search handler.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        CloudSdkUtils.resetClick();
    }

    /**
     * 初始化文件列表上方的排序 过滤 搜索等
     */
    protected void initSortLayout() {
        // All lookups go through mContentView, so the fragment's layout must already be inflated
        // into it. An id missing from that layout leaves its field null.
        layout_search = mContentView.findViewById(R.id.layout_search);
        tv_search = mContentView.findViewById(R.id.tv_search);
        layout_sort = mContentView.findViewById(R.id.layout_sort);
        layout_filter = mContentView.findViewById(R.id.layout_filter);
        layout_show_mode = mContentView.findViewById(R.id.layout_show_mode);
        ivSort = mContentView.findViewById(R.id.iv_sort);
        iv_filter = mContentView.findViewById(R.id.iv_filter);
        iv_show_mode = mContentView.findViewById(R.id.iv_show_mode);
    }

    /**
     * Opens the dialog_sort popup through CustomDialog. The popup is cancelable and drawn over a
     * dialog_mask tint. It is aligned to ivSort and raised by 15 dp, since the base-view top
     * margin is the negative of 15 dp converted to pixels. refreshUI applies these settings to the
     * dialog already shown.
     */
    private void showSortDialog() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_sort) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                // One listener serves all six options and maps each view id to a DMSortType. If
                // the tapped order equals mSortType it returns and the dialog stays open.
                // Otherwise it saves the order, dismisses the dialog and posts FileSortEvent. For
                // example, with NAME_ASC cached, tapping cb_name_desc saves NAME_DES, closes the
                // dialog and notifies subscribers.
                View.OnClickListener listener = v1 -> {
                    int id = v1.getId();
                    if (id == R.id.cb_name_aesc) {// 名称顺
                        if (mSortType == DMSortType.NAME_ASC) {
                            return;
                        }
                        FileOperationHelper.getInstance().setSortType(requireActivity(), DMSortType.NAME_ASC);
                        dialog.dismiss();
                        EventBus.getDefault().post(new CloudEvent.FileSortEvent());
                    } else if (id == R.id.cb_name_desc) {// 名称逆
                        if (mSortType == DMSortType.NAME_DES) {
                            return;
                        }
                        FileOperationHelper.getInstance().setSortType(requireActivity(), DMSortType.NAME_DES);
                        dialog.dismiss();
                        EventBus.getDefault().post(new CloudEvent.FileSortEvent());
                    } else if (id == R.id.cb_time_aesc) {// 时间顺
                        if (mSortType == DMSortType.TIME_ASC) {
                            return;
                        }
                        FileOperationHelper.getInstance().setSortType(requireActivity(), DMSortType.TIME_ASC);
                        dialog.dismiss();
                        EventBus.getDefault().post(new CloudEvent.FileSortEvent());
                    } else if (id == R.id.cb_time_desc) {// 时间逆
                        if (mSortType == DMSortType.TIME_DES) {
                            return;
                        }
                        FileOperationHelper.getInstance().setSortType(requireActivity(), DMSortType.TIME_DES);
                        dialog.dismiss();
                        EventBus.getDefault().post(new CloudEvent.FileSortEvent());
                    } else if (id == R.id.cb_size_aesc) {// 大小顺
                        if (mSortType == DMSortType.SIZE_ASC) {
                            return;
                        }
                        FileOperationHelper.getInstance().setSortType(requireActivity(), DMSortType.SIZE_ASC);
                        dialog.dismiss();
                        EventBus.getDefault().post(new CloudEvent.FileSortEvent());
                    } else if (id == R.id.cb_size_desc) {// 大小逆
                        if (mSortType == DMSortType.SIZE_DES) {
                            return;
                        }
                        FileOperationHelper.getInstance().setSortType(requireActivity(), DMSortType.SIZE_DES);
                        dialog.dismiss();
                        EventBus.getDefault().post(new CloudEvent.FileSortEvent());
                    }
                };

                // The options come from the dialog's own view v, not mContentView, and replace any
                // references kept from an earlier dialog.
                cb_name_aesc = v.findViewById(R.id.cb_name_aesc);
                cb_name_desc = v.findViewById(R.id.cb_name_desc);
                cb_size_aesc = v.findViewById(R.id.cb_size_aesc);
                cb_size_desc = v.findViewById(R.id.cb_size_desc);
                cb_time_aesc = v.findViewById(R.id.cb_time_aesc);
                cb_time_desc = v.findViewById(R.id.cb_time_desc);
                cb_name_aesc.setOnClickListener(listener);
                cb_name_desc.setOnClickListener(listener);
                cb_size_aesc.setOnClickListener(listener);
                cb_size_desc.setOnClickListener(listener);
                cb_time_aesc.setOnClickListener(listener);
                cb_time_desc.setOnClickListener(listener);

                // Reading the saved values again here means the highlight reflects what is stored
                // now, including a change made since onViewCreated. The duplicate-tap check above
                // then compares against the fresh value.
                mSortType = FileOperationHelper.getInstance().getSortType(requireActivity());
                mSortView = FileOperationHelper.getInstance().getSortView(requireActivity());

                // Marks the option matching the saved order as selected and paints its text with
                // btn_end. Sort types outside these six cases fall to default and leave every
                // option unhighlighted.
                switch (mSortType) {
                    case NAME_ASC: // 名称顺
                        cb_name_aesc.setSelected(true);
                        cb_name_aesc.setTextColor(getResources().getColor(R.color.btn_end));
                        break;
                    case NAME_DES: // 名称逆
                        cb_name_desc.setSelected(true);
                        cb_name_desc.setTextColor(getResources().getColor(R.color.btn_end));

                        break;
                    case TIME_ASC: // 时间顺
                        cb_time_aesc.setSelected(true);
                        cb_time_aesc.setTextColor(getResources().getColor(R.color.btn_end));
                        break;
                    case TIME_DES: // 时间逆
                        cb_time_desc.setSelected(true);
                        cb_time_desc.setTextColor(getResources().getColor(R.color.btn_end));
                        break;
                    case SIZE_ASC: // 大小顺
                        cb_size_aesc.setSelected(true);
                        cb_size_aesc.setTextColor(getResources().getColor(R.color.btn_end));
                        break;
                    case SIZE_DES: // 大小逆
                        cb_size_desc.setSelected(true);
                        cb_size_desc.setTextColor(getResources().getColor(R.color.btn_end));

                        break;
                    default:
                        break;
                }
            }
        }).setCancelable(true).setDialogLifecycleCallback(new DialogLifecycleCallback<CustomDialog>() {
            // Selecting ivSort while the popup is shown, and clearing it in onDismiss, ties the
            // icon's state to the dialog's visibility. This holds however the dialog closes,
            // whether by an option or by cancel.
            @Override
            public void onShow(CustomDialog dialog) {
                super.onShow(dialog);
                ivSort.setSelected(true);
            }

            @Override
            public void onDismiss(CustomDialog dialog) {
                super.onDismiss(dialog);
                ivSort.setSelected(false);
            }
        }).setMaskColor(ContextCompat.getColor(requireContext(), R.color.dialog_mask))
                .setAlignBaseView(ivSort)
                .setBaseViewMarginTop(-Kits.Dimens.dpToPxInt(requireContext(), 15.0F))
                .refreshUI();
    }

    /**
     * Opens the dialog_filter popup, set up like the sort dialog but aligned to iv_filter. The
     * chips act as two independent radio groups, duration and year. Tapping a chip only changes
     * its group's index and highlight; nothing is applied until btn_confirm.
     */
    private void showFilterDialog() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_filter) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                // The year is read once per bind. The labels and the year sent on confirm
                // therefore both use the same currentYear.
                Calendar calendar = Calendar.getInstance();
                int currentYear = calendar.get(Calendar.YEAR);

                // A duration tap clears all five duration chips and then highlights one and
                // records its index in durationIndex. A year tap does the same across the eight
                // year chips and records dateIndex. The clearing step is what keeps at most one
                // chip per group highlighted.
                View.OnClickListener listener = v1 -> {
                    int id = v1.getId();
                    if (id == R.id.tv_filter_all_time) {
                        clearTimeSelected();
                        durationIndex = 0;
                        tvTimeAll.setSelected(true);
                        tvTimeAll.setTextColor(getResources().getColor(R.color.btn_end));
                    } else if (id == R.id.tv_filter_less_5) {
                        clearTimeSelected();
                        durationIndex = 1;
                        tvTime5.setSelected(true);
                        tvTime5.setTextColor(getResources().getColor(R.color.btn_end));
                    } else if (id == R.id.tv_filter_30) {
                        clearTimeSelected();
                        durationIndex = 2;

                        tvTime30.setSelected(true);
                        tvTime30.setTextColor(getResources().getColor(R.color.btn_end));
                    } else if (id == R.id.tv_filter_60) {
                        clearTimeSelected();
                        durationIndex = 3;
                        tvTime60.setSelected(true);
                        tvTime60.setTextColor(getResources().getColor(R.color.btn_end));
                    } else if (id == R.id.tv_filter_more_60) {
                        clearTimeSelected();
                        durationIndex = 4;
                        tvTime60More.setSelected(true);
                        tvTime60More.setTextColor(getResources().getColor(R.color.btn_end));
                    } else if (id == R.id.tv_filter_year_1) {
                        clearYearSelected();
                        dateIndex = 0;
                        tvFilterYear1.setSelected(true);
                        tvFilterYear1.setTextColor(getResources().getColor(R.color.btn_end));
                    } else if (id == R.id.tv_filter_year_2) {
                        clearYearSelected();
                        dateIndex = 1;
                        tvFilterYear2.setSelected(true);
                        tvFilterYear2.setTextColor(getResources().getColor(R.color.btn_end));
                    } else if (id == R.id.tv_filter_year_3) {
                        clearYearSelected();
                        dateIndex = 2;
                        tvFilterYear3.setSelected(true);
                        tvFilterYear3.setTextColor(getResources().getColor(R.color.btn_end));

                    } else if (id == R.id.tv_filter_year_4) {
                        clearYearSelected();
                        dateIndex = 3;
                        tvFilterYear4.setSelected(true);
                        tvFilterYear4.setTextColor(getResources().getColor(R.color.btn_end));

                    } else if (id == R.id.tv_filter_year_5) {
                        clearYearSelected();
                        dateIndex = 4;
                        tvFilterYear5.setSelected(true);
                        tvFilterYear5.setTextColor(getResources().getColor(R.color.btn_end));

                    } else if (id == R.id.tv_filter_year_6) {
                        clearYearSelected();
                        dateIndex = 5;
                        tvFilterYear6.setSelected(true);
                        tvFilterYear6.setTextColor(getResources().getColor(R.color.btn_end));

                    } else if (id == R.id.tv_filter_year_7) {
                        clearYearSelected();
                        dateIndex = 6;
                        tvFilterYear7.setSelected(true);
                        tvFilterYear7.setTextColor(getResources().getColor(R.color.btn_end));

                    } else if (id == R.id.tv_filter_year_8) {
                        clearYearSelected();
                        dateIndex = 7;
                        tvFilterYear8.setSelected(true);
                        tvFilterYear8.setTextColor(getResources().getColor(R.color.btn_end));

                    } else if (id == R.id.btn_confirm) {
                        dialog.dismiss();
                        if (BaseFileFragment.this instanceof FileTypePager) {
                            ((FileTypePager) BaseFileFragment.this).filterFiles(durationIndex,
                                    dateIndex > 0 ? String.valueOf(currentYear - dateIndex + 1) : "");
                        }

                    }
                };
                // The confirm button gets the same shared listener and is routed by its id.
                v.findViewById(R.id.btn_confirm).setOnClickListener(listener);

                // Listeners must be attached to these views before the restore switch below, and
                // the clear helpers rely on the fields being set here.
                tvTimeAll = v.findViewById(R.id.tv_filter_all_time);
                tvTime5 = v.findViewById(R.id.tv_filter_less_5);
                tvTime30 = v.findViewById(R.id.tv_filter_30);
                tvTime60 = v.findViewById(R.id.tv_filter_60);
                tvTime60More = v.findViewById(R.id.tv_filter_more_60);
                tvTimeAll.setOnClickListener(listener);
                tvTime5.setOnClickListener(listener);
                tvTime30.setOnClickListener(listener);
                tvTime60.setOnClickListener(listener);
                tvTime60More.setOnClickListener(listener);
                // Restores the highlight for the duration kept from an earlier opening. There is
                // no default case, so a value outside 0 to 4 leaves no duration chip marked.
                switch (durationIndex) {
                    case 0:
                        tvTimeAll.setSelected(true);
                        tvTimeAll.setTextColor(getResources().getColor(R.color.btn_end));
                        break;
                    case 1:
                        tvTime5.setSelected(true);
                        tvTime5.setTextColor(getResources().getColor(R.color.btn_end));
                        break;
                    case 2:
                        tvTime30.setSelected(true);
                        tvTime30.setTextColor(getResources().getColor(R.color.btn_end));
                        break;
                    case 3:
                        tvTime60.setSelected(true);
                        tvTime60.setTextColor(getResources().getColor(R.color.btn_end));
                        break;
                    case 4:
                        tvTime60More.setSelected(true);
                        tvTime60More.setTextColor(getResources().getColor(R.color.btn_end));
                        break;
                }


                // These eight views back the year group. Their ids line up with dateIndex 0 to 7
                // in the listener.
                tvFilterYear1 = v.findViewById(R.id.tv_filter_year_1);
                tvFilterYear2 = v.findViewById(R.id.tv_filter_year_2);
                tvFilterYear3 = v.findViewById(R.id.tv_filter_year_3);
                tvFilterYear4 = v.findViewById(R.id.tv_filter_year_4);
                tvFilterYear5 = v.findViewById(R.id.tv_filter_year_5);
                tvFilterYear6 = v.findViewById(R.id.tv_filter_year_6);
                tvFilterYear7 = v.findViewById(R.id.tv_filter_year_7);
                tvFilterYear8 = v.findViewById(R.id.tv_filter_year_8);

                tvFilterYear1.setOnClickListener(listener);
                tvFilterYear2.setOnClickListener(listener);
                tvFilterYear3.setOnClickListener(listener);
                tvFilterYear4.setOnClickListener(listener);
                tvFilterYear5.setOnClickListener(listener);
                tvFilterYear6.setOnClickListener(listener);
                tvFilterYear7.setOnClickListener(listener);
                tvFilterYear8.setOnClickListener(listener);

                // Chips 2 to 8 are labelled from the current year back to six years earlier. Chip
                // 1 keeps the text from the layout, and confirming with it selected sends an empty
                // year.
                tvFilterYear2.setText(String.valueOf(currentYear));
                tvFilterYear3.setText(String.valueOf(currentYear - 1));
                tvFilterYear4.setText(String.valueOf(currentYear - 2));
                tvFilterYear5.setText(String.valueOf(currentYear - 3));
                tvFilterYear6.setText(String.valueOf(currentYear - 4));
                tvFilterYear7.setText(String.valueOf(currentYear - 5));
                tvFilterYear8.setText(String.valueOf(currentYear - 6));

                // Restores the year highlight from dateIndex. Because the labels are rebuilt on
                // every bind, a kept index selects a chip relative to the current year when the
                // dialog opens.
                switch (dateIndex) {
                    case 0:
                        tvFilterYear1.setSelected(true);
                        tvFilterYear1.setTextColor(getResources().getColor(R.color.btn_end));
                        break;
                    case 1:
                        tvFilterYear2.setSelected(true);
                        tvFilterYear2.setTextColor(getResources().getColor(R.color.btn_end));
                        break;
                    case 2:
                        tvFilterYear3.setSelected(true);
                        tvFilterYear3.setTextColor(getResources().getColor(R.color.btn_end));
                        break;
                    case 3:
                        tvFilterYear4.setSelected(true);
                        tvFilterYear4.setTextColor(getResources().getColor(R.color.btn_end));
                        break;
                    case 4:
                        tvFilterYear5.setSelected(true);
                        tvFilterYear5.setTextColor(getResources().getColor(R.color.btn_end));
                        break;
                    case 5:
                        tvFilterYear6.setSelected(true);
                        tvFilterYear6.setTextColor(getResources().getColor(R.color.btn_end));
                        break;
                    case 6:
                        tvFilterYear7.setSelected(true);
                        tvFilterYear7.setTextColor(getResources().getColor(R.color.btn_end));
                        break;
                    case 7:
                        tvFilterYear8.setSelected(true);
                        tvFilterYear8.setTextColor(getResources().getColor(R.color.btn_end));
                        break;
                }
            }
        }).setCancelable(true).setDialogLifecycleCallback(new DialogLifecycleCallback<CustomDialog>() {
            // Same pairing as the sort dialog: iv_filter is selected while this popup is showing
            // and cleared when it is dismissed.
            @Override
            public void onShow(CustomDialog dialog) {
                super.onShow(dialog);
                iv_filter.setSelected(true);
            }

            @Override
            public void onDismiss(CustomDialog dialog) {
                super.onDismiss(dialog);
                iv_filter.setSelected(false);
            }
        }).setMaskColor(ContextCompat.getColor(requireContext(), R.color.dialog_mask))
                .setAlignBaseView(iv_filter)
                .setBaseViewMarginTop(-Kits.Dimens.dpToPxInt(requireContext(), 15.0F))
                .refreshUI();
    }

    /**
     * Resets the five duration chips to unselected with the black_909399 text color, so the caller
     * can mark just one. It uses the fields set by the latest filter-dialog bind.
     */
    private void clearTimeSelected() {
        tvTimeAll.setSelected(false);
        tvTimeAll.setTextColor(getResources().getColor(R.color.black_909399));
        tvTime5.setSelected(false);
        tvTime5.setTextColor(getResources().getColor(R.color.black_909399));
        tvTime30.setSelected(false);
        tvTime30.setTextColor(getResources().getColor(R.color.black_909399));
        tvTime60.setSelected(false);
        tvTime60.setTextColor(getResources().getColor(R.color.black_909399));
        tvTime60More.setSelected(false);
        tvTime60More.setTextColor(getResources().getColor(R.color.black_909399));
    }

    /**
     * Resets all eight year chips to unselected with the black_909399 text color, before the
     * listener marks the tapped chip. Like clearTimeSelected, it needs the views from a bound
     * filter dialog.
     */
    private void clearYearSelected() {
        tvFilterYear1.setSelected(false);
        tvFilterYear1.setTextColor(getResources().getColor(R.color.black_909399));

        tvFilterYear2.setSelected(false);
        tvFilterYear2.setTextColor(getResources().getColor(R.color.black_909399));

        tvFilterYear3.setSelected(false);
        tvFilterYear3.setTextColor(getResources().getColor(R.color.black_909399));

        tvFilterYear4.setSelected(false);
        tvFilterYear4.setTextColor(getResources().getColor(R.color.black_909399));

        tvFilterYear5.setSelected(false);
        tvFilterYear5.setTextColor(getResources().getColor(R.color.black_909399));

        tvFilterYear6.setSelected(false);
        tvFilterYear6.setTextColor(getResources().getColor(R.color.black_909399));

        tvFilterYear7.setSelected(false);
        tvFilterYear7.setTextColor(getResources().getColor(R.color.black_909399));

        tvFilterYear8.setSelected(false);
        tvFilterYear8.setTextColor(getResources().getColor(R.color.black_909399));
    }
}
