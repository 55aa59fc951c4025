/*
 * Binds a layout of 42 identified views to typed fields in the superclass; among them are a pie
 * chart, two date pickers and a circular progress indicator. Construction runs in two steps.
 * First, mapBindings fills a 43-slot array from the tree under root, placing each view at the slot
 * sViewIds gives its id. Then the private constructor casts the slots into the superclass, clears
 * the root's plain tag, records this binding on root and marks it dirty. No expressions are bound,
 * so the rebind that follows only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.german.R;

public class CaloriesBurntBinding extends CaloriesBurntBindingBase {

    /**
     * Slots run from 1 to 42 without gaps. Slot 0 holds the root view, which is cast below as a
     * RelativeLayout.
     */
    private static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.ll_main_today_calories_expenditure, 1);
        sViewIds.put(R.id.tv_today, 2);
        sViewIds.put(R.id.tv_total_calories_expenditure, 3);
        sViewIds.put(R.id.iv_activities_number, 4);
        sViewIds.put(R.id.tv_number_activities_performed, 5);
        sViewIds.put(R.id.tv_activity, 6);
        sViewIds.put(R.id.cpi_calories_ll, 7);
        sViewIds.put(R.id.cpi_calories, 8);
        sViewIds.put(R.id.rr_icon_calories, 9);
        sViewIds.put(R.id.tv_number_calories_burned, 10);
        sViewIds.put(R.id.tv_calories_text, 11);
        sViewIds.put(R.id.iv_move_minutes, 12);
        sViewIds.put(R.id.tv_number_move_minutes, 13);
        sViewIds.put(R.id.tv_move_minutes, 14);
        sViewIds.put(R.id.card_view_calories_burnt_pie_chart, 15);
        sViewIds.put(R.id.ll_main_pie_chart, 16);
        sViewIds.put(R.id.rr_calories_text, 17);
        sViewIds.put(R.id.iv_back_to_daily_performance, 18);
        sViewIds.put(R.id.tv_calories_burnt, 19);
        sViewIds.put(R.id.tv_calories_burned_on_chart, 20);
        sViewIds.put(R.id.tv_move_minutes_on_chart, 21);
        sViewIds.put(R.id.iv_calories_change_duration, 22);
        sViewIds.put(R.id.ll_date_selected, 23);
        sViewIds.put(R.id.ll_start_date, 24);
        sViewIds.put(R.id.tv_start_date, 25);
        sViewIds.put(R.id.ll_end_date, 26);
        sViewIds.put(R.id.tv_end_date, 27);
        sViewIds.put(R.id.tv_go_custom, 28);
        sViewIds.put(R.id.rr_date_calories_burnt, 29);
        sViewIds.put(R.id.iv_back_calories_burnt, 30);
        sViewIds.put(R.id.tv_date_calories_burnt, 31);
        sViewIds.put(R.id.iv_next_calories_burnt, 32);
        sViewIds.put(R.id.pie_chart, 33);
        sViewIds.put(R.id.no_activity_text_ll, 34);
        sViewIds.put(R.id.no_activity_text, 35);
        sViewIds.put(R.id.ll_date_picker_main_start_date, 36);
        sViewIds.put(R.id.date_picker_start_date, 37);
        sViewIds.put(R.id.tv_ok_start_date, 38);
        sViewIds.put(R.id.ll_date_picker_main_end_date, 39);
        sViewIds.put(R.id.date_picker_end_date, 40);
        sViewIds.put(R.id.tv_ok_end_date, 41);
        sViewIds.put(R.id.adView, 42);
    }

    public CaloriesBurntBinding(DataBindingComponent bindingComponent, View root) {
        // 43 is the highest slot, 42, plus one. Adding an id above 42 means raising this count to
        // match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, null, sViewIds));
    }
    private CaloriesBurntBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, adView in
        // slot 42 comes first as a LinearLayout, and pie_chart in slot 33 arrives as a PieChart. A
        // slot cast to the wrong type fails with ClassCastException when the binding is built.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[42]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.DatePicker) bindings[40]
            , (android.widget.DatePicker) bindings[37]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[35]
            , (android.widget.RelativeLayout) bindings[34]
            , (com.github.mikephil.charting.charts.PieChart) bindings[33]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the plain tag on the root view before setRootTag records this binding on it.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Called last, once every view field is set, so the rebind it requests runs against a
        // finished binding.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // The lock matters because a long field that is not volatile can be written in two halves,
        // so an unlocked read could see a torn value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        // When the constructor calls this, the field initializer has already run, since it runs
        // after super returns. The all-ones start value is therefore replaced by the single bit
        // 0x1 before requestRebind asks the library to schedule executeBindings.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
