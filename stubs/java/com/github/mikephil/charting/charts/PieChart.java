// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: draws the
// slices of the data set, each with its formatted value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends Chart<PieData> {
    private float rotationAngle = 270f;
    private float holeRadiusPercent = 50f;
    private int holeColor = 0xFFFFFFFF;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /**
     * Ignored here; in the library this flag turns rotating the pie by touch on or off.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    /**
     * Ignored; no centre text is drawn here, unlike the library.
     */
    public void setDrawCenterText(boolean enabled) {
    }

    /**
     * In percent of the radius; 0 draws a full pie.
     */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /**
     * Ignored; no transparent circle is drawn here, unlike the library.
     */
    public void setTransparentCircleRadius(float percent) {
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSetByIndex(0);
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.max(0f, set.getEntryForIndex(i).getValue());
        float radius = Math.min(getWidth(), getHeight()) / 2f - dp(16);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.FILL);
        float start = rotationAngle;
        textPaint.setColor(mData.getValueTextColor());
        textPaint.setTextSize(sp(mData.getValueTextSize()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            float value = Math.max(0f, set.getEntryForIndex(i).getValue());
            float sweep = value / total * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            if (mData.isDrawValuesEnabled() && sweep > 0) {
                double mid = Math.toRadians(start + sweep / 2f);
                float textRadius = radius * (holeRadiusPercent > 0 ? (1 + holeRadiusPercent / 100f) / 2f : 0.6f);
                canvas.drawText(mData.formatValue(value), cx + (float) Math.cos(mid) * textRadius,
                        cy + (float) Math.sin(mid) * textRadius, textPaint);
            }
            start += sweep;
        }
        if (holeRadiusPercent > 0) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, paint);
        }
    }
}
