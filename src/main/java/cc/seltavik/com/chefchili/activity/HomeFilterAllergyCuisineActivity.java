/*
 * First page of the home filter flow: the user picks cuisines and the nut, dairy and seafood
 * allergy filters. onCreate reads the intent, sets the locale, binding and view model, and then
 * setupFilterVisibility hides unused filters and calls loadFilters. For guests, loadFilters fills
 * the four selection lists from preferences and calls applySavedFilters, which marks saved
 * allergies and, outside country-based builds, attaches the cuisine grid. Signed-in users get
 * their lists through UserUtils.fetchUserFilters with a FilterDataCallback. Toggles change the
 * lists in place, skip or submit sends all four to HomeFilterCourseDietActivity, and back outside
 * the settings path runs BackPressAction.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import adapters.DietAdapter;

import app.databinding.FilterBinding;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.UserUtils;

import com.seltavik.cc.german.R;

import database.AppDatabase;

import viewmodel.CourseViewModel;

import model.Appliance2;

import tasks.BackgroundTask;

import java.util.ArrayList;
import java.util.Iterator;

public class HomeFilterAllergyCuisineActivity extends BaseNavActivity {
    private FilterBinding binding;
    private CourseViewModel viewModel;
    private SharedPreferences prefs;
    /**
     * Cuisines currently shown by the grid adapter. onCuisineToggled indexes into it by adapter
     * position, so it is replaced together with the adapter in showCuisines.
     */
    private ArrayList items;
    /**
     * The four selection lists hold FilterSelection entries and are package-visible. They stay
     * null until filled, and applySavedFilters replaces any that are still null with empty lists.
     */
    ArrayList selectedCuisines;
    ArrayList selectedAllergies;
    ArrayList selectedCourses;
    ArrayList selectedDiets;
    /**
     * Extras of the launching intent, passed on both to the course and diet page and to Home. A
     * new Bundle is made when there were none.
     */
    private Bundle extras;
    /**
     * Changes back-button handling and is passed on to the next page, so that page also knows it
     * came from settings.
     */
    private boolean fromSettingsPage;
    private boolean busy;

    private void bindClickListeners() {
        binding.nutButton.setOnClickListener(this::onNutFilterClick);
        binding.dairyButton.setOnClickListener(this::onDairyFilterClick);
        binding.seafoodButton.setOnClickListener(this::onSeafoodFilterClick);
        binding.skipButton.setOnClickListener(this::onSkipClick);
        binding.submitButton.setOnClickListener(this::onSubmitClick);
    }

    private void closeScreen() {
        finish();
    }

    /**
     * The food_type name for an id is the label that toggleAllergy stores and compares entries
     * against.
     */
    private String getFoodTypeLabel(int id) {
        return AppDatabase.getInstance(this).getNameById("food_type", id);
    }

    /**
     * If the primary reader throws, the fallback reader is tried. If that also throws, an empty
     * list is returned, so exceptions from either reader stop here.
     */
    private ArrayList loadSavedList(String key, String column, boolean uniqueRows) {
        ArrayList result;
        try {
            result = AppUtils.getFilterSelections(prefs, key, this, column, uniqueRows);
        } catch (Exception e) {
            try {
                result = AppUtils.getFilterSelectionsFallback(prefs, key, this, column, uniqueRows);
            } catch (Exception e2) {
                result = new ArrayList();
            }
        }
        return result;
    }

    private void loadFilters(Context context) {
        if (UserUtils.isGuestUser()) {
            try {
                // Only the cuisine list is read with uniqueRows set to true; the other three use
                // false.
                selectedCuisines = loadSavedList("sp_home_filter_cuisine_list", "ethnicity", true);
                selectedAllergies = loadSavedList("sp_home_filter_allergy_list", "food_type", false);
                selectedCourses = loadSavedList("sp_home_filter_course_list", "course", false);
                selectedDiets = loadSavedList("sp_home_filter_diet_list", "type_of_diet", false);

                System.out.println("HomeFilter: existing local filter available: selectedAllergies:"+selectedAllergies.size()+
                        " selectedCourses:"+selectedCourses.size()+
                        " selectedCuisines:"+selectedCuisines.size()+
                        " selectedDiets:"+selectedDiets.size());

            } catch (Exception e) {
                System.out.println("Guest login:getting local filters error:\n"+e);
                e.printStackTrace();
            }
            // Any exception above has been printed and swallowed, so this still runs and turns
            // lists left null into empty ones.
            applySavedFilters();
        } else {
            // Signed-in users see a non-cancelable progress dialog while filters are fetched. It
            // is shown only with a non-null context and is handed to FilterDataCallback along with
            // this activity.
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(R.string.firebase_getting_detail_msg));
            progressDialog.setCancelable(false);
            if (context != null) {
                progressDialog.show();
            }
            FilterDataCallback filterDataCallback = new FilterDataCallback(this, context, progressDialog);
            UserUtils.fetchUserFilters(false, filterDataCallback);
        }
    }

    /**
     * selected is the item's state before the tap. If it was true, the first entry with the same
     * id is removed; if false, a new entry with id, name and code is appended. The item's flag is
     * then flipped, so tapping selected cuisine 5 removes id 5 and unselects it.
     */
    private void toggleCuisine(Appliance2 item, boolean selected) {
        if (selected) {
            Iterator iterator = selectedCuisines.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    FilterSelection selection = (FilterSelection) iterator.next();
                    if (item.getId() == selection.getId()) {
                        // The loop breaks right after the removal, so the iterator is never
                        // advanced over the changed list.
                        selectedCuisines.remove(selection);
                        break;
                    }
                } else {
                    break;
                }
            }
        } else {
            FilterSelection newSelection = new FilterSelection();
            newSelection.setId(item.getId());
            newSelection.setName(item.getName());
            newSelection.setCode(item.getCode());
            selectedCuisines.add(newSelection);
        }
        item.setSelected(!selected);
    }

    /**
     * The layout is inflated only once, so a call from onNewIntent keeps the existing content
     * view.
     */
    private void initBinding() {
        if (binding == null) {
            binding =
                    DataBindingUtil.setContentView(this,
                            R.layout.activity_home_filter_allergy_cuisine);
        }
    }

    /**
     * The food_type ids are nut 52, dairy 8 and seafood 6. applySavedFilters maps the same ids
     * back to these views, so both places must agree.
     */
    private void onNutFilterClick(View view) {
        toggleAllergy(52, getFoodTypeLabel(52), binding.nutView);
    }

    private void onDairyFilterClick(View view) {
        toggleAllergy(8, getFoodTypeLabel(8), binding.dairyView);
    }

    private void onSeafoodFilterClick(View view) {
        toggleAllergy(6, getFoodTypeLabel(6), binding.seafoodView);
    }

    /**
     * Skip empties the cuisine and allergy selections before moving on. The course and diet lists
     * go on unchanged.
     */
    private void onSkipClick(View view) {
        clearList(selectedCuisines);
        clearList(selectedAllergies);
        AnalyticsTracker.getInstance(this).logEvent("user_action", "home_filter_action", "first page skip");
        openCourseDietPage();
    }

    private void onSubmitClick(View view) {
        AnalyticsTracker.getInstance(this).logEvent("user_action", "home_filter_action", "first page submit");
        openCourseDietPage();
    }

    /**
     * Maps the adapter position to its cuisine in items and toggles it; selected is the state
     * before the tap.
     */
    private void onCuisineToggled(View view, int position, boolean selected) {
        Appliance2 item = (Appliance2) items.get(position);
        toggleCuisine(item, selected);
    }

    /**
     * Before binding, each cuisine whose id matches a saved selection is marked selected, so the
     * grid opens showing saved choices. Every saved entry is checked against every item: 3 saved
     * and 20 items make 60 comparisons. A null list is ignored and the old adapter stays.
     */
    private void showCuisines(ArrayList data) {
        if (data != null) {
            if (selectedCuisines != null && selectedCuisines.size() > 0) {
                Iterator iterator = selectedCuisines.iterator();
                while (iterator.hasNext()) {
                    FilterSelection selection = (FilterSelection) iterator.next();
                    Iterator itemIterator = data.iterator();
                    while (true) {
                        if (itemIterator.hasNext()) {
                            Appliance2 item = (Appliance2) itemIterator.next();
                            if (item.getId() == selection.getId()) {
                                item.setSelected(true);
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
            items = data;
            DietAdapter adapter = new DietAdapter(this, data, (view, position, selected) -> onCuisineToggled(view, position, selected));
            binding.cuisineRecycler.setAdapter(adapter);
        }
    }

    /**
     * The column count comes from an integer resource. The cuisine LiveData is observed with this
     * activity as lifecycle owner, so each new value rebuilds the grid. Nothing is observed if the
     * view model returns null.
     */
    private void setupCuisineGrid() {
        int spanCount = getResources().getInteger(R.integer.home_filter_min_count_for_cuisine);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        binding.cuisineRecycler.setLayoutManager(gridLayoutManager);
        binding.cuisineRecycler.setHasFixedSize(true);
        Observer cuisineObserver = cuisines -> showCuisines((ArrayList) cuisines);
        LiveData liveData = viewModel.getCuisineList();
        if (liveData != null) {
            liveData.observe(this, cuisineObserver);
        }
    }

    /**
     * Touches views, so binding must already exist. Each saved allergy with id 6, 8 or 52 marks
     * its view selected, and any other id is ignored.
     */
    final void applySavedFilters() {
        if (selectedCuisines == null) {
            selectedCuisines = new ArrayList();
        }
        if (selectedAllergies == null) {
            selectedAllergies = new ArrayList();
        }
        if (selectedCourses == null) {
            selectedCourses = new ArrayList();
        }
        if (selectedDiets == null) {
            selectedDiets = new ArrayList();
        }
        if (selectedAllergies.size() > 0) {
            Iterator iterator = selectedAllergies.iterator();
            while (iterator.hasNext()) {
                FilterSelection selection = (FilterSelection) iterator.next();
                switch (selection.getId()) {
                    case 6:
                        setFilterBackground(binding.seafoodView, true);
                        break;
                    case 8:
                        setFilterBackground(binding.dairyView, true);
                        break;
                    case 52:
                        setFilterBackground(binding.nutView, true);
                        break;
                }
            }
        }
        if (!getResources().getBoolean(R.bool.countryBasedApp)) {
            setupCuisineGrid();
        } else {
            // Country-based builds hide cuisines and give the filter section weight 0.82 instead.
            binding.cuisineSection.setVisibility(View.GONE);
            LinearLayout.LayoutParams filterParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.82f);
            binding.filterSection.setLayoutParams(filterParams);
        }
    }

    /**
     * Each allergy button shows only if its bool resource is true. With all three false, the
     * allergy section is hidden and the cuisine section gets zero height and weight 0.82, as the
     * country-based branch does for the allergy section. Filters load last, after visibility is
     * set.
     */
    private void setupFilterVisibility() {
        boolean showSeafood = getResources().getBoolean(R.bool.showSeafoodFilter);
        boolean showNut = getResources().getBoolean(R.bool.showNutFilter);
        boolean showDairy = getResources().getBoolean(R.bool.showDairyFilter);
        if (!showSeafood && !showNut && !showDairy) {
            binding.filterSection.setVisibility(View.GONE);
            LinearLayout.LayoutParams cuisineParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.82f);
            binding.cuisineSection.setLayoutParams(cuisineParams);
        } else {
            binding.seafoodButton.setVisibility(showSeafood ? View.VISIBLE : View.GONE);
            binding.nutButton.setVisibility(showNut ? View.VISIBLE : View.GONE);
            binding.dairyButton.setVisibility(showDairy ? View.VISIBLE : View.GONE);
        }
        loadFilters(this);
    }

    private void readIntentData() {
        AppGuard.check();
        // State 0 restarts the app and finishes here; the rest of this method still runs, and
        // onCreate then stops.
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            finish();
        }
        // Extras and prefs are read here; openCourseDietPage, BackPressAction and onCreate all
        // rely on them.
        extras = getIntent().getExtras();
        prefs = getPrefs(this);
        AnalyticsTracker.getInstance(this).trackScreen("Home Filter Allergy Cuisine page");
        AnalyticsTracker.getInstance(this).logEvent("user_action", "home_filter_action", "first page show");
        String stringExtra = getIntent().getStringExtra("intentFromPage");
        // A missing extra yields false, because equalsIgnoreCase returns false for a null
        // argument.
        fromSettingsPage = "bk_from_Settings_page".equalsIgnoreCase(stringExtra);
    }

    /**
     * Clears the passed list in place, so a non-null field keeps the same, now empty, object that
     * is later put into the intent.
     */
    final void clearList(ArrayList list) {
        if (list == null) {
            list = new ArrayList();
        }
        list.clear();
    }

    /**
     * Both buttons stay disabled until onActivityResult re-enables them, so double taps cannot
     * open the page twice. Extras are copied first and the four lists added after, so list keys
     * override same-named extras. The lists go in through the Serializable overload of putExtra.
     */
    private void openCourseDietPage() {
        binding.skipButton.setEnabled(false);
        binding.submitButton.setEnabled(false);
        Intent intent = new Intent(this, HomeFilterCourseDietActivity.class);
        if (extras == null) {
            extras = new Bundle();
        }
        intent.putExtras(extras);
        intent.putExtra("bk_home_filter_cuisine_list", selectedCuisines);
        intent.putExtra("bk_home_filter_allergy_list", selectedAllergies);
        intent.putExtra("bk_home_filter_diet_list", selectedDiets);
        intent.putExtra("bk_home_filter_course_list", selectedCourses);
        if (fromSettingsPage) {
            intent.putExtra("intentFromPage", "bk_from_Settings_page");
        }
        // The same code 312 is checked in onActivityResult.
        startActivityForResult(intent, 312);
    }

    /**
     * Allergies are matched here by name, ignoring case, while applySavedFilters matches by id. An
     * existing entry is removed and the plain background shown; otherwise a new entry with id and
     * name is added and the exclude background shown. The first dairy tap adds id 8, the second
     * removes it.
     */
    private void toggleAllergy(int id, String label, View view) {
        boolean removed = false;
        Iterator iterator = selectedAllergies.iterator();
        while (true) {
            if (iterator.hasNext()) {
                FilterSelection selection = (FilterSelection) iterator.next();
                if (label.equalsIgnoreCase(selection.getName())) {
                    selectedAllergies.remove(selection);
                    removed = true;
                    break;
                }
            } else {
                break;
            }
        }
        if (!removed) {
            FilterSelection newSelection = new FilterSelection();
            newSelection.setId(id);
            newSelection.setName(label);
            selectedAllergies.add(newSelection);
        }
        setFilterBackground(view, !removed);
    }

    /**
     * true selects the exclude selector drawable, false the plain selector.
     */
    private void setFilterBackground(View view, boolean selected) {
        int drawableRes = selected ? R.drawable.icn_filter_selector_exclude : R.drawable.icn_filter_selector;
        Drawable drawable = AppCompatResources.getDrawable(this, drawableRes);
        view.setBackground(drawable);
    }

    /**
     * The provider is tied to this activity, and the null check means onNewIntent reuses the
     * existing view model.
     */
    private void initViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(CourseViewModel.class);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Buttons are re-enabled for every result, whatever the request code. Only a RESULT_OK for 312
     * whose data has is_to_exit_page set to true also closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        binding.skipButton.setEnabled(true);
        binding.submitButton.setEnabled(true);
        if (requestCode == 312) {
            if (resultCode == RESULT_OK && data != null) {
                boolean exit = data.getBooleanExtra("is_to_exit_page", false);
                if (exit) {
                    System.out.println("HomeFilterAllergyCuisineActivity : onActivityResult finish called");
                    finish();
                }
            }
        }
    }

    /**
     * From settings, back behaves as usual. Otherwise it starts BackPressAction, or shows the
     * waiting toast while one is still running.
     */
    @Override
    public void onBackPressed() {
        System.out.println("HomeFilterAllergyCuisineActivity : onBackPressed called");
        if (fromSettingsPage) {
            super.onBackPressed();
        } else {
            if(!busy) {
                AnalyticsTracker.getInstance(this).logEvent("user_action", "home_filter_action", "first page backpress");
                BackPressAction task = new BackPressAction(this);
                task.execute();
            } else {
                AppUtils.showToast(this, R.string.firebase_getting_detail_msg);
            }
        }
    }

    /**
     * readIntentData may finish the activity; isFinishing then stops setup before the locale,
     * binding or views are touched. The locale comes from sp_selected_app_language_locale,
     * defaults to en, and is set before the layout is inflated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature must run before content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        readIntentData();
        if (isFinishing()) {
            return;
        }
        AppUtils.setLocale(getBaseContext(), getPrefs(this).getString("sp_selected_app_language_locale", "en"));
        initBinding();
        initViewModel();
        setupFilterVisibility();
        bindClickListeners();
    }

    /**
     * Setup is repeated without readIntentData, so extras and fromSettingsPage keep the values
     * from the first intent. Binding and view model are reused, while filters reload and click
     * listeners are set again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        System.out.println("HomeFilterAllergyCuisineActivity : onNewIntent called");
        initBinding();
        initViewModel();
        setupFilterVisibility();
        bindClickListeners();
    }

    /**
     * Back outside settings saves empty filters, turns food and diet filters off, then opens
     * Home and closes.
     */
    private class BackPressAction extends BackgroundTask {
        private final Context context;

        public BackPressAction(Context context) {
            this.context = context;
        }

        /**
         * The two saves are wrapped separately, so a failure in either does not skip the
         * preference writes or the other save.
         */
        @Override
        protected void doInBackground() {
            try {
                UserUtils.saveUserFilters(null, null, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            GlobalApplication.setFoodPreference(prefs, "foodPrefAll");
            GlobalApplication.setFoodFilterEnabled(prefs, false);
            GlobalApplication.setDietFilterEnabled(prefs, false);
            try {
                AppDatabase.getInstance(context).saveSelections(null, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute() {
            // Both flags are written even if the saves failed. busy is cleared only just before
            // this screen closes.
            prefs.edit().putBoolean("sp_home_filter_applied", true).putBoolean("sp_home_filter_app_path_used", true).apply();
            Intent intent = new Intent(context, Home.class);
            if (extras == null) {
                extras = new Bundle();
            }
            intent.putExtras(extras);
            startActivity(intent);
            busy = false;
            closeScreen();
        }

        @Override
        protected void onPreExecute() {
            // Set before the work starts, so a back press in the meantime only shows a toast.
            busy = true;
        }
    }
}
