/*
 * Binds a RelativeLayout-rooted layout of texts, an image and two inner layouts, filling nine
 * slots through mapBindings and passing eight of them to the base class. The root in slot 0 is
 * kept in a local field and its tag is cleared. The binding is then attached to the root and a
 * first pass is queued; that pass only resets dirtyFlags, since nothing is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;

public class RecipeItemBinding extends RecipeItemBindingBase {


    /**
     * Root view from slot 0, which the base constructor does not receive.
     */
    private final RelativeLayout rootLayout;

    private static final SparseIntArray viewIds = new SparseIntArray();

    private long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.title, 1);
        viewIds.put(R.id.rl_sub_title, 2);
        viewIds.put(R.id.date, 3);
        viewIds.put(R.id.sub_title, 4);
        viewIds.put(R.id.image_title_ll, 5);
        viewIds.put(R.id.image_title, 6);
        viewIds.put(R.id.title_description, 7);
        viewIds.put(R.id.get_recipes, 8);
    }

    public RecipeItemBinding(DataBindingComponent bindingComponent,
                             View root) {
        // Nine slots: indices 1 to 8 from viewIds, plus the root at 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIds));
    }

    private RecipeItemBinding(DataBindingComponent bindingComponent, View root,
                              Object[] bindings) {
        // Casts follow the base parameter order, for example slot 3 first and slot 7 last; each
        // must match the view type in the layout.
        super(bindingComponent, root, 0
                , (TextView) bindings[3] //date
                , (TextView) bindings[8]  //get recipes
                , (ImageView) bindings[6]  //image title
                , (RelativeLayout) bindings[5]  //image title layout
                , (RelativeLayout) bindings[2]  //sub title layout
                , (TextView) bindings[4]  //sub title
                , (TextView) bindings[1]  //title
                , (TextView) bindings[7]  //title description
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero flag, including the initial -1, reports pending work.
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
