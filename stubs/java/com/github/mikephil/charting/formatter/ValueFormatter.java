// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: turns a
// chart value into its label.
package com.github.mikephil.charting.formatter;

public class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
