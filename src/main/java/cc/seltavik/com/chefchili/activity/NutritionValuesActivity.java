/*
 * Shows nutrition values either for a recipe's ingredient list or for a single base ingredient;
 * the isRecipeImageClick extra picks the mode. onCreate loads preferences, may preload an
 * interstitial ad, binds the layout and then calls loadContent. loadContent reads the intent
 * extras and asks a NutritionViewModel for LiveData, whose results flow into showNutritionValues
 * and, for recipes, showUnusedIngredients. prefs and prefsEditor7 are shared with onBackPressed
 * and keep two counters: a view count that drives the free-chances toast, and a back-press count
 * that decides when the interstitial is shown.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.seltavik.cc.german.R;

import app.databinding.NutritionFooterBinding;
import adapters.NutritionAdapter;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import viewmodels.NutritionViewModel;

import java.util.List;

/**
 * NutritionValuesActivity shows the nutritional values of the recipe or ingredient.
 * <br>-->|onCreate()     : Binds the layout, sets up the toolbar and the recyclerview and observes the nutrition data.
 * <br>-->|onBackPressed(): Shows interstitial ad
 */

@SuppressWarnings("unchecked")
public class NutritionValuesActivity extends BaseNavActivity {
    /**
     * Set only in recipe mode, from the parcelable extra, and may stay null if that extra is
     * missing.
     */
    private List ingredientList;
    private int servingCount;
    /**
     * Set only in ingredient mode and stays 0 otherwise.
     */
    private int baseIngredientId;
    private SharedPreferences prefs;
    /**
     * Created once in onCreate and reused for every counter write; each write is committed with
     * apply().
     */
    private SharedPreferences.Editor prefsEditor7;
    /**
     * Overwritten in loadContent by the deep-linking extra, so it becomes null when that extra is
     * absent.
     */
    String imageName = "";
    NutritionFooterBinding footerBinding;

