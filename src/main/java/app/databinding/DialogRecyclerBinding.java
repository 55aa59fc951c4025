/*
 * Binds a dialog layout of three views, a title, a close image and a RecyclerView, under a
 * RelativeLayout root. It casts the slots that mapBindings fills into superclass fields. The only
 * runtime state is a dirty flag that is set, checked and cleared under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.german.R;

public class DialogRecyclerBinding extends DialogRecyclerBindingBase {

    private static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.title, 1);
        sViewIds.put(R.id.close, 2);
        sViewIds.put(R.id.recycler_view, 3);
    }

    public DialogRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the three ids at 1 to 3 and the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewIds));
    }
    private DialogRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters: close (slot 2) comes first, then the root in
        // slot 0, the list in slot 3 and the title in slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
