// Stand-in for MPAndroidChart (not served here): a plain view and the data classes that the app sets
// on it; nothing is drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;

public class PieChart extends View {
    private final Legend legend = new Legend();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {}

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {}

    public void setRotationAngle(float angle) {}

    public void setHoleRadius(float percent) {}

    public void setTransparentCircleRadius(float percent) {}

    public void setDrawSliceText(boolean enabled) {}

    public void setMinAngleForSlices(float angle) {}

    public void setEntryLabelColor(int color) {}
}