    /**
     * Needs prefs and footerBinding already set by onCreate. A failure while loading the ad
     * container is caught, so the nutrition content still loads.
     */
    private void loadContent() {
        Bundle extras = getIntent().getExtras();
        if (!GlobalApplication.isAdFree(prefs)) {
            try {
                loadAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The loading view stays visible until showNutritionValues receives a non-empty list; for
        // an empty list the activity finishes instead.
        footerBinding.loadingView.setVisibility(View.VISIBLE);

        footerBinding.nutritionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        footerBinding.headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        footerBinding.headerImage.setVisibility(View.GONE);

        // Without extras nothing is requested, so the loading view stays on screen.
        if (extras != null) {
            // getBoolean returns false when the key is missing, so the ingredient branch is the
            // fallback.
            boolean isRecipeImageClick = extras.getBoolean("isRecipeImageClick");

            String analyticsTag = isRecipeImageClick ? "Nutrition recipe page" : "Nutrition ingredient page";
            AnalyticsTracker.getInstance(this).trackScreen(analyticsTag);

            String nutritionTitle = extras.getString("title");
            setupToolbarWithDrawer(getString(R.string.nutrition_title_prefix), true, null, footerBinding.toolbar);

            if (isRecipeImageClick) {
                footerBinding.titleText.setText(nutritionTitle);
                ingredientList = extras.getParcelableArrayList("ingredient_list");
                servingCount = extras.getInt("bk_recipe_serving_count");
            } else {
                footerBinding.titleText.setText(AppUtils.formatTitle(nutritionTitle));
                baseIngredientId = extras.getInt("baseingredientid");
            }

            imageName = extras.getString("imageNameDeepLinking");

            NutritionViewModel vm = new ViewModelProvider(this).get(NutritionViewModel.class);
            if (isRecipeImageClick) {
                // If the list extra is missing, no nutrition observer is attached and the loading
                // view remains, but unused ingredients are still observed.
                if (ingredientList != null) {
                    vm.loadByIngredients(ingredientList, servingCount, false).observe(this, this::showNutritionValues);
                }
                vm.unusedIngredients.observe(this, this::showUnusedIngredients);
                footerBinding.quantityHeader.setText(R.string.qty);
            } else {
                vm.loadByBaseIngredient(baseIngredientId).observe(this, this::showNutritionValues);
                footerBinding.quantityHeader.setText(R.string.quantity_title_msg);
                // Collapses the not-used text, since ingredient mode has no unused-ingredient
                // list.
                footerBinding.notUsedText.setHeight(0);
            }

            AppUtils.loadImage(this, "https://storage.googleapis.com/edutainment_ventures/", imageName, footerBinding.nutritionImage, true);
        }
    }

    /**
     * Runs on every LiveData emission, so each non-empty emission replaces the adapter and bumps
     * the view counter again.
     */
    private void showNutritionValues(List list) {
        List nutritionRows = list;
        if (nutritionRows != null && nutritionRows.size() > 0) {
            footerBinding.nutritionRecyclerView.setAdapter(new NutritionAdapter(this, nutritionRows));
            footerBinding.loadingView.setVisibility(View.GONE);

            // For example, a stored value of 3 becomes 4 and is written back.
            int dailyCount = prefs.getInt("nutrition_view_daily_value", 0) + 1;
            prefsEditor7.putInt("nutrition_view_daily_value", dailyCount).apply();

            // Reads back the counter just written against the daily limit of 10 that the recipe
            // page applies, so after the first view 9 chances remain and after the tenth the
            // "no more chances" text is shown.
            int remaining = 10 - prefs.getInt("nutrition_view_daily_value", 0);

            // Premium users still have the counter incremented but get no toast.
            if (!GlobalApplication.isPremiumUser(prefs)) {
                // For example, a counter of 4 gives 6, so the toast reads "6" followed by the
                // message text; a counter of 12 gives -2 and shows the no-more-chances text.
                String message = remaining <= 0
                        ? getString(R.string.no_more_chances_left)
                        : remaining + getString(R.string.nutrition_free_chances_left_msg);
                AppUtils.showToast(this, message);
            }
        } else {
            // A null or empty result leaves nothing to show, so the user is told and the screen
            // closes.
            AppUtils.showToast(this, R.string.no_nutrition_information_available_for_recipe_msg);
            finish();
        }
    }

    /**
     * Formats each name and joins them with ", "; one name gets the msg2 suffix and several get
     * msg3, e.g. two names a and b give "msg1 a, b msg3".
     */
    private void showUnusedIngredients(List list) {
        List<String> ingredientNames = list;
        if (ingredientNames != null && ingredientNames.size() > 0) {
            StringBuilder notUsedStr = new StringBuilder();

            for (int i = 0; i < ingredientNames.size(); i++) {
                if (i > 0) notUsedStr.append(", ");
                String ing = AppUtils.formatIngredientName(ingredientNames.get(i), " ");
                notUsedStr.append(ing);
            }

            if (ingredientNames.size() == 1) {
                String infoText = getString(R.string.nutrition_not_used_msg1) + " " + notUsedStr.toString() + " " + getString(R.string.nutrition_not_used_msg2);
                footerBinding.notUsedText.setText(infoText);
            } else if (ingredientNames.size() > 1) {
                String infoText = getString(R.string.nutrition_not_used_msg1) + " " + notUsedStr.toString() + " " + getString(R.string.nutrition_not_used_msg3);
                footerBinding.notUsedText.setText(infoText);
            }
        } else {
            // Collapses the text when every ingredient was used.
            footerBinding.notUsedText.setHeight(0);
        }
    }

    /**
     * On a 0 count a back press only increments the count and leaves. From 1 upward it tries the
     * interstitial, and only a shown ad resets the count to 0, so a failed attempt retries on the
     * next back press.
     */
    @Override
    public void onBackPressed() {
        if (!GlobalApplication.isAdFree(prefs)) {
            try {
                int count = prefs.getInt("nutrient_values_interstitial_count", 0);
                if (count >= 1) {
                    showInterstitial(adShown -> {
                        if (adShown) {
                            prefsEditor7.putInt("nutrient_values_interstitial_count", 0).apply();
                        }
                        // Runs inside the ad callback, so navigation waits until the ad finishes
                        // or fails, whatever the outcome.
                        NutritionValuesActivity.super.onBackPressed();
                    });

                } else {
                    prefsEditor7.putInt("nutrient_values_interstitial_count", count + 1).apply();
                    super.onBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from the ad logic still lets the user leave.
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    // Methods for setting up

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the guard's state is 0 the activity is rejected and finished, and the return skips
        // all setup, so no layout is bound.
        AppGuard.check();
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            finish();
            return;
        }

        prefs = getPrefs(this);
        prefsEditor7 = prefs.edit();

        // Preloads the ad only when the next back press would try to show it, using the same key
        // and threshold as onBackPressed.
        int interstitialCount = prefs.getInt("nutrient_values_interstitial_count", 0);
        if (interstitialCount >= 1) {
            loadInterstitialAd();
        }

        // The binding must exist before loadContent and the click listeners use it.
        footerBinding = DataBindingUtil.setContentView(this, R.layout.nutrition_footer_layout);
        loadContent();

        footerBinding.nutritionImage.setOnClickListener(this::onImageClick);
        footerBinding.driInfoButton.setOnClickListener(this::showDriInfo);
    }

    private void onImageClick(View view) {
        // The image click is handled by ImageClickCallback after the animation with the value 300.
        AppUtils.animateView(view, 300, new ImageClickCallback(this, view));
    }

    private static void onDialogOkClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void showDriInfo(View view) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.dri_text_msg)
                .setPositiveButton(R.string.ok_title_case, (dialog, which) -> onDialogOkClicked(dialog, which)).show();
    }
}
