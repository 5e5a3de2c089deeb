/*
 * A ClickableSpan drawn in the paint's link colour with no underline.
 */
package com.elnolix.cloudlibrary.ui.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 无下划线的点击效果
 */
public class NoLineClickSpan extends ClickableSpan {
    @Override
    public void onClick(View widget) {

    }

    /**
     * Replaces the default link styling instead of adding to it.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        //使用链接颜色
        ds.setColor(ds.linkColor);
        //去掉下划线
        ds.setUnderlineText(false);
    }
}
