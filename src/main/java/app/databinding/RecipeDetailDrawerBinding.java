/*
 * Binds a large recipe detail layout, rooted in a DrawerLayout, to typed fields, with no data
 * variables. The static viewIdMap gives each of 111 view ids a slot from 1 to 111. The public
 * constructor has ViewDataBinding.mapBindings walk the view tree into a 112-slot array. The
 * private constructor casts each slot to its widget type and passes them to the base class in that
 * constructor's parameter order. After construction the only state is a dirty flag, guarded by the
 * instance lock, which markDirty sets and executeBindings clears; nothing else is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;

public class RecipeDetailDrawerBinding extends RecipeDetailDrawerBindingBase {

    /**
     * Built once when the class loads and shared by every instance; after that mapBindings only
     * reads it. The map is private to this class, so an id can take a different slot elsewhere:
     * toolbar is slot 7 here but slot 2 in ListScreenBinding.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Values run from 1 with no gaps because slot 0 belongs to the root. mapBindings stores
        // the view with this id at the given index, so main_layout ends up in bindings[1] and is
        // cast to RelativeLayout in the super call.
        viewIdMap.put(R.id.main_layout, 1);
        viewIdMap.put(R.id.coordinate_layout, 2);
        viewIdMap.put(R.id.app_bar_layout, 3);
        viewIdMap.put(R.id.collapsing_toolbar_layout, 4);
        viewIdMap.put(R.id.recipe_image, 5);
        viewIdMap.put(R.id.youtube_play_button, 6);
        viewIdMap.put(R.id.toolbar, 7);
        viewIdMap.put(R.id.title, 8);
        // Worked mapping: current_view_count_ll takes slot 9 and is cast to LinearLayout,
        // current_view_count_image takes 10 as an ImageView, and current_view_count takes 11 as a
        // TextView.
        viewIdMap.put(R.id.current_view_count_ll, 9);
        viewIdMap.put(R.id.current_view_count_image, 10);
        viewIdMap.put(R.id.current_view_count, 11);
        viewIdMap.put(R.id.video_layout, 12);
        viewIdMap.put(R.id.video_image, 13);
        viewIdMap.put(R.id.video_text, 14);
        // The _nav ids take slots 15 to 17 and the _top ids take 24 to 26. Slot 15 is cast to
        // LinearLayout but slot 24 to RelativeLayout, so the two sets need different view types in
        // the layout.
        viewIdMap.put(R.id.photo_video_share_layout_nav, 15);
        viewIdMap.put(R.id.photo_video_share_image_nav, 16);
        viewIdMap.put(R.id.photo_video_share_text_nav, 17);
        viewIdMap.put(R.id.print_layout, 18);
        viewIdMap.put(R.id.print_image_view, 19);
        viewIdMap.put(R.id.print_text, 20);
        viewIdMap.put(R.id.share_layout, 21);
        viewIdMap.put(R.id.share_image_view, 22);
        viewIdMap.put(R.id.share_text, 23);
        viewIdMap.put(R.id.photo_video_share_layout_top, 24);
        viewIdMap.put(R.id.photo_video_share_icon, 25);
        viewIdMap.put(R.id.photo_video_share_text_top, 26);
        viewIdMap.put(R.id.recipe_name_layout, 27);
        viewIdMap.put(R.id.recipe_name, 28);
        // recipe_rating takes slot 29 and is cast to RatingBar; user_review_rating at slot 79 is a
        // second, separate RatingBar.
        viewIdMap.put(R.id.recipe_rating, 29);
        viewIdMap.put(R.id.edubank_layout, 30);
        viewIdMap.put(R.id.edubank, 31);
        viewIdMap.put(R.id.edubank_counter, 32);
        viewIdMap.put(R.id.nested_scroll_view, 33);
        viewIdMap.put(R.id.serving_layout, 34);
        viewIdMap.put(R.id.serving_image, 35);
        viewIdMap.put(R.id.title_serving, 36);
        // serving_count (slot 37) is cast to AppCompatSpinner, not TextView, so the layout must
        // declare that view as a spinner or construction throws ClassCastException.
        viewIdMap.put(R.id.serving_count, 37);
        viewIdMap.put(R.id.calories_image, 38);
        viewIdMap.put(R.id.title_calorie, 39);
        viewIdMap.put(R.id.calories_count, 40);
        viewIdMap.put(R.id.time_image, 41);
        viewIdMap.put(R.id.title_time, 42);
        viewIdMap.put(R.id.total_time, 43);
        viewIdMap.put(R.id.time_unit, 44);
        viewIdMap.put(R.id.nutrition_layout, 45);
        viewIdMap.put(R.id.text_nutrition, 46);
        viewIdMap.put(R.id.menu_planner_layout, 47);
        viewIdMap.put(R.id.text_menu_planner, 48);
        viewIdMap.put(R.id.unit_detail, 49);
        viewIdMap.put(R.id.ingredient_info, 50);
        viewIdMap.put(R.id.add_all_ingredient_to_shopping_list, 51);
        viewIdMap.put(R.id.text_add_all_ingredient, 52);
        viewIdMap.put(R.id.ingredients_recycler_view, 53);
        viewIdMap.put(R.id.native_layout1, 54);
        // native_template1 (slot 55) is the only slot cast to TemplateView, so that view must be
        // of that type in the layout.
        viewIdMap.put(R.id.native_template1, 55);
        viewIdMap.put(R.id.native_promo_image, 56);
        viewIdMap.put(R.id.method_title, 57);
        viewIdMap.put(R.id.method_text, 58);
        viewIdMap.put(R.id.handsfree_layout, 59);
        viewIdMap.put(R.id.text_handsfree, 60);
        viewIdMap.put(R.id.action_button_layout, 61);
        viewIdMap.put(R.id.action_play, 62);
        viewIdMap.put(R.id.action_replay, 63);
        viewIdMap.put(R.id.action_pause, 64);
        viewIdMap.put(R.id.photo_video_share_layout, 65);
        viewIdMap.put(R.id.text_video, 66);
        viewIdMap.put(R.id.tv_review_heading, 67);
        viewIdMap.put(R.id.review_progress, 68);
        viewIdMap.put(R.id.user_review_detail_layout_group, 69);
        viewIdMap.put(R.id.user_review_detail_layout, 70);
        viewIdMap.put(R.id.review_user_image_layout, 71);
        viewIdMap.put(R.id.iv_review_user_image, 72);
        viewIdMap.put(R.id.review_detail_user_layout, 73);
        viewIdMap.put(R.id.rl_user_name, 74);
        viewIdMap.put(R.id.tv_review_user_name, 75);
        viewIdMap.put(R.id.rl_option_item, 76);
        viewIdMap.put(R.id.option_item, 77);
        viewIdMap.put(R.id.tv_review_date, 78);
        viewIdMap.put(R.id.user_review_rating, 79);
        viewIdMap.put(R.id.iv_review_edit, 80);
        viewIdMap.put(R.id.description_layout_main, 81);
        viewIdMap.put(R.id.review_description_layout, 82);
        viewIdMap.put(R.id.tv_review_description, 83);
        viewIdMap.put(R.id.view_all_reviews_layout, 84);
        viewIdMap.put(R.id.tv_view_all_reviews, 85);
        viewIdMap.put(R.id.write_review_layout_main, 86);
        viewIdMap.put(R.id.write_review_inner_layout, 87);
        viewIdMap.put(R.id.iv_write_review, 88);
        viewIdMap.put(R.id.tv_write_review, 89);
        viewIdMap.put(R.id.login_for_review_layout_main, 90);
        viewIdMap.put(R.id.login_for_review_inner_layout, 91);
        viewIdMap.put(R.id.tv_login_for_review, 92);
        viewIdMap.put(R.id.native_layout2, 93);
        viewIdMap.put(R.id.start_video, 94);
        viewIdMap.put(R.id.appliance_layout, 95);
        viewIdMap.put(R.id.appliance_title, 96);
        viewIdMap.put(R.id.appliance_recycler_view, 97);
        viewIdMap.put(R.id.appliance_separator, 98);
        viewIdMap.put(R.id.tags_layout, 99);
        viewIdMap.put(R.id.tags_title, 100);
        viewIdMap.put(R.id.tags_recycler_view, 101);
        viewIdMap.put(R.id.similar_recipes_layout, 102);
        viewIdMap.put(R.id.similar_recipes, 103);
        viewIdMap.put(R.id.similar_recipes_recycler_view, 104);
        viewIdMap.put(R.id.recipe_video_play, 105);
        viewIdMap.put(R.id.recipe_next_previous_layout, 106);
        viewIdMap.put(R.id.previous_recipe, 107);
        viewIdMap.put(R.id.next_recipe, 108);
        viewIdMap.put(R.id.detailAdViewLL, 109);
        viewIdMap.put(R.id.adView, 110);
        // The highest slot is 111, so the array size in the public constructor must stay 112. A
        // new id needs the next number here, a larger size there and an argument in the super
        // call.
        viewIdMap.put(R.id.nv, 111);
    }

    /**
     * Starts at -1, which is nonzero, so a new binding counts as pending until executeBindings
     * first runs; markDirty later sets it to 1.
     */
    private long dirtyFlags = -1;

    /**
     * Only clears the flag: there are no variables or expressions to apply, so a rebind changes no
     * view.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Reads the flag under the same lock that markDirty and executeBindings write it with, so a
     * change made on another thread is visible here.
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
     * Sets the flag inside the lock but calls requestRebind outside it, so scheduling the rebind
     * does not hold this binding's monitor; executeBindings clears the flag when the rebind runs.
     */
    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    public RecipeDetailDrawerBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns 112 slots. An id missing from the inflated view leaves its slot
        // null, and a null passes through every cast in the private constructor unchanged.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 112, null, viewIdMap));


    }

    /**
     * Private, so the array it receives here comes only from mapBindings with this class's map and
     * size.
     */
    private RecipeDetailDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: first comes
        // action_button_layout at slot 61, then action_pause (64), action_play (62) and
        // action_replay (63). Swapping two arguments of the same type still compiles but wires the
        // wrong view to a field, so the map value, the index and the argument position must change
        // together.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[61]
                , (android.widget.Button) bindings[64]
                , (android.widget.Button) bindings[62]
                , (android.widget.Button) bindings[63]
                , (android.widget.LinearLayout) bindings[110]
                , (android.widget.ImageView) bindings[51]
                , (com.google.android.material.appbar.AppBarLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[95]
                , (androidx.recyclerview.widget.RecyclerView) bindings[97]
                , (android.view.View) bindings[98]
                , (android.widget.TextView) bindings[96]
                , (android.widget.TextView) bindings[40]
                , (android.widget.ImageView) bindings[38]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[4]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2]
                , (android.widget.TextView) bindings[11]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[81]
                , (android.widget.LinearLayout) bindings[109]
                , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
                , (android.widget.ImageView) bindings[31]
                , (android.widget.TextView) bindings[32]
                , (android.widget.RelativeLayout) bindings[30]
                , (android.widget.LinearLayout) bindings[59]
                , (android.widget.LinearLayout) bindings[50]
                , (androidx.recyclerview.widget.RecyclerView) bindings[53]
                , (android.widget.ImageView) bindings[80]
                , (android.widget.ImageView) bindings[72]
                , (android.widget.ImageView) bindings[88]
                , (android.widget.LinearLayout) bindings[91]
                , (android.widget.LinearLayout) bindings[90]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[47]
                , (android.widget.TextView) bindings[58]
                , (android.widget.TextView) bindings[57]
                , (android.widget.RelativeLayout) bindings[54]
                , (android.widget.RelativeLayout) bindings[93]
                , (android.widget.ImageView) bindings[56]
                , (com.google.android.ads.nativetemplates.TemplateView) bindings[55]
                , (androidx.core.widget.NestedScrollView) bindings[33]
                , (android.widget.ImageView) bindings[108]
                , (android.widget.LinearLayout) bindings[45]
                , (com.google.android.material.navigation.NavigationView) bindings[111]
                , (android.widget.ImageView) bindings[77]
                , (android.widget.ImageView) bindings[25]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.LinearLayout) bindings[65]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.RelativeLayout) bindings[24]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[26]
                , (android.widget.ImageView) bindings[107]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.TextView) bindings[20]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[28]
                , (android.widget.LinearLayout) bindings[27]
                , (android.widget.RelativeLayout) bindings[106]
                , (android.widget.RatingBar) bindings[29]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[105]
                , (android.widget.LinearLayout) bindings[82]
                , (android.widget.LinearLayout) bindings[73]
                , (android.widget.ProgressBar) bindings[68]
                , (android.widget.RelativeLayout) bindings[71]
                , (android.widget.RelativeLayout) bindings[76]
                , (android.widget.LinearLayout) bindings[74]
                , (androidx.appcompat.widget.AppCompatSpinner) bindings[37]
                , (android.widget.ImageView) bindings[35]
                , (android.widget.LinearLayout) bindings[34]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[103]
                , (android.widget.LinearLayout) bindings[102]
                , (androidx.recyclerview.widget.RecyclerView) bindings[104]
                , (android.widget.TextView) bindings[94]
                , (android.widget.LinearLayout) bindings[99]
                , (androidx.recyclerview.widget.RecyclerView) bindings[101]
                , (android.widget.TextView) bindings[100]
                , (android.widget.TextView) bindings[52]
                , (android.widget.TextView) bindings[60]
                , (android.widget.TextView) bindings[48]
                , (android.widget.TextView) bindings[46]
                , (android.widget.TextView) bindings[66]
                , (android.widget.ImageView) bindings[41]
                , (android.widget.TextView) bindings[44]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[39]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[42]
                , (androidx.appcompat.widget.Toolbar) bindings[7]
                , (android.widget.TextView) bindings[43]
                , (android.widget.TextView) bindings[92]
                , (android.widget.TextView) bindings[78]
                , (android.widget.TextView) bindings[83]
                , (android.widget.TextView) bindings[67]
                , (android.widget.TextView) bindings[75]
                , (android.widget.TextView) bindings[85]
                , (android.widget.TextView) bindings[89]
                , (android.widget.LinearLayout) bindings[49]
                , (android.widget.LinearLayout) bindings[70]
                , (android.widget.LinearLayout) bindings[69]
                , (android.widget.RatingBar) bindings[79]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.TextView) bindings[14]
                , (android.widget.LinearLayout) bindings[84]
                , (android.widget.RelativeLayout) bindings[87]
                , (android.widget.LinearLayout) bindings[86]
                , (android.widget.ImageView) bindings[6]
        );


        // Removes the plain tag from rootView; setRootTag below stores the binding under its own
        // key, not the plain tag.
        rootView.setTag(null);



        // Attaches this binding to root, so the data binding library can return it for that view
        // later.
        setRootTag(root);
        // Comes last, once every field and the root tag are in place; it sets the flag and asks
        // for a rebind.
        markDirty();
    }

}
