/*
 * Turns a description screen's view tree into typed fields for a base class, with no binding
 * variables. mapBindings fills a 13-slot array guided by a static id-to-slot table. The private
 * constructor casts each slot in the base constructor's parameter order and keeps slot 0 as the
 * root layout. invalidateAll and executeBindings share a one-bit dirty flag under the binding's
 * lock: the first sets it and requests a rebind, and the second clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;

public class DescriptionEditBinding extends ActivitySeeDescriptionBinding  {

    /**
     * Covers slots 1 to 12; slot 0 is never put in the table and is taken as the root layout
     * below.
     */
    private static final SparseIntArray idToIndex = new SparseIntArray();
    // all flags dirty until the first binding pass
    private long mDirtyFlags = -1L;
    
    static {
        idToIndex.put(R.id.toolbar, 1);
        idToIndex.put(R.id.title, 2);
        idToIndex.put(R.id.rr_desc_edit_save, 3);
        idToIndex.put(R.id.iv_edit_description, 4);
        idToIndex.put(R.id.cv_save_changes, 5);
        idToIndex.put(R.id.tv_save_edit_changes, 6);
        idToIndex.put(R.id.ll_description, 7);
        idToIndex.put(R.id.tv_description_heading, 8);
        idToIndex.put(R.id.tv_description, 9);
        idToIndex.put(R.id.et_description, 10);
        idToIndex.put(R.id.tv_counter_description, 11);
        idToIndex.put(R.id.adView, 12);
    }
    private final RelativeLayout rootLayout;

    public DescriptionEditBinding(DataBindingComponent bindingComponent, View root) {
        // The size 13 is the highest slot, 12, plus one, so a new slot 13 would need a size of 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, idToIndex));
    }
    private DescriptionEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 12 is passed first and slot 5 second, following the base class's parameter order. A
        // mismatched view type under an id throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.EditText) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            );
        // This class declares its own rootLayout field, so the root is kept here rather than being
        // passed to the base class.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Must come after every field is set, because it schedules a binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting bit 0 is enough, since no variable has its own bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings(){
        synchronized(this) {
            // Marks the binding clean, so a later hasPendingBindings call returns false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }

}
