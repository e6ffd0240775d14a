/*
 * Draws a grey rounded track and a blue rounded fill whose width follows progress, which
 * setProgress clamps to 0..100.
 */
package com.garvinex.inspector.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角水平进度条，进度 0..100。
 */
public class ZzHorizontalProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public ZzHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default height is 6dp; resolveSize uses it for wrap_content but keeps an exact height,
        // or a smaller limit, given by the parent.
        int defHeight = (int) (6 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the height as corner radius gives fully rounded ends.
        float r = h / 2f;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setColor(0xFFE5E5E5);
        canvas.drawRoundRect(rect, r, r, paint);
        if (progress > 0) {
            // The fill is at least h wide so small values still draw a round cap: with w 300 and h
            // 6, progress 1 gives 3 but draws 6, and progress 50 draws 150.
            rect.right = getPaddingLeft() + Math.max(h, w * progress / 100f);
            paint.setColor(0xFF3D96FF);
            canvas.drawRoundRect(rect, r, r, paint);
        }
    }
}
