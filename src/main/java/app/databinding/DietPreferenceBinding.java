/*
 * Binds a diet-choice layout to superclass fields. It has four option rows, each a LinearLayout
 * holding an ImageView and a TextView, plus mid_view and adView. mapBindings fills a 15-slot array
 * placed by sViewIds, and the private constructor casts the slots into the superclass. The
 * dirty-flag methods only schedule and complete an empty rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.german.R;

public class DietPreferenceBinding extends DietPreferenceBindingBase {

    /**
     * Each option uses three consecutive slots, in the order row, image, text; for example,
     * ll_vegan is 5, vegan_pref is 6 and vegan_text is 7.
     */
    private static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.mid_view, 1);
        sViewIds.put(R.id.ll_all, 2);
        sViewIds.put(R.id.all_pref, 3);
        sViewIds.put(R.id.all_text, 4);
        sViewIds.put(R.id.ll_vegan, 5);
        sViewIds.put(R.id.vegan_pref, 6);
        sViewIds.put(R.id.vegan_text, 7);
        sViewIds.put(R.id.ll_veg, 8);
        sViewIds.put(R.id.veg_pref, 9);
        sViewIds.put(R.id.veg_text, 10);
        sViewIds.put(R.id.ll_non_veg, 11);
        sViewIds.put(R.id.non_veg_pref, 12);
        sViewIds.put(R.id.non_veg_text, 13);
        sViewIds.put(R.id.adView, 14);
    }

    public DietPreferenceBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewIds));
    }
    private DietPreferenceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The row, image and text of one option are not adjacent here: ll_all (slot 2) comes after
        // all_pref and all_text. Keep each cast matched to its own slot.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags, since nothing in this layout is bound to data.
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
