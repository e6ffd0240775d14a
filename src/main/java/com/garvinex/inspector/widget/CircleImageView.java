/*
 * Draws the image center-cropped and clipped to the largest circle that fits inside the view.
 */
package com.garvinex.inspector.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片居中裁剪后按内切圆裁剪绘制。
 */
public class CircleImageView extends ImageView {
    private final Path clip = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        clip.reset();
        // Radius is the smaller half-side: a 200x100 view gets a circle of radius 50 centred at
        // (100, 50).
        clip.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        // Restoring removes the clip, so anything drawn on this canvas after onDraw is not cut to
        // the circle.
        canvas.restoreToCount(save);
    }
}
