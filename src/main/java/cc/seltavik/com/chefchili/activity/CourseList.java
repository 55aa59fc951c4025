/*
 * Shows the courses of one table, named by the launching intent's "tableName" extra, as a grid,
 * and opens a recipe list filtered to whichever course is tapped. onCreate builds the views, the
 * background and, for non-premium users, the ads, then observes the view model's LiveData for that
 * table. Each emission reaches showCourses, which stores the list and rebuilds the adapter.
 * openRecipeList later indexes that stored list by the tapped position. onNewIntent swaps to
 * another table and observes its LiveData with the same observer, so later emissions replace the
 * grid again.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.adapter.CourseAdapter;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import model.Appliance2;
import callbacks.AnimationCallback;
import viewmodel.CourseViewModel;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.german.R;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Collections;

public class CourseList extends BaseNavActivity {

	private CourseViewModel viewModel;
	private Observer<ArrayList<Appliance2>> courseObserver;
	private RecyclerView recyclerView;
	private DrawerLayout drawerLayout;
	private Toolbar toolbar;
	private LiveData<ArrayList<Appliance2>> courseLiveData;
	private Bundle extras;
	private ProgressBar progressBar;
	/**
	 * Last list delivered by the observer; openRecipeList reads the tapped course from it by
	 * adapter position, so it must hold the same list the adapter shows.
	 */
	private ArrayList<Appliance2> courses;
	private CourseAdapter adapter;
	/**
	 * Used both as the view model query key and as the filter-map key handed to the recipe list.
	 */
	private String tableName;
	//background images for the course list, one is picked at random
	private final int[] recipeImages = {
			R.drawable.recipe_img_1,
			R.drawable.recipe_img_2,
			R.drawable.recipe_img_3,
			R.drawable.recipe_img_4,
			R.drawable.recipe_img_5,
			R.drawable.recipe_img_6,
			R.drawable.recipe_img_7,
			R.drawable.recipe_img_8,
	};
	private NavigationView navigationView;

	//opens list of recipies according to selected meal type
	private void openRecipeList(int pos, View view){
		// The recycler view's enabled flag works as a lock: it is cleared when the tap animation
		// starts and set again when it ends, so taps during the animation open nothing.
		if (recyclerView.isEnabled()){
			AppUtils.animateView(view.findViewById(R.id.relative_layout_id), 0, new AnimationCallback() {
				@Override
				public void onAnimationStart() {
					recyclerView.setEnabled(false);
				}
				@Override
				public void onAnimationEnd() {
					recyclerView.setEnabled(true);
					Bundle b=new Bundle();
					HashMap<String,ArrayList<String>> filterMap=new HashMap<>();
					// The filter maps the table name to a one-element list with the tapped
					// course's name, e.g. table "course" and course "Soup" give {course=[Soup]}.
					filterMap.put(tableName, new ArrayList<>(Collections.singletonList(courses.get(pos).getName())));
					RecipeFrom.Builder builder = new RecipeFrom.Builder("bkFromCourseList");
					builder.setFilterMap(filterMap);
					b.putParcelable("recipe_from_parcelable",builder.build());
					b.putString("title", courses.get(pos).getName());
					Intent intent = new Intent(CourseList.this, RecipeListActivity.class);
					intent.putExtras(b);
					// Request code 2 identifies results returning from the recipe list.
					startActivityForResult(intent, 2);
				}
			});

		}
	}

	private void onCourseClick(View view, int pos) {
		this.openRecipeList(pos, view);
	}

	private void showCourses(ArrayList<Appliance2> courseArrayList) {
		// A null emission is ignored, leaving the progress bar and the current grid as they are.
		if (courseArrayList != null) {
			this.progressBar.setVisibility(View.INVISIBLE);
			courses = courseArrayList;
			// Each emission gets a fresh adapter rather than an update of the previous one.
			adapter = new CourseAdapter(courseArrayList, this, tableName, (view, pos) -> {
				onCourseClick(view, pos);
			});
			recyclerView.setAdapter(adapter);
			adapter.refresh();

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppGuard.check();
		// close the screen when the app check failed
		if (AppGuard.state == 0) {
			AppGuard.reject(CourseList.this);
			finish();
			return;
		}
		this.setContentView(R.layout.courses_list_layout);
		drawerLayout = findViewById(R.id.activity_main);
		toolbar = findViewById(R.id.toolbar);
		extras = getIntent().getExtras();
        navigationView = findViewById(R.id.nv);
        navigationView.setNavigationItemSelectedListener(this);
		//Progress Loader
		progressBar = findViewById(R.id.progress_bar);
		ImageView bg = findViewById(R.id.bg);
		tableName = getIntent().getStringExtra("tableName");
        // Ads load only when the "ispremium" preference is false; an exception while loading is
        // printed and the screen carries on.
        if (!BaseNavActivity.getPrefs(this).getBoolean("ispremium", false)) {
            try {
                loadAdContainer();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        //set background wallpaper
		try {
			// Theme mode 1 shows one of the eight images, chosen by randomInt between 0 and length
			// minus 1, faded by an alpha read as a float from a dimension resource. Below API 23
			// nothing is set; other modes get a solid color.
			if (AppUtils.getThemeMode(this) == 1) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					TypedValue typedValue = new TypedValue();
					getResources().getValue(R.dimen.course_list_bg_alpha, typedValue, true);
					float alpha = typedValue.getFloat();
					bg.setImageBitmap(
							AppUtils.fadeBitmap(this,
									BitmapFactory.decodeResource(getResources(),recipeImages[AppUtils.randomInt(0,recipeImages.length - 1)]),
									alpha));
				}
			} else {
				bg.setBackgroundColor(ContextCompat.getColor(this, R.color.recipe_list_bg));
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		//Initialize recyclerview object
		recyclerView = findViewById(R.id.recyclerView);
		// The column count is read from an integer resource, so it can vary with the resource
		// configuration.
		GridLayoutManager layoutManager = new GridLayoutManager(this,
				getResources().getInteger(R.integer.recipe_list_grid_items_row));
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		//view model
		viewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
		//observer
		courseObserver = (this::showCourses);
		courseLiveData = viewModel.getCourses(tableName);
		// When the view model returns no LiveData nothing is observed, so the progress bar stays
		// up and the grid stays empty.
		if (courseLiveData != null) {
			courseLiveData.observe(this, courseObserver);
		}
	}

	private void onCourseClickFromIntent(View view, int pos) {
		this.openRecipeList(pos, view);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			tableName = intent.getStringExtra("tableName");
			// The new table's courses are observed; until they arrive the adapter is rebuilt empty,
			// with the progress bar shown, so no course of the old table is offered under the new one.
			courseLiveData = viewModel.getCourses(tableName);
			courseLiveData.observe(this, courseObserver);
			courses = new ArrayList<>();
			progressBar.setVisibility(View.VISIBLE);
			if (courses != null) {
				adapter = new CourseAdapter(courses, this, tableName, (view, pos) -> {
					onCourseClickFromIntent(view, pos);
				});
				recyclerView.setAdapter(adapter);
				adapter.refresh();
			}
			extras = intent.getExtras();
			// The title comes from the new intent's "title" extra, and these extras replace the
			// ones onResume later reads.
			setupToolbarWithDrawer(extras.getString("title"), true, drawerLayout, toolbar);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-applied on every resume from the extras stored by onCreate or onNewIntent.
		setupToolbarWithDrawer(extras.getString("title"), true, drawerLayout, toolbar);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The session and screen started here are ended in reverse order in onStop.
		AnalyticsTracker.getInstance(this).startSession();
		AnalyticsTracker.getInstance(this).startScreen("CourseList Page");
	}

	@Override
	protected void onStop() {
		super.onStop();
		AnalyticsTracker.getInstance(this).endScreen("CourseList Page");
		AnalyticsTracker.getInstance(this).endSession();
	}
}
