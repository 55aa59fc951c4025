/*
 * Lets the user pick ingredients to include or exclude and diet types to cycle between neutral,
 * included and excluded, then searches the database for matching recipe ids and opens
 * RecipeListActivity with them. onCreate binds the views, reads the launching extras and starts
 * DietLoadTask. That task's onPostExecute fills the diet grid and then calls restoreSelection,
 * which reapplies any filter lists passed in the extras. The four filter lists are shared state:
 * the plus and minus buttons and the diet grid clicks change them, while RecipeSearchTask reads
 * them on a background thread and copies them into the next screen's bundle. Each non-empty change
 * to the search text starts a new IngredientSuggestTask.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import cc.seltavik.com.chefchili.a.DietAdapter;
import cc.seltavik.com.chefchili.a.IngredientAdapter;
import cc.seltavik.com.chefchili.dbConnection.DatabaseHelper;
import cc.seltavik.com.chefchili.dto.DietItem;
import cc.seltavik.com.chefchili.dto.Ingredient2;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ExpandableHeightGridView;

import com.seltavik.cc.german.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on BaseNavActivity for getPrefs, getPrefsEditor and setupToolbarWithDrawer.
 */
public class FilterActivity extends BaseNavActivity {
	private TextView clearGridButton;
	private TextView clearIngredientsView;
	private ExpandableHeightGridView dietGrid;
	private TextView includedText;
	private TextView excludedText;
	private LinearLayout includedLayout;
	private LinearLayout excludedLayout;

	private TextView plusButton;
	private TextView minusButton;
	private Button searchButton;

	private SearchView ingredientSearchView;
	private ListView suggestionList;

	/**
	 * Handed to searchIngredients as its second argument with every suggestion query.
	 */
	private ArrayList<Ingredient2> ingredientSuggestions = new ArrayList<Ingredient2>();

	/**
	 * The add methods store ingredient names trimmed and lowercased. The diet lists hold DietItem
	 * names toggled in the grid. restoreSelection may replace all four list objects, so other code
	 * must not keep references to the old ones.
	 */
	private ArrayList<String> includedIngredients = new ArrayList<String>();
	private ArrayList<String> excludedIngredients = new ArrayList<String>();
	private ArrayList<String> includedDiets = new ArrayList<String>();
	private ArrayList<String> excludedDiets = new ArrayList<String>();
	/**
	 * Overwritten by each RecipeSearchTask with the result of searchRecipeIds, which may be null.
	 */
	private ArrayList<Integer> recipeIds = new ArrayList<Integer>();

	private DietLoadTask loadDietTask;
	/**
	 * Null until DietLoadTask finishes. Each item's state is 0 for neutral, 1 for included and 2
	 * for excluded, as onDietItemClick and restoreSelection use it.
	 */
	private ArrayList<DietItem> dietItems;
	private RecipeSearchTask recipeSearchTask;

	private Bundle extras;
	private ProgressBar progressBar;
	private RecipeFrom recipeFrom;

	private DietAdapter dietAdapter;

