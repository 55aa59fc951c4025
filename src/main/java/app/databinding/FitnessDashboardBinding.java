/*
 * Wraps an inflated dashboard view tree of charts, progress indicators, date pickers and text
 * views so that code can reach each view without lookups. The public constructor has mapBindings
 * walk the tree into a 55-slot array: slot 0 holds the root and slots 1 to 54 hold the views whose
 * ids are listed in viewIdMap. The private constructor casts each slot and hands it to the base
 * class. The layout has no binding expressions, so dirtyFlags only records whether a rebind is
 * pending: invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports it, all under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

public class FitnessDashboardBinding extends FitnessDashboardBindingBase {

    /**
     * Maps each layout view id to its slot in the array that mapBindings returns; the static block
     * fills it during class initialisation, before any constructor can read it.
     */
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Nonzero means a rebind is pending: the constructor sets -1, invalidateAll then replaces it
     * with 1, and executeBindings resets it to 0.
     */
    private long dirtyFlags;

    static {
        // Slots run from 1 to 54 with no gaps, and slot 0 is absent because the root view does not
        // come from this id map. Adding a view means adding a new slot here, raising the count in
        // the constructor and adding a matching cast below.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.scroll_view, 1);
        viewIdMap.put(R.id.rr_main_layout_scroll_view, 2);
        viewIdMap.put(R.id.ll_main_today_steps_taken, 3);
        viewIdMap.put(R.id.tv_today, 4);
        viewIdMap.put(R.id.tv_percentage_steps_taken, 5);
        viewIdMap.put(R.id.cpi_calories_burned, 6);
        viewIdMap.put(R.id.tv_calories_burned, 7);
        viewIdMap.put(R.id.tv_calorie, 8);
        viewIdMap.put(R.id.cpi_steps_ll, 9);
        viewIdMap.put(R.id.cpi_steps, 10);
        viewIdMap.put(R.id.rr_icon_steps, 11);
        viewIdMap.put(R.id.tv_steps_taken, 12);
        viewIdMap.put(R.id.tv_steps_text, 13);
        viewIdMap.put(R.id.iv_distance_travelled, 14);
        viewIdMap.put(R.id.tv_distance_travelled, 15);
        viewIdMap.put(R.id.tv_km_text, 16);
        viewIdMap.put(R.id.card_view_daily_performance_line_chart, 17);
        viewIdMap.put(R.id.rr_main_line_chart, 18);
        viewIdMap.put(R.id.tv_day_performance_text, 19);
        viewIdMap.put(R.id.rr_date_daily_performance, 20);
        viewIdMap.put(R.id.iv_back_daily_performance, 21);
        viewIdMap.put(R.id.tv_date_daily_performance, 22);
        viewIdMap.put(R.id.iv_next_daily_performance, 23);
        viewIdMap.put(R.id.line_chart, 24);
        viewIdMap.put(R.id.card_view_weekly_report_line_chart, 25);
        viewIdMap.put(R.id.rr_main_bar_chart, 26);
        viewIdMap.put(R.id.tv_weekly_performance_text, 27);
        viewIdMap.put(R.id.rr_date_weekly_performance, 28);
        viewIdMap.put(R.id.iv_back_weekly_performance, 29);
        viewIdMap.put(R.id.tv_date_weekly_performance, 30);
        viewIdMap.put(R.id.iv_next_weekly_performance, 31);
        viewIdMap.put(R.id.week_bar_chart, 32);
        viewIdMap.put(R.id.week_progress, 33);
        viewIdMap.put(R.id.card_view_custom_report_line_chart, 34);
        viewIdMap.put(R.id.rr_main_custom_line_chart, 35);
        viewIdMap.put(R.id.rr_calories_text, 36);
        viewIdMap.put(R.id.tv_custom_performance_text, 37);
        viewIdMap.put(R.id.iv_steps_change_duration, 38);
        viewIdMap.put(R.id.ll_date_selected, 39);
        viewIdMap.put(R.id.ll_start_date, 40);
        viewIdMap.put(R.id.tv_start_date, 41);
        viewIdMap.put(R.id.ll_end_date, 42);
        viewIdMap.put(R.id.tv_end_date, 43);
        viewIdMap.put(R.id.tv_go_custom, 44);
        viewIdMap.put(R.id.rr_date_custom_performance, 45);
        viewIdMap.put(R.id.tv_date_custom_performance, 46);
        viewIdMap.put(R.id.custom_line_chart, 47);
        viewIdMap.put(R.id.ll_date_picker_main_start_date, 48);
        viewIdMap.put(R.id.date_picker_start_date, 49);
        viewIdMap.put(R.id.tv_ok_start_date, 50);
        viewIdMap.put(R.id.ll_date_picker_main_end_date, 51);
        viewIdMap.put(R.id.date_picker_end_date, 52);
        viewIdMap.put(R.id.tv_ok_end_date, 53);
        viewIdMap.put(R.id.adView, 54);
    }

    public FitnessDashboardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 55 is the 54 id slots plus the root at slot 0, and it must be larger than the
        // highest slot in viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 55, null,
                viewIdMap));
    }

    private FitnessDashboardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The base class takes views in its own parameter order, not in slot order. For example,
        // slot 54 (adView) comes first as a LinearLayout, and slot 0 appears midway as a
        // RelativeLayout. Each cast must match the view's real type, or a ClassCastException is
        // thrown here.
        super(bindingComponent, root, 0, (LinearLayout) bindings[54], (CardView) bindings[34], (CardView) bindings[17], (CardView) bindings[25], (CircularProgressIndicator) bindings[6], (CircularProgressIndicator) bindings[10], (RelativeLayout) bindings[9], (LineChartView) bindings[47], (DatePicker) bindings[52], (DatePicker) bindings[49], (ImageView) bindings[21], (ImageView) bindings[29], (ImageView) bindings[14], (ImageView) bindings[23], (ImageView) bindings[31], (ImageView) bindings[38], (LineChart) bindings[24], (LinearLayout) bindings[51], (LinearLayout) bindings[48], (LinearLayout) bindings[39], (LinearLayout) bindings[42], (LinearLayout) bindings[3], (LinearLayout) bindings[40], (RelativeLayout) bindings[36], (RelativeLayout) bindings[45], (RelativeLayout) bindings[20], (RelativeLayout) bindings[28], (RelativeLayout) bindings[11], (RelativeLayout) bindings[26], (LinearLayout) bindings[35], (RelativeLayout) bindings[0], (RelativeLayout) bindings[2], (RelativeLayout) bindings[18], (ScrollView) bindings[1], (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[37], (TextView) bindings[46], (TextView) bindings[22], (TextView) bindings[30], (TextView) bindings[19], (TextView) bindings[15], (TextView) bindings[43], (TextView) bindings[44], (TextView) bindings[16], (TextView) bindings[53], (TextView) bindings[50], (TextView) bindings[5], (TextView) bindings[41], (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[4], (TextView) bindings[27], (ColumnChartView) bindings[32], (ProgressBar) bindings[33]);
        this.dirtyFlags = -1;
        // Clears the plain tag. setRootTag stores the binding under the data-binding tag key
        // instead, so clearing first does not remove it.
        this.rootView.setTag(null);
        setRootTag(root);
        // Makes hasPendingBindings report true until the scheduled rebind runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * The flag is written under the lock, and requestRebind is called only after the lock is
     * released.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
