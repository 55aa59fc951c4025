/*
 * Binds a RelativeLayout-rooted layout holding a toolbar, two text views, a RecyclerView and a
 * LinearLayout, and hands each view to the base class by position. The public constructor has
 * mapBindings walk the view tree into a six-slot array keyed by viewIds, and the private
 * constructor casts each slot to its widget type. The binding has no variables, so dirtyFlags only
 * tracks whether a rebind is still queued.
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

public class BenefitsBinding extends ActivityBenefitsBinding {


    private final RelativeLayout rootLayout;

    /**
     * Maps each view id to its slot in the bindings array; slots run 1 to 5, and slot 0 is left
     * for the root.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    private long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.title, 2);
        viewIds.put(R.id.benefits_list, 3);
        viewIds.put(R.id.benefits_msgs, 4);
        viewIds.put(R.id.adView, 5);
    }

    public BenefitsBinding(DataBindingComponent bindingComponent,
                            View root) {
        // The count 6 is the highest slot, 5, plus one; adding a view needs a new entry in
        // viewIds, a larger count and a matching cast.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIds));
    }

    private BenefitsBinding(DataBindingComponent bindingComponent, View root,
                             Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[5] //ad view
                , (RecyclerView) bindings[3] //benefits list
                , (TextView) bindings[4] //benefits text view
                , (TextView) bindings[2] //title
                , (Toolbar) bindings[1]//toolbar
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