	/**
	 * Looks up suggestions for one query off the main thread and shows them in the list under the
	 * search view.
	 */
	private class IngredientSuggestTask extends
			AsyncTask<String, Void, Void> {
		private List<Ingredient2> suggestions = new ArrayList<Ingredient2>();
		/**
		 * Kept so that onPostExecute can compare it with the text currently in the search view.
		 */
		private String typed;

		@Override
		protected Void doInBackground(String... query) {
			typed = query[0];
			// A null or empty query skips the database, and suggestions stays as the empty list it
			// started with.
			if (query[0] != null && !query[0].equalsIgnoreCase(""))
				suggestions = DatabaseHelper
						.getInstance(FilterActivity.this).searchIngredients(
								query[0], ingredientSuggestions);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Suggestions for text no longer in the search box are dropped.
			if (!ingredientSearchView.getQuery().toString().equals(typed)) {
				return;
			}

			// With no matches, the adapter is detached and the list hidden rather than shown
			// empty.
			if (suggestions.size() == 0) {
				suggestionList.setAdapter(null);
				suggestionList.setVisibility(ListView.GONE);
			} else {
				suggestionList.setAdapter(new IngredientAdapter(suggestions,
						FilterActivity.this));
				suggestionList.setVisibility(ListView.VISIBLE);
			}
			// The listener captures this task's suggestions, so a clicked position indexes the
			// same list that built the adapter.
			suggestionList
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							AppUtils.hideKeyboard(FilterActivity.this);
							// Puts the picked name into the box without submitting it; the user
							// still taps plus or minus to add it.
							ingredientSearchView
									.setQuery(suggestions.get(position).getName(),
											false);
							suggestionList.setVisibility(ListView.GONE);
						}
					});
		}

	}

	/**
	 * Picks a list of diet names and a count column from the saved User_Pref_Food preference and
	 * passes both to getDietItems.
	 */
	private class DietLoadTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			String countColumn = "recipe_count";

			// For foodPrefAll, or any value the switch does not match, diets stays null and
			// countColumn stays recipe_count.
			ArrayList<String> diets = null;
			String foodPref = getPrefs(FilterActivity.this).getString(
					"User_Pref_Food", "foodPrefAll");
			switch (foodPref) {
			// For example, foodPrefVeg passes five names and recipe_count_veg, while
			// foodPrefNonVeg passes two names and recipe_count_non_veg.
			case "foodPrefVegan":
				diets = new ArrayList<String>();
				diets.add(getString(R.string.type_of_diet_vegan));
				diets.add(getString(R.string.type_of_diet_vegetarian));
				diets.add(getString(R.string.type_of_diet_meat));
				diets.add(getString(R.string.type_of_diet_poultry));
				diets.add(getString(R.string.type_of_diet_gamers));
				diets.add(getString(R.string.type_of_diet_seafood));
				countColumn = "recipe_count_vegan";
				break;
			case "foodPrefVeg":
				diets = new ArrayList<String>();
				diets.add(getString(R.string.type_of_diet_vegetarian));
				diets.add(getString(R.string.type_of_diet_meat));
				diets.add(getString(R.string.type_of_diet_poultry));
				diets.add(getString(R.string.type_of_diet_gamers));
				diets.add(getString(R.string.type_of_diet_seafood));
				countColumn = "recipe_count_veg";
				break;
			case "foodPrefNonVeg":
				diets = new ArrayList<String>();
				diets.add(getString(R.string.type_of_diet_vegan));
				diets.add(getString(R.string.type_of_diet_vegetarian));
				countColumn = "recipe_count_non_veg";
				break;
			case "foodPrefAll":
				countColumn = "recipe_count";
				break;
			}

			// Assigned on the background thread. It is then read on the main thread by
			// onPostExecute, restoreSelection, resetDietSelection and onDietItemClick.
			dietItems = DatabaseHelper.getInstance(FilterActivity.this)
					.getDietItems(diets, countColumn);
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// restoreSelection runs only after the adapter exists and dietItems is set, so the
			// restored states have items to mark.
			dietAdapter = new DietAdapter(FilterActivity.this, dietItems);
			dietGrid.setAdapter(dietAdapter);
			restoreSelection();
		}

	}

	/**
	 * Runs searchRecipeIds with the four filter lists and the recipeFrom that came with the
	 * intent. Afterwards it shows a no-results toast or opens RecipeListActivity.
	 */
	private class RecipeSearchTask extends AsyncTask {
		RecipeFrom recipeFromResult;

		@Override
		protected Object doInBackground(Object... params) {
			recipeIds = DatabaseHelper.getInstance(
					FilterActivity.this).searchRecipeIds(includedIngredients,
					excludedIngredients, includedDiets, excludedDiets,
					recipeFrom);
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			progressBar.setVisibility(View.GONE);
			// A null result and an empty result are both treated as no recipes found.
			if (recipeIds == null || recipeIds.size() <= 0) {
				AppUtils.showToast(FilterActivity.this, R.string.no_recipes_found);
			} else {
				Intent intent = new Intent(FilterActivity.this,
						RecipeListActivity.class);
				Bundle bundle = new Bundle();

				// All four lists can be empty here only when searchRecipes skipped its check
				// because of bk_title_filter. In that case an empty id list is passed instead of
				// the search result.
				if (includedIngredients.size() == 0
						&& excludedIngredients.size() == 0
						&& includedDiets.size() == 0
						&& excludedDiets.size() == 0) {
					RecipeFrom.Builder builder = new RecipeFrom.Builder(
							"fromFilter");
					builder.setRecipeIds(new ArrayList<Integer>());
					recipeFromResult = builder.build();
				} else {
					RecipeFrom.Builder builder = new RecipeFrom.Builder(
							"fromFilter");
					builder.setRecipeIds(recipeIds);
					recipeFromResult = builder.build();
				}
				// The four lists go out under the same keys that restoreSelection reads from this
				// screen's extras.
				bundle.putParcelable("recipe_from_parcelable", recipeFromResult);
				bundle.putStringArrayList("baseIngredientIdIngredientList",
						includedIngredients);
				bundle.putStringArrayList("baseIngredientIdToExcludeList",
						excludedIngredients);
				bundle.putStringArrayList("typeOfDietIdList", includedDiets);
				bundle.putStringArrayList("typeOfDietIdListExclude",
						excludedDiets);
				// extras is read without a null check; this screen assumes its intent had extras.
				bundle.putString("title", extras.getString("title"));
				// searchRecipes compares this same key in its own extras with the same string to
				// decide whether an empty filter may be searched.
				bundle.putString("bk_title_filter",
						getString(R.string.sub_title_filter));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown here and hidden again in onPostExecute, whichever branch that takes.
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Clears only the ingredient filters. Diet selections stay until the grid's clear button calls
	 * resetDietSelection.
	 */
	private void clearFilters(View v) {
		includedText.setText("");
		excludedText.setText("");
		excludedIngredients.clear();
		includedIngredients.clear();
		includedLayout.setVisibility(View.GONE);
		excludedLayout.setVisibility(View.GONE);
		ingredientSearchView.setQuery("", false);
		ingredientSearchView.clearFocus();
		// Collapses the search view back to its icon after emptying and unfocusing it.
		ingredientSearchView.setIconified(true);
		suggestionList.setVisibility(View.GONE);
	}

	/**
	 * Adds the trimmed, lowercased query to includedIngredients and appends it to the
	 * comma-separated label. For example, label "salt" with query " Pepper " gives label "salt,
	 * pepper" and list [salt, pepper]. A name already in either list only shows a toast, so one
	 * ingredient cannot be both included and excluded.
	 */
	private void addIncludedIngredient(View v) {
		if (!ingredientSearchView.getQuery().toString().toLowerCase().trim()
				.equalsIgnoreCase("")) {
			if (!excludedIngredients.contains(ingredientSearchView.getQuery()
					.toString().toLowerCase().trim())
					&& !includedIngredients.contains(ingredientSearchView
							.getQuery().toString().toLowerCase().trim())) {
				String includedString = includedText.getText().toString()
						.trim().toLowerCase();
				includedText.setText(includedString.equalsIgnoreCase("") ? ingredientSearchView
						.getQuery().toString().toLowerCase().trim()
						: includedString
								+ ", "
								+ ingredientSearchView.getQuery().toString()
										.toLowerCase().trim());
				includedIngredients.add(ingredientSearchView.getQuery()
						.toString().toLowerCase().trim());
				ingredientSearchView.setQuery("", false);
				suggestionList.setVisibility(ListView.GONE);
				includedLayout.setVisibility(View.VISIBLE);
				// INVISIBLE, unlike GONE, keeps the space of the still-empty excluded row.
				if (excludedText.getText().toString() == null
						|| excludedText.getText().toString()
								.equalsIgnoreCase("")) {
					excludedLayout.setVisibility(View.INVISIBLE);
				}
			} else {
				AppUtils.showToast(FilterActivity.this,
						R.string.ingredient_already_added);
			}
		} else {
			// A blank or whitespace-only query adds nothing and resets the box.
			showEnterTextMessage();
			ingredientSearchView.setQuery("", false);
			suggestionList.setVisibility(ListView.GONE);
		}

	}

	/**
	 * Works like addIncludedIngredient but fills the excluded list and label, with the same
	 * duplicate check across both lists.
	 */
	private void addExcludedIngredient(View v) {
		if (!ingredientSearchView.getQuery().toString().trim().toLowerCase()
				.equalsIgnoreCase("")) {
			if (!excludedIngredients.contains(ingredientSearchView.getQuery()
					.toString().toLowerCase().trim())
					&& !includedIngredients.contains(ingredientSearchView
							.getQuery().toString().toLowerCase().trim())) {
				String excludedString = excludedText.getText().toString()
						.toLowerCase().trim();
				excludedText.setText(excludedString.equalsIgnoreCase("") ? ingredientSearchView
						.getQuery().toString().toLowerCase().trim()
						: excludedText.getText().toString().trim()
								+ ", "
								+ ingredientSearchView.getQuery().toString()
										.toLowerCase().trim());
				excludedIngredients.add(ingredientSearchView.getQuery()
						.toString().toLowerCase().trim());
				ingredientSearchView.setQuery("", false);
				suggestionList.setVisibility(ListView.INVISIBLE);
				excludedLayout.setVisibility(View.VISIBLE);
				if (includedText.getText().toString() == null
						|| includedText.getText().toString()
								.equalsIgnoreCase("")) {
					includedLayout.setVisibility(View.INVISIBLE);
				}
			} else {
				AppUtils.showToast(FilterActivity.this,
						R.string.ingredient_already_added);
			}
		} else {
			showEnterTextMessage();
			ingredientSearchView.setQuery("", false);
			suggestionList.setVisibility(ListView.INVISIBLE);
		}
	}

	/**
	 * Refuses to search when all four filter lists are empty. The exception is when this screen's
	 * extras carry bk_title_filter equal to the filter subtitle; then an empty search goes ahead.
	 */
	private void searchRecipes(View v) {
		Boolean hasSearchParams = false;
		if (extras.getString("bk_title_filter", "").equalsIgnoreCase(
				getString(R.string.sub_title_filter))) {
			hasSearchParams = true;
		}
		if (!hasSearchParams)
			if (includedIngredients == null || includedIngredients.size() <= 0) {
				if (excludedIngredients == null || excludedIngredients.size() <= 0) {
					if (includedDiets == null || includedDiets.size() <= 0) {
						if (excludedDiets == null || excludedDiets.size() <= 0) {
							AppUtils.showToast(FilterActivity.this,
									R.string.choose_dietary_needs_or_ingredients);
							return;
						}
					}
				}
			}
		// Each tap creates a new task; only the latest is kept in recipeSearchTask for cancelling
		// in onDestroy.
		recipeSearchTask = new RecipeSearchTask();
		recipeSearchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Called once, at the end of onCreate, after every view it uses has been bound.
	 */
	private void setListeners() {

		dietGrid.setOnItemClickListener((parent, view, position, id) -> onDietItemClick(parent, view, position, id));

		clearGridButton.setOnClickListener((v) -> onClearGridClick(v));

		clearIngredientsView.setOnClickListener((v) -> clearFilters(v));

		// Clearing focus on the search view when a touch scroll starts dismisses the keyboard.
		suggestionList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// hide keyboard on scroll
				if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
					ingredientSearchView.clearFocus();
				}
			}
		});

		// Every non-empty keystroke starts a new suggestion task; only the task for the text still
		// in the box shows its results.
		ingredientSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextChange(String newText) {
				if (newText != null && !newText.equalsIgnoreCase("")) {
					new IngredientSuggestTask().executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, newText);
				} else {
					suggestionList.setVisibility(ListView.GONE);
				}
				// Returning false leaves the SearchView's own default handling in place.
				return false;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {
				// Submitting from the keyboard adds nothing; ingredients are added only through
				// the plus and minus buttons.
				return false;
			}
		});

		plusButton.setOnClickListener((v) -> addIncludedIngredient(v));

		minusButton.setOnClickListener((v) -> addExcludedIngredient(v));

		searchButton.setOnClickListener((v) -> searchRecipes(v));

	}

	private void showEnterTextMessage() {
		AppUtils.showToast(this, R.string.enter_text_msg);
	}

	private void resetDietSelection() {
		// Before the diet load has finished there are no items to reset.
		if (dietItems != null) {
			for (DietItem dietItem : dietItems) {
				dietItem.setState(0);
			}
		}
		// Setting the adapter again makes the grid redraw every cell from the reset states.
		dietGrid.setAdapter(dietAdapter);
		includedDiets.clear();
		excludedDiets.clear();
	}

	/**
	 * Cycles the clicked diet through 0, 1, 2 and back to 0 (neutral, included, excluded), moving
	 * its name between includedDiets and excludedDiets and changing the cell background. For
	 * example, two taps on a neutral item leave its name only in excludedDiets.
	 */
	private void onDietItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		boolean firstTime = getPrefs(FilterActivity.this).getBoolean(
				"first_item_tod_filter_select", true);

		// The one-time hint appears while the click below still takes effect; the flag is cleared
		// only when OK is pressed.
		if (firstTime) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					FilterActivity.this);
			builder.setMessage(R.string.type_of_diet_filter_select_msg)
					.setPositiveButton(R.string.ok_title_case,
							(dialog, which) -> dismissDietHint(dialog, which))
					.setCancelable(false).show();
		}

		switch (dietItems.get(position).getState()) {
		case 0:
			dietItems.get(position).setState(1);
			includedDiets.add(dietItems.get(position).getName());
			view.setBackgroundResource(R.drawable.fiter_item_selector_selected);
			break;
		case 1:
			dietItems.get(position).setState(2);
			includedDiets.remove(dietItems.get(position).getName());
			excludedDiets.add(dietItems.get(position).getName());
			view.setBackgroundResource(R.drawable.fiter_item_selector_excluded);
			break;
		case 2:
			dietItems.get(position).setState(0);
			excludedDiets.remove(dietItems.get(position).getName());
			view.setBackgroundResource(R.drawable.fiter_tem_selector_default);
			break;
		default:
			break;
		}
	}

	/**
	 * The hint dialog cannot be cancelled, so this OK handler is the only place the flag is
	 * cleared; apply writes it asynchronously.
	 */
	private void dismissDietHint(DialogInterface dialog, int which) {

		dialog.dismiss();

		getPrefsEditor(FilterActivity.this)
				.putBoolean("first_item_tod_filter_select", false).apply();
	}

	private void onClearGridClick(View v) {
		resetDietSelection();
	}

	/**
	 * AppGuard.state 0 rejects the launch, and the activity finishes before any layout is set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppGuard.check();
		if (AppGuard.state == 0) {
			AppGuard.reject(FilterActivity.this);
			finish();
			return;
		}
		setContentView(R.layout.activity_filter_layout);

		suggestionList = (ListView) findViewById(R.id.listview);
		searchButton = (Button) findViewById(R.id.go_simple_search);
		dietGrid = (ExpandableHeightGridView) findViewById(R.id.gridView);
		dietGrid.setExpanded(true);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		clearGridButton = (TextView) findViewById(R.id.txt_clear_grid);
		excludedText = (TextView) findViewById(R.id.txt_removed_items);
		includedText = (TextView) findViewById(R.id.txt_added_items);
		minusButton = (TextView) findViewById(R.id.txt_minus);
		plusButton = (TextView) findViewById(R.id.txt_plus);
		ingredientSearchView = (SearchView) findViewById(R.id.txt_ingredient_name);

		ingredientSearchView
				.setQueryHint(getString(R.string.filter_ingredient_name_hint));

		clearIngredientsView = (TextView) findViewById(R.id.txt_clear_ingredients);

		includedLayout = (LinearLayout) findViewById(R.id.ll_included_ingredients);
		excludedLayout = (LinearLayout) findViewById(R.id.ll_excluded_ingredients);

		setupToolbarWithDrawer(getString(R.string.sub_title_filter), true, null, null);

		// Kept in a field because searchRecipes, RecipeSearchTask and restoreSelection read it
		// later.
		extras = getIntent().getExtras();

		// Passed unchanged into every searchRecipeIds call.
		recipeFrom = extras.getParcelable("recipe_from_parcelable");

		// info dialog on top for first time open
		boolean firstTime = getPrefs(this).getBoolean(
				"filter_page_opened_first_time", true);

		if (firstTime) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					FilterActivity.this);
			builder.setMessage(R.string.filter_msg)
					.setPositiveButton(R.string.ok_title_case,
							(dialog, which) -> dialog.dismiss()).show();
			// The first-visit flag is cleared as soon as the dialog is shown, not when it is
			// dismissed, so the dialog appears at most once.
			getPrefsEditor(this).putBoolean(
					"filter_page_opened_first_time", false).commit();
		}

		loadDietTask = new DietLoadTask();
		// Runs on the thread pool from Honeycomb on; older versions fall back to the default
		// execute.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			loadDietTask
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			loadDietTask.execute();

		// Listeners are attached only after every view above is bound and the diet load has
		// started.
		setListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling means onCancelled runs instead of onPostExecute, so the destroyed activity's
		// views are not touched.
		if (loadDietTask != null && !loadDietTask.isCancelled())
			loadDietTask.cancel(true);
		if (recipeSearchTask != null && !recipeSearchTask.isCancelled()) {
			recipeSearchTask.cancel(true);
		}
	}

	/**
	 * Replaces the four filter lists with those in the launching extras, marks matching diet items
	 * as state 1 or 2, and rebuilds the ingredient labels. A list missing from the extras becomes
	 * a new empty list, and with no extras the fields keep their current lists, so none of the
	 * four is null after this runs.
	 */
	private void restoreSelection() {
		if (extras != null) {
			includedIngredients = extras
					.getStringArrayList("baseIngredientIdIngredientList");
			excludedIngredients = extras
					.getStringArrayList("baseIngredientIdToExcludeList");
			includedDiets = extras.getStringArrayList("typeOfDietIdList");
			excludedDiets = extras
					.getStringArrayList("typeOfDietIdListExclude");

			String includedLabel = "";
			String excludedLabel = "";

			boolean commitNeeded = false;

			if (includedDiets != null) {
				commitNeeded = true;
				for (String includeDiet : includedDiets) {
					for (DietItem dietItem : dietItems) {
						// Names match case-insensitively. A name with no matching item stays in
						// the list but marks nothing.
						if (includeDiet.equalsIgnoreCase(dietItem.getName())) {
							dietItem.setState(1);
							break;
						}
					}
				}
			} else {
				includedDiets = new ArrayList<String>();
			}

			if (excludedDiets != null) {
				commitNeeded = true;
				for (String excludeDiet : excludedDiets) {
					for (DietItem dietItem : dietItems) {
						if (excludeDiet.equalsIgnoreCase(dietItem.getName())) {
							dietItem.setState(2);
							break;
						}
					}
				}

			} else {
				excludedDiets = new ArrayList<String>();
			}
			// Reattaching the adapter makes the grid show the newly set states.
			if (commitNeeded) {
				dietGrid.setAdapter(dietAdapter);
			}

			if (includedIngredients != null && includedIngredients.size() > 0) {
				// For example, [salt, pepper] builds "salt, pepper".
				for (int i = 0; i < includedIngredients.size(); i++) {
					if (i > 0)
						includedLabel = includedLabel + ", ";
					includedLabel = includedLabel + includedIngredients.get(i);
				}
				ingredientSearchView.setQuery("", false);
				suggestionList.setVisibility(ListView.INVISIBLE);
				includedLayout.setVisibility(View.VISIBLE);
			} else {
				includedIngredients = new ArrayList<String>();
			}

			if (excludedIngredients != null && excludedIngredients.size() > 0) {
				for (int i = 0; i < excludedIngredients.size(); i++) {
					if (i > 0)
						excludedLabel = excludedLabel + ", ";
					excludedLabel = excludedLabel + excludedIngredients.get(i);
				}
				ingredientSearchView.setQuery("", false);
				suggestionList.setVisibility(ListView.INVISIBLE);
				excludedLayout.setVisibility(View.VISIBLE);
			} else {
				excludedIngredients = new ArrayList<String>();
			}

			includedText.setText(includedLabel);
			excludedText.setText(excludedLabel);

			// If both labels are empty, both rows are GONE. Otherwise an empty row is made
			// INVISIBLE so the other row keeps its place.
			if (includedText.getText().toString()
					.equalsIgnoreCase("")
					&& excludedText.getText().toString()
							.equalsIgnoreCase("")) {
				excludedLayout.setVisibility(View.GONE);
				includedLayout.setVisibility(View.GONE);
			} else {
				if (excludedText.getText().toString()
						.equalsIgnoreCase("")) {
					excludedLayout.setVisibility(View.INVISIBLE);
				}
				if (includedText.getText().toString()
						.equalsIgnoreCase("")) {
					includedLayout.setVisibility(View.INVISIBLE);
				}
			}

		}
	}

}
