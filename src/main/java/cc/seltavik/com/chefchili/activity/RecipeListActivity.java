/*
 * RecipeListActivity reads the selection and its flags from the intent extras, then asks
 * RecipeListViewModel for a LiveData list and observes it. Each emission replaces the recipe list
 * and builds a new adapter over it. A tap passes two gates kept in SharedPreferences before the
 * detail page opens: a time-limited unlock with a premium flag, then a one-time alcohol age
 * consent. Some results from the detail page, any result from the premium page, and an unlock by
 * video all call getListLiveDataAndObserve again, so the list is read anew. showRecipes,
 * onRecipeClick and openRecipeDetail share the recipes field, so a tapped position indexes the
 * list the adapter was built from.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.adapter.RecipeListAdapter;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.dto.RecipeHeader;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.viewmodel.RecipeListViewModel;

import com.seltavik.cc.german.R;

import java.util.ArrayList;

/**
 * A list of recipes: the ones that the RecipeFrom in "recipe_from_parcelable" selects (all
 * recipes, favourites, recent ones, a course or appliance, search, filter or cook-with results, a
 * planned menu...) under the title in "title". Tapping a recipe opens its detail page with the ids
 * of the whole list; recipes locked for free users offer premium or a video first.
 */
public class RecipeListActivity extends BaseNavActivity {
    /**
     * Request code for the detail page; onActivityResult reloads for it only on result 33 or 2.
     * The premium page uses the literal 3217 instead.
     */
    private static final int REQUEST_RECIPE_DETAIL = 2;

