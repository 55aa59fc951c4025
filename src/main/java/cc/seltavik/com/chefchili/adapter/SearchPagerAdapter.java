/*
 * Serves the search screen's two fragment pages and their tab titles: position 0 is the
 * recipe-name page and any other position is the ingredient page. Both pages end by starting
 * RecipeListActivity with a RecipeFrom parcelable that carries a name query from the first page
 * and a list of recipe ids from the second. The ingredient page runs its database work on its own
 * background thread and posts results back to the main thread. It drops answers that no longer
 * match the box or that arrive after the fragment is gone.
 */
package cc.seltavik.com.chefchili.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cc.seltavik.com.chefchili.a.IngredientAdapter;
import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.dbConnection.DatabaseHelper;
import cc.seltavik.com.chefchili.dto.Ingredient2;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.german.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The two pages of the search screen: page 0 searches recipes by name, page 1 finds an ingredient
 * and opens the recipes that use it. Both show their matches in the recipe list.
 */
public class SearchPagerAdapter extends FragmentPagerAdapter {
    private final Activity activity;

    public SearchPagerAdapter(Activity activity, FragmentManager fragmentManager) {
        // With this behavior, only the page on screen is moved to the resumed state.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment stored for that position,
        // so each page is normally created once and then reused.
        return position == 0 ? new RecipeSearchPage() : new IngredientSearchPage();
    }

    @Override
    public int getCount() {
        // Must stay 2, because getItem and getPageTitle treat every position other than 0 as the
        // ingredient page.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.getString(position == 0 ? R.string.search_tab_recipes : R.string.search_tab_ingredients);
    }

    /**
     * Takes a recipe name (or part of one) and opens the recipe list of all recipes matching it.
     */
    public static class RecipeSearchPage extends Fragment {
        private SearchView searchView;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.search_recipe_page, container, false);
            searchView = view.findViewById(R.id.recipe_search_view);
            searchView.setIconifiedByDefault(false);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    openMatchingRecipes(query);
                    // Returning true marks the submit as handled, so the SearchView does not run
                    // its own default submit handling.
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    return false;
                }
            });
            Button goButton = view.findViewById(R.id.recipe_search_go);
            goButton.setOnClickListener(v -> openMatchingRecipes(searchView.getQuery().toString()));
            return view;
        }

        private void openMatchingRecipes(String text) {
            String query = text == null ? "" : text.trim();
            // Null or blank text only shows a message and starts nothing; otherwise the trimmed
            // text is both the query and the list's title, so " soup " becomes "soup".
            if (query.isEmpty()) {
                AppUtils.showToast(requireContext(), R.string.enter_text_msg);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.Builder("AllRecipes").setQuery(query).build());
            bundle.putBoolean("AllRecipes", true);
            bundle.putString("title", query);
            bundle.putBoolean("bk_check_keto_phase", true);
            Intent intent = new Intent(requireContext(), RecipeListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Lists the ingredients whose names match the typed text; tapping one opens the recipes that
     * use it.
     */
    public static class IngredientSearchPage extends Fragment {
        /**
         * One thread per page, so searches run one at a time in the order they were typed;
         * onDestroy shuts it down.
         */
        private final ExecutorService executor = Executors.newSingleThreadExecutor();
        private SearchView searchView;
        private ListView resultList;
        private List<Ingredient2> results = new ArrayList<>();

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.search_ingredient_page, container, false);
            searchView = view.findViewById(R.id.ingredient_search_view);
            resultList = view.findViewById(R.id.ingredient_search_results);
            searchView.setIconifiedByDefault(false);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Runs a search on every change to the text, not only on submit.
                    findIngredients(newText);
                    return false;
                }
            });
            // The position indexes results, which is the same list last handed to the ListView's
            // adapter in showResults.
            resultList.setOnItemClickListener((parent, itemView, position, id) -> openRecipesWith(results.get(position)));
            return view;
        }

        private void findIngredients(String text) {
            String query = text == null ? "" : text.trim();
            if (query.isEmpty()) {
                // Clearing the box empties and hides the list at once, with no database call.
                showResults(new ArrayList<>());
                return;
            }
            // Taken on the main thread before the background task starts, since requireActivity
            // throws once the fragment is detached.
            FragmentActivity activity = requireActivity();
            executor.execute(() -> {
                List<Ingredient2> found = DatabaseHelper.getInstance(activity).searchIngredients(query, new ArrayList<Ingredient2>());
                // Posted back because views may only be changed on the main thread. If the user
                // types "to" and then "tom", the late answer for "to" is dropped since the box now
                // reads "tom", and answers that arrive after the fragment is removed are dropped
                // too.
                activity.runOnUiThread(() -> {
                    // Only the answer to the text still in the box is shown.
                    if (isAdded() && query.equals(searchView.getQuery().toString().trim())) {
                        showResults(found);
                    }
                });
            });
        }

        private void showResults(List<Ingredient2> found) {
            // A null result is treated as no matches; replacing results here keeps click positions
            // in step with the rows shown.
            results = found != null ? found : new ArrayList<>();
            resultList.setAdapter(new IngredientAdapter(results, requireActivity()));
            resultList.setVisibility(results.isEmpty() ? View.GONE : View.VISIBLE);
        }

        private void openRecipesWith(Ingredient2 ingredient) {
            FragmentActivity activity = requireActivity();
            // countRecipes takes a list of ingredients, so the tapped one is wrapped in a
            // single-item list, and the recipe ids it returns become the source of the recipe
            // list.
            ArrayList<Ingredient2> selection = new ArrayList<>();
            selection.add(ingredient);
            executor.execute(() -> {
                ArrayList<Integer> recipeIds = DatabaseHelper.getInstance(activity).countRecipes(selection);
                activity.runOnUiThread(() -> {
                    if (!isAdded()) {
                        return;
                    }
                    // Null or no ids only shows a message and opens no list.
                    if (recipeIds == null || recipeIds.isEmpty()) {
                        AppUtils.showToast(activity, R.string.no_recipes_found);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.Builder("Cook With").setRecipeIds(recipeIds).build());
                    bundle.putString("title", ingredient.getName());
                    Intent intent = new Intent(activity, RecipeListActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                });
            });
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // shutdown lets queued tasks finish but accepts no new ones; results that arrive once
            // the fragment is no longer added are dropped by the isAdded checks.
            executor.shutdown();
        }
    }
}
