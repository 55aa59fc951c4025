/*
 * Binds the user metrics layout to typed view references. The layout holds height and weight
 * pickers, a radio group for units, and a submit area. The public constructor has mapBindings fill
 * a 34-slot array through viewIdMap, and the private constructor casts each slot into the base
 * constructor, with the root RelativeLayout at slot 0. dirtyFlags records whether a rebind is
 * pending; executeBindings only clears it, so a rebind changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;

public class UserMetricsBinding extends UserMetricsBindingBase {
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * -1 counts as pending until executeBindings runs; the constructor's markDirty replaces it
     * with 1, which counts the same.
     */
    private long dirtyFlags = -1L;
    /**
     * There are no expressions to evaluate, so this only marks the binding clean.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
    /**
     * Returns true for any non-zero value, whether -1 from the initializer or 1 from markDirty.
     */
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
     * Always sets the value 1, so repeated calls are idempotent. Each call still asks requestRebind() for a
     * rebind.
     */
    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    // view id -> index in the bindings array
    static {
        // Slot 0 is the root; these 33 ids fill slots 1 to 33, which fits the array size of 34.
        viewIdMap.put(R.id.rr_about_you, 1);
        viewIdMap.put(R.id.tv_about_you_title, 2);
        viewIdMap.put(R.id.tv_about_you_info, 3);
        viewIdMap.put(R.id.rr_user_image_login_id, 4);
        viewIdMap.put(R.id.iv_user_image, 5);
        viewIdMap.put(R.id.tv_user_login_id, 6);
        viewIdMap.put(R.id.rl_selected_height_weight, 7);
        viewIdMap.put(R.id.ll_select_weight, 8);
        viewIdMap.put(R.id.tv_enter_weight, 9);
        viewIdMap.put(R.id.ll_select_height, 10);
        viewIdMap.put(R.id.tv_enter_height, 11);
        viewIdMap.put(R.id.radio_layout, 12);
        viewIdMap.put(R.id.rl_lps_mks, 13);
        viewIdMap.put(R.id.iv_lps_mks, 14);
        viewIdMap.put(R.id.lps_mks_title, 15);
        viewIdMap.put(R.id.lps_mks_group, 16);
        // radio_lps and radio_mks sit at 17 and 18, directly after lps_mks_group at 16; the
        // constructor casts them to RadioButton and RadioGroup.
        viewIdMap.put(R.id.radio_lps, 17);
        viewIdMap.put(R.id.radio_mks, 18);
        viewIdMap.put(R.id.separator2, 19);
        viewIdMap.put(R.id.rl_submit, 20);
        viewIdMap.put(R.id.button_submit, 21);
        viewIdMap.put(R.id.progress_bar, 22);
        viewIdMap.put(R.id.height_weight_card_view, 23);
        viewIdMap.put(R.id.ll_height_view, 24);
        // Slots 25, 29 and 30 must hold NumberPicker views, since the constructor casts them to
        // that type.
        viewIdMap.put(R.id.height_picker, 25);
        viewIdMap.put(R.id.select_cancel_height_view, 26);
        viewIdMap.put(R.id.select_ok_height_view, 27);
        viewIdMap.put(R.id.ll_weight_view, 28);
        viewIdMap.put(R.id.weight_picker_kg, 29);
        viewIdMap.put(R.id.weight_picker_gram, 30);
        viewIdMap.put(R.id.weight_unit, 31);
        viewIdMap.put(R.id.select_cancel_weight_view, 32);
        viewIdMap.put(R.id.select_ok_weight_view, 33);
    }

    public UserMetricsBinding(DataBindingComponent bindingComponent, View root) {
        // 34 slots: the root plus the 33 mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, null, viewIdMap));
    }
    private UserMetricsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not index order. For
        // example, slot 30 is passed before slot 29, so each picker reaches the parameter at its
        // position. A cast that does not match the layout's view type throws ClassCastException.
        super(bindingComponent, root, 0
                , (Button) bindings[21]
                , (NumberPicker) bindings[25]
                , (CardView) bindings[23]
                , (ImageView) bindings[14]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[24]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[28]
                , (RadioGroup) bindings[16]
                , (TextView) bindings[15]
                , (RelativeLayout) bindings[0]
                , (ProgressBar) bindings[22]
                , (RelativeLayout) bindings[12]
                , (RadioButton) bindings[17]
                , (RadioButton) bindings[18]
                , (RelativeLayout) bindings[13]
                , (RelativeLayout) bindings[7]
                , (RelativeLayout) bindings[20]
                , (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[26]
                , (TextView) bindings[32]
                , (TextView) bindings[27]
                , (TextView) bindings[33]
                , (RelativeLayout) bindings[19]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[11]
                , (TextView) bindings[9]
                , (TextView) bindings[6]
                , (NumberPicker) bindings[30]
                , (NumberPicker) bindings[29]
                , (TextView) bindings[31]
        );
        // Comes after super; then setRootTag attaches this binding to the root, and markDirty
        // requests the first rebind.
        this.rootLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }
}
