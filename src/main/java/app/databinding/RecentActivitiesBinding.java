/*
 * Binds the recent activities layout, which includes a custom auto-complete field and lists for
 * today and yesterday, to typed view references. The public constructor has mapBindings fill a
 * 20-slot array through viewIdMap. The private constructor casts each slot into the base
 * constructor, with the root RelativeLayout at slot 0. Pending state is held in dirtyFlags:
 * markDirty sets it and requests a rebind, and executeBindings clears it without touching any
 * view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView;

import com.seltavik.cc.german.R;

public class RecentActivitiesBinding extends RecentActivitiesBindingBase {
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Set to -1 so the binding counts as having pending changes until executeBindings() clears it.
     */
    private long dirtyFlags = -1L;
    /**
     * Only resets dirtyFlags to 0, which turns hasPendingBindings from true to false; no view
     * values are set here.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    /**
     * Reads dirtyFlags under the same lock that markDirty and executeBindings write it under, so
     * the answer reflects the latest completed update.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the flag to 1 and asks for a rebind; the request happens outside the lock and on every
     * call.
     */
    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    // view id -> index in the bindings array
    static {
        // Slot 0 is reserved for the root; the mapped ids start at 1 and end at 19 with adView.
        viewIdMap.put(R.id.tv_frequent_activities_text, 1);
        viewIdMap.put(R.id.frequent_list, 2);
        viewIdMap.put(R.id.ll_text_or, 3);
        viewIdMap.put(R.id.rr_select_workout_activities, 4);
        // Slot 5 must hold an ExtendedAutoCompleteTextView, which is the cast the constructor
        // applies to it.
        viewIdMap.put(R.id.select_activities_act, 5);
        viewIdMap.put(R.id.sv_recent_activities, 6);
        viewIdMap.put(R.id.rr_recent_activities, 7);
        viewIdMap.put(R.id.tv_text_recent_activities, 8);
        viewIdMap.put(R.id.cv_today_recent_activities, 9);
        viewIdMap.put(R.id.tv_text_today, 10);
        viewIdMap.put(R.id.recycler_view_today, 11);
        viewIdMap.put(R.id.recent_progress, 12);
        viewIdMap.put(R.id.no_activity_text_ll, 13);
        viewIdMap.put(R.id.no_activity_text, 14);
        viewIdMap.put(R.id.cv_yesterday_recent_activities, 15);
        viewIdMap.put(R.id.tv_text_yesterday, 16);
        viewIdMap.put(R.id.recycler_view_yesterday, 17);
        viewIdMap.put(R.id.ll_customise_recent_activities, 18);
        viewIdMap.put(R.id.adView, 19);
    }

    public RecentActivitiesBinding(DataBindingComponent bindingComponent, View root) {
        // 20 slots cover the root plus the 19 mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, viewIdMap));
    }
    private RecentActivitiesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields. The casts follow the base constructor's
        // parameter order, and a layout view of another type throws ClassCastException.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[19]
                , (CardView) bindings[9]
                , (CardView) bindings[15]
                , (RecyclerView) bindings[2]
                , (LinearLayout) bindings[18]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[14]
                , (RelativeLayout) bindings[13]
                , (ProgressBar) bindings[12]
                , (RecyclerView) bindings[11]
                , (RecyclerView) bindings[17]
                , (RelativeLayout) bindings[0]
                , (RelativeLayout) bindings[7]
                , (RelativeLayout) bindings[4]
                , (ExtendedAutoCompleteTextView) bindings[5]
                , (ScrollView) bindings[6]
                , (TextView) bindings[1]
                , (TextView) bindings[8]
                , (TextView) bindings[10]
                , (TextView) bindings[16]
        );
        // Runs after super; then setRootTag attaches this binding to the root, and markDirty
        // requests the first rebind.
        this.rootLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }
}
