// Stand-in for MPAndroidChart (not served here): a plain view and the data classes that the app sets
// on it; nothing is drawn.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendVerticalAlignment { BOTTOM }

    public enum LegendHorizontalAlignment { LEFT }

    public enum LegendOrientation { HORIZONTAL }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {}

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {}

    public void setOrientation(LegendOrientation orientation) {}

    public void setWordWrapEnabled(boolean enabled) {}

    public void setYOffset(float offset) {}

    public void setTextColor(int color) {}

    public void setTextSize(float size) {}

    public void setXEntrySpace(float space) {}

    public void setYEntrySpace(float space) {}

    public void setFormToTextSpace(float space) {}
}
