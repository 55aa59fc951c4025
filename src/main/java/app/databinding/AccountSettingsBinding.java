/*
 * Gives typed access to the views of the account settings layout: a title, three buttons and a
 * RelativeLayout root. The public constructor walks the inflated tree once with mapBindings, and
 * the private one casts each array slot into the base class fields. No expressions are bound, so
 * the dirty flag only records that a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;

public class AccountSettingsBinding extends AccountSettingsBaseBinding  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.link_title, 1);
        sViewsWithIds.put(R.id.btn_logout, 2);
        sViewsWithIds.put(R.id.btn_delete_account, 3);
        sViewsWithIds.put(R.id.btn_cancel, 4);
    }

    public AccountSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // The size 5 must stay above the highest slot in sViewsWithIds, because slot 0 holds the
        // root view and slots 1 to 4 hold the mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private AccountSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: btn_cancel, mapped to
        // slot 4, is passed first, and the root from slot 0 is passed last.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (Button) bindings[3]
            , (Button) bindings[2]
            , (TextView) bindings[1]
            , (RelativeLayout) bindings[0]
            );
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
