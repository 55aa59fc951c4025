/*
 * Binds an ingredient-filter layout's views to typed fields, with no binding variables. A static
 * table maps 28 view ids to slots 1 to 28, and mapBindings fills a 29-slot array from the view
 * tree. The private constructor casts each slot into the base class in the base constructor's
 * parameter order and keeps slot 0 as this class's own root layout. Building ends with
 * invalidateAll, which sets a one-bit dirty flag and requests a rebind. executeBindings then only
 * clears the flag, and hasPendingBindings reports whether it is still set. Every access to the
 * flag takes the binding's own lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;

public class IngredientFilterBinding extends IngredientFilterBindingBase  {

    /**
     * Filled once when the class loads. Slot 0 is absent because the constructor reads it as the
     * root layout.
     */
    private static final SparseIntArray idToIndex = new SparseIntArray();
    // all flags dirty until the first binding pass
    private long mDirtyFlags = -1L;
    
    static {
        // Slot numbers start at 1 and run without gaps, which is what lets the array size equal
        // the last slot plus one.
        idToIndex.put(R.id.labels1, 1);
        idToIndex.put(R.id.textview1, 2);
        idToIndex.put(R.id.ingredient_title_separator, 3);
        idToIndex.put(R.id.txt_clear_ingredients, 4);
        idToIndex.put(R.id.data1, 5);
        idToIndex.put(R.id.card_view_search, 6);
        idToIndex.put(R.id.search_ingredient_name, 7);
        idToIndex.put(R.id.voice_input, 8);
        idToIndex.put(R.id.txt_include_ing, 9);
        idToIndex.put(R.id.txt_exclude_ing, 10);
        idToIndex.put(R.id.data2, 11);
        idToIndex.put(R.id.ll_included_ing, 12);
        idToIndex.put(R.id.iv_included_ing, 13);
        idToIndex.put(R.id.recycler_included_ing, 14);
        idToIndex.put(R.id.ll_excluded_ing, 15);
        idToIndex.put(R.id.iv_excluded_ing, 16);
        idToIndex.put(R.id.recycler_excluded_ing, 17);
        idToIndex.put(R.id.separator1, 18);
        idToIndex.put(R.id.rl_main, 19);
        idToIndex.put(R.id.ll_dietary_need, 20);
        idToIndex.put(R.id.by_dietary_need, 21);
        idToIndex.put(R.id.separator2, 22);
        idToIndex.put(R.id.txt_clear_grid, 23);
        idToIndex.put(R.id.recycler_type_of_diet, 24);
        idToIndex.put(R.id.ingredients_list_view, 25);
        idToIndex.put(R.id.ll_buttons, 26);
        idToIndex.put(R.id.go_simple_search, 27);
        // Slot 28 is the highest entry, so the array passed to mapBindings needs 29 slots.
        idToIndex.put(R.id.progress, 28);
    }
    private final RelativeLayout rootLayout;

    public IngredientFilterBinding(DataBindingComponent bindingComponent, View root) {
        // A new id added at slot 29 must raise this size from 29 to 30, or the new slot has no
        // room in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, null, idToIndex));
    }
    private IngredientFilterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor, so slot 21 comes first and slot 6 second. The
        // layout must hold the cast type under each id: a SearchView at slot 7, a ListView at slot
        // 25 and RecyclerViews at 14, 17 and 24. Otherwise ClassCastException is thrown here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.Button) bindings[27]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ListView) bindings[25]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.ProgressBar) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.SearchView) bindings[7]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            );
        // Slot 0 is kept in this class's own field, not passed to the base class.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned so the first scheduled pass sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets the flag to exactly bit 0, dropping the initial -1L; there are no other
                // bits to keep.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings(){
        synchronized(this) {
            // With nothing to bind, a pass only clears the flag, so hasPendingBindings returns
            // false afterwards.
            mDirtyFlags = 0;
        }
    }

}
