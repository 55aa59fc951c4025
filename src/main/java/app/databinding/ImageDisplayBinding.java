/*
 * Maps a two-view layout, an image view and its root, into fields on the base class. A one-entry
 * id table drives mapBindings into a 2-slot array, and both slots go to the base constructor.
 * invalidateAll sets a dirty bit and requests a rebind, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;

public class ImageDisplayBinding extends ImageDisplayBindingBase  {

    private static final SparseIntArray idToIndex = new SparseIntArray();
    // all flags dirty until the first binding pass
    private long mDirtyFlags = -1L;
    
    static {
        idToIndex.put(R.id.imgDisplay, 1);
    }

    public ImageDisplayBinding(DataBindingComponent bindingComponent, View root) {
        // The size 2 covers slot 1 from the table plus slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, idToIndex));
    }
    private ImageDisplayBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root from slot 0 is passed to the base class, unlike layouts that keep their root in
        // a field of their own.
        super(bindingComponent, root, 0
            , (cc.seltavik.com.chefchili.utils.widget.TouchImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // rootLayout is inherited, not declared here; its tag is cleared before setRootTag ties
        // this binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
