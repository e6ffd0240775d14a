// Stand-in for MPAndroidChart 3.1.0: small working replacement written for this project; only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * 折线图：一个只画给定折线的普通 View。画左侧 Y 轴（刻度、网格、零线）、底部 X 轴（标签来自 XAxis 的
 * ValueFormatter）、每个数据集的折线和圆点。没有触摸、缩放、高亮、图例、右轴和说明文字；
 * 这些设置只记录。
 */
public class LineChart extends View {
    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    /**
     * The right axis, the legend and the description are never drawn here; the library draws all
     * three by default.
     */
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.rgb(247, 189, 51);
    // 只记录的设置
    private boolean mDrawGridBackground, mDrawBorders, mTouchEnabled, mDragEnabled, mScaleXEnabled, mScaleYEnabled,
            mPinchZoom, mDoubleTapToZoom, mHighlightPerDrag, mDragDeceleration;
    private int mBorderColor;
    private float mBorderWidth, mDragDecelerationFrictionCoef;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mContent = new RectF();
    private final float mDensity;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
    }

    public void setData(LineData data) {
        mData = data;
        // This redraws at once; the library's setData waits for a later invalidate() call.
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    /**
     * These gesture flags are only stored, so the chart ignores touch; the library turns on touch,
     * drag and zoom by default.
     */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDrag = enabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        mDragDeceleration = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    /** 步长取 1/2/5×10^n，且不小于 granularity */
    private static float niceStep(float raw, float granularity) {
        if (raw <= 0 || Float.isNaN(raw)) {
            raw = 1;
        }
        // The step is rounded up to 1, 2 or 5 times a power of ten, e.g. 8.8 becomes 10 and 0.3
        // becomes 0.5; the library only rounds an interval whose leading digit is above 5.
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double r = raw / mag;
        double nice = r <= 1 ? 1 : r <= 2 ? 2 : r <= 5 ? 5 : 10;
        return (float) Math.max(nice * mag, granularity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = mDensity;
        mPaint.setStyle(Paint.Style.FILL);
        // Data with no entries also shows the no-data text; the library shows it only when no data
        // object is set.
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setColor(mNoDataTextColor);
            mPaint.setTextSize(12 * d);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        // A single x value gets a range of plus or minus 0.5, e.g. x = 3 gives 2.5 to 3.5; the
        // library widens a zero range by 1 on each side.
        if (xMin == xMax) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        if (mAxisLeft.isStartAtZero()) {
            yMin = Math.min(yMin, 0);
            yMax = Math.max(yMax, 0);
        }
        // The Y range snaps to multiples of the step with no padding, e.g. y from 3 to 47 with 6
        // labels gives a step of 10 and an axis from 0 to 50; the library adds 10% space above and
        // below.
        float yStep = niceStep((yMax - yMin) / (mAxisLeft.getLabelCount() - 1), mAxisLeft.getGranularity());
        yMin = (float) Math.floor(yMin / yStep) * yStep;
        yMax = Math.max((float) Math.ceil(yMax / yStep) * yStep, yMin + yStep);

        // 绘图区：左边留出 Y 标签宽度，下边留出 X 标签高度
        boolean yAxis = mAxisLeft.isEnabled(), xAxis = mXAxis.isEnabled();
        boolean yLabels = yAxis && mAxisLeft.isDrawLabelsEnabled(), xLabels = xAxis && mXAxis.isDrawLabelsEnabled();
        mPaint.setTextSize(mAxisLeft.getTextSize() * d);
        float yLabelWidth = 0;
        for (float v = yMin; yLabels && v <= yMax + yStep / 2; v += yStep) {
            yLabelWidth = Math.max(yLabelWidth, mPaint.measureText(mAxisLeft.getValueFormatter().getAxisLabel(v, mAxisLeft)));
        }
        mPaint.setTextSize(mXAxis.getTextSize() * d);
        mContent.set(getPaddingLeft() + 10 * d + (yLabels ? yLabelWidth + 5 * d : 0), getPaddingTop() + 10 * d,
                getWidth() - getPaddingRight() - 10 * d,
                getHeight() - getPaddingBottom() - 10 * d - (xLabels ? mPaint.getFontSpacing() + 5 * d : 0));
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }

        if (yAxis) {
            mPaint.setTextSize(mAxisLeft.getTextSize() * d);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            for (float v = yMin; v <= yMax + yStep / 2; v += yStep) {
                float y = py(v, yMin, yMax);
                if (mAxisLeft.isDrawGridLinesEnabled()) {
                    // Grid lines are always light grey and 1 dp wide; the library takes the grid
                    // colour and width from the axis.
                    line(canvas, mContent.left, y, mContent.right, y, Color.LTGRAY, mAxisLeft.getGridDashPathEffect());
                }
                if (yLabels) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(mAxisLeft.getTextColor());
                    canvas.drawText(mAxisLeft.getValueFormatter().getAxisLabel(v, mAxisLeft), mContent.left - 5 * d, y + mPaint.getTextSize() / 3, mPaint);
                }
            }
            if (mAxisLeft.isDrawZeroLineEnabled() && yMin <= 0 && yMax >= 0) {
                line(canvas, mContent.left, py(0, yMin, yMax), mContent.right, py(0, yMin, yMax), Color.GRAY, null);
            }
            if (mAxisLeft.isDrawAxisLineEnabled()) {
                line(canvas, mContent.left, mContent.top, mContent.left, mContent.bottom, Color.GRAY, null);
            }
        }

        if (xAxis) {
            // 标签间隔取整到 granularity，放不下时加倍
            mPaint.setTextSize(mXAxis.getTextSize() * d);
            mPaint.setTextAlign(Paint.Align.CENTER);
            float step = niceStep((xMax - xMin) / mXAxis.getLabelCount(), mXAxis.getGranularity());
            float widest = 0;
            for (float x = (float) Math.ceil(xMin / step) * step; x <= xMax; x += step) {
                widest = Math.max(widest, mPaint.measureText(mXAxis.getValueFormatter().getAxisLabel(x, mXAxis)));
            }
            while ((xMax - xMin) / step * (widest + 4 * d) > mContent.width()) {
                step *= 2;
            }
            float labelY = mContent.bottom + 5 * d - mPaint.ascent();
            for (float x = (float) Math.ceil(xMin / step) * step; x <= xMax; x += step) {
                float p = px(x, xMin, xMax);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    line(canvas, p, mContent.top, p, mContent.bottom, Color.LTGRAY, mXAxis.getGridDashPathEffect());
                }
                if (xLabels) {
                    String label = mXAxis.getValueFormatter().getAxisLabel(x, mXAxis);
                    float half = mPaint.measureText(label) / 2;
                    if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                        p = Math.max(half, Math.min(getWidth() - half, p));
                    }
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(mXAxis.getTextColor());
                    canvas.drawText(label, p, labelY, mPaint);
                }
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                line(canvas, mContent.left, mContent.bottom, mContent.right, mContent.bottom, Color.GRAY, null);
            }
        }

        for (ILineDataSet set : mData.getDataSets()) {
            mPath.reset();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX(), xMin, xMax), y = py(e.getY(), yMin, yMax);
                if (i == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth() * d);
            canvas.drawPath(mPath, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getCircleColor());
            // Circles are always solid and value text is never drawn; library data sets default to
            // hollow circles with value labels.
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                canvas.drawCircle(px(e.getX(), xMin, xMax), py(e.getY(), yMin, yMax), set.getCircleRadius() * d, mPaint);
            }
        }
    }

    private float px(float x, float min, float max) {
        return mContent.left + (x - min) / (max - min) * mContent.width();
    }

    private float py(float y, float min, float max) {
        return mContent.bottom - (y - min) / (max - min) * mContent.height();
    }

    private void line(Canvas canvas, float x1, float y1, float x2, float y2, int color, PathEffect effect) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(mDensity);
        mPaint.setPathEffect(effect);
        mPath.reset();
        mPath.moveTo(x1, y1);
        mPath.lineTo(x2, y2);
        canvas.drawPath(mPath, mPaint);
        mPaint.setPathEffect(null);
    }
}
