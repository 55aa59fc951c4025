/*
 * Exercises the recipe-finding screens end to end under Robolectric. Each test builds a screen,
 * acts on its views and checks the intent it starts or the rows it draws. Loads run in the
 * background, so every step waits on an adapter, a child count or a peeked next activity before
 * acting. One test holds AsyncTask work in a list, so a user's step lands before a search or load
 * finishes. The home-filter test saves choices through both filter pages, then reads them back
 * through a fresh filter screen and the recipe list; private fields are reached through reflection
 * helpers.
 */
package cc.seltavik.com.chefchili;

import static cc.seltavik.com.chefchili.Statics.field;
import static cc.seltavik.com.chefchili.Statics.rowTexts;
import static cc.seltavik.com.chefchili.Statics.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.german.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.databinding.ActivityAppliancesListBinding;
import app.databinding.CourseFilterBinding;
import app.databinding.CoursesListBinding;
import app.databinding.FilterBinding;
import cc.seltavik.com.chefchili.activity.AppliancesList;
import cc.seltavik.com.chefchili.activity.CookWith;
import cc.seltavik.com.chefchili.activity.CourseList;
import cc.seltavik.com.chefchili.activity.CourseListActivity;
import cc.seltavik.com.chefchili.activity.FilterActivity;
import cc.seltavik.com.chefchili.activity.HomeFilterAllergyCuisineActivity;
import cc.seltavik.com.chefchili.activity.HomeFilterCourseDietActivity;
import cc.seltavik.com.chefchili.activity.RecipeDetailActivityNew;
import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.activity.Search;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AppGuard;

