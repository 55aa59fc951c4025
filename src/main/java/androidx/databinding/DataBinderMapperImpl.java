/*
 * Turns a bound layout id and its inflated root view into the matching binding object. It can also
 * turn a root tag back into a layout id. A static SparseArray, filled once when the class loads,
 * pairs each layout id with its name. getDataBinder uses the table to check the root's tag before
 * the switch builds the binding. getLayoutId scans the same table to map a tag back to an id.
 * Unknown ids and tags give null or 0. A known layout whose root has no tag, or the wrong tag,
 * throws.
 */
package androidx.databinding;

import android.util.SparseArray;
import android.view.View;

import com.seltavik.cc.german.R;

/**
 * The layout-to-binding map that the data binding compiler generates for the app. DataBindingUtil
 * creates it once and asks it for the binding of each bound layout; the root of every bound layout
 * carries the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /** The bound layouts by id, with the layout name that their root tag carries. */
    private static final SparseArray<String> LAYOUT_NAMES = new SparseArray<>();

    static {
        // Names must match the layout file names, since both the tag check and getLayoutId rebuild
        // "layout/<name>_0" from them. A layout added here also needs a case in the switch below,
        // or it passes the tag check and still gets null.
        LAYOUT_NAMES.put(R.layout.menu_planner_layout, "menu_planner_layout");
        LAYOUT_NAMES.put(R.layout.courses_list_layout, "courses_list_layout");
        LAYOUT_NAMES.put(R.layout.yoga_detail, "yoga_detail");
        LAYOUT_NAMES.put(R.layout.yoga_list_activity, "yoga_list_activity");
        LAYOUT_NAMES.put(R.layout.yoga_activity, "yoga_activity");
        LAYOUT_NAMES.put(R.layout.activity_benefits, "activity_benefits");
        LAYOUT_NAMES.put(R.layout.calories_activity, "calories_activity");
        LAYOUT_NAMES.put(R.layout.contribute_recipe, "contribute_recipe");
        LAYOUT_NAMES.put(R.layout.menu_plan_list_layout, "menu_plan_list_layout");
        LAYOUT_NAMES.put(R.layout.youtube_player, "youtube_player");
        LAYOUT_NAMES.put(R.layout.activity_user_reviews, "activity_user_reviews");
        LAYOUT_NAMES.put(R.layout.nutrition_footer_layout, "nutrition_footer_layout");
        LAYOUT_NAMES.put(R.layout.activity_bmi_calculator, "activity_bmi_calculator");
        LAYOUT_NAMES.put(R.layout.dialog_video_player, "dialog_video_player");
        LAYOUT_NAMES.put(R.layout.dialog_google_fit_permission, "dialog_google_fit_permission");
        LAYOUT_NAMES.put(R.layout.activity_see_description, "activity_see_description");
        LAYOUT_NAMES.put(R.layout.activity_channel_description, "activity_channel_description");
        LAYOUT_NAMES.put(R.layout.activity_edit_channel_profile, "activity_edit_channel_profile");
        LAYOUT_NAMES.put(R.layout.activity_edit_channel_post, "activity_edit_channel_post");
        LAYOUT_NAMES.put(R.layout.activity_home_filter_course_diet, "activity_home_filter_course_diet");
        LAYOUT_NAMES.put(R.layout.activity_home_filter_allergy_cuisine, "activity_home_filter_allergy_cuisine");
        LAYOUT_NAMES.put(R.layout.lumen_promo, "lumen_promo");
        LAYOUT_NAMES.put(R.layout.activity_applances_list, "activity_applances_list");
        LAYOUT_NAMES.put(R.layout.dialog_app_exit, "dialog_app_exit");
        LAYOUT_NAMES.put(R.layout.settings_layout, "settings_layout");
        LAYOUT_NAMES.put(R.layout.activity_recipe_detail_new, "activity_recipe_detail_new");
        LAYOUT_NAMES.put(R.layout.one_item_courses, "one_item_courses");
        LAYOUT_NAMES.put(R.layout.one_item_ingredient_recipe_detail, "one_item_ingredient_recipe_detail");
        LAYOUT_NAMES.put(R.layout.one_item_recipe_details_tag, "one_item_recipe_details_tag");
        LAYOUT_NAMES.put(R.layout.activity_channel, "activity_channel");
        LAYOUT_NAMES.put(R.layout.activity_shopping_list, "activity_shopping_list");
        LAYOUT_NAMES.put(R.layout.activity_article_list, "activity_article_list");
        LAYOUT_NAMES.put(R.layout.one_item_article, "one_item_article");
        LAYOUT_NAMES.put(R.layout.activity_premium, "activity_premium");
        LAYOUT_NAMES.put(R.layout.activity_about_you, "activity_about_you");
        LAYOUT_NAMES.put(R.layout.activity_daily_activities, "activity_daily_activities");
    }

    /**
     * The checks run in a fixed order: table lookup, then tag presence, then tag text, and only
     * then construction.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id missing from the table is not a bound layout, so null is returned before the view
        // is even looked at.
        String name = LAYOUT_NAMES.get(layoutId);
        if (name == null) {
            return null;
        }
        Object tag = view.getTag();
        // A known layout whose root carries no tag cannot be matched to its binding, so this is an
        // error, not a null result.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The expected tag is built from the name, e.g. the settings_layout id expects
        // "layout/settings_layout_0". A tag that is not a String never equals it and is rejected
        // too.
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        // Each case builds that layout's binding class from the component and root view. The class
        // names do not follow the layout names, so the pairing exists only here.
        switch (layoutId) {
            case R.layout.menu_planner_layout:
                return new app.databinding.AddMealBinding(component, view);
            case R.layout.courses_list_layout:
                return new app.databinding.ListScreenBinding(component, view);
            case R.layout.yoga_detail:
                return new app.databinding.RecipeVideoBinding(component, view);
            case R.layout.yoga_list_activity:
                return new app.databinding.TypeTileBinding(component, view);
            case R.layout.yoga_activity:
                return new app.databinding.RecipeTypesBinding(component, view);
            case R.layout.activity_benefits:
                return new app.databinding.BenefitsBinding(component, view);
            case R.layout.calories_activity:
                return new app.databinding.CaloriesBurntBinding(component, view);
            case R.layout.contribute_recipe:
                return new app.databinding.RecipeContributeBinding(component, view);
            case R.layout.menu_plan_list_layout:
                return new app.databinding.PlanListBinding(component, view);
            case R.layout.youtube_player:
                return new app.databinding.YoutubePlayerBinding(component, view);
            case R.layout.activity_user_reviews:
                return new app.databinding.SyncReviewBinding(component, view);
            case R.layout.nutrition_footer_layout:
                return new app.databinding.NutritionFooterBindingImpl(component, view);
            case R.layout.activity_bmi_calculator:
                return new app.databinding.BmiCalculatorBindingImpl(component, view);
            case R.layout.dialog_video_player:
                return new app.databinding.VideoPlayerBinding(component, view);
            case R.layout.dialog_google_fit_permission:
                return new app.databinding.GoogleFitBinding(component, view);
            case R.layout.activity_see_description:
                return new app.databinding.DescriptionEditBinding(component, view);
            case R.layout.activity_channel_description:
                return new app.databinding.EditDescriptionBinding(component, view);
            case R.layout.activity_edit_channel_profile:
                return new app.databinding.EditChannelBinding(component, view);
            case R.layout.activity_edit_channel_post:
                return new app.databinding.CreatePostBinding(component, view);
            case R.layout.activity_home_filter_course_diet:
                return new app.databinding.CourseFilterBindingImpl(component, view);
            case R.layout.activity_home_filter_allergy_cuisine:
                return new app.databinding.FilterBindingImpl(component, view);
            case R.layout.lumen_promo:
                return new app.databinding.LumenPromoBindingImpl(component, view);
            case R.layout.activity_applances_list:
                return new app.databinding.ActivityAppliancesListBindingImpl(component, view);
            case R.layout.dialog_app_exit:
                return new app.databinding.DialogAppExitBindingImpl(component, view);
            case R.layout.settings_layout:
                return new app.databinding.SettingsBindingImpl(component, view);
            case R.layout.activity_recipe_detail_new:
                // This layout's binding is the only one taken from a different package from the
                // rest.
                return new cc.seltavik.com.chefchili.databinding.RecipeDetailBindingImpl(component, view);
            case R.layout.one_item_courses:
                return new app.databinding.RecipeCourseBinding(component, view);
            case R.layout.one_item_ingredient_recipe_detail:
                return new app.databinding.IngredientItemBinding(component, view);
            case R.layout.one_item_recipe_details_tag:
                return new app.databinding.RecipeTagBinding(component, view);
            case R.layout.activity_channel:
                return new app.databinding.UserTimelineBinding(component, view);
            case R.layout.activity_shopping_list:
                return new app.databinding.ShoppingListBinding(component, view);
            case R.layout.activity_article_list:
                return new app.databinding.ArticleListBinding(component, view);
            case R.layout.one_item_article:
                return new app.databinding.ArticleItemBinding(component, view);
            case R.layout.activity_premium:
                return new app.databinding.PremiumBinding(component, view);
            case R.layout.activity_about_you:
                return new app.databinding.UserMetricsBinding(component, view);
            case R.layout.activity_daily_activities:
                return new app.databinding.FitnessBinding(component, view);
            default:
                // Reached only for an id that is in the table but has no case above.
                return null;
        }
    }

    /** No bound layout has a merge root, so there is never more than one root view. */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the value this method uses for no layout.
        if (tag == null) {
            return 0;
        }
        // Linear scan over all 36 entries. The first entry whose rebuilt tag matches returns its
        // id, e.g. "layout/yoga_detail_0" gives R.layout.yoga_detail.
        for (int i = 0; i < LAYOUT_NAMES.size(); i++) {
            if (("layout/" + LAYOUT_NAMES.valueAt(i) + "_0").equals(tag)) {
                return LAYOUT_NAMES.keyAt(i);
            }
        }
        // A tag whose name is not in the table, or whose suffix differs from "_0", also gives 0.
        return 0;
    }

    /** The layouts declare no variables, so the only BR id is 0, "_all". */
    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }
}
