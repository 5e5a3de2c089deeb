/*
 * Builds a toolbar for file screens from an inflated layout: a back/cancel area, main and sub
 * titles, a select-all toggle, a task-status button with a spinning icon, and a "more" area shown
 * as an image or as text. Clicks on each area are forwarded to listeners stored by the setters.
 * Most setters return the bar so calls can be chained. switchMode moves between a normal mode (1)
 * and an edit mode (3), saving and restoring the title. The static TASK_STATUS is read only when
 * the task button is shown.
 */
package com.elnolix.cloudlibrary.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.TitleBarFileBinding;

public class FileTitleBar extends Toolbar {
    /**
     * Value reported by getEditMode: 1 normally, 3 while switchMode(3) is in effect.
     */
    private int mEditMode = 1;
    /**
     * Static, so one value is seen by every FileTitleBar; showTaskStatusBtn reads it to pick the
     * icon, and nothing in this class writes it.
     */
    public static int TASK_STATUS = 0; // 工具栏作为整个app的，同样的状态 工具栏同步

    private View.OnClickListener rightListener;
    private SelectAllListener selectAllListener;
    private View.OnClickListener backListener;
    private View.OnClickListener titleListener;
    private View.OnClickListener moreListener;
    private Context mContext;
    /**
     * Title saved on entering edit mode and restored on leaving it; null means nothing is saved.
     */
    private String mTitleContent;
    private Animation circleAnim;
    private TitleBarFileBinding binding;

    public FileTitleBar(Context context) {
        this(context, null);
    }

    public FileTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // attachToRoot is true, so the layout's views become children of this Toolbar, and every
        // later method reaches them through the binding.
        binding = TitleBarFileBinding.inflate(LayoutInflater.from(context), this, true);

        // Fills the title from the main_title attribute; recycle must come after the last read
        // from the TypedArray.
        TypedArray a = this.mContext.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        binding.fwTitleText.setText(a.getString(R.styleable.TitleBar_main_title));
        a.recycle();

        // Each handler looks up its listener at click time rather than at registration, so
        // listeners may be set after construction, and a null listener makes the click do nothing.
        binding.layoutBack.setOnClickListener(view -> {
            if (backListener != null)
                backListener.onClick(view);
        });

        binding.fwTitleText.setOnClickListener(view -> {
            if (titleListener != null)
                titleListener.onClick(view);
        });

        binding.rlMore.setOnClickListener(view -> {
            if (moreListener != null)
                moreListener.onClick(view);
        });
        // The task-status button reports to the listener stored by setBackupEntranceBtnListener.
        binding.rlTaskStatus.setOnClickListener(view -> {
            if (rightListener != null)
                rightListener.onClick(view);
        });

