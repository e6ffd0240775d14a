// Stand-in for MPAndroidChart 3.1.0: small working replacement written for this project; only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图：用 Canvas 画左侧 Y 轴（刻度、网格）、X 轴（标签来自 XAxis 的 ValueFormatter）、
 * 每个数据集的折线和圆点。触摸：点按高亮最近的点；双指缩放 X 轴（scaleXEnabled）。
 * 未实现：右侧 Y 轴、图例、拖动平移、双击缩放、惯性滑动（这些设置只记录）。
 */
public class LineChart extends View {
    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.rgb(247, 189, 51);
    private boolean mDrawGridBackground = false;
    private boolean mDrawBorders = false;
    private int mBorderColor = Color.BLACK;
    private float mBorderWidth = 1f;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoom = false;
    private boolean mDoubleTapToZoom = true;
    private boolean mHighlightPerDrag = true;
    private boolean mDragDeceleration = true;
    private float mDragDecelerationFrictionCoef = 0.9f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mContent = new RectF();
    private final float mDensity;
    private final int mTouchSlop;
    private final ScaleGestureDetector mScaleDetector;
    private float mXMin, mXMax, mViewMin = Float.NaN, mViewMax = Float.NaN;
    private int mHighlight = -1;
    private float mDownX, mDownY;
    private boolean mMoved;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                if (!mScaleXEnabled || mContent.width() <= 0) {
                    return false;
                }
                float vMin = viewMin(), span = viewMax() - vMin, full = mXMax - mXMin;
                float rel = Math.max(0, Math.min(1, (d.getFocusX() - mContent.left) / mContent.width()));
                float newSpan = Math.max(full / 20f, Math.min(full, span / d.getScaleFactor()));
                setViewport(vMin + rel * span - rel * newSpan, newSpan);
                return true;
            }
        });
    }

    public void setData(LineData data) {
        mData = data;
        mHighlight = -1;
        mViewMin = mViewMax = Float.NaN;
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    mXMin = Math.min(mXMin, set.getEntryForIndex(i).getX());
                    mXMax = Math.max(mXMax, set.getEntryForIndex(i).getX());
                }
            }
            if (mXMin == mXMax) {
                mXMin -= 0.5f;
                mXMax += 0.5f;
            }
        }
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

    /** 边框宽度，单位 dp */
    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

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

    private float viewMin() {
        return Float.isNaN(mViewMin) ? mXMin : mViewMin;
    }

    private float viewMax() {
        return Float.isNaN(mViewMax) ? mXMax : mViewMax;
    }

    private void setViewport(float min, float span) {
        mViewMin = Math.max(mXMin, Math.min(mXMax - span, min));
        mViewMax = mViewMin + span;
        invalidate();
    }

    private boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    private float px(float x) {
        return mContent.left + (x - viewMin()) / (viewMax() - viewMin()) * mContent.width();
    }

    /** 步长取 1/2/5×10^n，且不小于 granularity */
    private static float niceStep(float raw, float granularity) {
        if (raw <= 0 || Float.isNaN(raw)) {
            raw = 1;
        }
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double r = raw / mag;
        double nice = r <= 1 ? 1 : r <= 2 ? 2 : r <= 5 ? 5 : 10;
        return (float) Math.max(nice * mag, granularity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setPathEffect(null);
        if (!hasData()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mNoDataTextColor);
            mPaint.setTextSize(12 * mDensity);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        float d = mDensity;
        // Y 范围与刻度
        float yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                yMin = Math.min(yMin, set.getEntryForIndex(i).getY());
                yMax = Math.max(yMax, set.getEntryForIndex(i).getY());
            }
        }
        if (mAxisLeft.isStartAtZero()) {
            yMin = 0;
            yMax = Math.max(yMax, 0);
        }
        float yStep = niceStep((yMax - yMin) / (mAxisLeft.getLabelCount() - 1), mAxisLeft.getGranularity());
        yMin = (float) Math.floor(yMin / yStep) * yStep;
        yMax = Math.max((float) Math.ceil(yMax / yStep) * yStep, yMin + yStep);

        // 绘图区
        boolean yLabels = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled();
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        mPaint.setTextSize(mAxisLeft.getTextSize() * d);
        float yLabelWidth = 0;
        for (float v = yMin; yLabels && v <= yMax + yStep / 2; v += yStep) {
            yLabelWidth = Math.max(yLabelWidth, mPaint.measureText(mAxisLeft.getValueFormatter().getAxisLabel(v, mAxisLeft)));
        }
        mPaint.setTextSize(mXAxis.getTextSize() * d);
        float xLabelHeight = xLabels ? mPaint.getFontSpacing() + 5 * d : 0;
        boolean xTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        mContent.set(getPaddingLeft() + 10 * d + (yLabels ? yLabelWidth + 5 * d : 0),
                getPaddingTop() + 10 * d + (xTop ? xLabelHeight : 0),
                getWidth() - getPaddingRight() - 10 * d,
                getHeight() - getPaddingBottom() - 10 * d - (xTop ? 0 : xLabelHeight));
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }

        // Y 轴：网格、标签、零线、轴线
        mPaint.setStrokeWidth(1);
        if (mAxisLeft.isEnabled()) {
            mPaint.setTextSize(mAxisLeft.getTextSize() * d);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            for (float v = yMin; v <= yMax + yStep / 2; v += yStep) {
                float y = mContent.bottom - (v - yMin) / (yMax - yMin) * mContent.height();
                if (mAxisLeft.isDrawGridLinesEnabled()) {
                    drawLine(canvas, mContent.left, y, mContent.right, y, Color.LTGRAY, mAxisLeft.getGridDashPathEffect());
                }
                if (yLabels) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(mAxisLeft.getTextColor());
                    canvas.drawText(mAxisLeft.getValueFormatter().getAxisLabel(v, mAxisLeft), mContent.left - 5 * d, y + mPaint.getTextSize() / 3, mPaint);
                }
            }
            if (mAxisLeft.isDrawZeroLineEnabled() && yMin <= 0 && yMax >= 0) {
                float y0 = mContent.bottom - (0 - yMin) / (yMax - yMin) * mContent.height();
                drawLine(canvas, mContent.left, y0, mContent.right, y0, Color.GRAY, null);
            }
            if (mAxisLeft.isDrawAxisLineEnabled()) {
                drawLine(canvas, mContent.left, mContent.top, mContent.left, mContent.bottom, Color.GRAY, null);
            }
        }

        // X 轴：网格、标签（ValueFormatter）、轴线
        if (mXAxis.isEnabled()) {
            mPaint.setTextSize(mXAxis.getTextSize() * d);
            mPaint.setTextAlign(Paint.Align.CENTER);
            float vMin = viewMin(), vMax = viewMax();
            int count = mXAxis.getLabelCount();
            boolean force = mXAxis.isForceLabelsEnabled();
            float step = force ? (vMax - vMin) / (count - 1) : niceStep((vMax - vMin) / count, mXAxis.getGranularity());
            List<Float> xs = xLabelPositions(step);
            while (!force && xLabels && xs.size() > 1 && xs.size() * (maxLabelWidth(xs) + 4 * d) > mContent.width()) {
                xs = xLabelPositions(step *= 2);
            }
            float labelY = xTop ? mContent.top - 5 * d - mPaint.descent() : mContent.bottom + 5 * d - mPaint.ascent();
            for (float x : xs) {
                float p = px(x);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    drawLine(canvas, p, mContent.top, p, mContent.bottom, Color.LTGRAY, mXAxis.getGridDashPathEffect());
                }
                if (xLabels) {
                    String label = mXAxis.getValueFormatter().getAxisLabel(x, mXAxis);
                    float half = mPaint.measureText(label) / 2;
                    if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                        p = Math.max(half, Math.min(getWidth() - half, p));
                    }
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(mXAxis.getTextColor());
                    canvas.save();
                    canvas.rotate(mXAxis.getLabelRotationAngle(), p, labelY);
                    canvas.drawText(label, p, labelY, mPaint);
                    canvas.restore();
                }
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                float y = xTop ? mContent.top : mContent.bottom;
                drawLine(canvas, mContent.left, y, mContent.right, y, Color.GRAY, null);
            }
        }

        // 折线、圆点、数值
        canvas.save();
        canvas.clipRect(mContent.left - 6 * d, mContent.top - 6 * d, mContent.right + 6 * d, mContent.bottom + 6 * d);
        for (ILineDataSet set : mData.getDataSets()) {
            int n = set.getEntryCount();
            if (n == 0) {
                continue;
            }
            mPath.reset();
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX()), y = mContent.bottom - (e.getY() - yMin) / (yMax - yMin) * mContent.height();
                if (i == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            mPaint.setPathEffect(null);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth() * d);
            canvas.drawPath(mPath, mPaint);
            if (set.isDrawFilledEnabled()) {
                mPath.lineTo(px(set.getEntryForIndex(n - 1).getX()), mContent.bottom);
                mPath.lineTo(px(set.getEntryForIndex(0).getX()), mContent.bottom);
                mPath.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor() & 0x00FFFFFF | 0x55000000);
                canvas.drawPath(mPath, mPaint);
            }
            ValueFormatter vf = set.getValueFormatter() != null ? set.getValueFormatter() : mAxisLeft.getValueFormatter();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(set.getValueTextSize() * d);
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX()), y = mContent.bottom - (e.getY() - yMin) / (yMax - yMin) * mContent.height();
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleRadius() * d, mPaint);
                if (set.isDrawValuesEnabled()) {
                    mPaint.setColor(Color.DKGRAY);
                    canvas.drawText(vf.getFormattedValue(e.getY()), x, y - set.getCircleRadius() * d - 4 * d, mPaint);
                }
                if (i == mHighlight && set == mData.getDataSets().get(0) && set.isHighlightEnabled()) {
                    drawLine(canvas, x, mContent.top, x, mContent.bottom, set.getHighLightColor(), set.getDashPathEffectHighlight(), set.getHighlightLineWidth() * d);
                    drawLine(canvas, mContent.left, y, mContent.right, y, set.getHighLightColor(), set.getDashPathEffectHighlight(), set.getHighlightLineWidth() * d);
                }
            }
        }
        canvas.restore();

        if (mDrawBorders) {
            mPaint.setPathEffect(null);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mBorderColor);
            mPaint.setStrokeWidth(mBorderWidth * d);
            canvas.drawRect(mContent, mPaint);
        }
        if (mDescription != null && mDescription.isEnabled() && !TextUtils.isEmpty(mDescription.getText())) {
            mPaint.setPathEffect(null);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mDescription.getTextColor());
            mPaint.setTextSize(mDescription.getTextSize() * d);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - 10 * d, getHeight() - getPaddingBottom() - 10 * d, mPaint);
        }
    }

    /** 可见范围内的 X 标签位置（按 granularity 取整，取整后越界的丢弃） */
    private List<Float> xLabelPositions(float step) {
        float vMin = viewMin(), vMax = viewMax(), g = mXAxis.getGranularity(), eps = step * 1e-3f;
        float first = mXAxis.isForceLabelsEnabled() ? vMin : (float) Math.ceil(vMin / step) * step;
        List<Float> xs = new ArrayList<>();
        for (int i = 0; first + i * step <= vMax + eps; i++) {
            float x = first + i * step;
            x = g > 0 ? Math.round(x / g) * g : x;
            if (x >= vMin - eps && x <= vMax + eps && (xs.isEmpty() || xs.get(xs.size() - 1) != x)) {
                xs.add(x);
            }
        }
        return xs;
    }

    private float maxLabelWidth(List<Float> xs) {
        float max = 0;
        for (float x : xs) {
            max = Math.max(max, mPaint.measureText(mXAxis.getValueFormatter().getAxisLabel(x, mXAxis)));
        }
        return max;
    }

    private void drawLine(Canvas canvas, float x1, float y1, float x2, float y2, int color, android.graphics.PathEffect effect) {
        drawLine(canvas, x1, y1, x2, y2, color, effect, mDensity);
    }

    private void drawLine(Canvas canvas, float x1, float y1, float x2, float y2, int color, android.graphics.PathEffect effect, float width) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(width);
        mPaint.setPathEffect(effect);
        mPath.reset();
        mPath.moveTo(x1, y1);
        mPath.lineTo(x2, y2);
        canvas.drawPath(mPath, mPaint);
        mPaint.setPathEffect(null);
    }

    /** 高亮第一个数据集中 X 方向离触点最近的点 */
    private void highlightAt(float touchX) {
        ILineDataSet set = mData.getDataSets().isEmpty() ? null : mData.getDataSets().get(0);
        if (set == null || !set.isHighlightEnabled() || set.getEntryCount() == 0) {
            return;
        }
        int best = 0;
        for (int i = 1; i < set.getEntryCount(); i++) {
            if (Math.abs(px(set.getEntryForIndex(i).getX()) - touchX) < Math.abs(px(set.getEntryForIndex(best).getX()) - touchX)) {
                best = i;
            }
        }
        mHighlight = best;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mTouchEnabled || !hasData()) {
            return false;
        }
        mScaleDetector.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mMoved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mMoved = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mMoved && Math.hypot(e.getX() - mDownX, e.getY() - mDownY) > mTouchSlop) {
                    mMoved = true;
                }
                if (mMoved && mHighlightPerDrag && !mScaleDetector.isInProgress() && e.getPointerCount() == 1) {
                    highlightAt(e.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    int before = mHighlight;
                    highlightAt(e.getX());
                    if (before == mHighlight) {
                        mHighlight = -1;
                    }
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
