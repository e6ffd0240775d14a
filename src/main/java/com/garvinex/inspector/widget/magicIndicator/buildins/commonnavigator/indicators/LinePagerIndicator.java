/*
 * Draws a bar along the bottom edge that spans the current title and slides toward the next one as
 * the page scrolls. Scroll events set both position and offset. Selection sets only the position,
 * and only when no swipe is in progress. Title bounds arrive through onPositionDataProvide. Each
 * change invalidates the view, and onDraw interpolates between neighbouring rects.
 */
package com.garvinex.inspector.widget.magicIndicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.garvinex.inspector.widget.magicIndicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 选中标题下方的横线，宽度等于标题宽度，滑动时在相邻标题间插值。线高为 0 时不绘制。
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Rect> titleRects = new ArrayList<>();
    private float lineHeight;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        // Default height is 3dp converted to pixels.
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        paint.setColor(0xFF3D96FF);
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // During a swipe the scroll callbacks already track the position; this moves the bar only
        // when the offset has settled at zero.
        if (offset == 0f) {
            this.position = position;
            invalidate();
        }
    }

    @Override
    public void onPositionDataProvide(List<Rect> rects) {
        titleRects.clear();
        titleRects.addAll(rects);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (lineHeight <= 0 || position < 0 || position >= titleRects.size()) {
            return;
        }
        Rect cur = titleRects.get(position);
        Rect next = position + 1 < titleRects.size() ? titleRects.get(position + 1) : cur;
        // Linear interpolation: cur.left 0, next.left 200 and offset 0.25 give left 50. On the
        // last title next equals cur, so the bar stays put.
        float left = cur.left + (next.left - cur.left) * offset;
        float right = cur.right + (next.right - cur.right) * offset;
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }
}
