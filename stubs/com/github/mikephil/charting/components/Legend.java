// Stand-in for MPAndroidChart (not served here): plain views and data holders that keep what they are
// given; nothing is drawn.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {}

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {}

    public void setOrientation(LegendOrientation orientation) {}

    public void setWordWrapEnabled(boolean enabled) {}

    public void setDrawInside(boolean enabled) {}

    public void setXOffset(float offset) {}

    public void setYOffset(float offset) {}

    public void setTextColor(int color) {}

    public void setTextSize(float size) {}

    public void setFormSize(float size) {}

    public void setXEntrySpace(float space) {}

    public void setYEntrySpace(float space) {}

    public void setFormToTextSpace(float space) {}
}
