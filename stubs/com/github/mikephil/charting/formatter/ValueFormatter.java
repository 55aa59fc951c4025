// Stand-in for MPAndroidChart (not served here): a plain view and the data classes that the app sets
// on it; nothing is drawn.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
