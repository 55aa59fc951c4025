package cc.seltavik.com.chefchili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.databinding.CoursesListBinding;
import app.databinding.ListScreenBinding;

/**
 * The data-binding layer: every bound layout gets its binding from the layout-to-binding map,
 * with the root found by its layout tag and each view, of the type the binding casts to, by id.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    private static final int[] BOUND_LAYOUTS = {
            R.layout.menu_planner_layout, R.layout.courses_list_layout, R.layout.yoga_detail,
            R.layout.yoga_list_activity, R.layout.yoga_activity, R.layout.activity_benefits,
            R.layout.calories_activity, R.layout.contribute_recipe, R.layout.menu_plan_list_layout,
            R.layout.youtube_player, R.layout.activity_user_reviews, R.layout.nutrition_footer_layout,
            R.layout.activity_bmi_calculator, R.layout.dialog_video_player,
            R.layout.dialog_google_fit_permission, R.layout.activity_see_description,
            R.layout.activity_channel_description, R.layout.activity_edit_channel_profile,
            R.layout.activity_edit_channel_post, R.layout.activity_home_filter_course_diet,
            R.layout.activity_home_filter_allergy_cuisine, R.layout.lumen_promo,
            R.layout.activity_applances_list, R.layout.dialog_app_exit, R.layout.settings_layout,
            R.layout.activity_recipe_detail_new, R.layout.one_item_courses,
            R.layout.one_item_ingredient_recipe_detail, R.layout.one_item_recipe_details_tag,
            R.layout.activity_channel, R.layout.activity_shopping_list, R.layout.activity_article_list,
            R.layout.one_item_article, R.layout.activity_premium, R.layout.activity_about_you,
            R.layout.activity_daily_activities};

    @Test
    public void everyBoundLayoutGetsItsBinding() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        for (int layout : BOUND_LAYOUTS) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, null, false);
            assertNotNull(activity.getResources().getResourceEntryName(layout), binding);
            assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
        }

        CoursesListBinding courses = DataBindingUtil.setContentView(activity, R.layout.courses_list_layout);
        assertTrue(courses instanceof ListScreenBinding);
        assertSame(courses.getRoot(), courses.drawerLayout);
        assertEquals(R.id.recyclerView, courses.courseRecyclerView.getId());
        assertEquals(R.id.nv, courses.navigationView.getId());
    }
}
