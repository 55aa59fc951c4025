/*
 * Binds a list screen into its base class: a RecyclerView at slot 1 and a ProgressBar at slot 2.
 * The root RelativeLayout is kept from slot 0. Pending state is tracked as in the other bindings:
 * invalidateAll marks it, executeBindings clears it, both under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.german.R;

public class ProgressListBinding  extends ProgressListBindingBase{

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.recyclerView, 1);
        VIEW_IDS.put(R.id.progressBar, 2);
    }

    private final RelativeLayout mRootView;

    public ProgressListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
    }
    private ProgressListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base parameters take the ProgressBar first, so slot 2 is passed before slot 1.
        super(bindingComponent, root, 0
                , (ProgressBar) bindings[2]
                , (RecyclerView) bindings[1]
        );
        this.mRootView = (RelativeLayout) bindings[0];
        this.mRootView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written here. Resetting to 0 is the only effect, which makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
}
