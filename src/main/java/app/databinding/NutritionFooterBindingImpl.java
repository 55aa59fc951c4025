/*
 * Wires a 16-slot view array, filled by mapBindings from viewIds, into the base class as a
 * toolbar, a title, images, dividers, a progress bar, a RecyclerView and an ad container. The root
 * RelativeLayout in slot 0 is kept locally and its tag is cleared. The binding then attaches
 * itself to the root and queues a first pass, which only clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.german.R;

/**
 * Nutrition values screen binding without variables. It only records whether a rebind is pending.
 */
public class NutritionFooterBindingImpl extends NutritionFooterBinding {


    private final RelativeLayout rootLayout;

    /**
     * Slots 1 to 15 are for the named views; slot 0 is the root and needs no entry.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    private long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.title, 2);
        viewIds.put(R.id.llyout, 3);
        viewIds.put(R.id.recipe_image, 4);
        viewIds.put(R.id.recipe_name, 5);
        viewIds.put(R.id.ll2, 6);
        viewIds.put(R.id.quantity_title, 7);
        viewIds.put(R.id.dri_info_button, 8);
        viewIds.put(R.id.divider, 9);
        viewIds.put(R.id.bg, 10);
        viewIds.put(R.id.progress_bar, 11);
        viewIds.put(R.id.recycler_view, 12);
        viewIds.put(R.id.divider2, 13);
        viewIds.put(R.id.textview_dri, 14);
        viewIds.put(R.id.adView, 15);
    }

    public NutritionFooterBindingImpl(DataBindingComponent bindingComponent,
                                View root) {
        // 16 is the largest slot, 15, plus one; each new view needs an entry in viewIds, a bigger
        // count and a cast below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, viewIds));
    }

    private NutritionFooterBindingImpl(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // Order follows the base constructor's parameters: slot 15 is first and slot 1 last. A
        // cast that does not match the layout's widget type throws ClassCastException here.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[15] //ad view
                , (ImageView) bindings[10] //bg
                , (RelativeLayout) bindings[9] //divider
                , (RelativeLayout) bindings[13] //divider2
                , (ImageView) bindings[8] //dri info button
                , (LinearLayout) bindings[6] //ll2
                , (LinearLayout) bindings[3] //llyout
                , (ProgressBar) bindings[11] //progress bar
                , (TextView) bindings[7]  //quantity title
                , (ImageView) bindings[4]  //recipe image
                , (TextView) bindings[5]  //recipe name
                , (RecyclerView) bindings[12]  //recycler
                , (TextView) bindings[14]  //textview
                , (TextView) bindings[2]  //title
                , (Toolbar) bindings[1]  //toolbar
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Drops the root's tag after mapping; setRootTag then attaches this binding to the root
        // view.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Sets dirtyFlags to 1 and asks the library to schedule executeBindings.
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
            // Clearing to 0 is the whole pass; hasPendingBindings then reports false.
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
