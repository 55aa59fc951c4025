/*
 * Gives typed access to the views of the edit-description screen: toolbar, title, save button,
 * description field, its counter and an adView container, all under a RelativeLayout root. The
 * public constructor collects the views in one mapBindings pass, and the private one casts each
 * slot for the base constructor. The root is kept in its own field here, because none of the base
 * constructor's view arguments is slot 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;

public class EditDescriptionBinding extends ActivityChannelDescriptionBinding  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.btn_save, 3);
        sViewsWithIds.put(R.id.et_description, 4);
        sViewsWithIds.put(R.id.tv_description_counter, 5);
        sViewsWithIds.put(R.id.adView, 6);
    }
    private final RelativeLayout mboundView0;

    public EditDescriptionBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: slot 0 for the root plus slots 1 to 6 from sViewsWithIds, so the count must
        // grow whenever an id with a higher slot is added.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private EditDescriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order: adView from slot 6 comes first, and the
        // counter from slot 5 comes last.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[6]
            , (Button) bindings[3]
            , (EditText) bindings[4]
            , (TextView) bindings[2]
            , (Toolbar) bindings[1]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the binding marker tag on the root once the tree has been mapped; setRootTag then
        // stores this binding on the root view so it can be looked up from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single flag bit under the same lock that hasPendingBindings and executeBindings
     * take, then asks ViewDataBinding to schedule executeBindings.
     */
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
