// Stand-in for MPAndroidChart (not served here): plain views and data holders that keep what they are
// given; nothing is drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;

public class PieChart extends View {
    private final Legend legend = new Legend();
    private PieData data;
    private Description description;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        return description;
    }

    public void setRotationAngle(float angle) {}

    public void setHoleRadius(float percent) {}

    public void setTransparentCircleRadius(float percent) {}

    public void setDrawSliceText(boolean enabled) {}

    public void setMinAngleForSlices(float angle) {}

    public void setEntryLabelColor(int color) {}
}
