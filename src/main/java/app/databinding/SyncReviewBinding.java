/*
 * Binds a sync screen made of a progress overlay, a RecyclerView, an empty-state text view and an
 * ad container. mapBindings fills 6 slots, with the root at slot 0, and the private constructor
 * casts them in the base class's parameter order. Because the layout has no expressions, a rebind
 * only clears the pending flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.german.R;

public class SyncReviewBinding extends SyncReviewBindingBase {

    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.sync_progress_layout, 1);
        viewIdMap.put(R.id.progress_bar, 2);
        viewIdMap.put(R.id.userRecycler, 3);
        viewIdMap.put(R.id.no_review, 4);
        viewIdMap.put(R.id.adView, 5);
    }

    public SyncReviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the five id slots plus the root slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null,
                viewIdMap));
    }

    private SyncReviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slot 0 is passed second as a RelativeLayout, and slot 5 (adView) is passed first as a
        // LinearLayout.
        super(bindingComponent, root, 0, (LinearLayout) bindings[5], (RelativeLayout) bindings[0], (TextView) bindings[4], (ProgressBar) bindings[2], (RelativeLayout) bindings[1], (RecyclerView) bindings[3]);
        this.dirtyFlags = -1;
        this.rootView.setTag(null);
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
