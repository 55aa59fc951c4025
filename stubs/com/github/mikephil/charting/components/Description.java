// Stand-in for MPAndroidChart (not served here): plain views and data holders that keep what they are
// given; nothing is drawn.
package com.github.mikephil.charting.components;

public class Description {
    private String text;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {}
}
