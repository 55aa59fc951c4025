/*
 * Binds a nutrition quantity row layout to its views. mapBindings fills a 6-slot array, and the
 * private constructor casts the slots, including the root at slot 0, into the base constructor.
 * dirtyFlags goes from -1 to 1 during construction and back to 0 when executeBindings runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;

public class NutritionQuantityItemBinding extends NutritionQuantityItemBindingBase {
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * -1 marks the new binding as pending; markDirty in the constructor replaces it with 1.
     */
    private long dirtyFlags = -1L;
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    // view id -> index in the bindings array
    static {
        // Index 0 is the root, so the five ids here take slots 1 to 5, matching the array size of
        // 6.
        viewIdMap.put(R.id.rl_nutrition, 1);
        viewIdMap.put(R.id.sub_nutrition_name, 2);
        viewIdMap.put(R.id.quantity, 3);
        viewIdMap.put(R.id.sub_nutrition_value, 4);
        viewIdMap.put(R.id.view, 5);
    }

    public NutritionQuantityItemBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus the five mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }
    private NutritionQuantityItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is cast to plain View, so any view type with that id is accepted, while the
        // RelativeLayout and TextView casts fail on other types.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[3]
                , (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (View) bindings[5]
        );
        // Clears the root's tag after super has stored the views, and before setRootTag and the
        // first rebind request.
        this.rootLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }
}
