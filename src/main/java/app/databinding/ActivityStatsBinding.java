/*
 * Wires the views of a layout with no binding variables into typed fields. A static table gives
 * each view id a slot, and ViewDataBinding.mapBindings fills a 20-slot array from the view tree.
 * The private constructor casts each slot, passes the views to the base class and keeps slot 0 as
 * the root layout. Construction ends with invalidateAll, which sets a dirty bit and schedules a
 * rebind. executeBindings only clears that bit, so hasPendingBindings turns false after the first
 * pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;

public class ActivityStatsBinding extends ActivityStatsBindingBase  {

    /**
     * Shared by every instance and filled once in the static block. It holds slots 1 to 19; slot 0
     * is not in the table and is read by the constructor as the root layout.
     */
    private static final SparseIntArray idToIndex = new SparseIntArray();
    // all flags dirty until the first binding pass
    private long mDirtyFlags = -1L;
    
    static {
        idToIndex.put(R.id.main_layout, 1);
        idToIndex.put(R.id.iv_activity_icon, 2);
        idToIndex.put(R.id.tv_activity_name, 3);
        idToIndex.put(R.id.tv_date, 4);
        idToIndex.put(R.id.iv_calories_icon, 5);
        idToIndex.put(R.id.tv_calories_burned, 6);
        idToIndex.put(R.id.rr_time_details, 7);
        idToIndex.put(R.id.iv_time_icon, 8);
        idToIndex.put(R.id.tv_time, 9);
        idToIndex.put(R.id.tv_time_value, 10);
        idToIndex.put(R.id.rr_distance_details, 11);
        idToIndex.put(R.id.iv_distance_icon, 12);
        idToIndex.put(R.id.tv_distance, 13);
        idToIndex.put(R.id.tv_distance_value, 14);
        idToIndex.put(R.id.rr_speed_details, 15);
        idToIndex.put(R.id.iv_speed_icon, 16);
        idToIndex.put(R.id.tv_speed, 17);
        idToIndex.put(R.id.tv_speed_value, 18);
        idToIndex.put(R.id.adView, 19);
    }
    private final RelativeLayout rootLayout;

    public ActivityStatsBinding(DataBindingComponent bindingComponent, View root) {
        // The size 20 is the largest slot in the table, 19, plus one for slot 0, so it must grow
        // whenever a higher slot is added.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, idToIndex));
    }
    private ActivityStatsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: slot 19 goes
        // first and slot 2 second. Each cast throws ClassCastException if the layout holds a
        // different view type under that id.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag on the root view before setRootTag ties this binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, once every field is assigned, so the scheduled first pass sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, because there are no variables or expressions to track
                // separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1L, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings(){
        synchronized(this) {
            // There are no views to update, so a pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }

}
