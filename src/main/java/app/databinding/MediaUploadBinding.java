/*
 * Binds the media upload layout, which has parallel photo and video sections, to typed view
 * references. mapBindings fills a 27-slot array through viewIdMap, and the private constructor
 * casts each slot into the base constructor. It keeps the root RelativeLayout from slot 0 in its
 * own field. dirtyFlags starts at -1, markDirty sets it to 1 and requests a rebind, and
 * executeBindings clears it to 0 without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.german.R;

public class MediaUploadBinding extends MediaUploadBindingBase {
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Any non-zero value counts as pending. -1 is replaced by 1 in the constructor's markDirty
     * call, and both values give the same answer from hasPendingBindings.
     */
    private long dirtyFlags = -1L;
    // views
    private final RelativeLayout rootLayout;
    /**
     * Has no expressions to apply, so running a rebind only marks the binding as clean.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the flag under the lock and calls requestRebind outside it, so the scheduling step runs
     * without holding this object's monitor.
     */
    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    // view id -> index in the bindings array
    static {
        // The photo entries occupy slots 8 through 16 and the matching video entries slots 17
        // through 25; adView takes the last slot, 26.
        viewIdMap.put(R.id.recipe_name, 1);
        viewIdMap.put(R.id.title_layout, 2);
        viewIdMap.put(R.id.photo_title, 3);
        viewIdMap.put(R.id.photo_title_selector, 4);
        viewIdMap.put(R.id.video_title, 5);
        viewIdMap.put(R.id.video_title_selector, 6);
        viewIdMap.put(R.id.title_layout_separator, 7);
        viewIdMap.put(R.id.photo_layout, 8);
        viewIdMap.put(R.id.add_photo_layout, 9);
        viewIdMap.put(R.id.add_photo, 10);
        viewIdMap.put(R.id.add_photo_text, 11);
        viewIdMap.put(R.id.upload_photo, 12);
        viewIdMap.put(R.id.empty_photo_layout, 13);
        viewIdMap.put(R.id.empty_photo_image, 14);
        viewIdMap.put(R.id.empty_photo_text, 15);
        viewIdMap.put(R.id.photo_recycler, 16);
        viewIdMap.put(R.id.video_layout, 17);
        viewIdMap.put(R.id.add_video_layout, 18);
        viewIdMap.put(R.id.add_video, 19);
        viewIdMap.put(R.id.add_video_text, 20);
        viewIdMap.put(R.id.upload_video, 21);
        viewIdMap.put(R.id.empty_video_layout, 22);
        viewIdMap.put(R.id.empty_video_image, 23);
        viewIdMap.put(R.id.empty_video_text, 24);
        viewIdMap.put(R.id.video_recycler, 25);
        viewIdMap.put(R.id.adView, 26);
    }

    public MediaUploadBinding(DataBindingComponent bindingComponent, View root) {
        // 27 = the root slot plus 26 mapped ids; an index of 27 or more in viewIdMap would not fit
        // in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, null, viewIdMap));
    }
    private MediaUploadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the base constructor's parameter order, not in index order, and
        // each cast must match the view type in the inflated layout or a ClassCastException is
        // thrown.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[26]
                , (ImageView) bindings[10]
                , (RelativeLayout) bindings[9]
                , (TextView) bindings[11]
                , (ImageView) bindings[19]
                , (RelativeLayout) bindings[18]
                , (TextView) bindings[20]
                , (ImageView) bindings[14]
                , (LinearLayout) bindings[13]
                , (TextView) bindings[15]
                , (ImageView) bindings[23]
                , (LinearLayout) bindings[22]
                , (TextView) bindings[24]
                , (LinearLayout) bindings[8]
                , (RecyclerView) bindings[16]
                , (TextView) bindings[3]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[1]
                , (LinearLayout) bindings[2]
                , (RelativeLayout) bindings[7]
                , (TextView) bindings[12]
                , (TextView) bindings[21]
                , (LinearLayout) bindings[17]
                , (RecyclerView) bindings[25]
                , (TextView) bindings[5]
                , (RelativeLayout) bindings[6]
        );
        // Slot 0 is the root view itself; it is kept in a field of this class typed as
        // RelativeLayout.
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag mapBindings used to identify the root; this comes after the field is set,
        // because before that it would be null.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last so the flags and the rebind request apply to a binding that is already
        // attached to its root.
        markDirty();
    }
}
