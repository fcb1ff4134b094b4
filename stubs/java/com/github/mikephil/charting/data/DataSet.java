// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: the
// entries of one series and their colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    protected List<T> mValues;
    private final String label;
    private List<Integer> colors = new ArrayList<>();

    public DataSet(List<T> values, String label) {
        this.mValues = values == null ? new ArrayList<>() : values;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getValues() {
        return mValues;
    }

    public void setValues(List<T> values) {
        this.mValues = values == null ? new ArrayList<>() : values;
    }

    public void clear() {
        mValues.clear();
    }

    /**
     * Only appends; unlike the library, no minimum or maximum of the values is kept.
     */
    public boolean addEntry(T e) {
        return mValues.add(e);
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /**
     * Colours repeat when there are more entries than colours.
     */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }
}
