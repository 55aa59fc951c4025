/*
 * Binds a dialog layout's views to typed fields, with no binding variables. A static id-to-slot
 * table drives mapBindings into a 7-slot array. The constructor casts the slots into the base
 * class and keeps slot 0 as the root. invalidateAll sets a dirty bit and requests a rebind, and
 * executeBindings just clears that bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;

public class AlertDialogBinding extends AlertDialogBindingBase  {

    /**
     * Slots 1 to 6 come from this table; slot 0 is left for the root layout.
     */
    private static final SparseIntArray idToIndex = new SparseIntArray();
    // all flags dirty until the first binding pass
    private long mDirtyFlags = -1L;
    
    static {
        idToIndex.put(R.id.alert_title, 1);
        idToIndex.put(R.id.alert_msg, 2);
        idToIndex.put(R.id.alert_desc, 3);
        idToIndex.put(R.id.ll, 4);
        idToIndex.put(R.id.alert_not_now_button, 5);
        idToIndex.put(R.id.alert_get_button, 6);
    }
    private final RelativeLayout rootLayout;

    public AlertDialogBinding(DataBindingComponent bindingComponent, View root) {
        // The size 7 is the highest slot, 6, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, idToIndex));
    }
    private AlertDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes views in its own order, so slot 3 comes first. A cast fails
        // with ClassCastException if the layout's view type differs.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which resets mDirtyFlags to 0.
        invalidateAll();
    }

    @Override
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
    protected void executeBindings(){
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
