/*
 * Square image tile that carries a DMFile with its position ids and animates a scale change as
 * selection feedback. onMeasure reuses the width spec as the height spec, so the view is as tall
 * as it is wide. setScale animates scaleX and scaleY together from 1 to a target. resetPic brings
 * the scale back to 1 and clears the file's selected flag.
 */
package com.elnolix.cloudlibrary.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenribex.dmcsdk.model.DMFile;

/**
 * 所有照片wrapper 版本
 * 放大缩小效果
 */
public class PicImageView extends AppCompatImageView {

    private int unitId;
    private int unitGroupId;
    private int editState;
    private DMFile dmFile = null;
    private long positionInAll = -1;

    private int idInLine;//line中的id
    private ImageView icon;

    public PicImageView(Context context) {
        super(context);
    }

    public PicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PicImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public int getUnitGroupId() {
        return unitGroupId;
    }

    public void setUnitGroupId(int unitGroupId) {
        this.unitGroupId = unitGroupId;
    }


    public int getEditState() {
        return editState;
    }

    public void setEditState(int editState) {
        this.editState = editState;
    }

    public DMFile getDMFile() {
        return dmFile;
    }

    public void setDMFile(DMFile dmFile) {
        this.dmFile = dmFile;
    }

    public int getIdInLine() {
        return idInLine;
    }

    public void setIdInLine(int idInLine) {
        this.idInLine = idInLine;
    }

    public ImageView getIcon() {
        return icon;
    }

    public void setIcon(ImageView icon) {
        this.icon = icon;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (editState == 3) {
                if (dmFile != null && dmFile.isSelected()) {
                }

            }
        }
        // Touch handling always ends in the normal ImageView handling, whatever the edit state.
        return super.onTouchEvent(event);
    }

    /**
     * Size cached after each layout; 0 until the first layout.
     */
    float width = 0f ;
    float height = 0f;
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // For example, an exact 120px width spec gives a 120 by 120 view whatever the parent
        // offers for height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);//高度也用宽度的测量值，保持正方形
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setScale(float scale) {

        // Each call starts from 1, not from the current scale, so re-scaling an enlarged tile
        // jumps back to 1 first; the animation lasts 150 ms.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, scale);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, scale);
        ObjectAnimator.ofPropertyValuesHolder(this, scaleX, scaleY)
                .setDuration(150)
                .start();
    }

    public void resetPic() {
        try {
            // setScale(1) animates from 1 to 1, so the tile returns to full size at once. With no
            // DMFile set, getDMFile() returns null and the NullPointerException is caught after
            // the scale reset has started.
            setScale(1);
            getDMFile().selected = false;
        } catch (Exception e) {
            System.out.print(e.toString());
        }
    }

}
