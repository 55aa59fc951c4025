/*
 * Binds the ingredient search screen's views to typed base class fields, from the search card and
 * voice input to the result grid and list, a cooking_pot image, the go button, a progress bar and
 * an adView container. All sixteen identified views plus the RelativeLayout root are collected in
 * one mapBindings pass, then cast in the order the base constructor expects. The root is held only
 * here, in mboundView0. With no bound expressions, invalidateAll, hasPendingBindings and
 * executeBindings share one lock-guarded flag that records whether a rebind is due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;

public class IngredientSearchBinding extends IngredientSearchBaseBinding  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view_search, 1);
        sViewsWithIds.put(R.id.search_view, 2);
        sViewsWithIds.put(R.id.voice_input, 3);
        sViewsWithIds.put(R.id.no_of_recipes, 4);
        sViewsWithIds.put(R.id.separator_count, 5);
        sViewsWithIds.put(R.id.rl_grid, 6);
        sViewsWithIds.put(R.id.selections_grid_view, 7);
        sViewsWithIds.put(R.id.no_items_layout, 8);
        sViewsWithIds.put(R.id.no_item_image, 9);
        sViewsWithIds.put(R.id.ingredients_list_view, 10);
        sViewsWithIds.put(R.id.cooking_pot, 11);
        sViewsWithIds.put(R.id.separator_go_button, 12);
        sViewsWithIds.put(R.id.go_button, 13);
        sViewsWithIds.put(R.id.bottom_view, 14);
        sViewsWithIds.put(R.id.progress, 15);
        sViewsWithIds.put(R.id.adView, 16);
    }
    private final RelativeLayout mboundView0;

    public IngredientSearchBinding(DataBindingComponent bindingComponent, View root) {
        // 17 is the root's slot 0 plus slots 1 to 16; the count has to stay above the highest slot
        // whenever an id is added to sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    private IngredientSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base parameter order differs from slot order: adView in slot 16 comes first, while
        // the root in slot 0 is not passed at all.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[16]
            , (View) bindings[14]
            , (CardView) bindings[1]
            , (ImageView) bindings[11]
            , (Button) bindings[13]
            , (ListView) bindings[10]
            , (ImageView) bindings[9]
            , (RelativeLayout) bindings[8]
            , (TextView) bindings[4]
            , (ProgressBar) bindings[15]
            , (RelativeLayout) bindings[6]
            , (SearchView) bindings[2]
            , (GridView) bindings[7]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[12]
            , (ImageView) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The flag is written under this object's lock because requestRebind leads to a later
     * executeBindings, which clears it under the same lock.
     */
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
