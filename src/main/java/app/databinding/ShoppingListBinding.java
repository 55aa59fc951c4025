/*
 * Binds a shopping list layout's progress bar, expandable list, empty-state views and two more
 * views to typed fields, with no data variables. mapBindings fills an eight-slot array through
 * viewIdMap, and the private constructor casts the slots for the base class. markDirty then
 * requests a first rebind, which only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;

public class ShoppingListBinding extends ShoppingListBindingBase {

    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.pb_shopping_list, 1);
        viewIdMap.put(R.id.expandable_shopping_list, 2);
        viewIdMap.put(R.id.no_items_layout, 3);
        viewIdMap.put(R.id.no_items, 4);
        viewIdMap.put(R.id.no_items_text_view, 5);
        viewIdMap.put(R.id.rr_as_required, 6);
        viewIdMap.put(R.id.tv_as_required, 7);
    }

    /**
     * Starts at -1, which is nonzero, so hasPendingBindings returns true until executeBindings
     * first runs.
     */
    private long dirtyFlags = -1;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    public ShoppingListBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the seven ids from viewIdMap plus the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));


    }

    private ShoppingListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, cast to RelativeLayout and passed second; a root of another type
        // throws ClassCastException here.
        super(bindingComponent, root, 0
                , (android.widget.ExpandableListView) bindings[2]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ProgressBar) bindings[1]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.TextView) bindings[7]
        );


        rootView.setTag(null);



        setRootTag(root);
        markDirty();
    }

}
