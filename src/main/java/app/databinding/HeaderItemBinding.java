/*
 * Binds a header layout of seven identified views, titles, a date, an image and their containers,
 * to superclass fields. It keeps the RelativeLayout root in a private field of its own.
 * Construction and the dirty-flag cycle follow the same steps as the other bindings here, with an
 * 8-slot array.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.german.R;

public class HeaderItemBinding extends HeaderItemBindingBase {

    private static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.title, 1);
        sViewIds.put(R.id.rl_sub_title, 2);
        sViewIds.put(R.id.date, 3);
        sViewIds.put(R.id.sub_title, 4);
        sViewIds.put(R.id.image_title_ll, 5);
        sViewIds.put(R.id.image_title, 6);
        sViewIds.put(R.id.title_description, 7);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public HeaderItemBinding(DataBindingComponent bindingComponent, View root) {
        // 8 slots: the ids at 1 to 7 and the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewIds));
    }
    private HeaderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        // Taken from slot 0 after the superclass is built. Its tag is cleared before setRootTag
        // records this binding on root.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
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
            // True only between invalidateAll and the next executeBindings, since within this
            // class those are the only writers of the flag after construction.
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
