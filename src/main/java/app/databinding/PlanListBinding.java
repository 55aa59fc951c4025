/*
 * Binds a list screen made of a title, a RecyclerView, a placeholder group with an image and a
 * text view for the empty state, and an ad container. mapBindings fills a 7-slot array with the
 * root at slot 0 and six id-mapped views. Slot 0 is cast to RelativeLayout and kept locally, and
 * the rest go to the parent constructor. The pending flag follows the same set, schedule and clear
 * cycle as the other bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.german.R;

public class PlanListBinding extends MenuPlannerListBinding {

    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;
    @NonNull
    private final RelativeLayout rootLayout;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.title, 1);
        viewIdMap.put(R.id.plan_list_view, 2);
        viewIdMap.put(R.id.no_items_layout, 3);
        viewIdMap.put(R.id.no_items, 4);
        viewIdMap.put(R.id.no_items_text_view, 5);
        viewIdMap.put(R.id.adView, 6);
    }

    public PlanListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the six id slots plus the root slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null,
                viewIdMap));
    }

    private PlanListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slot 6 (adView) is passed first as a LinearLayout; the other casts follow the parent's
        // parameter order.
        super(bindingComponent, root, 0, (LinearLayout) bindings[6], (ImageView) bindings[4], (RelativeLayout) bindings[3], (TextView) bindings[5], (RecyclerView) bindings[2], (TextView) bindings[1]);
        this.dirtyFlags = -1;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
