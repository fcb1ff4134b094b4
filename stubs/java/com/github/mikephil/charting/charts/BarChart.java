// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: draws the
// bars of the first data set with left-axis and x-axis labels; a drag scrolls when more bars than
// the visible maximum exist, and a tap selects a bar (listener and marker).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * The right axis is only kept for configuration and is never drawn here, unlike
     * MPAndroidChart, where it is enabled and drawn by default.
     */
    private final YAxis axisRight = new YAxis();
    private boolean dragEnabled = true;
    private boolean drawValueAboveBar = true;
    private int maxVisibleValueCount = 100;
    private float visibleXRangeMaximum;
    /** Index of the first visible bar, moved by dragging. */
    private float scrollIndex;
    private int highlighted = -1;
    private float downX;
    private float lastX;
    private boolean moved;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /**
     * Pinch zoom on either axis, double-tap zoom and auto-scaling of the y range to the visible
     * bars do nothing in this stub, while MPAndroidChart's BarChart supports all of them.
     */
    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        // Scrolls back to the first bar and clears the selection, which MPAndroidChart's
        // setVisibleXRangeMaximum does not do.
        scrollIndex = 0;
        highlighted = -1;
        invalidate();
    }

    /**
     * Only the first data set is drawn, measured and selected here; MPAndroidChart draws every
     * data set of the BarData.
     */
    private BarDataSet set() {
        return mData == null ? null : mData.getDataSetByIndex(0);
    }

    private int count() {
        BarDataSet set = set();
        return set == null ? 0 : set.getEntryCount();
    }

    private int visibleCount() {
        int count = count();
        return visibleXRangeMaximum > 0 ? Math.max(1, Math.min(count, (int) visibleXRangeMaximum)) : Math.max(1, count);
    }

    private RectF content() {
        return new RectF(dp(44), dp(24), getWidth() - dp(12), getHeight() - dp(24));
    }

    private float maxY() {
        float max = 0f;
        BarDataSet set = set();
        for (int i = 0; set != null && i < set.getEntryCount(); i++) max = Math.max(max, set.getEntryForIndex(i).getY());
        return max <= 0 ? 1f : max * 1.1f;
    }

    private float minY() {
        Float min = axisLeft.getAxisMinimum();
        return min == null ? 0f : min;
    }

    public void getBarBounds(BarEntry e, RectF outputRect) {
        BarDataSet set = set();
        int index = set == null ? -1 : set.getValues().indexOf(e);
        if (index < 0) {
            outputRect.set(0, 0, 0, 0);
            return;
        }
        outputRect.set(barRect(index));
    }

    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        BarDataSet set = set();
        int index = set == null || !(e instanceof BarEntry) ? -1 : set.getValues().indexOf(e);
        if (index < 0) return MPPointF.getInstance(0, 0);
        RectF rect = barRect(index);
        return MPPointF.getInstance(rect.centerX(), rect.top);
    }

    private RectF barRect(int index) {
        RectF area = content();
        float slot = area.width() / visibleCount();
        float left = area.left + (index - scrollIndex) * slot + slot * 0.15f;
        float min = minY();
        float y = set().getEntryForIndex(index).getY();
        float top = area.bottom - (y - min) / (maxY() - min) * area.height();
        return new RectF(left, Math.min(top, area.bottom), left + slot * 0.7f, area.bottom);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        RectF area = content();
        BarDataSet set = set();
        float min = minY();
        float max = maxY();
        textPaint.setTextSize(sp(10));
        textPaint.setColor(Color.DKGRAY);
        // left axis: three labels and their grid lines
        if (axisLeft.isEnabled()) {
            paint.setColor(Color.LTGRAY);
            paint.setStrokeWidth(1f);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            // Always three labels (bottom, middle, top), whereas MPAndroidChart's axis label count
            // defaults to six.
            for (int i = 0; i <= 2; i++) {
                float value = min + (max - min) * i / 2f;
                float y = area.bottom - area.height() * i / 2f;
                canvas.drawLine(area.left, y, area.right, y, paint);
                canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(value), area.left - dp(4), y + sp(4), textPaint);
            }
        }
        canvas.save();
        canvas.clipRect(area.left, 0, area.right, getHeight());
        int first = Math.max(0, (int) Math.floor(scrollIndex));
        int last = Math.min(count() - 1, (int) Math.ceil(scrollIndex + visibleCount()));
        boolean drawValues = mData.isDrawValuesEnabled() && visibleCount() <= maxVisibleValueCount;
        for (int i = first; i <= last; i++) {
            RectF bar = barRect(i);
            paint.setColor(i == highlighted ? darker(set.getColor(i)) : set.getColor(i));
            canvas.drawRect(bar, paint);
            if (xAxis.isEnabled()) {
                textPaint.setColor(Color.DKGRAY);
                textPaint.setTextSize(sp(10));
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(i), bar.centerX(), area.bottom + sp(14), textPaint);
            }
            if (drawValues) {
                textPaint.setColor(mData.getValueTextColor());
                textPaint.setTextSize(sp(mData.getValueTextSize()));
                textPaint.setTextAlign(Paint.Align.CENTER);
                float y = drawValueAboveBar ? bar.top - dp(3) : bar.top + sp(mData.getValueTextSize()) + dp(2);
                canvas.drawText(mData.formatValue(set.getEntryForIndex(i).getY()), bar.centerX(), y, textPaint);
            }
        }
        canvas.restore();
        if (marker != null && highlighted >= 0 && highlighted < count()) {
            RectF bar = barRect(highlighted);
            if (bar.centerX() >= area.left && bar.centerX() <= area.right) {
                Entry e = set.getEntryForIndex(highlighted);
                marker.refreshContent(e, new Highlight(e.getX(), e.getY(), 0));
                marker.draw(canvas, bar.centerX(), bar.top);
            }
        }
    }

    private static int darker(int color) {
        return Color.rgb(Color.red(color) * 4 / 5, Color.green(color) * 4 / 5, Color.blue(color) * 4 / 5);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || count() == 0) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                moved = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > dp(8)) moved = true;
                if (moved && dragEnabled && count() > visibleCount()) {
                    float slot = content().width() / visibleCount();
                    // The scroll stops where the finger stops, since this stub has no drag
                    // deceleration, which MPAndroidChart enables by default.
                    scrollIndex = Math.max(0, Math.min(count() - visibleCount(), scrollIndex - (event.getX() - lastX) / slot));
                    invalidate();
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) select(event.getX());
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void select(float x) {
        RectF area = content();
        int index = (int) Math.floor((x - area.left) / (area.width() / visibleCount()) + scrollIndex);
        if (x < area.left || index < 0 || index >= count() || index == highlighted) {
            highlighted = -1;
            if (selectionListener != null) selectionListener.onNothingSelected();
        } else {
            highlighted = index;
            Entry e = set().getEntryForIndex(index);
            if (selectionListener != null) selectionListener.onValueSelected(e, new Highlight(e.getX(), e.getY(), 0));
        }
        invalidate();
    }
}
