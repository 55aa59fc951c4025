/*
 * Lists kitchen appliances in a grid and opens a filtered recipe list when one is tapped. onCreate
 * runs the AppGuard check, then binds the layout and runs setupViews, which reads the intent
 * extras, sets up the toolbar, drawer, grid and optional ad, and starts AppliancesLoader. The
 * loader fills the shared appliances list from AppDatabase in the background and then shows either
 * the grid or an empty message. A tap passes through an animation to openRecipeList. When that
 * recipe list returns with a changed keto phase, onActivityResult starts the loader again.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import cc.seltavik.com.chefchili.adapter.CourseAdapter;
import callbacks.AnimationCallback;
import app.databinding.ActivityAppliancesListBinding;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AppUtils;
import com.seltavik.cc.german.R;
import database.AppDatabase;
import model.Appliance2;
import tasks.BackgroundTask;

import java.util.ArrayList;
import java.util.HashMap;

public class AppliancesList extends BaseNavActivity {
    private ActivityAppliancesListBinding binding;
    private Bundle extras;
    /**
     * Raw list written by the loader in the background and read by click handling; each item is
     * cast to Appliance2 when it is opened.
     */
    private ArrayList appliances;

    /**
     * Loads appliance items off the main thread and fills the grid; onPreExecute, doInBackground and
     * onPostExecute are assumed to run in that order.
     */
    private class AppliancesLoader extends BackgroundTask {
        /**
         * Adapter callback; it reorders (view, position) into the (position, view) order that
         * onApplianceClicked expects.
         */
        private void onItemClick(View v, int position) {
            onApplianceClicked(position, v);
        }

        @Override
        protected void doInBackground() {
            // Only appliances that reach the minimum recipe count from resources are returned, so
            // appliances with too few recipes are left out of the grid.
            int minRecipeCountLimit =
                    getResources().getInteger(R.integer.recipe_list_min_count_for_course);
            appliances = AppDatabase.getInstance(binding.progressBar.getContext())
                    .getItemsByType("appliance", minRecipeCountLimit);
        }

        @Override
        protected void onPostExecute() {
            binding.progressBar.setVisibility(View.INVISIBLE);
            // A null result and an empty list are treated the same way: the grid is hidden and the
            // faded empty image and message are shown instead.
            if ((appliances != null) && (appliances.size() > 0)) {
                binding.recyclerView.setAdapter(
                        new CourseAdapter(
                                appliances, binding.progressBar.getContext(), "appliance", this::onItemClick));
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.emptyMessage.setVisibility(View.GONE);
            } else {
                binding.emptyMessage.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyImage.setAlpha(0.2f);
            }
        }

        @Override
        protected void onPreExecute() {
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a filter map holding one key, filterKey, whose list holds just the appliance name,
     * e.g. {"appliance": ["Oven"]}, and passes it inside a RecipeFrom parcelable together with the
     * name as the screen title.
     */
    private void openRecipeList(String applianceName, String filterKey) {
        Bundle b = new Bundle();
        HashMap<String, ArrayList<String>> filterMap = new HashMap<>();
        ArrayList<String> filterValues = new ArrayList<>();
        filterValues.add(applianceName);
        filterMap.put(filterKey, filterValues);
        b.putParcelable(
                "recipe_from_parcelable",
                new RecipeFrom.Builder("bkFromCourseList")
                        .setFilterMap(filterMap)
                        .build());
        b.putString("title", applianceName);
        Intent intent = new Intent(this, RecipeListActivity.class);
        intent.putExtras(b);
        // Request code 1126 must match the one onActivityResult checks for the keto reload.
        startActivityForResult(intent, 1126);
    }

    private void onApplianceClicked(int applianceIndex, View v) {
        // The grid is disabled for as long as the tap animation runs, so further taps are ignored
        // until the current one has opened its list.
        if (binding.recyclerView.isEnabled()) {
            AppUtils.animateView(
                    v, 0,
                    new AnimationCallback() {
                        @Override
                        public void onAnimationStart() {
                            binding.recyclerView.setEnabled(false);
                        }

                        @Override
                        public void onAnimationEnd() {
                            // The grid is enabled again before navigating, so the list accepts
                            // taps once the user returns.
                            binding.recyclerView.setEnabled(true);
                            openRecipeList(((Appliance2) appliances.get(applianceIndex)).getName(), "appliance");
                        }
                    });
        }
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_applances_list);
    }

    private void setupViews() {
        extras = getIntent().getExtras();
        // extras is kept in a field because onResume reads the title from it again; a missing
        // title falls back to an empty string.
        String activityTitle = extras.getString("title", "");
        setupToolbarWithDrawer(activityTitle, true, binding.drawerLayout, binding.toolbar);
        binding.navigationView.setNavigationItemSelectedListener(this);
        binding.emptyMessage.setVisibility(View.GONE);
        // The column count comes from a resource, so it can differ between screen configurations.
        binding.recyclerView.setLayoutManager(
                new GridLayoutManager(
                        this, getResources().getInteger(R.integer.appliance_list_items)));
        binding.recyclerView.setHasFixedSize(true);
        // Ad setup failures are only logged, so the list still loads without the ad.
        if (!GlobalApplication.isAdFree(getPrefs(this))) {
            try {
                loadAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Started last, after the layout manager exists, because onPostExecute sets the adapter on
        // this RecyclerView.
        new AppliancesLoader().execute();
    }

    private boolean handleEarlyExit() {
        AppGuard.check();
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).trackScreen("Appliance list page");
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for results from the recipe list started with 1126, and only when that list
        // reports that the keto phase changed, because that can change which appliances the
        // database returns.
        if ((requestCode == 1126)
                && (resultCode == RESULT_OK)
                && (data != null)) {
            if (data.getBooleanExtra("bk_is_keto_phase_changed", false)) {
                new AppliancesLoader().execute();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (handleEarlyExit()) {
            return;
        }
        bindLayout();
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the toolbar and drawer each time the screen comes back into view; this relies
        // on setupViews having stored extras during onCreate.
        String activityTitle = extras.getString("title", "");
        setupToolbarWithDrawer(activityTitle, true, binding.drawerLayout, binding.toolbar);
    }
}
