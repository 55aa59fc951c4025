/*
 * Binds the recipe contribution form to typed superclass fields. Its 54 identified views run from
 * name, servings and cooking-time fields to ingredient rows, preparation step lists, a video
 * picker and action buttons. The public constructor has mapBindings walk the tree under root into
 * a 55-slot array placed by sViewIds. The private constructor then casts each slot into the
 * superclass, keeps the RelativeLayout root in mboundView0, clears its plain tag, records this
 * binding on root and marks it dirty. No expressions are bound, so the later rebind only clears
 * the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Extends ContributeBinding, which receives the cast views through its constructor.
 */
public class RecipeContributeBinding extends ContributeBinding {

    /**
     * Ids are written with the full R class name because R is not imported here. Slots run from 1
     * to 54 with no gaps, and slot 0 is left for the root.
     */
    private static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(com.seltavik.cc.german.R.id.top_layout, 1);
        sViewIds.put(com.seltavik.cc.german.R.id.container, 2);
        sViewIds.put(com.seltavik.cc.german.R.id.ll1, 3);
        sViewIds.put(com.seltavik.cc.german.R.id.contribute_image, 4);
        sViewIds.put(com.seltavik.cc.german.R.id.scroll_view, 5);
        sViewIds.put(com.seltavik.cc.german.R.id.container2, 6);
        sViewIds.put(com.seltavik.cc.german.R.id.recipe_name, 7);
        sViewIds.put(com.seltavik.cc.german.R.id.servings, 8);
        sViewIds.put(com.seltavik.cc.german.R.id.cooking_time, 9);
        sViewIds.put(com.seltavik.cc.german.R.id.ll2, 10);
        sViewIds.put(com.seltavik.cc.german.R.id.ll_ingredient, 11);
        sViewIds.put(com.seltavik.cc.german.R.id.button_ingredient, 12);
        sViewIds.put(com.seltavik.cc.german.R.id.underline_ingredient, 13);
        sViewIds.put(com.seltavik.cc.german.R.id.ll_preparation, 14);
        sViewIds.put(com.seltavik.cc.german.R.id.button_preparation, 15);
        sViewIds.put(com.seltavik.cc.german.R.id.edit_preparation_view, 16);
        sViewIds.put(com.seltavik.cc.german.R.id.underline_preparation, 17);
        sViewIds.put(com.seltavik.cc.german.R.id.rl_swipe, 18);
        sViewIds.put(com.seltavik.cc.german.R.id.ingredients_layout, 19);
        sViewIds.put(com.seltavik.cc.german.R.id.ingredient_name, 20);
        sViewIds.put(com.seltavik.cc.german.R.id.ingredient_quantity, 21);
        sViewIds.put(com.seltavik.cc.german.R.id.ingredient_unit, 22);
        sViewIds.put(com.seltavik.cc.german.R.id.add_ingredient_button_ll, 23);
        sViewIds.put(com.seltavik.cc.german.R.id.add_ingredient_button, 24);
        sViewIds.put(com.seltavik.cc.german.R.id.list_ingredients, 25);
        sViewIds.put(com.seltavik.cc.german.R.id.method_layout, 26);
        sViewIds.put(com.seltavik.cc.german.R.id.preparation_view_type, 27);
        sViewIds.put(com.seltavik.cc.german.R.id.preparation_smart_edit_selector, 28);
        sViewIds.put(com.seltavik.cc.german.R.id.preparation_smart_edit_txt, 29);
        sViewIds.put(com.seltavik.cc.german.R.id.preparation_smart_edit_msg, 30);
        sViewIds.put(com.seltavik.cc.german.R.id.preparation_own_edit_selector, 31);
        sViewIds.put(com.seltavik.cc.german.R.id.preparation_own_edit_txt, 32);
        sViewIds.put(com.seltavik.cc.german.R.id.preparation_own_edit_msg, 33);
        sViewIds.put(com.seltavik.cc.german.R.id.preparation_smart_edit_layout, 34);
        sViewIds.put(com.seltavik.cc.german.R.id.contributed_ingredients, 35);
        sViewIds.put(com.seltavik.cc.german.R.id.ingredient_actions, 36);
        sViewIds.put(com.seltavik.cc.german.R.id.action_time, 37);
        sViewIds.put(com.seltavik.cc.german.R.id.add_preparation_step_button_ll, 38);
        sViewIds.put(com.seltavik.cc.german.R.id.add_preparation_step_button, 39);
        sViewIds.put(com.seltavik.cc.german.R.id.list_method, 40);
        sViewIds.put(com.seltavik.cc.german.R.id.preparation_own_edit_layout, 41);
        sViewIds.put(com.seltavik.cc.german.R.id.edit_own_preparation, 42);
        sViewIds.put(com.seltavik.cc.german.R.id.add_own_preparation_step_button_ll, 43);
        sViewIds.put(com.seltavik.cc.german.R.id.add_own_preparation_step_button, 44);
        sViewIds.put(com.seltavik.cc.german.R.id.list_own_method, 45);
        sViewIds.put(com.seltavik.cc.german.R.id.ll_select_video, 46);
        sViewIds.put(com.seltavik.cc.german.R.id.select_preparation_video, 47);
        sViewIds.put(com.seltavik.cc.german.R.id.preparation_video_play, 48);
        sViewIds.put(com.seltavik.cc.german.R.id.bottom_rl, 49);
        sViewIds.put(com.seltavik.cc.german.R.id.divider, 50);
        sViewIds.put(com.seltavik.cc.german.R.id.contribute_button, 51);
        sViewIds.put(com.seltavik.cc.german.R.id.continue_button, 52);
        sViewIds.put(com.seltavik.cc.german.R.id.adView, 53);
        // progress holds the highest slot, 54, so the array size below has to be one more than
        // that.
        sViewIds.put(com.seltavik.cc.german.R.id.progress, 54);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    public RecipeContributeBinding(DataBindingComponent bindingComponent, View root) {
        // 55 slots: 54 ids plus the root at 0. Adding a view id means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, null, sViewIds));
    }
    private RecipeContributeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in superclass parameter order, not slot order, so each cast must name the
        // type at its slot. For example, action_time in slot 37 is an
        // ExtendedAutoCompleteTextView, recipe_name in slot 7 is an EditText, and servings in slot
        // 8 is again an ExtendedAutoCompleteTextView. A mismatched type throws ClassCastException
        // while the binding is built; a mix-up between two views of the same type binds the wrong
        // view silently.
        super(bindingComponent, root, 0
            , (cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView) bindings[37]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.Button) bindings[24]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.Button) bindings[44]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.Button) bindings[39]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[49]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.Button) bindings[52]
            , (android.widget.Button) bindings[51]
            , (android.widget.ImageView) bindings[4]
            , (cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView) bindings[35]
            , (android.widget.EditText) bindings[9]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.EditText) bindings[42]
            , (android.widget.ImageView) bindings[16]
            , (cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView) bindings[36]
            , (cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView) bindings[20]
            , (cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView) bindings[21]
            , (cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView) bindings[22]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ListView) bindings[25]
            , (cc.seltavik.com.chefchili.utils.dragndroplist.DragNDropListView) bindings[40]
            , (cc.seltavik.com.chefchili.utils.dragndroplist.DragNDropListView) bindings[45]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[46]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.TextView) bindings[33]
            , (androidx.cardview.widget.CardView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.TextView) bindings[30]
            , (androidx.cardview.widget.CardView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.ProgressBar) bindings[54]
            , (android.widget.EditText) bindings[7]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.ImageView) bindings[47]
            , (cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[17]
            );
        // The root comes from slot 0 and is kept here instead of being passed to the superclass,
        // so the layout's top element must be a RelativeLayout.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag. setRootTag on the next line then attaches this binding to
        // root so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Kept last so every field is assigned before a rebind is requested.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no bound expressions, the rebind has nothing to apply; resetting the flags to 0
            // is its whole effect.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any set bit means a rebind is still owed.
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        // The field initializer has already run by the time the constructor calls this, so the
        // all-ones start value gives way to the single bit 0x1.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Runs outside the lock and asks the library to schedule a rebind, which ends in
        // executeBindings clearing the flag again.
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
