/*
 * Binds a tag item layout, whose root card and three child views are found by id, with no data
 * variables to bind. Construction maps the views, clears the root's plain tag, registers the
 * binding on the root and marks it dirty so that a rebind is requested.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;

public class RecipeTagBinding extends TagItemBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.category_icons, 1);
        viewIdMap.put(R.id.recipe_tag_title, 2);
        viewIdMap.put(R.id.recipe_tag_text, 3);
    }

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

    public RecipeTagBinding(DataBindingComponent bindingComponent, View root) {
        // Size 4 is the three mapped ids plus the root at slot 0; the card is taken from slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));


    }

    private RecipeTagBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: recipe_tag_text (slot 3)
        // is passed before recipe_tag_title (slot 2).
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[0]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );


        tagCard.setTag(null);



        setRootTag(root);
        markDirty();
    }

}
