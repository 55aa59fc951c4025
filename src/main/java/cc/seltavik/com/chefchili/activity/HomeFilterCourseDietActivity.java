/*
 * Runs the second page of the home filter flow, where the user picks courses and diets in two
 * grids fed by a CourseViewModel. Cuisine, allergy, diet and course selections arrive as intent
 * extras. The course and diet lists are changed in place as grid items are toggled, and
 * applyRestrictionRules keeps diet options consistent with a vegan or vegetarian choice. Skip or
 * submit runs SaveFiltersTask, which stores all four lists, derives the food, beef and pork
 * preferences from the diet list, opens Home and finishes with an exit flag in the result.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.UserUtils;

import com.seltavik.cc.german.R;

import java.util.ArrayList;
import java.util.Iterator;

import adapters.DietAdapter;

import app.databinding.CourseFilterBinding;

import database.AppDatabase;

import viewmodel.CourseViewModel;

import model.Appliance2;

import tasks.BackgroundTask;

public class HomeFilterCourseDietActivity extends BaseNavActivity {

    /**
     * Set in onCreate before the grids are set up, because both setup methods read its LiveData.
     */
    private CourseViewModel viewModel;
    private CourseFilterBinding binding;
    private SharedPreferences prefs;
    /**
     * Returned to the caller by finish(); it stays false unless skip or a completed save sets it.
     */
    private boolean exitPage;
    /**
     * Selected filters as FilterSelection items; each may be null after initSession if the extra
     * was absent, and skip sets diet and course back to null.
     */
    private ArrayList allergyList,cuisineList,courseList,dietList;
    private Bundle extras;
    /**
     * Appliance2 items currently shown in the diet grid; applyRestrictionRules and
     * onDietItemChecked index into this, so it must be set by showDietOptions before any diet
     * toggle.
     */
    private ArrayList dietOptions;
    private DietAdapter dietAdapter;

    /**
     * Every exit path, back press included, reports RESULT_OK, so the caller tells skip or save
     * apart from plain back only by the is_to_exit_page extra.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("is_to_exit_page", exitPage);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        AnalyticsTracker.getInstance(this).logEvent("user_action", "home_filter_action", "second page backpress");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before super.onCreate and before any content view is
        // set, since it can't be requested once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        initSession();
        // initSession may already have called finish(), so setup stops here and no layout is
        // bound.
        if (isFinishing()) {
            return;
        }
        // The stored locale, defaulting to "en", is applied before the layout is inflated in
        // initBinding.
        AppUtils.setLocale(getBaseContext(), getPrefs(this).getString("sp_selected_app_language_locale", "en"));
        initBinding();
        initViewModel();

        readExtrasAndSetup();
        bindClickListeners();
    }

    /**
     * Matches only on id, so an existing entry with the same id keeps its old name; list must not
     * be null.
     */
    private void addSelectionIfAbsent(ArrayList list, int id, String name) {
        boolean exists = false;
        for (Object obj : list) {
            FilterSelection selection = (FilterSelection) obj;
            if (selection.getId() == id) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            FilterSelection newSelection = new FilterSelection();
            newSelection.setId(id);
            newSelection.setName(name);
            list.add(newSelection);
        }
    }

    /**
     * Forwards the extras this page was started with, or an empty bundle when there were none.
     */
    private void openHomePage() {
        Intent intent = new Intent(this, Home.class);
        if (this.extras == null) {
            this.extras = new Bundle();
        }
        intent.putExtras(this.extras);
        startActivity(intent);
    }

    private void bindClickListeners() {
        binding.skipButton.setOnClickListener(v -> {
            this.onSkipClicked(v);
        });
        binding.submitButton.setOnClickListener(v -> {
            this.onSubmitClicked(v);
        });
    }

    /**
     * checked is the item's state before the tap: true removes the first entry with the same id
     * from courseList, false appends a new entry, then the item's selected flag is flipped to
     * match.
     */
    private void toggleCourseSelection(Appliance2 appliance, boolean checked) {
        if (checked) {
            Iterator iter = courseList.iterator();
            while (iter.hasNext()) {
                FilterSelection sel = (FilterSelection) iter.next();
                if (appliance.getId() == sel.getId()) {
                    courseList.remove(sel);
                    break;
                }
            }
        } else {
            FilterSelection sel = new FilterSelection();
            sel.setId(appliance.getId());
            sel.setName(appliance.getName());
            courseList.add(sel);
        }
        appliance.setSelected(!checked);
    }

    /**
     * Same add and remove logic as the course toggle, but the restriction rules run next and the
     * whole diet grid is redrawn, since other items may change too.
     */
    private void toggleDietSelection(Appliance2 appliance, boolean checked) {
        if (checked) { // previously selected → remove
            Iterator iter = dietList.iterator();
            while (iter.hasNext()) {
                FilterSelection sel = (FilterSelection) iter.next();
                if (appliance.getId() == sel.getId()) {
                    dietList.remove(sel);
                    break;
                }
            }
        } else { // newly selected → add
            FilterSelection sel = new FilterSelection();
            sel.setId(appliance.getId());
            sel.setName(appliance.getName());
            dietList.add(sel);
        }
        // adjustSelectedList is true here so that newly choosing vegan or vegetarian also drops
        // conflicting entries from dietList, not only from the grid.
        applyRestrictionRules(appliance.getName(), checked, true);
        appliance.setSelected(!checked);
        dietAdapter.notifyDataSetChanged();
    }

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_filter_course_diet);
    }

    /**
     * The button is disabled at once so a second tap can't start another save.
     */
    private void onSkipClicked(View v) {
        binding.skipButton.setEnabled(false);
        // Both lists are cleared and nulled, so the save below receives null for course and diet,
        // and savePreferences then falls back to foodPrefAll with beef and pork both marked
        // excluded.
        if (dietList != null) {
            dietList.clear();
            dietList = null;
        }
        if (courseList != null) {
            courseList.clear();
            courseList = null;
        }
        exitPage = true;
        // When opened from settings, skipping just closes the page with the exit flag set, and
        // nothing is saved.
        if ("bk_from_Settings_page".equalsIgnoreCase(getIntent().getStringExtra("intentFromPage"))) {
            finish();
        } else {
            AnalyticsTracker.getInstance(this).logEvent("user_action", "home_filter_action", "second page skip");
            new SaveFiltersTask().execute();
        }
    }

    private void onSubmitClicked(View v) {
        AnalyticsTracker.getInstance(this).logEvent("user_action", "home_filter_action", "second page submit");
        new SaveFiltersTask().execute();
    }

    /**
     * position indexes the list the course adapter was built with, after the id 16 option was
     * taken out.
     */
    private void onCourseItemChecked(ArrayList items, View view, int position, boolean isChecked) {
        Appliance2 appliance = (Appliance2) items.get(position);
        toggleCourseSelection(appliance, isChecked);
    }

    /**
     * Runs on every emission of the course LiveData; options already in courseList are marked
     * selected before a new adapter replaces the old one.
     */
    private void showCourseOptions(ArrayList options) {
        if (options != null) {
            if (this.courseList != null && this.courseList.size() > 0) {
                Iterator courseIterator = this.courseList.iterator();
                while (courseIterator.hasNext()) {
                    FilterSelection selection = (FilterSelection) courseIterator.next();
                    Iterator optionIterator = options.iterator();
                    while (optionIterator.hasNext()) {
                        Appliance2 item = (Appliance2) optionIterator.next();
                        if (item.getId() == selection.getId()) {
                            item.setSelected(true);
                        }
                    }
                }
            }
            // Only the first option with id 16 is removed, and the loop breaks right after remove
            // so the iterator is never advanced past a structural change.
            Iterator dishIterator = options.iterator();
            while (true) {
                if (dishIterator.hasNext()) {
                    Appliance2 dish = (Appliance2) dishIterator.next();
                    if (dish.getId() == 16) {
                        options.remove(dish);
                        break;
                    }
                } else {
                    break;
                }
            }
            // The lambda captures this options list, so taps always resolve against the list that
            // was filtered above.
            this.binding.courseRecyclerView.setAdapter(new DietAdapter(this, options, (view, position, isChecked) -> {
                this.onCourseItemChecked(options, view, position, isChecked);
            }));
        }
    }

    private void onDietItemChecked(View view, int position, boolean isChecked) {
        Appliance2 item = (Appliance2) dietOptions.get(position);
        toggleDietSelection(item, isChecked);
    }

    /**
     * Runs on every emission of the diet LiveData and replaces dietOptions and the adapter.
     */
    private void showDietOptions(ArrayList options) {
        if (options != null) {
            this.dietOptions = options;
            if (this.dietList != null && this.dietList.size() > 0) {
                Iterator it = this.dietList.iterator();
                while (it.hasNext()) {
                    FilterSelection sel = (FilterSelection) it.next();
                    Iterator optionIterator = options.iterator();
                    while (optionIterator.hasNext()) {
                        Appliance2 option = (Appliance2) optionIterator.next();
                        if (option.getId() == sel.getId()) {
                            option.setSelected(true);
                            // With isChecked false and no list change, each preselected vegan or
                            // vegetarian entry re-enables and deselects its restricted options.
                            // Since the outer loop follows dietList order, a beef entry listed
                            // before vegetarian loses its selected mark, while one listed after
                            // keeps it.
                            applyRestrictionRules(option.getName(), false, false);
                        }
                    }
                }
            }
            DietAdapter dietAdapter = new DietAdapter(this, this.dietOptions, (view, position, isChecked) -> {
                this.onDietItemChecked(view, position, isChecked);
            });
            this.dietAdapter = dietAdapter;
            this.binding.dietRecyclerView.setAdapter(this.dietAdapter);
        }
    }

    private void hideCourseSection() {
        AppUtils.slideOut(this.binding.courseLayout, 600, null);
    }

    private void hideDietSection() {
        AppUtils.slideOut(this.binding.dietLayout, 700, null);
    }

    /**
     * courseList is created empty when no extra was passed, so toggles can always add to it.
     */
    private void setupCourseGrid() {
        if (this.courseList == null) {
            this.courseList = new ArrayList();
        }
        // The column count comes from an integer resource, so it can differ per configuration.
        this.binding.courseRecyclerView.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.home_filter_min_count_for_course)));
        this.binding.courseRecyclerView.setHasFixedSize(true);
        // Raw Observer and cast: the LiveData is untyped and each emission is expected to be an
        // ArrayList of Appliance2.
        Observer coursesObserver = (Object courses) -> {
            this.showCourseOptions((ArrayList) courses);
        };
        LiveData liveData = this.viewModel.getCourseList();
        if (liveData != null) {
            liveData.observe(this, coursesObserver);
        }
    }

    /**
     * Seeds dietList from stored preferences before the options arrive, so showDietOptions can
     * mark them selected.
     */
    private void setupDietGrid() {
        if (this.dietList == null) {
            this.dietList = new ArrayList();
        }
        try {
            String foodPreference = GlobalApplication.getFoodPreference(this.prefs);
            // c starts at the char maximum, which matches no case, so any preference other than
            // the two checked strings adds no vegan or vegetarian entry.
            char c = 65535;
            // The hashCode switch picks a candidate case and equals confirms it, so two strings
            // that share a hash can't be confused.
            switch (foodPreference.hashCode()) {
                case -2087930204:
                    if (foodPreference.equals("foodPrefVegan")) {
                        c = 0;
                        break;
                    }
                    break;
                case 1825758263:
                    if (foodPreference.equals("foodPrefVeg")) {
                        c = 1;
                        break;
                    }
                    break;
            }
            switch (c) {
                case 0:
                    addSelectionIfAbsent(this.dietList, 16, getString(R.string.preference_vegan));
                    break;
                case 1:
                    addSelectionIfAbsent(this.dietList, 15, getString(R.string.preference_vegetarian));
                    break;
            }
            // Beef (id 38) and pork (id 50) are added when they are not excluded, which mirrors
            // savePreferences storing excluded as the absence of these entries.
            if (!GlobalApplication.isBeefExcluded(this.prefs)) {
                addSelectionIfAbsent(this.dietList, 38, getString(R.string.home_filter_diet_beef_text));
            }
            if (!GlobalApplication.isPorkExcluded(this.prefs)) {
                addSelectionIfAbsent(this.dietList, 50, getString(R.string.home_filter_diet_pork_text));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.binding.dietRecyclerView.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.home_filter_min_count_for_diet)));
        this.binding.dietRecyclerView.setHasFixedSize(true);
        Observer dietsObserver = (Object diets) -> {
            this.showDietOptions((ArrayList) diets);
        };
        LiveData liveData = this.viewModel.getDietList();
        if (liveData != null) {
            liveData.observe(this, dietsObserver);
        }
    }

    private void readExtrasAndSetup() {
        extras = getIntent().getExtras();
        // With courseBasedApp true the course section is hidden and the diet section gets zero
        // height with weight 0.79, letting it fill the space; the diet grid is always set up.
        if (!getResources().getBoolean(R.bool.courseBasedApp)) {
            setupCourseGrid();
        } else {
            binding.courseLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.79f);
            binding.dietLayout.setLayoutParams(params);
        }
        setupDietGrid();
    }

    /**
     * Loads the four selection lists from extras; any of them may be null when the caller didn't
     * send it.
     */
    private void initSession() {
        AppGuard.check();
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            finish();
        }
        prefs = getPrefs(this);
        AnalyticsTracker.getInstance(this).trackScreen("Home Filter Course Diet page");
        AnalyticsTracker.getInstance(this).logEvent(
                "user_action",
                "home_filter_action",
                "second page show");
        this.cuisineList = getIntent().getParcelableArrayListExtra("bk_home_filter_cuisine_list");
        this.allergyList = getIntent().getParcelableArrayListExtra("bk_home_filter_allergy_list");
        this.dietList = getIntent().getParcelableArrayListExtra("bk_home_filter_diet_list");
        this.courseList = getIntent().getParcelableArrayListExtra("bk_home_filter_course_list");
    }

    /**
     * dietType is matched case-insensitively against localized labels. For vegan, the group is
     * vegetarian, beef, pork, lactose-free, meat, poultry and seafood; for vegetarian, it is beef,
     * pork, meat, poultry and seafood. Each matching option is deselected and enabled only when
     * isChecked is false. Other diet names change nothing.
     */
    private void applyRestrictionRules(String dietType, boolean isChecked, boolean adjustSelectedList) {
        if (dietType.equalsIgnoreCase(getString(R.string.preference_vegan))) {
            Iterator iter = dietOptions.iterator();
            while (iter.hasNext()) {
                Appliance2 item = (Appliance2) iter.next();
                if (!item.getName().equalsIgnoreCase(getString(R.string.preference_vegetarian)) &&
                    !item.getName().equalsIgnoreCase(getString(R.string.home_filter_diet_beef_text)) &&
                    !item.getName().equalsIgnoreCase(getString(R.string.home_filter_diet_pork_text)) &&
                    !item.getName().equalsIgnoreCase(getString(R.string.home_filter_diet_lactose_free_text)) &&
                    !item.getName().equalsIgnoreCase(getString(R.string.type_of_diet_meat)) &&
                    !item.getName().equalsIgnoreCase(getString(R.string.type_of_diet_poultry)) &&
                    !item.getName().equalsIgnoreCase(getString(R.string.type_of_diet_seafood))) {
                    continue;
                } else {
                    item.setEnabled(!isChecked);
                    item.setSelected(false);
                }
            }
            // Only when entries are being adjusted and isChecked is false are matching selections
            // collected first and removed afterwards, which avoids changing dietList while
            // iterating it.
            if (adjustSelectedList && !isChecked && dietList != null) {
                ArrayList toRemove = new ArrayList();
                Iterator selIter = dietList.iterator();
                while (selIter.hasNext()) {
                    FilterSelection sel = (FilterSelection) selIter.next();
                    if (!sel.getName().equalsIgnoreCase(getString(R.string.preference_vegetarian)) &&
                        !sel.getName().equalsIgnoreCase(getString(R.string.home_filter_diet_beef_text)) &&
                        !sel.getName().equalsIgnoreCase(getString(R.string.home_filter_diet_pork_text)) &&
                        !sel.getName().equalsIgnoreCase(getString(R.string.home_filter_diet_lactose_free_text)) &&
                        !sel.getName().equalsIgnoreCase(getString(R.string.type_of_diet_meat)) &&
                        !sel.getName().equalsIgnoreCase(getString(R.string.type_of_diet_poultry)) &&
                        !sel.getName().equalsIgnoreCase(getString(R.string.type_of_diet_seafood))) {
                        continue;
                    } else {
                        toRemove.add(sel);
                    }
                }
                dietList.removeAll(toRemove);
            }
        } else if (dietType.equalsIgnoreCase(getString(R.string.preference_vegetarian))) {
            Iterator iter = dietOptions.iterator();
            while (iter.hasNext()) {
                Appliance2 item = (Appliance2) iter.next();
                if (!item.getName().equalsIgnoreCase(getString(R.string.home_filter_diet_beef_text)) &&
                    !item.getName().equalsIgnoreCase(getString(R.string.home_filter_diet_pork_text)) &&
                    !item.getName().equalsIgnoreCase(getString(R.string.type_of_diet_meat)) &&
                    !item.getName().equalsIgnoreCase(getString(R.string.type_of_diet_poultry)) &&
                    !item.getName().equalsIgnoreCase(getString(R.string.type_of_diet_seafood))) {
                    continue;
                } else {
                    item.setEnabled(!isChecked);
                    item.setSelected(false);
                }
            }
            // Same two-pass removal as the vegan branch, over the smaller vegetarian group.
            if (adjustSelectedList && !isChecked && dietList != null) {
                ArrayList toRemove = new ArrayList();
                Iterator selIter = dietList.iterator();
                while (selIter.hasNext()) {
                    FilterSelection sel = (FilterSelection) selIter.next();
                    if (!sel.getName().equalsIgnoreCase(getString(R.string.home_filter_diet_beef_text)) &&
                        !sel.getName().equalsIgnoreCase(getString(R.string.home_filter_diet_pork_text)) &&
                        !sel.getName().equalsIgnoreCase(getString(R.string.type_of_diet_meat)) &&
                        !sel.getName().equalsIgnoreCase(getString(R.string.type_of_diet_poultry)) &&
                        !sel.getName().equalsIgnoreCase(getString(R.string.type_of_diet_seafood))) {
                        continue;
                    } else {
                        toRemove.add(sel);
                    }
                }
                dietList.removeAll(toRemove);
            }
        }
    }

    /**
     * Both buttons are disabled while saving; the course and diet sections then slide out at 200
     * ms and 400 ms, staggered after the loader fade-in.
     */
    private void showLoading() {
        binding.loadingLayout.setVisibility(View.VISIBLE);
        binding.contentLayout.setVisibility(View.GONE);
        binding.submitButton.setEnabled(false);
        binding.skipButton.setEnabled(false);
        AppUtils.fadeIn(binding.loadingAnimation, 250, null);
        new Handler().postDelayed(() -> {
            hideCourseSection();
        }, 200L);
        new Handler().postDelayed(() -> {
            hideDietSection();
        }, 400L);
    }

    /**
     * The first vegan or vegetarian entry decides foodPref and stops the loop, so beef and pork
     * are counted only if they come before it. Example: [beef, vegan] gives foodPrefVegan, beef
     * excluded false and pork excluded true.
     */
    private void savePreferences() {
        String foodPref = "foodPrefAll";
        boolean beef = false;
        boolean pork = false;
        if (dietList != null) {
            for (Object obj : dietList) {
                FilterSelection sel = (FilterSelection) obj;
                if (sel.getName().equalsIgnoreCase(getString(R.string.preference_vegan))) {
                    foodPref = "foodPrefVegan";
                    break;
                } else if (sel.getName().equalsIgnoreCase(getString(R.string.preference_vegetarian))) {
                    foodPref = "foodPrefVeg";
                    break;
                } else {
                    // Beef and pork are recognized by either their filter label or their
                    // preference label.
                    if (!sel.getName().equalsIgnoreCase(getString(R.string.home_filter_diet_beef_text)) &&
                        !sel.getName().equalsIgnoreCase(getString(R.string.beef_preference_text))) {
                        if (sel.getName().equalsIgnoreCase(getString(R.string.home_filter_diet_pork_text)) ||
                            sel.getName().equalsIgnoreCase(getString(R.string.pork_preference_text))) {
                            pork = true;
                        }
                    } else {
                        beef = true;
                    }
                }
            }
        }
        GlobalApplication.setFoodPreference(prefs, foodPref);
        GlobalApplication.setBeefExcluded(prefs, !beef);
        GlobalApplication.setPorkExcluded(prefs, !pork);
        // Clears the one-time flag once a preference has been saved.
        if (prefs.getBoolean("first_time_preference_toast", true)) {
            prefs.edit().putBoolean("first_time_preference_toast", false).apply();
        }
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(CourseViewModel.class);
    }

    /**
     * Persists the filters, then opens Home and closes this page.
     */
    private class SaveFiltersTask extends BackgroundTask {
        Context appContext = HomeFilterCourseDietActivity.this;

        private SaveFiltersTask() {
        }

        /**
         * Buttons are re-enabled before finish(), and exitPage is set so the caller learns the
         * flow ended here.
         */
        private void onSaveComplete() {
            openHomePage();
            exitPage = true;
            binding.skipButton.setEnabled(true);
            binding.submitButton.setEnabled(true);
            finish();
        }

        @Override
        protected void doInBackground() {
            try {
                // Guest users keep their filters in shared preferences under four keys; other
                // users go through UserUtils.
                if (UserUtils.isGuestUser()) {
                    AppUtils.saveList(prefs, "sp_home_filter_cuisine_list", cuisineList);
                    AppUtils.saveList(prefs, "sp_home_filter_allergy_list", allergyList);
                    AppUtils.saveList(prefs, "sp_home_filter_course_list", courseList);
                    AppUtils.saveList(prefs, "sp_home_filter_diet_list", dietList);
                } else {
                    UserUtils.saveUserFilters(allergyList, cuisineList, courseList, dietList, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                savePreferences();
                try {
                    AppDatabase.getInstance(appContext).saveSelections(cuisineList, dietList, allergyList, courseList);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The applied flags are set only if savePreferences didn't throw; onPreExecute
                // cleared the first one.
                prefs.edit()
                    .putBoolean("sp_home_filter_applied", true)
                    .putBoolean("sp_home_filter_app_path_used", true)
                    .apply();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute() {
            // new Handler() binds to the current thread's Looper, so onSaveComplete runs on that
            // thread 10 ms later.
            new Handler().postDelayed(() -> onSaveComplete(), 10L);
        }

        @Override
        protected void onPreExecute() {
            // The applied flag is cleared before saving starts, so it is true only after a save
            // that reached the end of doInBackground.
            prefs.edit().putBoolean("sp_home_filter_applied", false).apply();
            binding.submitButton.setEnabled(false);
            binding.skipButton.setEnabled(false);
            showLoading();
        }
    }
}
