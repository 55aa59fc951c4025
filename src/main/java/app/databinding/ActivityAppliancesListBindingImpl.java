package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.german.R;

/**
 * Binding for the appliance list screen (activity_applances_list). It finds each view with an id
 * listed in VIEW_IDS once and passes it to the base class; the layout has no binding expressions,
 * so a rebind only clears the dirty flag.
 */
public class ActivityAppliancesListBindingImpl extends ActivityAppliancesListBinding {

    /**
     * Slot 0 is the root, found by its layout tag; the views with an id fill slots 1 to 8.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Slot numbers must match the indexes the private constructor reads from the bindings
        // array. Changing one here without the other casts the wrong view.
        VIEW_IDS.put(R.id.toolbar, 1);
        VIEW_IDS.put(R.id.title, 2);
        VIEW_IDS.put(R.id.recycler_view, 3);
        VIEW_IDS.put(R.id.empty_image, 4);
        VIEW_IDS.put(R.id.empty_message, 5);
        VIEW_IDS.put(R.id.progress_bar, 6);
        VIEW_IDS.put(R.id.adView, 7);
        VIEW_IDS.put(R.id.nv, 8);
    }

    /**
     * All bits are set, so the binding counts as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityAppliancesListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 is the highest slot (8) plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
    }

    /**
     * Each cast must match the view's type in the layout, or construction fails with a
     * ClassCastException.
     */
    private ActivityAppliancesListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor, which lists the fields alphabetically.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[7]
                , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (com.google.android.material.navigation.NavigationView) bindings[8]
                , (android.widget.ProgressBar) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
        // Clears the layout tag of the root before the root tag is pointed at this binding.
        this.drawerLayout.setTag(null);
        // Links the root view to this binding so the binding can later be found from the view.
        setRootTag(root);
        // Runs last, after the view fields and the root tag are set, because the rebind it
        // requests works on this binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used. Any nonzero value means a rebind is pending.
            mDirtyFlags = 0x1L;
        }
        // Sits outside the lock. The base class only schedules the rebind here and does not run
        // it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings write under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no data expressions, so the pass only resets the dirty state.
            mDirtyFlags = 0;
        }
    }
}
