/*
 * Shows a grid of courses for the table named in the launch intent, loaded as LiveData from
 * CourseViewModel, and opens RecipeListActivity filtered by the tapped course. onCreate checks
 * access, binds the layout, creates the view model and then configures the recycler view. That
 * last step reads the title and tableName extras and loads the courses. Each LiveData emission
 * builds a new adapter and replaces the courses list that click handling reads by position. The
 * list reloads when a new intent arrives or when the recipe list returns a result saying the keto
 * phase changed.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import cc.seltavik.com.chefchili.adapter.CourseAdapter;

import app.databinding.CoursesListBinding;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.german.R;

import viewmodel.CourseViewModel;

import java.util.ArrayList;
import java.util.HashMap;

import model.Appliance2;

import callbacks.AnimationCallback;

public class CourseListActivity extends BaseNavActivity {

    private CoursesListBinding binding;

    private CourseAdapter adapter;
    private String title, tableName;
    private ArrayList courses;

    private CourseViewModel viewModel;
    private LiveData liveCourses;
    private Observer courseObserver;

    private SharedPreferences prefs;

    private void loadCourses() {
        setupToolbarWithDrawer(title, true, binding.drawerLayout, binding.toolbar);

        // One observer is created once and reused, so observing the same LiveData again with this
        // owner does not register a second copy.
        if (courseObserver == null) {
            courseObserver = items -> showCourses((ArrayList) items);
        }

        // If the view model returns null, nothing is observed and the loading view stays visible.
        liveCourses = viewModel.getCourses(tableName);

        if (liveCourses != null) {
            liveCourses.observe(this, courseObserver);
        }
    }

    private void onCourseClicked(int adapterPos, View view) {
        // The list is disabled while the tap animation runs, so taps during the animation are
        // ignored and cannot open the recipe list twice.
        if (binding.courseRecyclerView.isEnabled()) {
            AppUtils.animateView(view, 0, new AnimationCallback() {
                @Override
                public void onAnimationStart() {
                    binding.courseRecyclerView.setEnabled(false);
                }

                @Override
                public void onAnimationEnd() {
                    binding.courseRecyclerView.setEnabled(true);

                    Bundle extras = new Bundle();

                    // The filter map sends the table name to a one-element list holding the tapped
                    // course name, e.g. {tableName: [courseName]}.
                    HashMap filterMap = new HashMap<>();
                    ArrayList courseNames = new ArrayList();
                    courseNames.add(((Appliance2) courses.get(adapterPos)).getName());
                    filterMap.put(tableName, courseNames);

                    RecipeFrom arrivedFrom = new RecipeFrom.Builder("bkFromCourseList").setFilterMap(filterMap).build();
                    extras.putParcelable("recipe_from_parcelable", arrivedFrom);
                    extras.putString("title", ((Appliance2) courses.get(adapterPos)).getName());
                    extras.putBoolean("bk_check_keto_phase", true);

                    Intent startIntent = new Intent(binding.courseRecyclerView.getContext(), RecipeListActivity.class);
                    startIntent.putExtras(extras);
                    // Request code 1126 is the one onActivityResult checks for a keto phase
                    // change.
                    startActivityForResult(startIntent, 1126);
                }
            });
        }
    }

    /**
     * Initialize binding with XML layout
     */
    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.courses_list_layout);
        binding.navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Called when the user clicks corresponding recyclerview item.
     */
    private void onAdapterItemClick(View view, int adapterPos) {
        onCourseClicked(adapterPos, view);
    }

    /**
     * A null emission is ignored and leaves the loading view shown; data replaces both the adapter
     * and the courses list used by onCourseClicked.
     */
    private void showCourses(ArrayList items) {
        if (items != null) {
            binding.loadingView.setVisibility(View.INVISIBLE);
            courses = items;
            adapter = new CourseAdapter(items, this, tableName, (view, adapterPos) -> onAdapterItemClick(view, adapterPos));
            binding.courseRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Setup recyclerview widget object.
     */
    private void setupRecyclerView() {
        prefs = getPrefs(this);
        if (!GlobalApplication.isPremiumUser(prefs)) {
            try {
                loadAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            binding.rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.course_list_bg));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The number of grid columns comes from an integer resource, so it can differ between
        // device configurations.
        binding.courseRecyclerView.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.recipe_list_grid_items_row)));
        binding.courseRecyclerView.setHasFixedSize(true);

        // Both extras are null when the launching intent does not provide them, and loadCourses
        // passes tableName to the view model as it is.
        title = getIntent().getStringExtra("title");
        tableName = getIntent().getStringExtra("tableName");
        // Load courses
        loadCourses();
    }

    /**
     * Check user access validity.
     *
     * @return true if access is not valid, else false
     */
    private boolean checkAccess() {
        AppGuard.check();
        if (AppGuard.state == 0) {
            AppGuard.reject(CourseListActivity.this);
            CourseListActivity.this.finish();
            return true;
        }

        // Track screen change
        AnalyticsTracker
                .getInstance(this)
                .trackScreen("CourseListActivity Page");
        return false;
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(CourseViewModel.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1126 && resultCode == RESULT_OK) {
            if (data != null) {
                // Only a successful result that sets bk_is_keto_phase_changed to true reloads the
                // list; the title and tableName already stored are used again.
                if (data.getBooleanExtra("bk_is_keto_phase_changed", false)) {
                    loadCourses();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (checkAccess()) {
            return;
        }

        // Initialize views and its listeners
        initBinding();
        initViewModel();
        setupRecyclerView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // The new extras replace title and tableName before the reload, so the toolbar and the
            // course query follow the latest intent.
            title = intent.getStringExtra("title");
            tableName = intent.getStringExtra("tableName");
            loadCourses();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
