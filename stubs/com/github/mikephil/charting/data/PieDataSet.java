// Stand-in for MPAndroidChart (not served here): a plain view and the data classes that the app sets
// on it; nothing is drawn.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class PieDataSet {
    public enum ValuePosition { OUTSIDE_SLICE }

    public PieDataSet(List<PieEntry> entries, String label) {}

    public void setValueFormatter(ValueFormatter formatter) {}

    public void setValueTextSize(float size) {}

    public void setValueTextColor(int color) {}

    public void setColors(List<Integer> colors) {}

    public void setXValuePosition(ValuePosition position) {}

    public void setYValuePosition(ValuePosition position) {}

    public void setUsingSliceColorAsValueLineColor(boolean enabled) {}
}
