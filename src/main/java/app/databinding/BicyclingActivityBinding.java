/*
 * Binds the bicycling screen layout to typed view references and has no data expressions. A static
 * id-to-slot table lets ViewDataBinding.mapBindings collect the views of one inflated tree into an
 * array. The private constructor passes 35 of those slots to the base class in its parameter order
 * and keeps slot 0 as the root. A one-bit dirty mask, read and written only under the instance
 * lock, records whether a binding pass is still owed: invalidateAll() sets it,
 * hasPendingBindings() reports it, and executeBindings() clears it when the framework runs the
 * rebind pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public class BicyclingActivityBinding extends BicyclingBindingBase  {

    // maps layout view ids to their index in the bindings array
    private static final SparseIntArray viewIdMap;
    static {
        // The table is built once when the class loads and is shared by every instance. Each value
        // is the array slot that view lands in, and slot 0 is left for the root. For example,
        // R.id.activity_detail_ll maps to 13, so bindings[13] is the LinearLayout passed first to
        // the base constructor below.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(com.seltavik.cc.german.R.id.rr_progress_bar, 1);
        viewIdMap.put(com.seltavik.cc.german.R.id.ll_bicycling_intro_layout, 2);
        viewIdMap.put(com.seltavik.cc.german.R.id.iv_activity_icon, 3);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_activity_name_intro_layout, 4);
        viewIdMap.put(com.seltavik.cc.german.R.id.ll_already_recorded, 5);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_bicycling_already_completed, 6);
        viewIdMap.put(com.seltavik.cc.german.R.id.ll_live_tracking, 7);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_start_recording_bicycling, 8);
        viewIdMap.put(com.seltavik.cc.german.R.id.ll_already_recorded_bicycling, 9);
        viewIdMap.put(com.seltavik.cc.german.R.id.activity_name_ll, 10);
        viewIdMap.put(com.seltavik.cc.german.R.id.iv_bicycling, 11);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_already_completed_activity_name, 12);
        viewIdMap.put(com.seltavik.cc.german.R.id.activity_detail_ll, 13);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_enter_time, 14);
        viewIdMap.put(com.seltavik.cc.german.R.id.cv_enter_distance, 15);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_enter_distance, 16);
        viewIdMap.put(com.seltavik.cc.german.R.id.distance_unit, 17);
        viewIdMap.put(com.seltavik.cc.german.R.id.or_text, 18);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_enter_calories_burned_directly, 19);
        viewIdMap.put(com.seltavik.cc.german.R.id.track_ll, 20);
        viewIdMap.put(com.seltavik.cc.german.R.id.button_track_bicycling_calories, 21);
        viewIdMap.put(com.seltavik.cc.german.R.id.ll_start_recording_bicycling, 22);
        viewIdMap.put(com.seltavik.cc.german.R.id.iv_activity_icon_live_tracking, 23);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_activity_name, 24);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_stopWatch, 25);
        viewIdMap.put(com.seltavik.cc.german.R.id.ll_distance, 26);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_distance_travelled, 27);
        viewIdMap.put(com.seltavik.cc.german.R.id.ll_speed, 28);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_speed, 29);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_calories_burned, 30);
        viewIdMap.put(com.seltavik.cc.german.R.id.ll_start_recording, 31);
        viewIdMap.put(com.seltavik.cc.german.R.id.button_start, 32);
        viewIdMap.put(com.seltavik.cc.german.R.id.ll_stop_recording, 33);
        viewIdMap.put(com.seltavik.cc.german.R.id.button_stop, 34);
        viewIdMap.put(com.seltavik.cc.german.R.id.adView, 35);
    }
    private final RelativeLayout rootLayout;
    /**
     * Starts as -1L with all 64 bits set, so the binding counts as dirty from construction until
     * the first executeBindings().
     */
    private long dirtyFlags = -1L;
    public BicyclingActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array length 36 must stay one greater than the largest slot in viewIdMap, which is
        // 35. The null argument gives mapBindings no included layouts to map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, null, viewIdMap));
    }

    private BicyclingActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells ViewDataBinding that no observable fields are watched. Every slot is passed
        // by position, so this argument order must match the base constructor's parameter order.
        // Each cast must also match the real view class in the inflated layout, or a
        // ClassCastException is thrown here.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[13]
            , (CardView) bindings[10]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[34]
            , (Button) bindings[21]
            , (LinearLayout) bindings[15]
            , (TextView) bindings[17]
            , (ImageView) bindings[3]
            , (ImageView) bindings[23]
            , (ImageView) bindings[11]
            , (LinearLayout) bindings[5]
            , (RelativeLayout) bindings[9]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[26]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[28]
            , (LinearLayout) bindings[31]
            , (LinearLayout) bindings[22]
            , (LinearLayout) bindings[33]
            , (TextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[20]
            , (TextView) bindings[24]
            , (TextView) bindings[4]
            , (TextView) bindings[12]
            , (TextView) bindings[6]
            , (TextView) bindings[30]
            , (TextView) bindings[27]
            , (EditText) bindings[19]
            , (EditText) bindings[16]
            , (EditText) bindings[14]
            , (TextView) bindings[29]
            , (TextView) bindings[8]
            , (TextView) bindings[25]
            );
        // Slot 0 is the root view itself, which mapBindings fills from the root passed in.
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root view's tag now that the views have been collected.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Called last, after every view field is assigned, so that requestRebind() runs on a fully built
        // object.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // The mask shrinks from -1 to the one real bit, 0x1. The lock keeps it consistent
                // with hasPendingBindings() and executeBindings().
                dirtyFlags = 0x1L;
        }
        // Called outside the synchronized block, so the lock is not held while the rebind pass is
        // scheduled.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero mask counts as pending, including the initial -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing to 0 makes hasPendingBindings() return false until invalidateAll() sets the bit again.
        synchronized(this) {
            // This class writes no view properties in this pass; it only marks the work as done.
            this.dirtyFlags = 0;
        }
    }
}
