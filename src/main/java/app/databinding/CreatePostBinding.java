/*
 * Binds the create-post layout to typed view references. The public constructor has mapBindings
 * fill a 15-slot array through viewIdMap. The private constructor casts those slots into the base
 * constructor, including the ConstraintLayout root at slot 0. dirtyFlags tracks pending bindings,
 * and executeBindings only clears it, so a rebind touches no views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.seltavik.cc.german.R;

public class CreatePostBinding extends CreatePostBindingBase {
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at -1 so a new instance counts as pending; the constructor's markDirty call then sets
     * it to 1.
     */
    private long dirtyFlags = -1L;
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
     * Sets the flag under the lock, then asks the base class to schedule a rebind. The request is
     * made on every call, even when the flag was already 1.
     */
    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    // view id -> index in the bindings array
    static {
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.title, 2);
        viewIdMap.put(R.id.btn_post, 3);
        viewIdMap.put(R.id.container, 4);
        viewIdMap.put(R.id.cv_profile_photo, 5);
        viewIdMap.put(R.id.iv_user_image, 6);
        viewIdMap.put(R.id.tv_channel_name, 7);
        viewIdMap.put(R.id.tv_user_name, 8);
        viewIdMap.put(R.id.et_post_caption, 9);
        viewIdMap.put(R.id.viewPager, 10);
        viewIdMap.put(R.id.SliderDots, 11);
        viewIdMap.put(R.id.bottom_rl, 12);
        viewIdMap.put(R.id.iv_select_photos, 13);
        viewIdMap.put(R.id.adView, 14);
    }

    public CreatePostBinding(DataBindingComponent bindingComponent, View root) {
        // 15 slots: the root at 0 and the fourteen mapped ids at 1 through 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, viewIdMap));
    }
    private CreatePostBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root ConstraintLayout from slot 0 is passed to the base constructor along with the
        // mapped views. The local field count of 0 means nothing is observed for changes.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[12]
                , (Button) bindings[3]
                , (NestedScrollView) bindings[4]
                , (CardView) bindings[5]
                , (EditText) bindings[9]
                , (ImageView) bindings[13]
                , (ImageView) bindings[6]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[2]
                , (Toolbar) bindings[1]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (ViewPager) bindings[10]
        );
        // Runs only after super has stored the views. After that, setRootTag attaches this binding
        // to the root, and markDirty requests the first rebind.
        this.rootLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }
}
