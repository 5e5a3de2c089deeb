/*
 * Draws a translucent black overlay across the whole screen with a fully clear circle cut out of
 * it. Each onDraw builds two screen-sized bitmaps, one solid black and one with a white circle at
 * centerX, centerY of the given radius. It then composites them in an offscreen layer: the circle
 * goes in first, and the black is drawn with SRC_OUT, which keeps the black only where the circle
 * is absent. The black uses alpha 160 of 255, so content beneath stays partly visible outside the
 * hole.
 */
package com.android.cmcc.fidc.gui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class MaskPierceView extends View {
    private Bitmap maskBitmap;
    private Bitmap holeBitmap;
    /**
     * Bitmap and layer sizes come from the display metrics, not from the view's measured size.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * The constructor replaces this with half the screen width, so the hole is centred
     * horizontally, while centerY and radius keep their pixel defaults.
     */
    private int centerX = 530;

    private int centerY = 800; //默认中间开孔位置

    private int radius = 450; //默认中间的孔半径是

    public MaskPierceView(Context context) {
        this(context, null);
    }

    public MaskPierceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if (0 == mScreenWidth) {
            mScreenWidth = dm.widthPixels;
            mScreenHeight = dm.heightPixels;
        }
        centerX = dm.widthPixels / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both bitmaps are allocated again on every draw, and at ARGB_8888 each costs four bytes
        // per pixel, so a 1080 by 1920 screen needs 8,294,400 bytes per bitmap.
        Bitmap mask = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(mask);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLACK);
        mCanvas.drawRect(new RectF(0, 0, mScreenWidth, mScreenHeight), mPaint);
        maskBitmap = mask;

        Bitmap hole = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888);
        Canvas shaderCanvas = new Canvas(hole);
        Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(Color.WHITE);
        shaderCanvas.drawCircle(centerX, centerY, radius, mCirclePaint);
        holeBitmap = hole;


        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        //将所有的背景叠加
        canvas.saveLayer(0, 0, mScreenWidth, mScreenHeight, null, Canvas.ALL_SAVE_FLAG);

        //绘制圆形
        canvas.drawBitmap(holeBitmap, 0, 0, paint);

        // 绘制源图形
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // 设置透明度
        paint.setAlpha(160);

        // SRC_OUT keeps the source scaled by one minus the destination alpha, so the black
        // vanishes inside the white circle and the circle's own white is dropped.
        canvas.drawBitmap(maskBitmap, 0, 0, paint);
        //还原Xfermode
        paint.setXfermode(null);
        // Restoring composites the offscreen layer onto the view's canvas; only after this does
        // the hole become visible.
        canvas.restore();
        paint.setAlpha(255);
    }
}
