/*
 * Binds a drawer-based list screen with sorting controls to typed fields. mapBindings uses the
 * static id table to fill a 23-slot array whose slot 0 is the root DrawerLayout. Unlike the other
 * bindings here, this root goes into the base class along with the other 22 views instead of being
 * kept in a field of its own. A one-bit dirty mask under the instance lock connects
 * invalidateAll(), hasPendingBindings() and executeBindings().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public class SortableDrawerBinding extends SortableBindingBase  {

    // maps layout view ids to their index in the bindings array
    private static final SparseIntArray viewIdMap;
    static {
        // Built once per class load. Slot 0 is the DrawerLayout root, so the map starts at 1. For
        // example, R.id.sorting_button maps to 19, the slot cast to FloatingActionButton below.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(com.seltavik.cc.german.R.id.toolbar, 1);
        viewIdMap.put(com.seltavik.cc.german.R.id.title, 2);
        viewIdMap.put(com.seltavik.cc.german.R.id.rewarded_video_label, 3);
        viewIdMap.put(com.seltavik.cc.german.R.id.marquee_text_video, 4);
        viewIdMap.put(com.seltavik.cc.german.R.id.watch_video_button, 5);
        viewIdMap.put(com.seltavik.cc.german.R.id.sync_progress_layout, 6);
        viewIdMap.put(com.seltavik.cc.german.R.id.progress_bar1, 7);
        viewIdMap.put(com.seltavik.cc.german.R.id.data_layout, 8);
        viewIdMap.put(com.seltavik.cc.german.R.id.recycler_view, 9);
        viewIdMap.put(com.seltavik.cc.german.R.id.transparent_layout, 10);
        viewIdMap.put(com.seltavik.cc.german.R.id.sorting_layout, 11);
        viewIdMap.put(com.seltavik.cc.german.R.id.sorting_by_group, 12);
        viewIdMap.put(com.seltavik.cc.german.R.id.popularity_radio_button, 13);
        viewIdMap.put(com.seltavik.cc.german.R.id.calorie_radio_button, 14);
        viewIdMap.put(com.seltavik.cc.german.R.id.alphabet_radio_button, 15);
        viewIdMap.put(com.seltavik.cc.german.R.id.sorting_order_group, 16);
        viewIdMap.put(com.seltavik.cc.german.R.id.ascending_radio_button, 17);
        viewIdMap.put(com.seltavik.cc.german.R.id.descending_radio_button, 18);
        viewIdMap.put(com.seltavik.cc.german.R.id.sorting_button, 19);
        viewIdMap.put(com.seltavik.cc.german.R.id.progress_bar, 20);
        viewIdMap.put(com.seltavik.cc.german.R.id.adView, 21);
        viewIdMap.put(com.seltavik.cc.german.R.id.nv, 22);
    }
    /**
     * Starts with all bits set, so a pass is pending from construction.
     */
    private long dirtyFlags = -1L;
    public SortableDrawerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 23 slots cover indices 0 to 22; the navigation view at 22 is the highest.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, null, viewIdMap));
    }

    private SortableDrawerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, and the arguments are matched by position.
        // The five RadioButton slots (13, 14, 15, 17 and 18) share a type, so the casts would not
        // catch a reordering among them. Slot 10 is cast only to View.
        super(bindingComponent, root, 0
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[21]
            , (RadioButton) bindings[15]
            , (RadioButton) bindings[17]
            , (RadioButton) bindings[14]
            , (android.widget.RelativeLayout) bindings[8]
            , (RadioButton) bindings[18]
            , (TextView) bindings[4]
            , (com.google.android.material.navigation.NavigationView) bindings[22]
            , (RadioButton) bindings[13]
            , (android.widget.ProgressBar) bindings[20]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (LinearLayout) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[19]
            , (RadioGroup) bindings[12]
            , (CardView) bindings[11]
            , (RadioGroup) bindings[16]
            , (android.widget.RelativeLayout) bindings[6]
            , (TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.view.View) bindings[10]
            , (TextView) bindings[5]
            );
        // the root drawer layout is held by the base class
        drawerLayout.setTag(null);
        // Stores this binding on the root view.
        setRootTag(root);
        // Runs last, so the rebind request sees a fully assigned object.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit replaces the initial -1. It is written under the lock shared with
                // hasPendingBindings() and executeBindings().
                dirtyFlags = 0x1L;
        }
        // Called after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means pending, including the initial -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // After this, hasPendingBindings() reports false until the binding is invalidated again.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
