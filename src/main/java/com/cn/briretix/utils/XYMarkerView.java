/*
 * A chart marker that pops up over a highlighted point. It shows the label stored in the entry's
 * data, the y value with one decimal and a unit suffix. It is drawn centred above the point.
 */
package com.cn.briretix.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.briretix.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

/**
 * 描述:Custom implementation of the MarkerView.
 */
@SuppressLint("ViewConstructor")
public class XYMarkerView extends MarkerView {

    private final TextView tvContent;
    private final DecimalFormat format;

    public XYMarkerView(Context context) {
        super(context, R.layout.custom_marker_view);

        tvContent = (TextView) findViewById(R.id.tvContent);
        // "###.0" always prints one decimal and no forced integer digit, so 12.34 becomes "12.3"
        // and 0.5 becomes ".5".
        format = new DecimalFormat("###.0");
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // The suffix is "%" when the entry's data equals the type_1 string and "次" otherwise. For
        // example, data "A" with y 42 shows "A: 42.0" plus that suffix. getData() must not be null
        // here.
        tvContent.setText(String.format(e.getData()+": %s", format.format(e.getY())) +
                (e.getData().equals(ResourcesUtils.getString(R.string.type_1)) ? "%":"次"));

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Moves the marker left by half its width and up by its full height, so its bottom-centre
        // sits on the touched point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
