package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.german.R;

/**
 * Binding for the allergy and cuisine filter screen (activity_home_filter_allergy_cuisine). It
 * finds each view with an id listed in VIEW_IDS once and passes it to the base class; the layout
 * has no binding expressions, so a rebind only clears the dirty flag.
 */
public class FilterBindingImpl extends FilterBinding {

    /**
     * Slot 0 is the root, found by its layout tag; the views with an id fill slots 1 to 11.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Slot numbers follow the layout's view order, not the alphabetical field order. Changing
        // a slot here means changing the matching bindings[n] cast in the private constructor.
        VIEW_IDS.put(R.id.filter_section, 1);
        VIEW_IDS.put(R.id.seafood_button, 2);
        VIEW_IDS.put(R.id.seafood_view, 3);
        VIEW_IDS.put(R.id.dairy_button, 4);
        VIEW_IDS.put(R.id.dairy_view, 5);
        VIEW_IDS.put(R.id.nut_button, 6);
        VIEW_IDS.put(R.id.nut_view, 7);
        VIEW_IDS.put(R.id.cuisine_section, 8);
        VIEW_IDS.put(R.id.cuisine_recycler, 9);
        VIEW_IDS.put(R.id.skip_button, 10);
        VIEW_IDS.put(R.id.submit_button, 11);
    }

    private final android.widget.LinearLayout mboundView0;
    /**
     * All bits are set, so the binding counts as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * root must be the view inflated from this layout. mapBindings walks it once and returns 12
     * entries indexed by slot.
     */
    public FilterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 is the highest slot (11) plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, VIEW_IDS));
    }

    /**
     * Example of the mapping: dairyButton is third in the base list and comes from slot 4
     * (dairy_button).
     */
    private FilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor, which lists the fields alphabetically.
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.Button) bindings[10]
                , (android.widget.Button) bindings[11]
        );
        // The root here is a LinearLayout. Any other root type in the layout would fail this cast.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag of the root before the root tag is pointed at this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the initial -1 with the one bit this binding uses, then schedules a rebind outside
     * the lock.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs when the rebind requested by invalidateAll is carried out.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no data expressions, so the pass only resets the dirty state.
            mDirtyFlags = 0;
        }
    }
}
