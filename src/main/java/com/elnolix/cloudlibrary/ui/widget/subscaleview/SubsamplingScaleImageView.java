package com.elnolix.cloudlibrary.ui.widget.subscaleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The zoomable picture of the image pager (the subsampling image view of Maven Central), which
 * also reports single and double taps and marks a live photo with a "LIVE" badge.
 */
public class SubsamplingScaleImageView extends com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView {

    /** Image events; each has a default that does nothing. */
    public interface OnImageEventListener {
        default void onReady() {
        }

        default void onImageLoaded() {
        }

        default void onPreviewLoadError(Exception e) {
        }

        default void onImageLoadError(Exception e) {
        }

        default void onTileLoadError(Exception e) {
        }

        default void onPreviewReleased() {
        }
    }

    public interface OnSingleTapConfirmedListener {
        void onSingleTapConfirmed();
    }

    public interface OnDoubleTapConfirmedListener {
        void onDoubleTapConfirmed();
    }

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badge = new RectF();
    private final GestureDetector tapDetector;
    private boolean livePhoto;
    private OnSingleTapConfirmedListener onSingleTapConfirmedListener;
    private OnDoubleTapConfirmedListener onDoubleTapConfirmedListener;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onSingleTapConfirmedListener != null) {
                    onSingleTapConfirmedListener.onSingleTapConfirmed();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onDoubleTapConfirmedListener != null) {
                    onDoubleTapConfirmedListener.onDoubleTapConfirmed();
                }
                return false;
            }
        });
    }

    public void setImage(ImageSource imageSource) {
        setImage(imageSource.source);
    }

    public void setOnImageEventListener(final OnImageEventListener listener) {
        setOnImageEventListener(listener == null ? null
                : new com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView.OnImageEventListener() {
            @Override
            public void onReady() {
                listener.onReady();
            }

            @Override
            public void onImageLoaded() {
                listener.onImageLoaded();
            }

            @Override
            public void onPreviewLoadError(Exception e) {
                listener.onPreviewLoadError(e);
            }

            @Override
            public void onImageLoadError(Exception e) {
                listener.onImageLoadError(e);
            }

            @Override
            public void onTileLoadError(Exception e) {
                listener.onTileLoadError(e);
            }

            @Override
            public void onPreviewReleased() {
                listener.onPreviewReleased();
            }
        });
    }

    public void setOnSingleTapConfirmedListener(OnSingleTapConfirmedListener listener) {
        onSingleTapConfirmedListener = listener;
    }

    public void setOnDoubleTapConfirmedListener(OnDoubleTapConfirmedListener listener) {
        onDoubleTapConfirmedListener = listener;
    }

    public void setLivePhoto(boolean livePhoto) {
        this.livePhoto = livePhoto;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        tapDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (livePhoto) {
            float d = getResources().getDisplayMetrics().density;
            badgePaint.setTextSize(12 * d);
            float w = badgePaint.measureText("LIVE") + 12 * d;
            badge.set(12 * d, 12 * d, 12 * d + w, 32 * d);
            badgePaint.setColor(Color.argb(160, 0, 0, 0));
            canvas.drawRoundRect(badge, 10 * d, 10 * d, badgePaint);
            badgePaint.setColor(Color.WHITE);
            canvas.drawText("LIVE", badge.left + 6 * d, badge.bottom - 6 * d, badgePaint);
        }
    }
}
