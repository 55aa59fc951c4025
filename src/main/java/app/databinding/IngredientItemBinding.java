/*
 * Concrete binding for the ingredient row layout: it finds the row's eight identified views plus
 * the LinearLayout root in one mapBindings pass and passes them, cast, to
 * IngredientItemBaseBinding's fields. Since the row binds no expressions, the remaining methods
 * only maintain a one-bit dirty flag that the binding machinery reads and clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;

public class IngredientItemBinding extends IngredientItemBaseBinding  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_remove_ingredient, 1);
        sViewsWithIds.put(R.id.ingredient_rich, 2);
        sViewsWithIds.put(R.id.ingredient_image, 3);
        sViewsWithIds.put(R.id.ingredient_name, 4);
        sViewsWithIds.put(R.id.ingredient_quan, 5);
        sViewsWithIds.put(R.id.ingredient_gram, 6);
        sViewsWithIds.put(R.id.tips_image, 7);
        sViewsWithIds.put(R.id.nutrition_image, 8);
    }

    public IngredientItemBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root in slot 0 and the eight ids mapped to slots 1 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private IngredientItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are positional, so this order must match the base constructor: slot 6,
        // ingredient_gram, is the second view argument because ingredientGram is the second view
        // parameter there.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[6]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (View) bindings[2]
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[8]
            , (ImageView) bindings[7]
            );
        // The root is also a base class field, so its binding tag is cleared through rootLayout
        // after super has assigned it.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
