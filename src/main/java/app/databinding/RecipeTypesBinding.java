/*
 * Binds the recipe types screen: toolbar and title, a data area with a top background, two
 * labelled RecyclerViews and an adView container, under a RelativeLayout root that only this class
 * keeps, in mboundView0. The public constructor maps the tree once with mapBindings, and the
 * private constructor casts the slots in base-constructor order. The layout binds nothing, so the
 * three remaining methods only manage a lock-guarded dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.german.R;

public class RecipeTypesBinding extends RecipeTypesBaseBinding  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.data_layout, 3);
        sViewsWithIds.put(R.id.yoga_top_bg, 4);
        sViewsWithIds.put(R.id.type1_text, 5);
        sViewsWithIds.put(R.id.type1_list, 6);
        sViewsWithIds.put(R.id.type2_text, 7);
        sViewsWithIds.put(R.id.type2_list, 8);
        sViewsWithIds.put(R.id.adView, 9);
    }
    private final RelativeLayout mboundView0;

    public RecipeTypesBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root in 0, then the nine ids in 1 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private RecipeTypesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order differs from the slot numbers: adView in slot 9 is first, and type1_list in
        // slot 6 comes before type1_text in slot 5.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[9]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[2]
            , (Toolbar) bindings[1]
            , (RecyclerView) bindings[6]
            , (TextView) bindings[5]
            , (RecyclerView) bindings[8]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[4]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Construction ends by marking the binding dirty, so a first rebind is scheduled for the
        // new binding.
        invalidateAll();
    }

    public void invalidateAll() {
                synchronized(this) {
                    dirtyFlags = 0x1L;
                }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
                synchronized(this) {
                    dirtyFlags = 0x0L;
                }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
