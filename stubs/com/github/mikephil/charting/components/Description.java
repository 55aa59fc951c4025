// Stand-in for MPAndroidChart (not served here): a plain view and the data classes that the app sets
// on it; nothing is drawn.
package com.github.mikephil.charting.components;

public class Description {
    public void setText(String text) {}

    public void setTextColor(int color) {}
}
