/*
 * Binds a layout of RelativeLayout rows, icons, texts and separators to its base class.
 * mapBindings fills a 21-slot array. Slot 0 holds the root, which is passed to the base as
 * mainLayout rather than kept in a field here. The binding has no variables, so dirtyFlags only
 * records whether a rebind is queued: invalidateAll sets it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class GoogleFitBinding extends FitPermissionDialogBinding {

    /**
     * Index map from view id to array slot, 1 to 20, built once for all instances.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    /**
     * Starts with all bits set; the constructor's invalidateAll sets it to 1 before any caller can
     * see the binding.
     */
    private long dirtyFlags = -1L;

    static {
        viewIds.put(com.seltavik.cc.german.R.id.ll_google_fit_name, 1);
        viewIds.put(com.seltavik.cc.german.R.id.iv_google_fit_icon, 2);
        viewIds.put(com.seltavik.cc.german.R.id.google_fit_text, 3);
        viewIds.put(com.seltavik.cc.german.R.id.permission_msg, 4);
        viewIds.put(com.seltavik.cc.german.R.id.ll_physical, 5);
        viewIds.put(com.seltavik.cc.german.R.id.icn_physical, 6);
        viewIds.put(com.seltavik.cc.german.R.id.physical_activity, 7);
        viewIds.put(com.seltavik.cc.german.R.id.ll_location, 8);
        viewIds.put(com.seltavik.cc.german.R.id.icn_location, 9);
        viewIds.put(com.seltavik.cc.german.R.id.location, 10);
        viewIds.put(com.seltavik.cc.german.R.id.fit_app_separator, 11);
        viewIds.put(com.seltavik.cc.german.R.id.fit_app_msg, 12);
        viewIds.put(com.seltavik.cc.german.R.id.ll_fit_physical, 13);
        viewIds.put(com.seltavik.cc.german.R.id.icn_fit_physical, 14);
        viewIds.put(com.seltavik.cc.german.R.id.fit_physical_activity, 15);
        viewIds.put(com.seltavik.cc.german.R.id.note_separator, 16);
        viewIds.put(com.seltavik.cc.german.R.id.fit_app_note, 17);
        viewIds.put(com.seltavik.cc.german.R.id.ll_fit_connect, 18);
        viewIds.put(com.seltavik.cc.german.R.id.icn_fit, 19);
        viewIds.put(com.seltavik.cc.german.R.id.fit_text, 20);
    }

    public GoogleFitBinding(DataBindingComponent bindingComponent, View root) {
        // 21 slots: indices 1 to 20 from viewIds, plus slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, viewIds));
    }

    private GoogleFitBinding(DataBindingComponent bindingComponent, View root,
                             Object[] bindings) {
        // Casts are listed in the base constructor's order, which differs from the index order;
        // each must match the view type in the layout, or construction throws ClassCastException.
        // Slot 0 becomes mainLayout.
        super(bindingComponent, root, 0
                , (TextView) bindings[12] //fitAppMsg
                , (TextView) bindings[17] //fitAppNote
                , (RelativeLayout) bindings[11] //fitAppSeparator
                , (TextView) bindings[15] //fitPhysicalActivity
                , (TextView) bindings[20] //fitText
                , (TextView) bindings[3] //googleFitText
                , (ImageView) bindings[19] //icnFit
                , (ImageView) bindings[14] //icnFitPhysical
                , (ImageView) bindings[9] //icnLocation
                , (ImageView) bindings[6] //icnPhysical
                , (ImageView) bindings[2] //ivGoogleFitIcon
                , (RelativeLayout) bindings[18] //llFitConnect
                , (RelativeLayout) bindings[13] //llFitPhysical
                , (RelativeLayout) bindings[1]  //llGoogleFitName
                , (RelativeLayout) bindings[8] //llLocation
                , (RelativeLayout) bindings[5] //llPhysical
                , (TextView) bindings[10] //location
                , (RelativeLayout) bindings[0] //mainLayout
                , (RelativeLayout) bindings[16] //noteSeparator
                , (TextView) bindings[4]//permissionMsg
                , (TextView) bindings[7]  //physicalActivity

        );
        // Reads mainLayout through the base class field, which super has already set from slot 0;
        // the tag is cleared before setRootTag stores this binding on the root.
        this.mainLayout.setTag(null);

        setRootTag(root);
        // Queues the first binding pass; until it runs, hasPendingBindings returns true.
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag, since no values are bound into the views.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value counts as pending; requestRebind below runs outside the lock.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

}
