/*
 * Collects the views of the daily-activity dashboard layout into typed references and has no data
 * expressions. ViewDataBinding.mapBindings uses the static id table to place each view at a fixed
 * slot of a 44-element array. The private constructor passes those slots by position to the base
 * class, keeps slot 0 as a RelativeLayout root, and registers the binding on that root.
 * invalidateAll() sets the dirty mask, hasPendingBindings() reports it, and executeBindings()
 * clears it in the rebind pass, each under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the daily activities. It gathers 43 views, including cards, progress indicators and
 * the plus and minus controls for water and sleep, into the base class. It has no variables and
 * one dirty bit.
 */
public class FitnessBinding extends FitnessBindingBase  {

    // maps layout view ids to their index in the bindings array
    private static final SparseIntArray viewIdMap;
    static {
        // Built once per class load and shared by all instances. The ids are grouped by card: the
        // water views take slots 25 to 34 and the sleep views take 35 to 43. The base constructor
        // receives slot 20 first, which is the card mapped from R.id.card_view_bmi_calculator.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(com.seltavik.cc.german.R.id.horizontal_scroll_view, 1);
        viewIdMap.put(com.seltavik.cc.german.R.id.card_view_daily_activity, 2);
        viewIdMap.put(com.seltavik.cc.german.R.id.ll_daily_activity, 3);
        viewIdMap.put(com.seltavik.cc.german.R.id.iv_daily_activity, 4);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_daily_text, 5);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_last_updated_daily, 6);
        viewIdMap.put(com.seltavik.cc.german.R.id.card_view_calories, 7);
        viewIdMap.put(com.seltavik.cc.german.R.id.ll_calories, 8);
        viewIdMap.put(com.seltavik.cc.german.R.id.cpi_calories, 9);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_calories_burned, 10);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_last_updated_calories, 11);
        viewIdMap.put(com.seltavik.cc.german.R.id.card_view_steps, 12);
        viewIdMap.put(com.seltavik.cc.german.R.id.ll_steps, 13);
        viewIdMap.put(com.seltavik.cc.german.R.id.cpi_steps, 14);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_steps_taken, 15);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_last_updated_steps, 16);
        viewIdMap.put(com.seltavik.cc.german.R.id.ll_google_fit_name, 17);
        viewIdMap.put(com.seltavik.cc.german.R.id.google_fit_text, 18);
        viewIdMap.put(com.seltavik.cc.german.R.id.iv_google_fit_icon, 19);
        viewIdMap.put(com.seltavik.cc.german.R.id.card_view_bmi_calculator, 20);
        viewIdMap.put(com.seltavik.cc.german.R.id.ll_bmi_calculator, 21);
        viewIdMap.put(com.seltavik.cc.german.R.id.iv_bmi, 22);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_bmi, 23);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_last_updated_bmi, 24);
        viewIdMap.put(com.seltavik.cc.german.R.id.card_view_water, 25);
        viewIdMap.put(com.seltavik.cc.german.R.id.ll_water, 26);
        viewIdMap.put(com.seltavik.cc.german.R.id.iv_water, 27);
        viewIdMap.put(com.seltavik.cc.german.R.id.water_quantity_ll, 28);
        viewIdMap.put(com.seltavik.cc.german.R.id.water_quantity_minus, 29);
        viewIdMap.put(com.seltavik.cc.german.R.id.water_quantity_text, 30);
        viewIdMap.put(com.seltavik.cc.german.R.id.water_quantity_plus, 31);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_last_updated_water, 32);
        viewIdMap.put(com.seltavik.cc.german.R.id.coming_soon_water_ll, 33);
        viewIdMap.put(com.seltavik.cc.german.R.id.coming_soon_water, 34);
        viewIdMap.put(com.seltavik.cc.german.R.id.card_view_sleeping_activity, 35);
        viewIdMap.put(com.seltavik.cc.german.R.id.ll_sleeping_activity, 36);
        viewIdMap.put(com.seltavik.cc.german.R.id.iv_sleeping_activity, 37);
        viewIdMap.put(com.seltavik.cc.german.R.id.sleeping_quantity_ll, 38);
        viewIdMap.put(com.seltavik.cc.german.R.id.sleeping_quantity_minus, 39);
        viewIdMap.put(com.seltavik.cc.german.R.id.sleeping_quantity_text, 40);
        viewIdMap.put(com.seltavik.cc.german.R.id.sleeping_quantity_plus, 41);
        viewIdMap.put(com.seltavik.cc.german.R.id.coming_soon_ll, 42);
        viewIdMap.put(com.seltavik.cc.german.R.id.coming_soon_sleeping, 43);
    }
    private final RelativeLayout rootLayout;
    /**
     * All bits are set at the start, so hasPendingBindings() returns true even before
     * invalidateAll() runs.
     */
    private long dirtyFlags = -1L;
    public FitnessBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 44 slots hold indices 0 to 43, and 43 is the largest value in viewIdMap. A view absent
        // from the inflated tree leaves its slot null, so its base field is null too.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 44, null, viewIdMap));
    }

    private FitnessBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares that no observable fields are watched. Arguments are matched by position
        // only, so the cast list must follow the base constructor exactly. The two
        // CircularProgressIndicator slots, 9 and 14, come from the material library. A mismatch
        // between a cast and the inflated view throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[20]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[35]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[25]
            , (RelativeLayout) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[34]
            , (RelativeLayout) bindings[33]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[9]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[14]
            , (TextView) bindings[18]
            , (android.widget.HorizontalScrollView) bindings[1]
            , (ImageView) bindings[22]
            , (ImageView) bindings[4]
            , (ImageView) bindings[19]
            , (ImageView) bindings[37]
            , (ImageView) bindings[27]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[3]
            , (RelativeLayout) bindings[17]
            , (LinearLayout) bindings[36]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[26]
            , (RelativeLayout) bindings[38]
            , (ImageView) bindings[39]
            , (ImageView) bindings[41]
            , (TextView) bindings[40]
            , (TextView) bindings[23]
            , (TextView) bindings[10]
            , (TextView) bindings[5]
            , (TextView) bindings[24]
            , (TextView) bindings[11]
            , (TextView) bindings[6]
            , (TextView) bindings[16]
            , (TextView) bindings[32]
            , (TextView) bindings[15]
            , (RelativeLayout) bindings[28]
            , (ImageView) bindings[29]
            , (ImageView) bindings[31]
            , (TextView) bindings[30]
            );
        // Slot 0 is the root and must be a RelativeLayout.
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag once the views are collected.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view for later lookup from that view.
        setRootTag(root);
        // Runs after every field is set, so requestRebind() never sees a partly built binding.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Narrows the mask from -1 to the only bit this binding uses, under the same lock
                // as the other two methods.
                dirtyFlags = 0x1L;
        }
        // Called outside the lock, so no lock is held while the framework schedules the pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view properties are written here; clearing the mask under the lock is the whole pass.
        // After this, hasPendingBindings() returns false until the next invalidateAll().
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
