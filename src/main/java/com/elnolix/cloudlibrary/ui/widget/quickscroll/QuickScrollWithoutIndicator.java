/*
 * Lays a fast-scroll handle and a date-style indicator pin over an XRecyclerView, using this thin
 * View as the track whose height all positions map to. init builds the overlay layouts, adds them
 * to the recycler's great-grandparent ViewGroup, and wires a scroll listener and a handle touch
 * listener. Dragging the handle turns the finger's raw Y into an offset in this view, moves the
 * handle (and the pin for indicator types), and scrolls the list to a proportional position;
 * ordinary list scrolling moves the handle proportionally instead. A shared Handler runnable
 * slides the handle out 2.5 s after scrolling stops, and isScrolling and isHandleHidden coordinate
 * the listeners. init must run after this view has MarginLayoutParams.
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
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerAdapter;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

public class QuickScrollWithoutIndicator extends View {
    /**
     * Touch Y converted into this view's coordinates by the handle listener; scroll compares yDown
     * with yMove to ignore short drags.
     */
    private float yDown;
    private float yMove;
    public QuickScrollWithoutIndicator(Context context) {
        super(context);
    }

    public QuickScrollWithoutIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickScrollWithoutIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Indicator types move the pin with the finger; the two WITH_HANDLE types create the handle
     * bar, and only they get the scroll and touch listeners in init.
     */
    public static final int TYPE_POPUP = 0;
    public static final int TYPE_INDICATOR = 1;
    public static final int TYPE_POPUP_WITH_HANDLE = 2;
    public static final int TYPE_INDICATOR_WITH_HANDLE = 3;

    /**
     * Any style other than STYLE_NONE builds the handle layer.
     */
    public static final int STYLE_NONE = 0;
    public static final int STYLE_HOLO = 1;

    protected static final int TEXT_PADDING = 4;
    /**
     * Added to the lower clamp in moveHandlebar; zero means the handle stops flush with the bottom
     * of this view.
     */
    protected static final int SCROLLBAR_MARGIN = 0;
    private LinkedHashMap<Integer, Map<Integer, Integer>> contenMap;
    protected Context context;
    protected TextView scrollIndicatorTextView;
    protected TextView scrollIndicatorMonthTextView;
    protected TextView scrollIndicatorYearTextView;
    protected View scrollIndicator;
    protected View handleBar;
    protected int groupPosition;
    /**
     * Adapter count cached on each handle touch; pointToPosititon falls back to itemCount - 1.
     */
    protected int itemCount;
    /**
     * True from handle ACTION_DOWN until the dismiss animation ends. While true, the recycler's
     * own DOWN and MOVE events are consumed and onScrolled stops repositioning the handle, so the
     * drag alone controls it.
     */
    protected boolean isScrolling;
    protected boolean isInitialized = false;

    protected int type;
    protected XRecyclerView xRecyclerView;
    private RecyclerAdapter mAdapter;
    protected TranslateAnimation indicatorShowInAnimation;
    protected TranslateAnimation handleShowInAnimation;
    protected TranslateAnimation handleShowOutAnimation;
    private ObjectAnimator indicatorShowIntAnimator;
    private ObjectAnimator indicatorShowOutAnimator;
    protected TranslateAnimation indicatorShowOutAnimation;
    /**
     * Posts listViewRunnable to hide the handle; it is set to null on detach, so every use checks
     * for null first.
     */
    private Handler listViewHandler = new Handler();
    RelativeLayout handleLayout;

    /**
     * Width in dp, multiplied by density in init; the setter only has an effect if called before
     * init.
     */
    protected int layoutWidthValue = 30;
    protected int indcatorWidthValue;
    protected int indicatorHandleWidthValue=128;
    protected int indicatorHandleHeightValue=32;

    private boolean isHadBottomBar;//是否有编辑栏
    private boolean isHadTabLayout;//是否有tab
    private float mScreenDensity;//根据屏幕设备获取
    /**
     * Display height in pixels; the touch conversion places this view's top at windowHeight -
     * getHeight() on screen.
     */
    private int windowHeight;//获取屏幕高度
    private int lastSectionIndicator;//记录上次滑动到哪一项
    private Rect mTouchFrame;
    private int quickScrollMargin;
    private int totalItemHeight = 0;
    /**
     * Set by setHandleHiddenFirst; the next onScrolled clears it instead of cancelling the pending
     * hide.
     */
    private boolean isHandleHiddenFirst;
    /**
     * Kept so a later init can remove this listener before adding a new one.
     */
    private RecyclerView.OnScrollListener handleScrollListener;
    public void init(int type, Context context, XRecyclerView xRecyclerView,
                     RecyclerAdapter adapter, int style) {
        // Detach the previous handle layer and scroll listener so repeated init calls do not stack
        // them.
        removeHandleView();
        if (handleScrollListener != null && this.xRecyclerView != null) {
            this.xRecyclerView.removeOnScrollListener(handleScrollListener);
        }
        this.context = context;
        this.type = type;
        this.xRecyclerView = xRecyclerView;
        this.mAdapter = adapter;
        groupPosition = -1;
        // Converts the dp values used below, e.g. the 30 dp width at density 2.0 becomes 60 px.
        mScreenDensity = getResources().getDisplayMetrics().density;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        windowHeight = defaultDisplay.getHeight();
        isScrolling = false;
        // The cast needs margin params; with null or other params this line throws.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        quickScrollMargin = lp.bottomMargin;
        // While the handle is dragged, swallow DOWN and MOVE on the list so the user's finger
        // cannot fight the programmatic scroll; UP and other actions still reach the list.
        xRecyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isScrolling && (event.getAction() == MotionEvent.ACTION_MOVE
                        || event.getAction() == MotionEvent.ACTION_DOWN);
            }
        });
        // A transparent full-size layer holds the pin; the ALIGN rules only apply if the
        // great-grandparent is a RelativeLayout that contains this view's id.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout indicatorLayout = new RelativeLayout(getContext());
        indicatorLayout.setBackgroundColor(Color.TRANSPARENT);
        rl.addRule(RelativeLayout.ALIGN_TOP, this.getId());
        rl.addRule(RelativeLayout.ALIGN_BOTTOM, this.getId());
        indicatorLayout.setLayoutParams(rl);

        scrollIndicator = createPin();
        scrollIndicatorTextView = scrollIndicator
                .findViewById(R.id.tv_indicator_day);
        scrollIndicatorMonthTextView = scrollIndicator
                .findViewById(R.id.tv_indicator_month);
        scrollIndicatorYearTextView = scrollIndicator
                .findViewById(R.id.tv_indicator_year);
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The 50 dp top margin is shared with the handle bar, so both start at the same baseline
        // and translations are added on top of it.
        indicatorParams.setMargins(0, (int) (50 * mScreenDensity), 0, 0);
        scrollIndicator.setLayoutParams(indicatorParams);
        indicatorLayout.addView(scrollIndicator);
        // Changes the existing params in place; the new width shows on the next layout pass.
        this.getLayoutParams().width = (int) (layoutWidthValue * mScreenDensity);
        scrollIndicatorTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        ((ViewGroup) xRecyclerView.getParent().getParent().getParent())
                .addView(indicatorLayout);
        // Needs scrollIndicator and mScreenDensity, so it must run after createPin and the density
        // lookup.
        setIndicatorAnim();
        if (style != STYLE_NONE) {
            handleLayout = new RelativeLayout(getContext());
            RelativeLayout.LayoutParams handleLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            handleLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, this.getId());
            handleLayoutParams.addRule(RelativeLayout.ALIGN_TOP, this.getId());
            handleLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, this.getId());
            handleLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, this.getId());
            handleLayout.setLayoutParams(handleLayoutParams);
            ((ViewGroup) xRecyclerView.getParent().getParent().getParent())
                    .addView(handleLayout);
            if (type == TYPE_INDICATOR_WITH_HANDLE || type == TYPE_POPUP_WITH_HANDLE) {
                if (type == TYPE_INDICATOR_WITH_HANDLE
                        || type == TYPE_POPUP_WITH_HANDLE) {
                    handleBar = LayoutInflater.from(getContext()).inflate(
                            R.layout.layout_quicksrcoll_indicator_handle, null);
                    RelativeLayout.LayoutParams handleBarLp = new RelativeLayout.LayoutParams(
                            (int) (indicatorHandleWidthValue * mScreenDensity), (int) (indicatorHandleHeightValue * mScreenDensity));
                    handleBarLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    handleBarLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    handleBarLp.setMargins(0, (int) (50 * mScreenDensity), 0, 0);
                    handleBar.setLayoutParams(handleBarLp);
                    handleLayout.addView(handleBar);
                }
                handleScrollListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Any scroll state change makes the handle layer visible again, undoing
                        // setHandleHiddenFirst.
                        handleLayout.setVisibility(VISIBLE);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            if (!isHandleHidden && listViewHandler != null) {
                                // 如果滑道正常显示，2.5秒后隐藏
                                listViewHandler.postDelayed(listViewRunnable, 2500);
                            }
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if(isHandleHidden) {
                            // ListView要开始滚动的时候，要判断滑道是否正常显示
                            handleBar.startAnimation(handleShowInAnimation);
                            handleBar.setClickable(true);
                            isHandleHidden = false;
                        }

                        // Assumes the recycler uses a LinearLayoutManager.
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) xRecyclerView.getLayoutManager();
                        int visiblecount = linearLayoutManager.getChildCount();
                        int totalcount = linearLayoutManager.getItemCount();
                        int firstVisibleItemPosition =linearLayoutManager.findFirstVisibleItemPosition();

                        // Proportional placement: height 1000 px, 110 items with 10 visible and
                        // first visible 50 gives 1000 * 50 / 100 = 500 px for both handle and pin.
                        // Skipped when everything fits on screen, which avoids dividing by zero.
                        if(!isScrolling){
                            if ((totalcount - visiblecount) > 0) {
                                moveHandlebar((int) (getHeight() * firstVisibleItemPosition)/(totalcount - visiblecount));
                                ViewHelper.setTranslationY(scrollIndicator, (int) (getHeight()
                                        * firstVisibleItemPosition)/(totalcount - visiblecount));
                                // The first scroll after setHandleHiddenFirst keeps the pending
                                // hide; later scrolls cancel it, and the idle state change posts
                                // it again.
                                if(isHandleHiddenFirst){
                                    isHandleHiddenFirst=false;
                                }else {
                                    if(null!=listViewHandler) {
                                        listViewHandler.removeCallbacks(listViewRunnable);
                                    }
                                }
                            }
                        }
                    }
                };
                xRecyclerView.addOnScrollListener(handleScrollListener);

                handleBar.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        getStatusAndTitleHeight();
                        // Returning false for no adapter, a hidden handle or an empty list lets
                        // the touch pass through.
                        if (mAdapter == null) {
                            return false;
                        }
                        if (isHandleHidden) {
                            return false;
                        }
                        itemCount = mAdapter.getItemCount();
                        if (itemCount == 0) {
                            return false;
                        }
                        // CANCEL is cleaned up here, then falls to the default branch below and
                        // returns false.
                        if (event.getActionMasked()==MotionEvent.ACTION_CANCEL){
                            handleBar.setSelected(false);
                            if(null!=listViewHandler) {
                                listViewHandler.postDelayed(listViewRunnable, 2500);
                            }
                            dismissIndicator();
                            Glide.with(context).resumeRequests();
                        }
                        switch (event.getActionMasked()) {
                            case MotionEvent.ACTION_DOWN:
                                // Example: window 2000 px, view 1500 px, density 2, rawY 700 gives
                                // 700 - 500 + 64 = 264 px.
                                yDown=Math.abs(event.getRawY())
                                        -(windowHeight - getHeight())
                                        +32*mScreenDensity;
                                if (isHadBottomBar) {//有编辑栏
                                    yDown = yDown + getResources().getDimension(R.dimen.fw_bottom_bar_height);
                                }
                                if (null!=listViewHandler) {
                                    listViewHandler.removeCallbacks(listViewRunnable);
                                }
                                // Flag 0 only positions the handle and pin; the list is not
                                // scrolled on DOWN.
                                scroll(yDown, 0);
                                isScrolling = true;
                                break;

                            case MotionEvent.ACTION_UP:
                                handleBar.setSelected(false);
                                if(null!=listViewHandler) {
                                    listViewHandler.postDelayed(listViewRunnable, 2500);
                                }
                                // Its end callback clears isScrolling, so list touches stay
                                // blocked until the 450 ms animation finishes.
                                dismissIndicator();
                                Glide.with(context).resumeRequests();
                                break;

                            case MotionEvent.ACTION_MOVE:
                                yMove=Math.abs(event.getRawY())
                                        -(windowHeight - getHeight())
                                        +32*mScreenDensity;
                                if (isHadBottomBar) {//有编辑栏
                                    yMove = yMove + getResources().getDimension(R.dimen.fw_bottom_bar_height);
                                }
                                // Glide requests are paused during the drag and resumed on UP or
                                // CANCEL.
                                if (yDown != yMove) {//先判断一下看两次Y是否一样，不一样才移动
                                    scroll(yMove, 2);
                                    Glide.with(context).pauseRequests();
                                }
                                break;
                            default:
                                return false;
                        }
                        return true;
                    }
                });
            }
        }
        // Arm the auto-hide so the handle slides out 2.5 s after init if no scroll cancels it.
        if (listViewHandler!=null){
            listViewHandler.postDelayed(listViewRunnable, 2500);
        }
    }


    /**
     * Adds the handle layer back to the same great-grandparent; a view that still has a parent
     * cannot be added again, so this pairs with removeHandleView.
     */
    public void addHandleView() {
        if (handleLayout!=null){
            ((ViewGroup) (xRecyclerView.getParent().getParent().getParent()))
                    .addView(handleLayout);
        }
    }

    public void removeHandleView() {
        if (handleLayout!=null){
            ((ViewGroup) (xRecyclerView.getParent().getParent().getParent()))
                    .removeView(handleLayout);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The handler is not created again anywhere, so after detach no auto-hide is ever
        // scheduled.
        if (listViewHandler!=null){
            listViewHandler.removeCallbacks(listViewRunnable);
        }
        listViewHandler=null;
        if (handleBar!=null){
            handleBar.setVisibility(GONE);
            handleBar.setOnTouchListener(null);
            if (handleLayout!=null){
                handleLayout.removeView(handleBar);
            }
        }

    }

    /**
     * The pin slides on X from +40 dp to -40 dp when shown. The handle slides in from one handle
     * width to the right, or back out, over 400 ms, and fillAfter keeps it at the end position; at
     * 128 dp and density 3 that is 384 px.
     */
    private void setIndicatorAnim() {
        indicatorShowIntAnimator = ObjectAnimator.ofFloat(
                scrollIndicator, "translationX", mScreenDensity * 40,
                mScreenDensity * -40);
        indicatorShowIntAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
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
        handleShowInAnimation = new TranslateAnimation(
                indicatorHandleWidthValue * mScreenDensity, 0, 0, 0);
        handleShowInAnimation.setDuration(400);
        handleShowInAnimation.setFillAfter(true);

        handleShowOutAnimation = new TranslateAnimation(0,
                indicatorHandleWidthValue * mScreenDensity, 0, 0);
        handleShowOutAnimation.setDuration(400);
        handleShowOutAnimation.setFillAfter(true);
    }

    /**
     * Does nothing while the show animation is running, and cancels a running dismiss so the two
     * do not fight over translationX.
     */
    private void showIndicator() {
        if (!indicatorShowIntAnimator.isStarted()) {
            if (null != indicatorShowOutAnimator  && indicatorShowOutAnimator.isStarted()) {
                indicatorShowOutAnimator.cancel();
            }
            indicatorShowIntAnimator.setDuration(450).start();
        }
    }

    /**
     * Builds a new animator on each call; with a single value it animates from the current
     * translationX to +40 dp. On end it hides the pin and clears isScrolling, which re-enables
     * list touches and handle tracking.
     */
    private void dismissIndicator() {
        indicatorShowOutAnimator = ObjectAnimator.ofFloat(
                scrollIndicator, "translationX", mScreenDensity * 40);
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
                isScrolling = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        if (null != indicatorShowIntAnimator  && indicatorShowIntAnimator.isStarted()) {
            indicatorShowIntAnimator.cancel();
        }
        indicatorShowOutAnimator.setDuration(450).start();
    }

    /**
     * Flag 0 only positions the overlays; any other flag also scrolls the list.
     */
    protected void scroll(float y, int flag) {
        if (null!=listViewHandler) {
            listViewHandler.removeCallbacks(listViewRunnable);
        }
        if (type == TYPE_INDICATOR || type == TYPE_INDICATOR_WITH_HANDLE) {
            // Centre the pin on the finger, clamped so it stays inside this view.
            float viewY = y - scrollIndicator.getHeight() / 2;
            if (viewY < 0)
                viewY = 0;
            else if (viewY > getHeight() - scrollIndicator.getHeight())
                viewY = getHeight() - scrollIndicator.getHeight();
            ViewHelper.setTranslationY(scrollIndicator, viewY);
        }

        if (type == TYPE_POPUP_WITH_HANDLE
                || type == TYPE_INDICATOR_WITH_HANDLE) {
            handleBar.setSelected(true);
            // Centre the handle on the finger; moveHandlebar does the clamping.
            float viewY = y - handleBar.getHeight() / 2;
            moveHandlebar(viewY);
        }

        if (flag != 0) {
            // Ignore movements smaller than 8dp
            if (Math.abs(yDown - yMove) < 8 * mScreenDensity) {
                return;
            }
            // Example: 100 adapter items plus one header and one footer gives 102; y 300 in a 1200
            // px view maps to 25.5, truncated to position 25. Results are clamped to 0..tcount-1.
            int tcount = mAdapter.getItemCount()+xRecyclerView.getHeaderCount()+xRecyclerView.getFooterCount();
            int percent = (int) (y / getHeight() * tcount);
            if (percent>=tcount){
                percent=tcount-1;
            }else if (percent<=0){
                percent=0;
            }
            xRecyclerView.scrollToPosition(percent);
        }
    }

    /**
     * Clamps y to 0..getHeight() - handle height, then applies it as translationY.
     */
    protected void moveHandlebar(float y) {
        if (y < 0)
            y = 0;
        else if (y > getHeight() - handleBar.getHeight() + SCROLLBAR_MARGIN)
            y = getHeight() - handleBar.getHeight() + SCROLLBAR_MARGIN;
        ViewHelper.setTranslationY(handleBar, y);
    }

    public void setFadeDuration(long millis) {
        if (indicatorShowInAnimation != null) {
            indicatorShowInAnimation.setDuration(millis);
        }
        if (indicatorShowOutAnimation != null) {
            indicatorShowOutAnimation.setDuration(millis);
        }
    }

    /**
     * Only the height (dp) is applied, to the pin container; requires init to have created
     * scrollIndicator.
     */
    public void setSize(int width, int height) {
        View layout = scrollIndicator
                .findViewById(R.id.rl_indicator_container);
        layout.getLayoutParams().height = (int) (height * mScreenDensity);
    }

    /**
     * Replaces the handle's params. Top and bottom are dp, with top offset by the 50 dp baseline,
     * while left and right are raw pixels. Only valid for handle types, since handleBar exists
     * only then.
     */
    public void setIndicatorHandleMargin(int left, int top, int right,
                                         int bottom) {
        RelativeLayout.LayoutParams handleBarLp = new RelativeLayout.LayoutParams(
                (int) (indicatorHandleWidthValue * mScreenDensity), (int) (indicatorHandleHeightValue * mScreenDensity));
        handleBarLp.setMargins(left, (int) ((top + 50) * mScreenDensity),
                right, (int) (bottom * mScreenDensity));
        handleBarLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        handleBarLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        handleBar.setLayoutParams(handleBarLp);
    }

    /**
     * Inflated without a parent, so the XML root's layout params are dropped and init supplies its
     * own.
     */
    protected View createPin() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_quickscroll_indicator, null);
        RelativeLayout layout = view
                .findViewById(R.id.rl_indicator_container);
        layout.setVisibility(View.INVISIBLE);
        return view;
    }



    public void setLayoutWidthValue(int layoutWidthValue) {
        this.layoutWidthValue = layoutWidthValue;
    }

    /**
     * Read in init and setIndicatorAnim, so set it before init.
     */
    public void setIndicatorHandleWidthValue(int indicatorHandleWidthValue) {
        this.indicatorHandleWidthValue = indicatorHandleWidthValue;
    }

    public void setIndicatorHandleHeightValue(int indicatorHandleHeightValue) {
        this.indicatorHandleHeightValue = indicatorHandleHeightValue;
    }

    private Rect mChangeImageBackgroundRect = null;
    private boolean isHandleHidden;
    private int firstHeaderHeight;
    private int secondHeaderHeight;

    /**
     * Builds a screen-space rect: left and top are moved 200 px out from the view's screen
     * position, right and bottom are shifted into screen coordinates, and bottom gets 100 px
     * extra. It then tests the point against that rect.
     */
    private boolean isInChangeImageZone(View view, int mTouchX, int mTouchY) {
        if (null == mChangeImageBackgroundRect) {
            mChangeImageBackgroundRect = new Rect();
        }
        view.getDrawingRect(mChangeImageBackgroundRect);
        int[] viewCoords = new int[2];
        view.getLocationOnScreen(viewCoords);
        mChangeImageBackgroundRect.left = viewCoords[0] - 200;
        mChangeImageBackgroundRect.top = viewCoords[1] - 200;
        mChangeImageBackgroundRect.right += viewCoords[0];
        mChangeImageBackgroundRect.bottom += viewCoords[1] + 100;
        return mChangeImageBackgroundRect.contains(mTouchX, mTouchY);
    }

    /**
     * Status bar height from the platform dimen, or -1 if that resource is missing, plus the app's
     * title bar height.
     */
    private int getStatusAndTitleHeight() {
        int result = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int wid = (int) getResources().getDimension(R.dimen.title_bar_height);
        return result + wid;
    }
    public void removeMessages(){
    }
    /**
     * Adds to the field without resetting it, so repeated calls accumulate. Only laid-out
     * positions count, because findViewByPosition returns null for the rest. Both header heights
     * are subtracted at the end.
     */
    public void getTotalItemHeight() {
        int tCount = mAdapter.getItemCount()+xRecyclerView.getHeaderCount();
        for (int i = 0; i < tCount; i++) {
            View view = xRecyclerView.getLayoutManager().findViewByPosition(i);
            if (view == null) {
                continue;
            }
            view.measure(0, 0);
            totalItemHeight += view.getMeasuredHeight();
        }
        totalItemHeight = totalItemHeight - firstHeaderHeight - secondHeaderHeight;
    }

    /**
     * Measures each header with unspecified specs and adds its height to firstHeaderHeight,
     * accumulating across calls.
     */
    private void initHeaderHeight() {
        for (View view : xRecyclerView.getHeaderViewList()) {
            view.measure(0, 0);
            firstHeaderHeight += view.getMeasuredHeight();
        }
    }

    /**
     * startPos and endPos are inclusive indices of attached child views, not adapter positions; a
     * missing child throws.
     */
    public int getRangPosHeight(int startPos, int endPos) {
        int len = 0;
        for (int i = startPos; i <= endPos; i++) {
            View view = xRecyclerView.getChildAt(i);
            view.measure(0, 0);
            len += view.getMeasuredHeight();
        }
        return len;
    }


    /**
     * Walks children from last to first and returns the first visible child whose hit rect
     * contains (x, y) in the recycler's coordinates, offset by the first visible adapter position.
     * With no hit it returns itemCount - 1, using the count cached on the last handle touch.
     */
    public int pointToPosititon(int x, int y) {
        int firstPosition = ((LinearLayoutManager) xRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        Rect frame = mTouchFrame;
        if (frame == null) {
            mTouchFrame = new Rect();
            frame = mTouchFrame;
        }
        final int count = xRecyclerView.getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            final View child = xRecyclerView.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return firstPosition + i;
                }
            }
        }
        return itemCount - 1;
    }

    public void setIsHadBottomBar(boolean isHadBottomBar) {
        this.isHadBottomBar = isHadBottomBar;
    }
    public void setIsHadTabLayout(boolean isHadTabLayout) {
        this.isHadTabLayout = isHadTabLayout;
    }

    /**
     * With STYLE_NONE there is no handleLayout to hide, so only the flag is set.
     */
    public void setHandleHiddenFirst() {
        // Also makes the first onScrolled keep the pending hide rather than cancel it.
        isHandleHiddenFirst=true;
        if (handleLayout != null) {
            handleLayout.setVisibility(GONE);
        }
    }
    /**
     * Marks the handle hidden and slides it out; while hidden the handle ignores touches, and the
     * next onScrolled slides it back in.
     */
    Runnable listViewRunnable =  new Runnable() {
        @Override
        public void run() {
            isHandleHidden = true;
            if (handleBar != null) {
                handleBar.startAnimation(handleShowOutAnimation);
            }
        }
    };
}
