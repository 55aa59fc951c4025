/*
 * Runs the recipe screens under Robolectric with the Japanese resource qualifier. Most tests open
 * the detail page for recipe 1 and then pass the intents each screen starts on to the next
 * activity. Work that loads asynchronously is awaited with waitFor on its visible result instead
 * of a fixed pause. Views on the detail page are read from its binding by field name through the
 * view helper, while openDetail and detailIntent build the same one-recipe intent for each detail
 * test.
 */
package cc.seltavik.com.chefchili;

import static cc.seltavik.com.chefchili.Statics.field;
import static cc.seltavik.com.chefchili.Statics.idle;
import static cc.seltavik.com.chefchili.Statics.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.seltavik.cc.german.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import cc.seltavik.com.chefchili.activity.FullScreenViewActivityUri;
import cc.seltavik.com.chefchili.activity.Home;
import cc.seltavik.com.chefchili.activity.NutritionValuesActivity;
import cc.seltavik.com.chefchili.activity.RecipeDetailActivityNew;
import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.activity.ShoppingListActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.database.AppDataStore;
import cc.seltavik.com.chefchili.dbConnection.DatabaseHelper;
import cc.seltavik.com.chefchili.dto.RecipeDetailData;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.dto.RecipeHeader;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.HtmlUrlBuilder;
import repository.RecipeManager;

