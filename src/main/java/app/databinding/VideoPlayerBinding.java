/*
 * Binds the video player layout: a RelativeLayout root around a FrameLayout holding a
 * CustomVideoView, a cross image and a progress bar, exposed through VideoPlayerBaseBinding's
 * fields. One mapBindings pass fills the slots, and the private constructor casts them in the base
 * constructor's order; the remaining methods keep only a dirty flag, since the layout binds no
 * expressions.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.seltavik.com.chefchili.utils.widget.CustomVideoView;

import com.seltavik.cc.german.R;

public class VideoPlayerBinding extends VideoPlayerBaseBinding  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_view_fm, 1);
        sViewsWithIds.put(R.id.video_view, 2);
        sViewsWithIds.put(R.id.cross, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
    }

    public VideoPlayerBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root in 0 and the mapped ids in 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private VideoPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cross image from slot 3 is first and the root from slot 0 second, matching the base
        // parameter order.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (RelativeLayout) bindings[0]
            , (ProgressBar) bindings[4]
            , (CustomVideoView) bindings[2]
            , (FrameLayout) bindings[1]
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
                // Resetting the flag is the whole rebind; there are no view properties to update.
                synchronized(this) {
                    dirtyFlags = 0x0L;
                }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
