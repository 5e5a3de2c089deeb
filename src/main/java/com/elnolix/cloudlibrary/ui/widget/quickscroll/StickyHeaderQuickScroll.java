/*
 * Drives a fast-scroll track beside a RecyclerView of date-grouped items, with a sliding date pin
 * and, for the handle types, a draggable handle bar. init must run once, after this view has
 * margin layout params and the RecyclerView sits three parents below a ViewGroup, because both
 * overlays are added to that ancestor. While the list scrolls, its scroll listener places the
 * handle in proportion to the first visible item and hides it 2500 ms after the list goes idle.
 * Dragging the handle turns the raw touch Y into a track Y, which scroll() uses to move the pin
 * and the handle and to jump the list, and dateSet() uses to fill the day, month and year texts
 * from Scrollable. The shared isScrolling flag stops the list from taking touches while a drag is
 * running.
 */
package com.elnolix.cloudlibrary.ui.widget.quickscroll;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.adapter.FilePictureRecycleWithStickyHeaderAdapter;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class StickyHeaderQuickScroll extends View {

    /**
     * Inflated pin holding the day, month and year texts; translationX slides it in and out, and
     * translationY follows the drag.
     */
    protected View scrollIndicator;
    protected Scrollable scrollable;
    /**
     * Set true on the handle's ACTION_DOWN and cleared only when the pin's slide-out ends; while
     * true, the list consumes its own DOWN and MOVE events and onScrolled leaves the handle where
     * the drag put it.
     */
    protected boolean isScrolling;
    protected TextView scrollIndicatorTextView;
    protected TextView scrollIndicatorMonthTextView;
    protected TextView scrollIndicatorYearTextView;

    protected View handleBar;

    protected RecyclerView xRecyclerView;

    /**
     * One of the TYPE_ constants: the INDICATOR types move the pin in scroll(), and the
     * _WITH_HANDLE types create handleBar and move it.
     */
    protected int type;
    /**
     * Reloaded from the adapter on every handle touch; dateSet and pointToPosititon clamp against
     * this cached value.
     */
    protected int itemCount;

    protected Context context;
    private float mScreenDensity;

    protected boolean isInitialized = false;

    /**
     * Width in dp, turned into pixels once in init, so a value passed to setLayoutWidthValue takes
     * effect only if set before init.
     */
    protected int layoutWidthValue = 30;

    protected static final int SCROLLBAR_MARGIN = 0;

    protected int indcatorWidthValue;

    /**
     * Handle size in dp, read by init and setIndicatorAnim, so the setters must be called before
     * init to take effect.
     */
    protected int indicatorHandleWidthValue = 128;
    protected int indicatorHandleHeightValue = 32;

    public static final int STYLE_NONE = 0;
    public static final int STYLE_HOLO = 1;

    public static final int TYPE_POPUP = 0;
    public static final int TYPE_INDICATOR = 1;
    public static final int TYPE_POPUP_WITH_HANDLE = 2;
    public static final int TYPE_INDICATOR_WITH_HANDLE = 3;
    protected static final int TEXT_PADDING = 4;

    private Handler listViewHandler;
    private Handler indicatorHandler;
    /**
     * Screen height in pixels, read once in init; the touch handler uses it to estimate where the
     * track's top sits on screen.
     */
    private int windowHeight;
    /**
     * Set to -1 in init and passed unchanged to getIndicatorForPosition.
     */
    protected int groupPosition;
    protected TranslateAnimation indicatorShowInAnimation;
    protected TranslateAnimation indicatorShowOutAnimation;
    protected TranslateAnimation handleShowInAnimation;
    protected TranslateAnimation handleShowOutAnimation;
    /**
     * Track-relative Y values of the last DOWN and MOVE; scroll() compares them to decide whether
     * the drag has moved far enough to scroll the list.
     */
    private float yDown;
    private float yMove;
    /**
     * True after init and after listViewRunnable runs; handle touches are ignored while set, and
     * the next onScrolled clears it.
     */
    private boolean isHandleHidden;
    /**
     * Bottom margin of this view in pixels, part of the screen-to-track Y mapping.
     */
    private int quickScrollMargin;

    /**
     * Set by setHandleHiddenFirst so the first onScrolled returns before cancelling a pending
     * hide.
     */
    private boolean isHandleHiddenFirst;
    RelativeLayout handleLayout;

    private ObjectAnimator indicatorShowIntAnimator;
    private ObjectAnimator indicatorShowOutAnimator;

    private FilePictureRecycleWithStickyHeaderAdapter mAdapter;

    private Rect mChangeImageBackgroundRect = null;

    private int totalItemHeight = 0;

    public StickyHeaderQuickScroll(Context context) {
        super(context);
    }

    public StickyHeaderQuickScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public StickyHeaderQuickScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call this to finish view initialization.
     */
    public void init(
            int type,
            final Context context,
            RecyclerView xRecyclerView,
            FilePictureRecycleWithStickyHeaderAdapter mFilePictureRecycleAdapter,
            Scrollable scrollable,
            int style) {
        // A repeated call returns here, so the type, list and adapter from the first call stay in
        // use.
        if (isInitialized) return;

        this.context = context;
        this.type = type;
        this.xRecyclerView = xRecyclerView;
        this.scrollable = scrollable;
        this.mAdapter = mFilePictureRecycleAdapter;
        groupPosition = -1;
        mScreenDensity = this.getResources().getDisplayMetrics().density;
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Screen height in pixels.
        windowHeight = windowManager.getDefaultDisplay().getHeight();

        this.isScrolling = false;
        listViewHandler = new Handler();

        indicatorHandler = new Handler();

        // Needs layout params already set and of a MarginLayoutParams type, so the view must be
        // inflated into a parent before init; otherwise the cast or null access fails.
        quickScrollMargin = ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin;

        this.xRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming DOWN and MOVE during a handle drag keeps finger scrolling of the list
                // from fighting the programmatic scroll; UP and other actions still reach the
                // list.
                return isScrolling && (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent
                        .ACTION_DOWN);
            }
        });

        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout indicatorLayout = new RelativeLayout(getContext());
        indicatorLayout.setBackgroundColor(Color.TRANSPARENT);
        // ALIGN_TOP and ALIGN_BOTTOM against this view's id only resolve when the ancestor
        // receiving the overlay is a RelativeLayout that also holds this view.
        relativeParams.addRule(RelativeLayout.ALIGN_TOP, getId());
        relativeParams.addRule(RelativeLayout.ALIGN_BOTTOM, getId());
        indicatorLayout.setLayoutParams(relativeParams);

        scrollIndicator = createPin();
        scrollIndicatorTextView = scrollIndicator.findViewById(R.id.tv_indicator_day);
        scrollIndicatorMonthTextView = scrollIndicator.findViewById(R.id.tv_indicator_month);
        scrollIndicatorYearTextView = scrollIndicator.findViewById(R.id.tv_indicator_year);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The 50 dp top margin matches the 50 dp the touch handler subtracts from raw Y, so pin,
        // handle and touch share one origin.
        layoutParams.setMargins(0, (int) (50 * mScreenDensity), 0, 0);
        scrollIndicator.setLayoutParams(layoutParams);
        indicatorLayout.addView(scrollIndicator);

        // At density 2.0 the default 30 dp becomes 60 px.
        getLayoutParams().width = (int) (layoutWidthValue * mScreenDensity);
        scrollIndicatorTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        // Three levels up from the RecyclerView; Class.cast throws ClassCastException if that
        // ancestor is not a ViewGroup.
        ViewGroup viewGroup = ViewGroup.class.cast(xRecyclerView.getParent().getParent().getParent());
        viewGroup.addView(indicatorLayout);
        // Needs scrollIndicator and mScreenDensity set above, since the animators are built on
        // that view with dp offsets.
        setIndicatorAnim();

        // With STYLE_NONE, no handle or handleLayout is created, and setHandleHiddenFirst then has
        // nothing to hide.
        if (style != STYLE_NONE) {
            handleLayout = new RelativeLayout(getContext());
            RelativeLayout.LayoutParams handleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            handleLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, getId());
            handleLayoutParams.addRule(RelativeLayout.ALIGN_TOP, getId());
            handleLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, getId());
            handleLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, getId());
            handleLayout.setLayoutParams(handleLayoutParams);
            ViewGroup handleParent = ViewGroup.class.cast(xRecyclerView.getParent().getParent().getParent());
            handleParent.addView(handleLayout);

            // For other types handleBar stays null; scroll() reaches handleBar only for the
            // _WITH_HANDLE types.
            if (this.type == TYPE_INDICATOR_WITH_HANDLE || this.type == TYPE_POPUP_WITH_HANDLE) {
                handleBar = LayoutInflater.from(getContext()).inflate(R.layout.layout_quicksrcoll_indicator_handle,
                        null);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (indicatorHandleWidthValue *
                        mScreenDensity), (int) (indicatorHandleHeightValue * mScreenDensity));
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.setMargins(0, (int) (50 * mScreenDensity), 0, 0);
                handleBar.setLayoutParams(params);
                handleLayout.addView(handleBar);
                // The handle starts hidden; the first onScrolled marks it shown.
                isHandleHidden = true;

                this.xRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // The handle's slide-out end removes handleLayout from its parent, so every
                        // scroll-state change makes it visible again and re-adds it.
                        handleLayout.setVisibility(View.VISIBLE);
                        addHandleView();
                        // The 2500 ms auto-hide is queued only once the list is idle and the
                        // handle is showing.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && !isHandleHidden) {
                            listViewHandler.postDelayed(listViewRunnable, 2500);
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // The first scroll after a hide re-enables the handle; visibility itself
                        // is restored in onScrollStateChanged.
                        if (isHandleHidden) {
                            handleBar.setClickable(true);
                            isHandleHidden = false;
                        }
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) (xRecyclerView.getLayoutManager
                                ());
                        int childCount = linearLayoutManager.getChildCount();
                        int itemCount = linearLayoutManager.getItemCount();
                        int firstVisibleItemIndex = linearLayoutManager.findFirstVisibleItemPosition();

                        if (!isScrolling) {
                            // Scaling by the count of items not on screen maps the last scrollable
                            // first-item index to the track's bottom. Example: height 1000 px, 120
                            // items, 20 children gives 100; first visible 50 yields 1000*50/100 =
                            // 500 px, in integer arithmetic.
                            int totalItemCount = itemCount - childCount;
                            if (totalItemCount > 0) {
                                moveHandlebar(getHeight() * firstVisibleItemIndex / totalItemCount);
                                ViewHelper.setTranslationY(scrollIndicator, getHeight() * firstVisibleItemIndex /
                                        totalItemCount);
                                // After setHandleHiddenFirst, the first scroll returns here and
                                // leaves any queued hide in place.
                                if (isHandleHiddenFirst) {
                                    isHandleHiddenFirst = false;
                                    return;
                                } else {
                                    // Any other scroll cancels the queued hide, so the handle
                                    // stays while the list moves.
                                    listViewHandler.removeCallbacks(listViewRunnable);
                                }
                            }
                        }
                    }
                });

                handleBar.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        getStatusAndTitleHeight();
                        if (mAdapter == null)
                            return false;
                        if (isHandleHidden)
                            return false;

                        itemCount = mAdapter.getItemCount();
                        if (itemCount == 0)
                            return false;
                        // CANCEL is handled before the switch, which then returns false for it
                        // through default.
                        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                            handleBar.setSelected(false);
                            listViewHandler.postDelayed(listViewRunnable, 2500);
                            dismissIndicator();
                        }

                        switch (event.getActionMasked()) {
                            case MotionEvent.ACTION_DOWN:

                                // Subtracts the track's estimated screen top (window height minus
                                // track height minus bottom margin) and the 50 dp margin. Example:
                                // window 2000, height 1500, margin 100 puts the top at 400; raw Y
                                // 900 at density 2 gives 900-400-100 = 400.
                                yDown = Math.abs(event.getRawY()) - (windowHeight - getHeight() - quickScrollMargin)
                                        - 50 * mScreenDensity;
                                // With a bottom bar the track sits higher on screen, so its height
                                // is added back.
                                if (isHadBottomBar) {
                                    yDown = yDown + getResources().getDimension(R.dimen.fw_bottom_bar_height);
                                }
                                showIndicator();

                                listViewHandler.removeCallbacks(listViewRunnable);

                                // fromTouch 0 moves the pin and handle to the touch point without
                                // scrolling the list.
                                dateSet(yDown);
                                scroll(yDown, 0);
                                isScrolling = true;
                                return true;
                            case MotionEvent.ACTION_MOVE:
                                yMove = Math.abs(event.getRawY()) - (windowHeight - getHeight() - quickScrollMargin)
                                        - 50 * mScreenDensity;
                                if (isHadBottomBar) {
                                    yMove = yMove + getResources().getDimension(R.dimen.fw_bottom_bar_height);
                                }
                                if (yDown != yMove) {
                                    // Any nonzero fromTouch lets scroll() jump the list; 2 is just
                                    // that flag.
                                    scroll(yMove, 2);
                                }

                                return true;
                            case MotionEvent.ACTION_UP:
                                // isScrolling stays true until the pin's slide-out ends, not at
                                // finger lift.
                                handleBar.setSelected(false);
                                listViewHandler.postDelayed(listViewRunnable, 2500);
                                dismissIndicator();
                                return true;
                            default:
                                return false;
                        }
                    }
                });
            }
        }
        isInitialized = true;
    }

    /**
     * Walks the ancestor's children and stops as soon as handleLayout is found. It adds handleLayout only
     * when the last child is reached without seeing it, so it is never added twice. With no
     * children at all, nothing is added.
     */
    private void addHandleView() {
        ViewGroup parent = ViewGroup.class.cast(xRecyclerView.getParent().getParent().getParent());
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (view != handleLayout && (i == parent.getChildCount() - 1)) {
                if (view != handleLayout) {
                    ViewGroup handleParent = ViewGroup.class.cast(xRecyclerView.getParent().getParent().getParent());
                    handleParent.addView(handleLayout);
                }
                break;
            } else if (view == handleLayout) {
                break;
            }

        }
    }

    /**
     * Marks the handle hidden, so touches are ignored, and slides it out; the slide-out's end
     * removes handleLayout. It is queued only on the handle paths, where handleBar exists.
     */
    Runnable listViewRunnable = new Runnable() {

        @Override
        public void run() {
            isHandleHidden = true;
            handleBar.startAnimation(handleShowOutAnimation);

        }
    };

    private void setIndicatorAnim() {
        // Indicator slide-in
        indicatorShowIntAnimator = ObjectAnimator.ofFloat(scrollIndicator, "translationX", mScreenDensity * 40, -1 *
                mScreenDensity * 40);
        indicatorShowIntAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // The pin is made visible at start because the slide-out's end leaves it GONE.
                scrollIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });


        // Handle bar slide in / out
        handleShowInAnimation = new TranslateAnimation(indicatorHandleWidthValue * mScreenDensity, 0.0f, 0.0f, 0.0f);
        handleShowInAnimation.setDuration(400);
        handleShowInAnimation.setFillAfter(true);

        handleShowOutAnimation = new TranslateAnimation(0.0f, indicatorHandleWidthValue * mScreenDensity, 0.0f, 0.0f);
        handleShowOutAnimation.setDuration(400);
        handleShowOutAnimation.setFillAfter(true);
        handleShowOutAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ViewGroup parent = ViewGroup.class.cast(xRecyclerView.getParent().getParent().getParent());
                // Taking handleLayout out of the hierarchy hides it; onScrollStateChanged puts it
                // back through addHandleView.
                parent.removeView(handleLayout);
            }
        });
    }

    private void showIndicator() {
        // A slide-in already started is left running, so repeated DOWNs do not restart it.
        if (!indicatorShowIntAnimator.isStarted()) {
            if (indicatorShowOutAnimator != null && indicatorShowOutAnimator.isStarted()) {
                // Animator.cancel also fires onAnimationEnd, so the slide-out's end listener hides
                // the pin and clears isScrolling; the slide-in's start then shows the pin, and
                // ACTION_DOWN sets isScrolling right after.
                indicatorShowOutAnimator.cancel();
            }
            indicatorShowIntAnimator.setDuration(450).start();
        }
    }

    private void dismissIndicator() {
        // A fresh animator each time, moving from the current translationX to +40 dp, so it starts
        // from wherever the slide-in stopped.
        indicatorShowOutAnimator = ObjectAnimator.ofFloat(scrollIndicator, "translationX", mScreenDensity * 40);
        indicatorShowOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                scrollIndicator.setVisibility(View.GONE);
                // Clearing isScrolling here gives touches back to the list and lets onScrolled
                // place the handle again.
                isScrolling = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Do Nothing
            }
        });
        if (indicatorShowIntAnimator != null && indicatorShowIntAnimator.isStarted()) {
            indicatorShowIntAnimator.cancel();
        }
        indicatorShowOutAnimator.setDuration(450).start();
    }

    /**
     * @param y         position on the quick scroll bar
     * @param fromTouch 0 only moves the indicator and the handle bar,
     *                  any other value also scrolls the list once the move is large enough.
     */

    protected void scroll(float y, int fromTouch) {

        // Any drag movement cancels a queued handle hide.
        listViewHandler.removeCallbacks(listViewRunnable);
        if (type == TYPE_INDICATOR || type == TYPE_INDICATOR_WITH_HANDLE) {
            // Centres the pin on y and clamps it to the track. Example: track 1000, pin 100: y 30
            // gives -20, clamped to 0; y 990 gives 940, clamped to 900.
            float indicatorY = y - scrollIndicator.getHeight() / 2;
            if (indicatorY < 0) {
                indicatorY = 0;
            } else if (indicatorY > (getHeight() - scrollIndicator.getHeight())) {
                indicatorY = getHeight() - scrollIndicator.getHeight();
            }
            ViewHelper.setTranslationY(scrollIndicator, indicatorY);
        }

        if (type == TYPE_INDICATOR_WITH_HANDLE || type == TYPE_POPUP_WITH_HANDLE) {
            handleBar.setSelected(true);
            moveHandlebar(y - handleBar.getHeight() / 2);
        }

        if (fromTouch != 0) {
            float move = Math.abs(yDown - yMove);
            // The threshold is measured from the DOWN point, not the last MOVE: at density 2 the
            // drag must have left that point by 16 px before the list scrolls.
            if (move < 8 * mScreenDensity) {
                return;
            }
            // Header rows count toward the list size, so y maps onto adapter positions. Example:
            // track 1000, y 250, 200 items plus 2 headers: 0.25*202 = 50.5, truncated to 50.
            int listSize = mAdapter.getItemCount() + mAdapter.getHeaderCount();
            int listPosition = (int) ((y / getHeight()) * listSize);
            if (listPosition >= listSize) {
                listPosition = listSize - 1;
            } else if (listPosition <= 0) {
                listPosition = 0;
            }
            xRecyclerView.scrollToPosition(listPosition);
            dateSet(y);
        }
    }

    /**
     * Shows the date of the item under the given position in the indicator.
     */
    private void dateSet(float y) {
        int dayPosition;
        // Probes the list at x 0, 20 dp below y, in the RecyclerView's own coordinates.
        View child = xRecyclerView.findChildViewUnder(0, y + 20 * mScreenDensity);
        if (child != null) {
            // Subtracting the header count turns the adapter position into a data index.
            dayPosition = xRecyclerView.getChildAdapterPosition(child) - mAdapter.getHeaderCount();
        } else {
            // With no child at that point, a y at or above the top picks the first item and any
            // other y the last.
            if (y <= 0) {
                dayPosition = 0;
            } else {
                dayPosition = itemCount - 1;
            }
        }
        // Clamps to the cached itemCount and then to the group table's size, so the lookup below
        // stays in range when both are non-empty.
        if (dayPosition < 0) {
            dayPosition = 0;
        } else if (dayPosition >= itemCount) {
            dayPosition = itemCount - 1;
        }
        if (dayPosition >= mAdapter.getmGroupDataPos().size()) {
            dayPosition = mAdapter.getmGroupDataPos().size() - 1;
        }
        // The table entry, cast to Integer, is the position passed to Scrollable for the date
        // text.
        int position=(Integer) mAdapter.getmGroupDataPos().get(dayPosition);
        String scrollDate = scrollable.getIndicatorForPosition(position, groupPosition);

        // Expects the text before the first space to be three parts joined by slashes: year,
        // month, day, in that order.
        String day = scrollDate.split(" ")[0].split("/")[2];
        String month = scrollDate.split(" ")[0].split("/")[1];
        String year = scrollDate.split(" ")[0].split("/")[0];
        // String matching: only the exact texts "1", "2" and "3" pick suffixes 0 to 2; any other
        // day, including zero-padded ones, takes suffix 3.
        switch (day) {
            case "1":
                scrollIndicatorTextView.setText(day + context.getResources().getStringArray(R.array.day_unit)[0]);
                break;
            case "2":
                scrollIndicatorTextView.setText(day + context.getResources().getStringArray(R.array.day_unit)[1]);
                break;
            case "3":
                scrollIndicatorTextView.setText(day + context.getResources().getStringArray(R.array.day_unit)[2]);
                break;
            default:
                scrollIndicatorTextView.setText(day + context.getResources().getStringArray(R.array.day_unit)[3]);
                break;
        }
        String[] months = context.getResources().getStringArray(R.array.month_text);
        // The month number is 1-based, so month "1" reads months[0].
        scrollIndicatorMonthTextView.setText(months[Integer.parseInt(month) - 1]);
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage() + "_" + locale.getCountry();
        // Only the zh_CN and zh_TW locales get the year suffix string.
        if (language.equals("zh_CN") || language.equals("zh_TW")) {
            scrollIndicatorYearTextView.setText(year + context.getResources().getText(R.string.DL_Picgroup_Date_Year));
        } else {
            scrollIndicatorYearTextView.setText(year);
        }
    }

    /**
     * Clamps the handle's top to the range from 0 to the track height minus the handle height,
     * plus SCROLLBAR_MARGIN.
     */
    protected void moveHandlebar(float y) {
        if (y < 0) {
            y = 0;
        } else if (y > (getHeight() - handleBar.getHeight() + SCROLLBAR_MARGIN)) {
            y = getHeight() - handleBar.getHeight() + SCROLLBAR_MARGIN;
        }
        ViewHelper.setTranslationY(handleBar, y);
    }

    public void setFadeDuration(long l) {
        if (indicatorShowInAnimation != null) {
            indicatorShowInAnimation.setDuration(l);
        }
        if (indicatorShowOutAnimation != null) {
            indicatorShowOutAnimation.setDuration(l);
        }
    }

    public void setSize(int width, int height) {
        View container = scrollIndicator.findViewById(R.id.rl_indicator_container);
        // The height is in dp and is converted to pixels on the pin's container.
        container.getLayoutParams().height = (int) (height * mScreenDensity);
    }

    protected View createPin() {
        // Inflated with no parent, so init supplies its layout params; the container starts
        // INVISIBLE.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_quickscroll_indicator, null);
        v.findViewById(R.id.rl_indicator_container).setVisibility(View.INVISIBLE);
        return v;
    }

    public void setLayoutWidthValue(int layoutWidthValue) {
        this.layoutWidthValue = layoutWidthValue;
    }

    public void getTotalItemHeight() {

    }

    public void setIndicatorHandleWidthValue(int indicatorHandleWidthValue) {
        this.indicatorHandleWidthValue = indicatorHandleWidthValue;
    }

    public void setIndicatorHandleHeightValue(int indicatorHandleHeightValue) {
        this.indicatorHandleHeightValue = indicatorHandleHeightValue;
    }

    private boolean isInChangeImageZone(View view, int x, int y) {
        if (mChangeImageBackgroundRect == null) {
            mChangeImageBackgroundRect = new Rect();
        }
        view.getDrawingRect(mChangeImageBackgroundRect);
        // Get screen location for the view.
        int viewtoAbsoluteLocation[] = new int[2];
        view.getLocationOnScreen(viewtoAbsoluteLocation);
        mChangeImageBackgroundRect.left = viewtoAbsoluteLocation[0] - 200;
        mChangeImageBackgroundRect.top = viewtoAbsoluteLocation[1] - 200;
        mChangeImageBackgroundRect.right += viewtoAbsoluteLocation[0];
        mChangeImageBackgroundRect.bottom += viewtoAbsoluteLocation[1] + 100;
        return mChangeImageBackgroundRect.contains(x, y);
    }

    private int getStatusAndTitleHeight() {
        int statusBarHeight = -1;
        //获取status_bar_height资源的ID
        int resourceId =
                getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        int w = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        statusBarHeight = statusBarHeight + (int) getResources().getDimension(R.dimen.title_bar_height);
        return statusBarHeight;
    }

    private LinkedHashMap<Integer, Map<Integer, Integer>> contenMap;
    private int firstHeaderHeight;
    private int secondHeaderHeight;
    private int lastSectionIndicator;

    /**
     * For each section index s, sums the measured heights of layout positions 2 through s+2, so
     * each value is a running height from the top to that section. The last section index is kept
     * in lastSectionIndicator, and the map returned is a new local one, not the field.
     */
    public LinkedHashMap<Integer, Integer> getGroupItemHeightMap() {
        int[] sectionIndexs = mAdapter.getSectionIndices();
        LinkedHashMap<Integer, Integer> contenMap = new LinkedHashMap<>();
        for (int i = 0; i < sectionIndexs.length; i++) {
            int vertical = 0;
            for (int j = 0; j <= sectionIndexs[i]; j++) {
                View itemView = xRecyclerView.getLayoutManager().findViewByPosition(j + 2);
                // measure(0, 0) passes UNSPECIFIED for both axes, so each view reports its
                // unconstrained height.
                itemView.measure(0, 0);
                vertical = vertical + itemView.getMeasuredHeight();
                //保存最后一组
                if (i == sectionIndexs.length - 1) {
                    lastSectionIndicator = sectionIndexs[i];
                }
            }
            contenMap.put(sectionIndexs[i], vertical);
        }

        return contenMap;
    }

    /**
     * Sums measured heights of RecyclerView children at child indices start to end inclusive;
     * these are indexes among attached children, not adapter positions.
     */
    public int getRangPosHeight(int start, int end) {
        int verticalHeight = 0;
        for (int i = start; i <= end; i++) {
            View itemView = xRecyclerView.getChildAt(i);
            itemView.measure(0, 0);
            verticalHeight = verticalHeight + itemView.getMeasuredHeight();
        }
        return verticalHeight;
    }

    /**
     * Scans attached children from last to first, and for the first visible one whose hit rect
     * holds the point, returns the first visible position plus that child's index; with no hit it
     * returns itemCount - 1.
     */
    public int pointToPosititon(int x, int y) {
        RecyclerView.LayoutManager layoutManager = xRecyclerView.getLayoutManager();
        int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        Rect frame = mTouchFrame;
        if (frame == null) {
            // The Rect is reused across calls.
            mTouchFrame = new Rect();
            frame = mTouchFrame;
        }
        int count = xRecyclerView.getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            View child = xRecyclerView.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return position + i;
                }
            }
        }
        return itemCount - 1;
    }

    private Rect mTouchFrame;

    /**
     * When set, the touch handler adds the bottom bar's height to the mapped Y.
     */
    public void setIsHadBottomBar(boolean isHadBottomBar) {
        this.isHadBottomBar = isHadBottomBar;
    }

    private boolean isHadBottomBar;

    public void setIsHadTabLayout(boolean isHadTabLayout) {
        this.isHadTabLayout = isHadTabLayout;
    }

    private boolean isHadTabLayout;

    /**
     * Hides handleLayout until the next scroll-state change makes it visible, and makes the first
     * onScrolled keep any queued hide. With STYLE_NONE handleLayout is null and only the flag is
     * set.
     */
    public void setHandleHiddenFirst() {
        isHandleHiddenFirst = true;
        if (handleLayout != null) {
            handleLayout.setVisibility(View.GONE);
        }
    }
}
