// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: a layout
// drawn by the chart next to the selected value.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        layoutMarker();
    }

    /**
     * Subclasses set their texts and then call this, which lays the marker out again.
     */
    public void refreshContent(Entry e, Highlight highlight) {
        layoutMarker();
    }

    public MPPointF getOffset() {
        return new MPPointF();
    }

    /**
     * Draws the marker with its offset applied to the given point.
     */
    public void draw(Canvas canvas, float posX, float posY) {
        // Unlike MPAndroidChart, the offset is not adjusted to keep the marker inside the chart.
        MPPointF offset = getOffset();
        int saveId = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

    private void layoutMarker() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
