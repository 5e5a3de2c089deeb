/*
 * Square image tile that holds a DMFile with its position ids and animates a scale change as
 * selection feedback. The height is measured from the width spec. resetPic restores scale 1 and
 * clears the file's selected flag.
 */
package com.elnolix.cloudlibrary.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenribex.dmcsdk.model.DMFile;

/**
 * 所有照片wrapper 版本
 * 放大缩小效果
 */
public class RecentImageView extends AppCompatImageView {
    private int unitId;
    private int unitGroupId;
    private int editState;
    private DMFile dmFile = null;
    private long positionInAll = -1;
    private int idInLine;//line中的id
    private ImageView icon;

    public RecentImageView(Context context) {
        super(context);
    }

    public RecentImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecentImageView(Context context, AttributeSet attrs, int defStyle) {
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
        // Whatever the edit state, touches are finally handled as in any ImageView.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // For example, an exact 200px width spec yields a 200 by 200 view.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);//高度也用宽度的测量值，保持正方形

    }

    public void setScale(float scale) {

        // The animation always starts at scale 1 and runs 150 ms to the target, e.g. 0.9 shrinks
        // the tile by a tenth.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, scale);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, scale);
        ObjectAnimator.ofPropertyValuesHolder(this, scaleX, scaleY)
                .setDuration(150)
                .start();
    }

    public void resetPic() {
        try {
            // The scale goes back to 1 immediately, since the animation runs from 1 to 1. If no
            // DMFile is set, the null dereference is caught after that reset.
            setScale(1);
            getDMFile().selected = false;
        } catch (Exception e) {
            System.out.print(e.toString());
        }
    }

}