    /**
     * Decides which recipes the view model returns; onCreate falls back to an AllRecipes selection
     * when the intent carries none.
     */
    private RecipeFrom recipeFrom;
    /**
     * This flag and fromFavorites are only read from the extras and passed on unchanged to the
     * detail page.
     */
    private boolean forMenuFeature;
    private boolean fromFavorites;
    /**
     * True only when the caller asked for it, keto is enabled and the keto phase is above 0. It is
     * passed to the view model on every load.
     */
    private boolean ketoOnly;
    private SharedPreferences prefs;
    private RecipeListViewModel viewModel;
    /**
     * Kept so that a reload can detach the observer of the previous LiveData before it observes a
     * new one.
     */
    private LiveData<ArrayList<RecipeHeader>> listLiveData;
    /**
     * Starts empty, so a tap before the first emission is rejected by the bounds check in
     * onRecipeClick.
     */
    private ArrayList<RecipeHeader> recipes = new ArrayList<>();
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppGuard.check();
        // When AppGuard.state is 0 after the check, the screen finishes before any view or field
        // is set up. The return stops the rest of onCreate.
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            finish();
            return;
        }
        prefs = getPrefs(this);
        setContentView(R.layout.activity_recipe_list);
        recyclerView = findViewById(R.id.recipe_list_recycler);
        progressBar = findViewById(R.id.progress_bar);
        emptyText = findViewById(R.id.recipe_list_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        Bundle extras = getIntent().getExtras();
        // This default title is used when there are no extras or they carry no "title".
        String title = getString(R.string.all_recipes);
        if (extras != null) {
            recipeFrom = extras.getParcelable("recipe_from_parcelable");
            if (extras.getString("title") != null) {
                title = extras.getString("title");
            }
            forMenuFeature = extras.getBoolean("bk_for_menu_feature", false);
            fromFavorites = extras.getBoolean("fromFavorites", false);
            // All three conditions must hold. For example, with the extra set but keto phase 0,
            // ketoOnly stays false.
            ketoOnly = extras.getBoolean("bk_check_keto_phase", false)
                    && GlobalApplication.isKetoEnabled(this) && GlobalApplication.getKetoPhase(prefs) > 0;
        }
        if (recipeFrom == null) {
            recipeFrom = new RecipeFrom.Builder("AllRecipes").build();
        }
        setupToolbarWithDrawer(title, true, null, (Toolbar) findViewById(R.id.toolbar));
        if (!GlobalApplication.isAdFree(prefs)) {
            // A failure while loading ads is only logged, so the list still loads.
            try {
                loadAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The view model must be set before getListLiveDataAndObserve runs, because that method
        // returns early while it is null.
        viewModel = ViewModelProviders.of(this).get(RecipeListViewModel.class);
        getListLiveDataAndObserve();
    }

    /**
     * (Re)loads the list, for example after the favourites were synced or changed.
     */
    public void getListLiveDataAndObserve() {
        // Covers calls that arrive before onCreate has set the view model, such as after an early
        // return from the guard.
        if (viewModel == null) {
            return;
        }
        if (listLiveData != null) {
            // Without this, each reload would add one more observer, and showRecipes would also
            // run for the older LiveData.
            listLiveData.removeObservers(this);
        }
        // The bar stays visible until showRecipes receives the first emission.
        progressBar.setVisibility(View.VISIBLE);
        listLiveData = viewModel.getRecipes(recipeFrom, ketoOnly);
        listLiveData.observe(this, this::showRecipes);
    }

    private void showRecipes(ArrayList<RecipeHeader> list) {
        progressBar.setVisibility(View.GONE);
        // A null emission counts as an empty list and shows the empty text.
        recipes = list == null ? new ArrayList<>() : list;
        // A new adapter is set for each emission, bound to the same list object that onRecipeClick
        // and openRecipeDetail index.
        recyclerView.setAdapter(new RecipeListAdapter(this::onRecipeClick, recipes, true, false));
        emptyText.setVisibility(recipes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onRecipeClick(View view, int position) {
        // Ignores positions outside the current list.
        if (position < 0 || position >= recipes.size()) {
            return;
        }
        RecipeHeader recipe = recipes.get(position);
        // A recipe that is not free is locked unless the user is premium or watched a video
        // within the last hour.
        if (System.currentTimeMillis() > prefs.getLong("recipes_unlocked_till_time", 0L)
                && !prefs.getBoolean("no_daily_limit_premium_user", false)
                && !recipe.isFree()) {
            // Locked recipes only get this dialog; the premium and video buttons never open the
            // recipe directly. A recipe that is both locked and alcoholic shows only this dialog.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.lock_recipes_click_premium_msg)
                    .setTitle(R.string.sub_title_get_premium_version)
                    .setPositiveButton(R.string.go_premium_alert_txt, this::openPremium)
                    .setNegativeButton(R.string.watch_video, this::watchVideoForRecipe).show();
        } else if (!prefs.getBoolean("age_above_alcohol_usage_rights", false) && recipe.isAlcoholic()) {
            // The dialog can't be cancelled. Continue stores the consent with commit, which writes
            // synchronously, so later taps skip this dialog. Cancel does nothing.
            new AlertDialog.Builder(this).setCancelable(false)
                    .setMessage(R.string.app_leavel_alcohol_msg)
                    .setPositiveButton(R.string.continue_text, (dialog, which) -> {
                        prefs.edit().putBoolean("age_above_alcohol_usage_rights", true).commit();
                        openRecipeDetail(position);
                    })
                    .setNegativeButton(R.string.cancel_button_alert_text, (dialog, which) -> {
                    }).show();
        } else {
            openRecipeDetail(position);
        }
    }

    private void openRecipeDetail(int position) {
        // The ids of the whole list are sent so the detail page can move between them.
        // selectedRecipePos matches the tapped position because both come from the recipes list.
        ArrayList<Integer> idList = new ArrayList<>();
        for (RecipeHeader header : recipes) {
            idList.add(header.getId());
        }
        Intent intent = new Intent(this, RecipeDetailActivityNew.class);
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("recipe_id_list", idList);
        bundle.putInt("selectedRecipePos", position);
        bundle.putInt("recipe_count", idList.size());
        bundle.putBoolean("fromFavorites", fromFavorites);
        bundle.putBoolean("bk_for_menu_feature", forMenuFeature);
        intent.putExtras(bundle);
        // The detail page's result arrives in onActivityResult with REQUEST_RECIPE_DETAIL.
        startActivityForResult(intent, REQUEST_RECIPE_DETAIL);
    }

    private void openPremium(DialogInterface dialogInterface, int which) {
        // Nothing opens without a network. The premium page's result, under request code 3217,
        // reloads the list.
        if (AppUtils.isNetworkAvailable(this, true)) {
            Intent intent = new Intent(this, PremiumActivity.class);
            intent.putExtra("in_app_purchase_id", "com.ma.chefchili.premium");
            startActivityForResult(intent, 3217);
        }
    }

    private void watchVideoForRecipe(DialogInterface dialogInterface, int which) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            // The lambda given to the rewarded video call does the unlock and the reload.
            Home.dailyLimitManager.showRewardedVideo(this, () -> unlockRecipesForHour());
        }
    }

    private void unlockRecipesForHour() {
        // Example: a video watched at time T stores T + 3,600,000 ms, so the time check in
        // onRecipeClick lets locked recipes through until one hour later. apply updates the
        // in-memory value at once, so the reload and later taps see it.
        prefs.edit().putLong("recipes_unlocked_till_time", System.currentTimeMillis() + 3600000L).apply();
        getListLiveDataAndObserve();
    }

    /**
     * The detail page answers 33 when a favourite was changed and 2 when it opened the
     * favourites; the list is then reloaded so it shows the current state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RECIPE_DETAIL && (resultCode == 33 || resultCode == 2)) {
            getListLiveDataAndObserve();
        } else if (requestCode == 3217) {
            // Any result from the premium page reloads, whatever its result code.
            getListLiveDataAndObserve();
        }
    }
}