/**
 * Search, cook-with, the ingredient filter, the home filters and the course and appliance lists,
 * each driven from its screen against the shipped recipe database.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startedThroughSplash() throws Exception {
        // Each test starts with reset statics and AppGuard.state set to 1 before any screen is
        // built.
        Statics.reset();
        AppGuard.state = 1;
    }

    @Test
    public void searchOpensTheRecipesMatchingAQueryAndOneOfThem() {
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        // The search view is awaited before use rather than assumed to exist right after setup.
        waitFor(() -> search.findViewById(R.id.recipe_search_view) != null);
        // Go with an empty query must start nothing and show the enter-text toast instead.
        search.findViewById(R.id.recipe_search_go).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals(app.getString(R.string.enter_text_msg), ShadowToast.getTextOfLatestToast());

        ((SearchView) search.findViewById(R.id.recipe_search_view)).setQuery("soup", true);
        // Submitting the query (second argument true) starts the recipe list, with the query
        // carried inside a RecipeFrom parcelable.
        Intent list = shadowOf(search).getNextStartedActivity();
        assertEquals(RecipeListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("soup", ((RecipeFrom) list.getParcelableExtra("recipe_from_parcelable")).getQuery());

        Activity recipes = Robolectric.buildActivity(RecipeListActivity.class, list).setup().get();
        RecyclerView shown = recipes.findViewById(R.id.recipe_list_recycler);
        // Rows load in the background; the first one is tapped once drawn and must open the recipe
        // detail screen.
        waitFor(() -> shown.getChildCount() > 0);
        shown.getChildAt(0).performClick();
        waitFor(() -> shadowOf(recipes).peekNextStartedActivity() != null);
        assertEquals(RecipeDetailActivityNew.class.getName(),
                shadowOf(recipes).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cookWithCountsTheRecipesOfTheChosenIngredientsAndOpensThem() throws Exception {
        // Read-storage permission is granted before the screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CookWith cookWith = Robolectric.buildActivity(CookWith.class,
                new Intent(app, CookWith.class).putExtra("title", "Cook With")).setup().get();
        // Go with no ingredient chosen shows the add-ingredients toast and starts nothing.
        cookWith.findViewById(R.id.go_button).performClick();
        assertEquals(app.getString(R.string.add_any_ingredients_to_view_desired_recipes), ShadowToast.getTextOfLatestToast());

        // The screen searches only while the keyboard is open.
        Field keyboardShown = CookWith.class.getDeclaredField("keyboardShown");
        // The field is private, so it is made accessible before being set.
        keyboardShown.setAccessible(true);
        keyboardShown.set(cookWith, true);
        ((SearchView) cookWith.findViewById(R.id.search_view)).setQuery("tomato", false);
        // setQuery without submit only changes the text, so the suggestion list is awaited until
        // its adapter has rows.
        ListView found = cookWith.findViewById(R.id.listview);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        // Clicking the first suggestion picks that ingredient, after which the found-recipes text
        // is awaited.
        shadowOf(found).performItemClick(0);
        TextView count = cookWith.findViewById(R.id.no_of_recipes);
        waitFor(() -> count.getText().toString().contains(app.getString(R.string.cookwith_recipe_found)));
        // One pick leaves exactly one item in the grid.
        assertEquals(1, ((GridView) cookWith.findViewById(R.id.gridView)).getAdapter().getCount());

        // Go now starts the recipe list, whose RecipeFrom must hold at least one recipe id.
        cookWith.findViewById(R.id.go_button).performClick();
        waitFor(() -> shadowOf(cookWith).peekNextStartedActivity() != null);
        RecipeFrom from = shadowOf(cookWith).getNextStartedActivity().getParcelableExtra("recipe_from_parcelable");
        assertFalse(from.getRecipeIds().isEmpty());
    }

    @Test
    public void filterOpensTheRecipesWithAnIncludedIngredient() {
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class,
                new Intent(app, FilterActivity.class).putExtra("title", "Recipes")).setup().get();
        GridView diets = filter.findViewById(R.id.gridView);
        // The diet grid is awaited first, so the empty-go check runs on a loaded screen.
        waitFor(() -> diets.getAdapter() != null && diets.getAdapter().getCount() > 0);
        // With nothing chosen, go starts nothing.
        filter.findViewById(R.id.go_simple_search).performClick();
        assertNull(shadowOf(filter).getNextStartedActivity());

        ((SearchView) filter.findViewById(R.id.txt_ingredient_name)).setQuery("Tomato", false);
        // Plus adds the typed ingredient. The list intent carries it lowercased, as tomato, next
        // to a non-empty set of recipe ids.
        filter.findViewById(R.id.txt_plus).performClick();
        filter.findViewById(R.id.go_simple_search).performClick();
        waitFor(() -> shadowOf(filter).peekNextStartedActivity() != null);
        Intent list = shadowOf(filter).getNextStartedActivity();
        assertEquals(Collections.singletonList("tomato"), list.getStringArrayListExtra("baseIngredientIdIngredientList"));
        assertFalse(((RecipeFrom) list.getParcelableExtra("recipe_from_parcelable")).getRecipeIds().isEmpty());
    }

    @Test
    public void stepsTakenBeforeASearchOrLoadHasFinishedKeepTheirEffect() throws Exception {
        // Background tasks wait here until the test runs them, after the user's next step.
        List<Runnable> held = new ArrayList<>();
        // Every AsyncTask handed to the executor is appended here instead of running, until
        // runHeld runs it.
        ShadowPausedAsyncTask.overrideExecutor(held::add);

        // Cook-with: the search text is cleared before the search for it has finished.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CookWith cookWith = Robolectric.buildActivity(CookWith.class,
                new Intent(app, CookWith.class).putExtra("title", "Cook With")).setup().get();
        Field keyboardShown = CookWith.class.getDeclaredField("keyboardShown");
        keyboardShown.setAccessible(true);
        keyboardShown.set(cookWith, true);
        SearchView search = cookWith.findViewById(R.id.search_view);
        search.setQuery("tomato", false);
        // The text is cleared while the tomato search is still held, so when that search runs late
        // the list must stay invisible instead of showing its results.
        search.setQuery("", false);
        runHeld(held);
        assertEquals(View.INVISIBLE, cookWith.findViewById(R.id.listview).getVisibility());

        // Filter: the diet grid's clear button is tapped before the diets have loaded.
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class,
                new Intent(app, FilterActivity.class).putExtra("title", "Recipes")).setup().get();
        // Clear is tapped while the diet load is held; after the held tasks run, the grid must
        // still fill.
        filter.findViewById(R.id.txt_clear_grid).performClick();
        runHeld(held);
        GridView diets = filter.findViewById(R.id.gridView);
        waitFor(() -> diets.getAdapter() != null && diets.getAdapter().getCount() > 0);
    }

    /**
     * Runs held tasks oldest first until none remain, including any that the running ones add,
     * then calls idle(100) so the work they post can be handled.
     */
    private static void runHeld(List<Runnable> held) {
        while (!held.isEmpty()) {
            // remove(0) takes the oldest task, so tasks run in the order they were submitted, and
            // the loop checks for emptiness again after each one.
            held.remove(0).run();
        }
        Statics.idle(100);
    }

    @Test
    public void aGuestsHomeFiltersAreReadBackAsSavedAndFilterTheRecipeLists() {
        HomeFilterAllergyCuisineActivity first = Robolectric.buildActivity(HomeFilterAllergyCuisineActivity.class).setup().get();
        FilterBinding page1 = (FilterBinding) field(first, "binding");
        // Page one: the nut allergy is picked and submitted, which opens the course-and-diet page.
        page1.nutButton.performClick();
        page1.submitButton.performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(HomeFilterCourseDietActivity.class.getName(), next.getComponent().getClassName());

        HomeFilterCourseDietActivity second = Robolectric.buildActivity(HomeFilterCourseDietActivity.class, next).setup().get();
        CourseFilterBinding page2 = (CourseFilterBinding) field(second, "binding");
        waitFor(() -> page2.dietRecyclerView.getAdapter() != null);
        // The row is found by its shown name so the test does not depend on the order of the
        // diets; indexOf gives -1 if Vegetarian is missing.
        int vegetarian = rowTexts(page2.dietRecyclerView, R.id.filter_item_name).indexOf("Vegetarian");
        // The row may be off screen, and a RecyclerView holds view holders only for laid-out rows,
        // so the list is scrolled to it and the holder awaited before the click.
        page2.dietRecyclerView.scrollToPosition(vegetarian);
        waitFor(() -> page2.dietRecyclerView.findViewHolderForAdapterPosition(vegetarian) != null);
        page2.dietRecyclerView.findViewHolderForAdapterPosition(vegetarian).itemView.performClick();
        page2.submitButton.performClick();
        // Finishing is awaited after submit rather than checked at once.
        waitFor(second::isFinishing);

        HomeFilterAllergyCuisineActivity again = Robolectric.buildActivity(HomeFilterAllergyCuisineActivity.class).setup().get();
        // A fresh page one reads the saved allergies back into its private list: exactly one
        // entry, with id 52.
        ArrayList<?> allergies = (ArrayList<?>) field(again, "selectedAllergies");
        assertEquals(1, allergies.size());
        assertEquals(52, ((FilterSelection) allergies.get(0)).getId());
        // The recipe list, opened with no extras, keeps Pancakes and leaves out Almond Cookies,
        // Chicken Curry and Grilled Salmon.
        List<String> shown = allRecipes();
        assertTrue(shown.contains("Pancakes"));
        assertFalse(shown.contains("Almond Cookies") || shown.contains("Chicken Curry") || shown.contains("Grilled Salmon"));

        // Back on the first page clears the filters.
        again.onBackPressed();
        waitFor(again::isFinishing);
        // After the clear, all three recipes that were left out are listed again.
        assertTrue(allRecipes().containsAll(Arrays.asList("Almond Cookies", "Chicken Curry", "Grilled Salmon")));
    }

    /**
     * Builds a recipe list screen with no intent extras, waits until its adapter has items, and
     * returns the names read from the rows through rowTexts.
     */
    private List<String> allRecipes() {
        RecyclerView recipes = Robolectric.buildActivity(RecipeListActivity.class).setup().get().findViewById(R.id.recipe_list_recycler);
        waitFor(() -> recipes.getAdapter() != null && recipes.getAdapter().getItemCount() > 0);
        return rowTexts(recipes, R.id.recipe_item_name);
    }

    @Test
    public void aCourseTileOpensThatCoursesRecipes() {
        CourseListActivity courses = Robolectric.buildActivity(CourseListActivity.class,
                new Intent(app, CourseListActivity.class).putExtra("tableName", "course").putExtra("title", "Courses")).setup().get();
        // The grid lives in the private view binding, which is read by reflection.
        RecyclerView grid = ((CoursesListBinding) field(courses, "binding")).courseRecyclerView;
        String name = openFirstTile(courses, grid);
        Intent list = shadowOf(courses).getNextStartedActivity();
        // The started list is titled with the tile's name and filtered on the course key by
        // exactly that one name.
        assertEquals(name, list.getStringExtra("title"));
        assertEquals(Collections.singletonList(name),
                ((RecipeFrom) list.getParcelableExtra("recipe_from_parcelable")).getFilterMap().get("course"));
    }

    @Test
    public void aCourseListOpenedAgainForAnotherTableShowsOnlyThatTablesTiles() {
        // The controller is kept so the same activity instance can later be sent a new intent.
        ActivityController<CourseList> controller = Robolectric.buildActivity(CourseList.class,
                new Intent(app, CourseList.class).putExtra("tableName", "course").putExtra("title", "Courses")).setup();
        RecyclerView grid = controller.get().findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        // Course tile names are captured before the table changes.
        List<String> courses = rowTexts(grid, R.id.tile_name);

        // newIntent hands the cooking table to the running activity instead of building a new one.
        controller.newIntent(new Intent(app, CourseList.class).putExtra("tableName", "action").putExtra("title", "Cooking"));
        // No course stays on offer under the cooking types while those load.
        assertTrue(Collections.disjoint(courses, rowTexts(grid, R.id.tile_name)));
        // The check is repeated after the cooking tiles load, so neither the grid while it waits
        // nor the loaded grid shows a course.
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        assertTrue(Collections.disjoint(courses, rowTexts(grid, R.id.tile_name)));
    }

    @Test
    public void anApplianceTileOpensItsRecipesAndAKetoChangeReloadsTheGrid() {
        AppliancesList appliances = Robolectric.buildActivity(AppliancesList.class,
                new Intent(app, AppliancesList.class).putExtra("title", "Appliances")).setup().get();
        RecyclerView grid = ((ActivityAppliancesListBinding) field(appliances, "binding")).recyclerView;
        String name = openFirstTile(appliances, grid);
        // An appliance tile opens its recipe list for a result, titled with the tile's name.
        ShadowActivity.IntentForResult opened = shadowOf(appliances).getNextStartedActivityForResult();
        assertEquals(name, opened.intent.getStringExtra("title"));

        // The current adapter is kept so a reload can be seen as a different adapter instance.
        Object shownBefore = grid.getAdapter();
        // A result flagging a keto phase change must replace the grid's adapter, which the
        // identity comparison with the kept one detects.
        shadowOf(appliances).receiveResult(opened.intent, Activity.RESULT_OK,
                new Intent().putExtra("bk_is_keto_phase_changed", true));
        waitFor(() -> grid.getAdapter() != shownBefore);
    }

    /** Waits for the grid's tiles, taps the first one and returns the name it shows. */
    private static String openFirstTile(Activity activity, RecyclerView grid) {
        // Both items and laid-out children are needed, since getChildAt only returns views that
        // are already laid out.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0 && grid.getChildCount() > 0);
        View tile = grid.getChildAt(0);
        String name = ((TextView) tile.findViewById(R.id.tile_name)).getText().toString();
        tile.performClick();
        // The start triggered by the click may be posted, so it is peeked for without being
        // consumed, leaving it for the caller to take.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return name;
    }
}