/**
 * The recipe screens against the shipped recipe database: all recipes from the drawer and a
 * recipe's detail, the favourites, the shopping list, the nutrition values, the full-screen
 * image, the detail's unit question, drawer and printed method, and its hands-free reading.
 * Recipe 1 is "Tomato Soup", a free recipe.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ja")
public class RecipesTest {
    private Application app;

    @Before
    public void freshProcess() throws Exception {
        Statics.reset();
        // The application is fetched only after the reset.
        app = RuntimeEnvironment.getApplication();
        // No first-use dialogs on the detail page.
        GlobalApplication.getPrefs(app).edit().putBoolean("first_time_home_load_recipe_details", false)
                .putBoolean("first_item_favorited", false).commit();
    }

    @Test
    public void allRecipesFromTheDrawerOpenTheTappedRecipesDetail() {
        // Home starts from the first-start intent that StartTest builds.
        Home home = Robolectric.buildActivity(Home.class, new StartTest().firstStart()).setup().get();
        idle(100);
        // Each getNextStartedActivity call removes one started intent. The empty loop therefore
        // drains the screens opened on the first visit, so the next intent read is the one the
        // drawer starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens of the first visit
        }
        NavigationView drawer = home.findViewById(R.id.nv);
        // The drawer item is passed straight to onNavigationItemSelected rather than clicked in
        // the drawer.
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_all_recipes));
        Intent listIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(RecipeListActivity.class.getName(), listIntent.getComponent().getClassName());

        RecipeListActivity list = Robolectric.buildActivity(RecipeListActivity.class, listIntent).setup().get();
        // The title shows once: in the toolbar's title view, not also as the toolbar's own title.
        assertTrue(TextUtils.isEmpty(((Toolbar) list.findViewById(R.id.toolbar)).getTitle()));
        RecyclerView recipes = list.findViewById(R.id.recipe_list_recycler);
        waitFor(() -> recipes.getChildCount() > 0);
        // The first row's name is kept so it can be compared with the title on the detail page.
        String name = ((TextView) recipes.getChildAt(0).findViewById(R.id.recipe_item_name)).getText().toString();
        recipes.getChildAt(0).performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(RecipeDetailActivityNew.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals(0, detailIntent.getIntExtra("selectedRecipePos", -1));
        // The detail receives every listed recipe's id, with the tapped one at position 0.
        assertEquals(recipes.getAdapter().getItemCount(), detailIntent.getIntegerArrayListExtra("recipe_id_list").size());

        RecipeDetailActivityNew detail = Robolectric.buildActivity(RecipeDetailActivityNew.class, detailIntent).setup().get();
        TextView title = (TextView) view(detail, "recipeTitle");
        // contentEquals compares against the CharSequence the TextView holds, so no toString is
        // needed.
        waitFor(() -> name.contentEquals(title.getText()));
    }

    @Test
    public void aFavouriteIsListedUnderFavourites() {
        // AppGuard.state is static and is not set in @Before here, so each test that needs it sets
        // it itself.
        AppGuard.state = 1;
        RecipeDetailActivityNew detail = openDetail(1);
        waitFor(() -> "Tomato Soup".contentEquals(((TextView) view(detail, "recipeTitle")).getText()));
        // The title is awaited first so that the favourite button acts on the loaded recipe.
        view(detail, "favouriteButton").performClick();

        Intent favourites = new Intent(app, RecipeListActivity.class)
                .putExtra("recipe_from_parcelable", new RecipeFrom.Builder("EduBank").build())
                .putExtra("fromFavorites", true);
        // The list is built only after the favourite has been stored; otherwise it could load
        // before the write lands.
        waitFor(() -> RecipeManager.getInstance(app).getRecipeHeader(1).isFavourite());
        RecipeListActivity list = Robolectric.buildActivity(RecipeListActivity.class, favourites).setup().get();
        RecyclerView shown = list.findViewById(R.id.recipe_list_recycler);
        // Exactly one row is expected, since only recipe 1 has been marked as a favourite.
        waitFor(() -> shown.getChildCount() == 1);
        assertEquals("Tomato Soup", ((TextView) shown.getChildAt(0).findViewById(R.id.recipe_item_name)).getText().toString());
    }

    @Test
    public void allIngredientsGoOnTheShoppingListAndOffAgain() {
        AppGuard.state = 1;
        RecipeDetailActivityNew detail = openDetail(1);
        RecyclerView ingredients = (RecyclerView) view(detail, "ingredientsRecycler");
        // The soup has six ingredients; the button is clicked only after all six are shown.
        waitFor(() -> ingredients.getAdapter() != null && ingredients.getAdapter().getItemCount() == 6);
        // Tomato's ingredient id is looked up so that the stored count can be read for recipe 1.
        int tomato = DatabaseHelper.getInstance(app).getIngredientId("Tomato");

        view(detail, "shoppingListButton").performClick();
        waitFor(() -> AppDataStore.getInstance(app).getItemCount(1, tomato) == 1);
        // After adding, the button's label switches to the remove-all text.
        assertEquals(app.getString(R.string.remove_all_from_shopping_list), ((TextView) view(detail, "shoppingListText")).getText().toString());

        // A second click on the same button takes the ingredients off the list again.
        view(detail, "shoppingListButton").performClick();
        waitFor(() -> AppDataStore.getInstance(app).getItemCount(1, tomato) == 0);
    }

    @Test
    public void nutritionValuesShowTheRecipesNutrientsPerServing() {
        AppGuard.state = 1;
        RecipeDetailActivityNew detail = openDetail(1);
        RecyclerView ingredients = (RecyclerView) view(detail, "ingredientsRecycler");
        waitFor(() -> ingredients.getAdapter() != null);
        view(detail, "nutritionButton").performClick();
        // The nutrition button starts NutritionValuesActivity, whose intent is then run as a real
        // activity.
        Intent nutrition = shadowOf(detail).getNextStartedActivity();
        assertEquals(NutritionValuesActivity.class.getName(), nutrition.getComponent().getClassName());

        NutritionValuesActivity values = Robolectric.buildActivity(NutritionValuesActivity.class, nutrition).setup().get();
        // The nutrient rows and the not-counted text both sit in footerBinding, not in the main
        // binding.
        Object binding = field(values, "footerBinding");
        RecyclerView rows = (RecyclerView) field(binding, "nutritionRecyclerView");
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertFalse(values.isFinishing());
        // The screen stays open, and a toast reports the free nutrition views left for the day.
        assertEquals("9 free nutrition views left today", ShadowToast.getTextOfLatestToast());
        // Salt has no nutrient values, so the page names it as not counted.
        assertTrue(((TextView) field(binding, "notUsedText")).getText().toString().contains("Salt"));
    }

    @Test
    public void theRecipeImageOpensFullScreen() {
        AppGuard.state = 1;
        RecipeDetailActivityNew detail = openDetail(1);
        waitFor(() -> "Tomato Soup".contentEquals(((TextView) view(detail, "recipeTitle")).getText()));
        // The title is awaited before the image is tapped, so the image belongs to the loaded
        // recipe.
        view(detail, "recipeImage").performClick();
        Intent image = shadowOf(detail).getNextStartedActivity();
        assertEquals(FullScreenViewActivityUri.class.getName(), image.getComponent().getClassName());
        // Only the end of the extra is compared, namely the recipe's image file name.
        assertTrue(image.getStringExtra("imageNameDeepLinking").endsWith("tomato_soup.jpg"));

        Activity viewer = Robolectric.buildActivity(FullScreenViewActivityUri.class, image).setup().get();
        assertFalse(viewer.isFinishing());
        // Tapping the viewer's root layout closes it.
        viewer.findViewById(R.id.rl_parent).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void theDetailsUnitQuestionDrawerAndPrintedMethod() {
        AppGuard.state = 1;
        // This test alone turns the first-visit flag back on, so that the unit question dialog
        // appears.
        GlobalApplication.getPrefs(app).edit().putBoolean("first_time_home_load_recipe_details", true).commit();
        RecipeDetailActivityNew detail = openDetail(1);
        RecyclerView ingredients = (RecyclerView) view(detail, "ingredientsRecycler");
        waitFor(() -> ingredients.getChildCount() == 6);
        // Metric: the soup's 2 tbsp of oil are shown in ml at once.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button picks metric. Row 3 is the oil, so its 2 tbsp show as 2 × 15 = 30 ml
        // without reopening the page.
        waitFor(() -> "30 ml".contentEquals(((TextView) ingredients.getChildAt(3).findViewById(R.id.ingredient_quantity)).getText()));

        NavigationView drawer = detail.findViewById(R.id.nv);
        // The detail page's own drawer leads to the shopping list.
        detail.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_shopping_list));
        assertEquals(ShoppingListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // The printable method is built from the recipe header and detail data the page has
        // loaded, read from its fields.
        String printed = new HtmlUrlBuilder().buildRecipeHtml(detail, (RecipeHeader) field(detail, "recipeHeader"),
                (RecipeDetailData) field(detail, "recipeDetailData"), null, false, true, false, true);
        // The printed method keeps each step's number inside its own paragraph.
        assertTrue(printed.contains("<p>2. Add the tomatoes and cook for 10 minutes.</p>"));
    }

    @Test
    public void startCookingBeforeTheMethodIsShownAndLeavingThePageEndsTheSpeech() {
        AppGuard.state = 1;
        // Turned off so that tapping start cooking opens the hands-free controls straight away.
        GlobalApplication.getPrefs(app).edit().putBoolean("firstTimeStartCooking", false).commit();
        // The page is on screen; the recipe it loads has not come in yet.
        ActivityController<RecipeDetailActivityNew> page = Robolectric.buildActivity(RecipeDetailActivityNew.class,
                detailIntent(1)).create().start().postCreate(null).resume();
        // The lifecycle steps are run one by one instead of setup(), and nothing is awaited, so
        // start cooking is tapped while methodText is still empty.
        RecipeDetailActivityNew detail = page.get();
        assertEquals("", ((TextView) view(detail, "methodText")).getText().toString());
        view(detail, "startCookingButton").performClick();
        // The hands-free controls show at once, before the method has arrived.
        assertEquals(View.VISIBLE, view(detail, "handsFreeControls").getVisibility());
        waitFor(() -> ((TextView) view(detail, "methodText")).getText().toString().startsWith("1. Heat the olive oil"));
        view(detail, "playButton").performClick();
        // The step is shown as "1. Heat…", but it is spoken without its "1. " number.
        assertEquals("Heat the olive oil in a pot and fry the onion and garlic for 5 minutes.",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // Taking the page through pause, stop and destroy is expected to shut down text-to-speech
        // and destroy the speech recognizer.
        page.pause().stop().destroy();
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
        assertTrue(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).isDestroyed());
    }

    private RecipeDetailActivityNew openDetail(int recipeId) {
        // setup() runs the full start-up; the callers still wait for the recipe data to load.
        return Robolectric.buildActivity(RecipeDetailActivityNew.class, detailIntent(recipeId)).setup().get();
    }

    private Intent detailIntent(int recipeId) {
        // One recipe id in the list, selected at position 0, with a recipe count of 1.
        return new Intent(app, RecipeDetailActivityNew.class)
                .putIntegerArrayListExtra("recipe_id_list", new ArrayList<>(Arrays.asList(recipeId)))
                .putExtra("selectedRecipePos", 0)
                .putExtra("recipe_count", 1);
    }

    /** A view of the detail page's binding, by field name. */
    private static View view(RecipeDetailActivityNew detail, String name) {
        return (View) field(field(detail, "binding"), name);
    }
}
