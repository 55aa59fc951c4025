/*
 * Shows yoga categories from YogaViewModel in two grids: type 1 in the daily section and type 2 in
 * the body-focus section. Tapping a card plays a click animation, and openYogaCategory opens
 * YogaListActivity with the title and localized subtitle. Taps are locked out for two seconds
 * after each click. At most once every seven days it asks UserUtils.fetchYogaUpdates for new data
 * and observes the view model again when that succeeds.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.YogaCategoryAdapter;

import app.databinding.RecipeTypesBaseBinding;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.UserUtils;

import com.seltavik.cc.german.R;

import viewmodel.YogaViewModel;

import java.util.ArrayList;
import java.util.Collections;

import model.SubscriptionState;
import model.YogaCategory;

import listeners.AccountDeletionListener;

public class YogaActivity extends BaseNavActivity {

	private SharedPreferences prefs;

	/**
	 * Trims and lower-cases the label before matching, so "  Daily " maps to yoga_daily; any other
	 * label is returned unchanged.
	 */
	private String localizeSubtitle(String label) {

		String key = label.trim().toLowerCase();
		switch (key) {
			case "daily":
				return getString(R.string.yoga_daily);
			case "body focus":
				return getString(R.string.yoga_body_focus);
			default:
				return label;
		}
	}

	final void openYogaCategory(YogaCategory category) {

		Bundle bundle = new Bundle();
		bundle.putString("title", category.getTitle());
		bundle.putString("subtitle", localizeSubtitle(category.getSubtitle()));
		Intent intent = new Intent(this, YogaListActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void initBinding() {

		binding = DataBindingUtil.setContentView(this, R.layout.yoga_activity);
	}

	private void initViewModel() {

		viewModel = new ViewModelProvider(this).get(YogaViewModel.class);
	}

	private static void enableView(RecyclerView cardContainer) {

		cardContainer.setEnabled(true);
	}

	/**
	 * Only plays the animation while the container is enabled. Every tap disables it and schedules
	 * re-enabling 2000 ms later. A tap at 0 s opens an item, a tap at 1 s is ignored, and taps
	 * work again from 2 s.
	 */
	private void onItemClicked(RecyclerView cardContainer, ArrayList categories, View view, int position) {

		if (cardContainer.isEnabled()) {

			AppUtils.animateView(view, 0, new YogaItemClickAnimation(this, categories, position));
		}

		cardContainer.setEnabled(false);

		new Handler().postDelayed(() ->
				enableView(cardContainer), 2000L
		);
	}

	/**
	 * The arguments are compared in reverse order, so titles sort descending: "C", "A", "B"
	 * becomes "C", "B", "A".
	 */
	private static int compareByTitleDesc(YogaCategory cat01, YogaCategory cat02) {

		return cat02.getTitle().compareTo(cat01.getTitle());
	}

	/**
	 * Categories of any type other than 1 or 2 are dropped. Each section's heading comes from its
	 * first item's subtitle, and an empty section's views are left unchanged.
	 */
	private void showYogaLists(ArrayList<YogaCategory> all) {

		ArrayList<YogaCategory> daily = new ArrayList<>();
		ArrayList<YogaCategory> bodyFocus = new ArrayList<>();

		for (YogaCategory category : all) {

			if (1 == (category.getType())) {

				daily.add(category);
				// sort by title, descending
				Collections.sort(daily, (cat1, cat2) -> compareByTitleDesc(cat1, cat2));

			} else if (2 == (category.getType())) {

				bodyFocus.add(category);
			}
		}

		// setup recyclers
		if (daily.size() > 0) {

			binding.dailyTitle.setText(localizeSubtitle(daily.get(0).getSubtitle()));
			setupRecycler(binding.dailyRecyclerView, 1, daily);
		}
		if (bodyFocus.size() > 0) {

			binding.bodyFocusTitle.setText(localizeSubtitle(bodyFocus.get(0).getSubtitle()));
			setupRecycler(binding.bodyFocusRecyclerView, 2, bodyFocus);
		}
	}

	/**
	 * Types 1 and 2 get a grid whose column count comes from the
	 * home_health_wellness_grid_items_row integer resource. The click lambda captures this
	 * container and list, so the lockout applies to each grid separately.
	 */
	private void setupRecycler(RecyclerView cardContainer, int type, final ArrayList categories) {

		RecyclerView.LayoutManager layoutManager = null;

		if (type == 1 || type == 2) {

			layoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.home_health_wellness_grid_items_row));
			cardContainer.setLayoutManager(layoutManager);
			cardContainer.setHasFixedSize(true);
		}

		YogaCategoryAdapter adapter = new YogaCategoryAdapter(
				this,
				type,
				categories,
				(view, position) -> onItemClicked(cardContainer, categories, view, position)
		);

		cardContainer.setAdapter(adapter);
	}

	/**
	 * Does nothing while viewModel is null; once it exists, each call subscribes a new observer
	 * that forwards every list to showYogaLists.
	 */
	private void observeYogaData() {

		Observer yogaObserver = object -> {

			showYogaLists((ArrayList) object);
		};

		if (null != viewModel)
			viewModel.getYogaItems().observe(this, yogaObserver);
	}

	private void setupUi() {

		setupToolbarWithDrawer(getString(R.string.yoga_title), true, null, binding.toolbar);
		binding.toolbar.getNavigationIcon().setColorFilter(
				ContextCompat.getColor(this, R.color.text_color_black_white),
				PorterDuff.Mode.SRC_ATOP
		);

		if (!GlobalApplication.isAdFree(prefs)) {

			try {
				loadAdContainer();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		AppUtils.loadBackground(this, binding.bannerImage,
				R.drawable.icn_yoga_top_banner_bg);

		observeYogaData();

		checkYogaUpdates();
	}

	/**
	 * prefs is set only when access is allowed; setupUi and checkYogaUpdates read it afterwards.
	 */
	private boolean checkAccessAndExit() {

		AppGuard.check();

		if (AppGuard.state == 0) {

			AppGuard.reject(this);

			finish();
			return true;
		}

		prefs = getPrefs(this);
		AnalyticsTracker.getInstance(this).trackScreen("Yoga page");

		return false;
	}

	/**
	 * Fetches when no check has been stored (0) or more than 604,800,000 ms (7 days) have passed.
	 * The time is saved before the fetch, so a failed fetch also waits another week. Without a
	 * subscription state nothing is fetched.
	 */
	private void checkYogaUpdates() {

		if (prefs.getLong("sp_yoga_last_check_time_log", 0) == 0 ||
				(System.currentTimeMillis() - prefs.getLong(
						"sp_yoga_last_check_time_log", 0
				) > 604800000L)) {

			prefs.edit().putLong(
					"sp_yoga_last_check_time_log",
					System.currentTimeMillis()
			).apply();

			SubscriptionState subscriptionState = AppUtils.getSubscriptionState(prefs);

			if (null != subscriptionState) {

				UserUtils.fetchYogaUpdates(
						this,
						subscriptionState.getKey(),
						new AccountDeletionListener() {

							@Override
							public void onSuccess() {

								observeYogaData();
							}

							@Override
							public void onFailure(Exception e) {
							}
						}
				);
			}

		} else System.out.println("Yoga Video is up to date with firebase");
	}

	/**
	 * Access is checked first; the binding, view model and UI are set up in that order only when
	 * access is allowed.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		if (checkAccessAndExit())
			return;

		initBinding();
		initViewModel();
		setupUi();
	}

	private RecipeTypesBaseBinding binding;
	private YogaViewModel viewModel;
}
