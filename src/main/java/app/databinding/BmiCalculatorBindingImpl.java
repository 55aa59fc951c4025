/*
 * Connects the views of one inflated layout to typed fields and keeps the data-binding rebind
 * cycle running. The public constructor has mapBindings walk the tree under root and collect views
 * into a 16-slot array, placing each view at the slot sViewIds gives its id. The private
 * constructor then casts each slot into the superclass and tags the root. No expressions are
 * bound, so invalidateAll, hasPendingBindings and executeBindings only set, read and clear one
 * dirty bit under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.german.R;

public class BmiCalculatorBindingImpl extends BmiCalculatorBinding {

    /**
     * Gives each view id its own slot. Slot 0 is kept for the root, so the top slot, 15 for
     * adView, sets the array length to 16.
     */
    private static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.height_box_layout, 1);
        sViewIds.put(R.id.height_box, 2);
        sViewIds.put(R.id.normal_separator, 3);
        sViewIds.put(R.id.height_box_inches_layout, 4);
        sViewIds.put(R.id.height_box_inches, 5);
        sViewIds.put(R.id.height_box_inches_separator, 6);
        sViewIds.put(R.id.height_spinner, 7);
        sViewIds.put(R.id.weight_box, 8);
        sViewIds.put(R.id.weight_spinner, 9);
        sViewIds.put(R.id.reset_button, 10);
        sViewIds.put(R.id.calculate_button, 11);
        sViewIds.put(R.id.bmi_result_image, 12);
        sViewIds.put(R.id.result_bmi, 13);
        sViewIds.put(R.id.result_bmi_text, 14);
        sViewIds.put(R.id.adView, 15);
    }

    public BmiCalculatorBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewIds));
    }
    private BmiCalculatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares that no local fields are observed. Each cast must name the real type of
        // the view in that slot, in the order the superclass takes them. A slot of another type
        // throws ClassCastException, and one of the same type binds the wrong view without any
        // error.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.Button) bindings[11]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Spinner) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.EditText) bindings[8]
            , (android.widget.Spinner) bindings[9]
            );
        this.mRootLayout.setTag(null);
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
