/*
 * Turns the inflated recipe detail layout into a RecipeDetailBinding. The public constructor asks
 * mapBindings to collect the root and every view whose id appears in VIEW_IDS into a 53-entry
 * array. The private constructor casts each entry and passes it in the base class's alphabetical
 * order, then makes the DrawerLayout root point back at this binding. The dirty flags track only
 * whether a rebind is pending: invalidateAll sets them and requests one, executeBindings clears
 * them. hasPendingBindings reads them under the same lock.
 */
package cc.seltavik.com.chefchili.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.german.R;

/**
 * Binding for the recipe detail screen (activity_recipe_detail_new). It finds each view with an id
 * listed in VIEW_IDS once and passes it to the base class; the layout has no binding expressions,
 * so a rebind only clears the dirty flag.
 */
public class RecipeDetailBindingImpl extends RecipeDetailBinding {

    /**
     * Slot 0 is the root, found by its layout tag; the views with an id fill slots 1 to 52.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Each entry maps a view id to its slot in the array mapBindings fills. Slots must be
        // unique and below the 53 passed to mapBindings, and the private constructor must read
        // each view from the same slot.
        VIEW_IDS.put(R.id.app_bar, 1);
        VIEW_IDS.put(R.id.recipe_image, 2);
        VIEW_IDS.put(R.id.scroll_view, 3);
        VIEW_IDS.put(R.id.recipe_title, 4);
        VIEW_IDS.put(R.id.recipe_subtitle, 5);
        VIEW_IDS.put(R.id.recipe_rating_bar, 6);
        VIEW_IDS.put(R.id.serving_count, 7);
        VIEW_IDS.put(R.id.cooking_time, 8);
        VIEW_IDS.put(R.id.favourite_button, 9);
        VIEW_IDS.put(R.id.menu_planner_button, 10);
        VIEW_IDS.put(R.id.photo_video_button, 11);
        VIEW_IDS.put(R.id.print_button, 12);
        VIEW_IDS.put(R.id.share_button, 13);
        VIEW_IDS.put(R.id.top_ad_container, 14);
        VIEW_IDS.put(R.id.top_ad_placeholder, 15);
        VIEW_IDS.put(R.id.top_native_ad_view, 16);
        VIEW_IDS.put(R.id.promo_layout, 17);
        VIEW_IDS.put(R.id.shopping_list_button, 18);
        VIEW_IDS.put(R.id.shopping_list_text, 19);
        VIEW_IDS.put(R.id.ingredients_recycler, 20);
        VIEW_IDS.put(R.id.nutrients_layout, 21);
        VIEW_IDS.put(R.id.nutrition_button, 22);
        VIEW_IDS.put(R.id.nutrients_recycler, 23);
        VIEW_IDS.put(R.id.start_cooking_button, 24);
        VIEW_IDS.put(R.id.hands_free_controls, 25);
        VIEW_IDS.put(R.id.play_button, 26);
        VIEW_IDS.put(R.id.pause_button, 27);
        VIEW_IDS.put(R.id.repeat_button, 28);
        VIEW_IDS.put(R.id.method_text, 29);
        VIEW_IDS.put(R.id.review_callout, 30);
        VIEW_IDS.put(R.id.user_review_header, 31);
        VIEW_IDS.put(R.id.review_user_image, 32);
        VIEW_IDS.put(R.id.review_user_name, 33);
        VIEW_IDS.put(R.id.review_date, 34);
        VIEW_IDS.put(R.id.edit_review_button, 35);
        VIEW_IDS.put(R.id.user_review_body, 36);
        VIEW_IDS.put(R.id.review_rating_bar, 37);
        VIEW_IDS.put(R.id.review_text_layout, 38);
        VIEW_IDS.put(R.id.review_text, 39);
        VIEW_IDS.put(R.id.write_review_layout, 40);
        VIEW_IDS.put(R.id.rate_recipe_button, 41);
        VIEW_IDS.put(R.id.login_prompt_layout, 42);
        VIEW_IDS.put(R.id.sign_in_to_review_button, 43);
        VIEW_IDS.put(R.id.all_reviews_button, 44);
        VIEW_IDS.put(R.id.related_recipes_layout, 45);
        VIEW_IDS.put(R.id.related_recipes_recycler, 46);
        VIEW_IDS.put(R.id.bottom_ad_container, 47);
        VIEW_IDS.put(R.id.bottom_native_ad_view, 48);
        // Slot 49 is read first in the private constructor because adView sorts first among the
        // base fields.
        VIEW_IDS.put(R.id.adView, 49);
        VIEW_IDS.put(R.id.first_hint_view, 50);
        VIEW_IDS.put(R.id.second_hint_view, 51);
        // Highest slot; raising it means raising the 53 in the public constructor too.
        VIEW_IDS.put(R.id.nv, 52);
    }

    /**
     * The root of the layout, slot 0; the cast in the private constructor requires the layout's
     * top view to be a DrawerLayout.
     */
    private final androidx.drawerlayout.widget.DrawerLayout mboundView0;
    /**
     * All bits are set, so the binding counts as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings returns the Object array that the private constructor reads by slot.
     */
    public RecipeDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 53 is the highest slot (52) plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, null, VIEW_IDS));
    }

    /**
     * Each index is the slot from VIEW_IDS for the matching base field; for example, bindings[1]
     * is app_bar and goes to appBar, the third parameter.
     */
    private RecipeDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor, which lists the fields alphabetically.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[49]
                , (android.widget.TextView) bindings[44]
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[47]
                , (com.google.android.ads.nativetemplates.TemplateView) bindings[48]
                , (android.widget.TextView) bindings[8]
                , (android.widget.ImageView) bindings[35]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.TextView) bindings[50]
                , (android.widget.LinearLayout) bindings[25]
                , (androidx.recyclerview.widget.RecyclerView) bindings[20]
                , (android.widget.LinearLayout) bindings[42]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.TextView) bindings[29]
                , (com.google.android.material.navigation.NavigationView) bindings[52]
                , (android.widget.LinearLayout) bindings[21]
                , (androidx.recyclerview.widget.RecyclerView) bindings[23]
                , (android.widget.TextView) bindings[22]
                , (android.widget.Button) bindings[27]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.Button) bindings[26]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.RelativeLayout) bindings[17]
                , (android.widget.TextView) bindings[41]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.RatingBar) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.LinearLayout) bindings[45]
                , (androidx.recyclerview.widget.RecyclerView) bindings[46]
                , (android.widget.Button) bindings[28]
                , (android.widget.RelativeLayout) bindings[30]
                , (android.widget.TextView) bindings[34]
                , (android.widget.RatingBar) bindings[37]
                , (android.widget.TextView) bindings[39]
                , (android.widget.LinearLayout) bindings[38]
                , (android.widget.ImageView) bindings[32]
                , (android.widget.TextView) bindings[33]
                , (androidx.core.widget.NestedScrollView) bindings[3]
                , (android.widget.TextView) bindings[51]
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[43]
                , (android.widget.Button) bindings[24]
                , (android.widget.RelativeLayout) bindings[14]
                , (android.widget.ImageView) bindings[15]
                , (com.google.android.ads.nativetemplates.TemplateView) bindings[16]
                , (android.widget.LinearLayout) bindings[36]
                , (android.widget.LinearLayout) bindings[31]
                , (android.widget.LinearLayout) bindings[40]
        );
        // Slot 0 is always the root, so its type is fixed by the layout rather than by VIEW_IDS.
        this.mboundView0 = (androidx.drawerlayout.widget.DrawerLayout) bindings[0];
        // Clears the layout tag of the root before the root tag is pointed at this binding.
        this.mboundView0.setTag(null);
        // Sets the root's tag to this binding so it can be looked up from its root view later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind right after construction.
        invalidateAll();
    }

    /**
     * Sets only the lowest bit; any non-zero value counts as pending, which is all
     * hasPendingBindings checks.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it now, so several invalidations before
        // the next frame lead to one rebind.
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings, and again after each invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        // The lock on this orders the read against writes from invalidateAll and executeBindings
        // on other threads.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No views are written here, since the layout has no binding expressions; clearing the flags
     * is the only effect.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
