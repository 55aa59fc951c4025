/*
 * Binds a layout of ten identified views to typed superclass fields; among them are three lists, a
 * grid, a button and a progress bar. mapBindings fills an 11-slot array, the private constructor
 * casts the slots into the superclass, and the dirty flag only drives a rebind that clears it. The
 * root RelativeLayout in slot 0 is held in this class's own field rather than passed up.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.german.R;

public class CategoryListBinding extends CategoryListBindingBase {

    private static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.main_layout, 1);
        sViewIds.put(R.id.llwheel, 2);
        sViewIds.put(R.id.category_list, 3);
        sViewIds.put(R.id.sub_category_list, 4);
        sViewIds.put(R.id.alphabets_list, 5);
        sViewIds.put(R.id.gridViewSelectedSubCategories, 6);
        sViewIds.put(R.id.no_items_selected_msg, 7);
        sViewIds.put(R.id.divider, 8);
        sViewIds.put(R.id.go_turbo_search, 9);
        sViewIds.put(R.id.progress, 10);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public CategoryListBinding(DataBindingComponent bindingComponent, View root) {
        // 11 slots: the ids at 1 to 10 plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewIds));
    }
    private CategoryListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ListView) bindings[5]
            , (android.widget.ListView) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.GridView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.ListView) bindings[4]
            );
        // Slot 0 is the root view, so this cast assumes the layout's top element is a
        // RelativeLayout.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
