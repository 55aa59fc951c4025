/*
 * Binds a nutrition row into its base class through a 4-slot array from mapBindings: the root
 * RelativeLayout, the name and value texts and a View at slot 3. It sets no values;
 * executeBindings only resets the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.german.R;

public class NutritionItemBinding extends NutritionItemBindingBase {

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.sub_nutrition_name, 1);
        VIEW_IDS.put(R.id.sub_nutrition_value, 2);
        VIEW_IDS.put(R.id.view, 3);
    }

    public NutritionItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 slots hold the root at 0 and the three mapped ids at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }
    private NutritionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (View) bindings[3]
        );
        // Drops the tag on the root once mapping has read it; setRootTag then attaches this
        // binding to the root view.
        this.mRootView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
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
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