        // The select-all state lives in the image view's selected flag: each click flips it and
        // reports the new value, e.g. false becomes true and onSelectAll(true) is called.
        binding.layoutSelectAll.setOnClickListener(view -> {
            System.out.println("nnn :" + binding.cbSelectAll.isSelected());
            if (binding.cbSelectAll.isSelected()) {
                binding.cbSelectAll.setSelected(false);
                if (selectAllListener != null)
                    selectAllListener.onSelectAll(false);
            } else {
                binding.cbSelectAll.setSelected(true);
                if (selectAllListener != null)
                    selectAllListener.onSelectAll(true);
            }
        });
    }

    /**
     * 全选回调接口
     */
    public interface SelectAllListener {
        /**
         * Receives the select-all state after it has been flipped.
         */
        void onSelectAll(boolean isSelected);
    }

    /**
     * Status 2 starts the spin only when the task button is visible, and 3 stops it whether
     * visible or not. Any other value, when visible, stops the spin and then replaces the stopped
     * icon that stopTaskStatusIcon just set with the "none" icon.
     */
    public void updateTaskStatus(int status) {
        System.out.println("tttt onReceiveEvent: " + status);

        if (status == 2) { // 如果正在运行，点击出去，后退回来需要正常转圈
            if (binding.rlTaskStatus.getVisibility() == View.VISIBLE) {
                runTaskStatusIcon();
            }
        } else if (status == 3) {
            stopTaskStatusIcon();
        } else {
            if (binding.rlTaskStatus.getVisibility() == View.VISIBLE) {
                stopTaskStatusIcon();
                binding.ivTaskStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_titlebar_task_status_none));
            }
        }
    }

    /**
     * Overloads Toolbar's CharSequence setTitle rather than overriding it, so the text goes to the
     * layout's own title view.
     */
    public FileTitleBar setTitle(String titleText) {
        binding.fwTitleText.setText(titleText);
        return this;
    }

    /** A string resource as the main title (Toolbar's own title is not shown). */
    @Override
    public void setTitle(int resId) {
        // getString returns String, so this call resolves to the String overload above rather than
        // to Toolbar's title.
        setTitle(mContext.getString(resId));
    }

    // 主标题文字
    public String getTitleText() {
        return binding.fwTitleText.getText().toString();
    }

    // 主标题文字
    public FileTitleBar setBaseTitle(int strId) {
        binding.fwTitleText.setText(mContext.getString(strId));
        return this;
    }

    // 副标题文字
    public FileTitleBar setSubTitle(String subTitle) {
        binding.fwTitleSubText.setText(subTitle);
        return this;
    }

    // 副标题文字
    public FileTitleBar setSubTitle(int strId) {
        binding.fwTitleSubText.setText(mContext.getString(strId));
        return this;
    }

    // 显示返回按钮
    public FileTitleBar showBackLayout() {
        // Back arrow and cancel button share layoutBack, so showing one hides the other.
        binding.layoutBack.setVisibility(VISIBLE);
        binding.fwTitleBack.setVisibility(View.VISIBLE);
        binding.fwEditBtnCancel.setVisibility(View.GONE);
        return this;
    }

    public FileTitleBar showCancelLayout() {
        binding.layoutBack.setVisibility(VISIBLE);
        binding.fwTitleBack.setVisibility(View.GONE);
        binding.fwEditBtnCancel.setVisibility(View.VISIBLE);
        return this;
    }

    //  隐藏返回按钮
    public FileTitleBar hideBackLayout() {
        // Hides the whole area, whichever of back arrow or cancel is in it.
        binding.layoutBack.setVisibility(GONE);
        return this;
    }

    public FileTitleBar setBackListener(OnClickListener onClickListener) {
        this.backListener = onClickListener;
        return this;
    }

    public FileTitleBar setTitleListener(OnClickListener onClickListener) {
        this.titleListener = onClickListener;
        return this;
    }

    /**
     * 扩展的右部按钮
     */
    public FileTitleBar setMoreListener(OnClickListener listener) {
        this.moreListener = listener;
        return this;
    }

    public FileTitleBar setBackupEntranceBtnListener(OnClickListener onClickListener) {
        this.rightListener = onClickListener;
        return this;
    }

    // 显示图片viewMore标志
    public FileTitleBar showImgMoreLayout() {
        binding.rlMore.setVisibility(VISIBLE);
        binding.fwBtnMore.setVisibility(View.VISIBLE);
        // Hides the text variant so only the image shows; showTxtMoreLayout does not hide the
        // image in return.
        binding.fwTextMore.setVisibility(GONE);
        return this;
    }

    public FileTitleBar hideImgMoreLayout() {
        // Hiding the container also hides the text variant if it is showing.
        binding.rlMore.setVisibility(GONE);
        binding.fwBtnMore.setVisibility(GONE);
        return this;
    }

    // 获取图片viewMore标志
    public ImageView getMoreLayout() {
        return binding.fwBtnMore;
    }

    // 获取文本viewMore标志
    public TextView getTxtMoreLayout() {
        return binding.fwTextMore;
    }

    // 显示文本viewMore标志
    public FileTitleBar showTxtMoreLayout() {
        binding.rlMore.setVisibility(VISIBLE);
        binding.fwTextMore.setVisibility(View.VISIBLE);
        return this;
    }

    // 隐藏文本viewMore标志
    public FileTitleBar hideTxtMoreLayout() {
        binding.rlMore.setVisibility(GONE);
        binding.fwTextMore.setVisibility(GONE);
        return this;
    }

    public FileTitleBar setTitileDrawable(Drawable drawable) {

        if(drawable != null) {
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's minimum size; null removes the right-hand drawable.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        binding.fwTitleText.setCompoundDrawables(null,null,drawable,null);
        return  this;
    }

    public RelativeLayout getSelectAllLayout() {
        return binding.layoutSelectAll;
    }

    public ImageView getSelectAllImageView() {
        return binding.cbSelectAll;
    }

    public FileTitleBar setSelectAllListener(SelectAllListener listener) {
        this.selectAllListener = listener;
        return this;
    }

    // 显示任务状态
    public FileTitleBar showTaskStatusBtn() {
        binding.rlTaskStatus.setVisibility(VISIBLE);
        // Icon comes from TASK_STATUS: 0 gives the status icon, 2 the stopped icon and 3 the
        // "none" icon, and any other value keeps the current image.
        if (TASK_STATUS == 0) {
            binding.ivTaskStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_titlebar_task_status));
        } else if (TASK_STATUS == 2) {
            binding.ivTaskStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_titlebar_task_stoped));
        } else if (TASK_STATUS == 3) {
            binding.ivTaskStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_titlebar_task_status_none));
        }
        return this;
    }

    // 不显示任务状态
    public FileTitleBar hideTaskStatusBtn() {
        binding.rlTaskStatus.setVisibility(GONE);
        return this;
    }

    // 切换编辑模式时的UI显示，mode 为 3 时为编辑模式
    public void switchMode(int mode) {
        if (mode == 3) {
            // Saves only when nothing is saved, so a second switchMode(3) keeps the first title
            // even if the text changed in between.
            if (mTitleContent == null) {
                mTitleContent = binding.fwTitleText.getText().toString();
            }
            mEditMode = 3;
            binding.fwEditBtnCancel.setVisibility(VISIBLE);
            binding.fwTitleBack.setVisibility(GONE);
            binding.layoutSelectAll.setVisibility(VISIBLE);
            binding.rlTaskStatus.setVisibility(GONE);
            binding.rlMore.setVisibility(GONE);
        } else {
            // Leaving edit mode restores the saved title and clears select-all, but the task and
            // more areas stay hidden until their show methods are called.
            if (mTitleContent != null) {
                binding.fwTitleText.setText(mTitleContent);
                mTitleContent = null;
            }
            binding.fwEditBtnCancel.setVisibility(GONE);
            binding.fwTitleBack.setVisibility(VISIBLE);
            binding.cbSelectAll.setSelected(false);
            binding.layoutSelectAll.setVisibility(GONE);
            mEditMode = 1;
        }
    }

    public int getEditMode() {
        return mEditMode;
    }

    public void runTaskStatusIcon() {

        binding.ivTaskStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_titlebar_task_status));
        binding.ivTaskStatus.invalidate();
        // Starts an animation only when none is attached, so repeated status-2 updates keep one
        // spin going instead of restarting it.
        if (binding.ivTaskStatus.getAnimation() == null) {
            circleAnim = AnimationUtils.loadAnimation(mContext, R.anim.title_loading_circle_anim);
            binding.ivTaskStatus.startAnimation(circleAnim);
        }
    }

    public void stopTaskStatusIcon() {

        binding.ivTaskStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_titlebar_task_stoped));
        // Clearing the animation lets the next runTaskStatusIcon start a fresh one.
        binding.ivTaskStatus.clearAnimation();
    }

}
