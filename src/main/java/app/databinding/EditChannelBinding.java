/*
 * Binds the channel-profile editing layout to typed view fields. The static table gives each view
 * id a slot, and the public constructor walks the inflated tree into a 29-slot array. The private
 * constructor passes 28 slots by position to the base class and keeps slot 0, a RelativeLayout, as
 * the root. A one-bit mask guarded by the instance lock records whether invalidateAll() has asked
 * for a rebind that executeBindings() has not yet cleared.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class EditChannelBinding extends ActivityEditChannelProfileBinding  {

    // maps layout view ids to their index in the bindings array
    private static final SparseIntArray viewIdMap;
    static {
        // Filled once per class load. Slot numbers run from 1 to 28 without gaps. For example,
        // R.id.adView maps to 28, which is why bindings[28] is the first view handed to the base
        // class.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(com.seltavik.cc.german.R.id.rr_images_main_layout, 1);
        viewIdMap.put(com.seltavik.cc.german.R.id.rr_cover_layout, 2);
        viewIdMap.put(com.seltavik.cc.german.R.id.iv_create_channel_cover, 3);
        viewIdMap.put(com.seltavik.cc.german.R.id.iv_change_cover_pic, 4);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_cover_error, 5);
        viewIdMap.put(com.seltavik.cc.german.R.id.toolbar, 6);
        viewIdMap.put(com.seltavik.cc.german.R.id.title, 7);
        viewIdMap.put(com.seltavik.cc.german.R.id.cv_save_changes, 8);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_save_edit_changes, 9);
        viewIdMap.put(com.seltavik.cc.german.R.id.cv_profile_photo, 10);
        viewIdMap.put(com.seltavik.cc.german.R.id.iv_create_channel_profile, 11);
        viewIdMap.put(com.seltavik.cc.german.R.id.iv_change_profile_pic, 12);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_profile_error, 13);
        viewIdMap.put(com.seltavik.cc.german.R.id.rr_edit_channel_name, 14);
        viewIdMap.put(com.seltavik.cc.german.R.id.et_edit_channel_name, 15);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_counter, 16);
        viewIdMap.put(com.seltavik.cc.german.R.id.ll_channel_details, 17);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_create_channel_channel_name, 18);
        viewIdMap.put(com.seltavik.cc.german.R.id.iv_edit_channel_name, 19);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_channel_name_error, 20);
        viewIdMap.put(com.seltavik.cc.german.R.id.ll_description, 21);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_owner_name, 22);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_channel_description_error, 23);
        viewIdMap.put(com.seltavik.cc.german.R.id.iv_edit_description, 24);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_description, 25);
        viewIdMap.put(com.seltavik.cc.german.R.id.et_description, 26);
        viewIdMap.put(com.seltavik.cc.german.R.id.tv_counter_description, 27);
        viewIdMap.put(com.seltavik.cc.german.R.id.adView, 28);
    }
    private final RelativeLayout rootLayout;
    /**
     * -1L marks the binding dirty until invalidateAll() narrows the mask to one bit.
     */
    private long dirtyFlags = -1L;
    public EditChannelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 29 slots cover indices 0 to 28. A view mapped to 29 would need this value to become 30.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, null, viewIdMap));
    }

    private EditChannelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, hence the 0. Slots are passed by position, so
        // reordering either this list or the base constructor's parameters would wire views to the
        // wrong fields. Where the types differ, the mismatch fails with a ClassCastException
        // instead.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[28]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (EditText) bindings[26]
            , (EditText) bindings[15]
            , (ImageView) bindings[4]
            , (ImageView) bindings[12]
            , (ImageView) bindings[3]
            , (ImageView) bindings[11]
            , (ImageView) bindings[19]
            , (ImageView) bindings[24]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[1]
            , (TextView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (TextView) bindings[23]
            , (TextView) bindings[20]
            , (TextView) bindings[16]
            , (TextView) bindings[27]
            , (TextView) bindings[5]
            , (TextView) bindings[18]
            , (TextView) bindings[25]
            , (TextView) bindings[22]
            , (TextView) bindings[13]
            , (TextView) bindings[9]
            );
        // The root is slot 0 and must be a RelativeLayout, or this cast fails.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view.
        setRootTag(root);
        // Runs last, after all fields are assigned, so a scheduled rebind sees a complete object.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // The flag goes from the initial -1 to 0x1, under the lock that hasPendingBindings() and executeBindings() also
                // take.
                dirtyFlags = 0x1L;
        }
        // Scheduling happens after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit remains set, so it is also true right after construction.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Set to 0 under the lock. hasPendingBindings() stays false until invalidateAll() runs again.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
