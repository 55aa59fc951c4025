/*
 * Maps a post-caption layout's views into typed fields defined in its base class, with no binding
 * variables. A static id table fills slots 1 to 14 of a 15-slot array built by mapBindings. The
 * constructor casts every slot, the root ConstraintLayout in slot 0 among them, into the base
 * constructor in its own parameter order. A one-bit dirty flag guarded by the binding's lock is
 * set by invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;

public class PostCaptionBinding extends ActivityAddChannelPostBinding  {

    /**
     * Slot 0 is not in this table; it holds the root and is passed to the base class.
     */
    private static final SparseIntArray idToIndex = new SparseIntArray();
    // all flags dirty until the first binding pass
    private long mDirtyFlags = -1L;
    
    static {
        idToIndex.put(R.id.toolbar, 1);
        idToIndex.put(R.id.title, 2);
        idToIndex.put(R.id.btn_post, 3);
        idToIndex.put(R.id.container, 4);
        idToIndex.put(R.id.cv_profile_photo, 5);
        idToIndex.put(R.id.iv_user_image, 6);
        idToIndex.put(R.id.tv_channel_name, 7);
        idToIndex.put(R.id.tv_user_name, 8);
        idToIndex.put(R.id.et_post_caption, 9);
        idToIndex.put(R.id.viewPager, 10);
        idToIndex.put(R.id.SliderDots, 11);
        idToIndex.put(R.id.bottom_rl, 12);
        idToIndex.put(R.id.iv_select_photos, 13);
        idToIndex.put(R.id.adView, 14);
    }

    public PostCaptionBinding(DataBindingComponent bindingComponent, View root) {
        // The size 15 is the top slot, 14, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, idToIndex));
    }
    private PostCaptionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 11 goes first and the root from slot 0 tenth, by the base class's parameter order.
        // A view type that differs from its cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.Button) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.EditText) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.viewpager.widget.ViewPager) bindings[10]
            );
        // rootLayout comes from the base class, since this class declares none; its tag is cleared
        // before setRootTag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass after all fields are set.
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
            // Only clears the flag; there are no views to update.
            mDirtyFlags = 0;
        }
    }

}
