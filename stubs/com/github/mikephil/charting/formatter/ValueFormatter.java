// Stand-in for MPAndroidChart (not served here): plain views and data holders that keep what they are
// given; nothing is drawn.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
