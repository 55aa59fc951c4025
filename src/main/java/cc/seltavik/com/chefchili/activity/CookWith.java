/*
 * Lets the user search ingredients, collect them in a grid and open the recipes that use them,
 * either with the Go button or by shaking the phone sideways. Typing runs SearchIngredientsTask,
 * which fills searchResults for the list. Tapping a result adds it to selectedIngredients, and
 * each change starts a CountRecipesTask that sets recipeIds and the count text. onGoClicked checks
 * a daily counter kept in shared preferences, animates the grid cells away and opens the recipe
 * list after a delay. onCreate binds the views first, then initAdaptersAndSensors runs either at
 * once or after the permission answer, and onResume and onPause do nothing with adapters or
 * sensors until it has run.
 */
package cc.seltavik.com.chefchili.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cc.seltavik.com.chefchili.a.IngredientAdapter;
import cc.seltavik.com.chefchili.dbConnection.DatabaseHelper;
import cc.seltavik.com.chefchili.dto.Ingredient2;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.f.OnVideoWatchedListener;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.german.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CookWith extends BaseNavActivity implements SensorEventListener {
    private ListView ingredientList;
    private IngredientAdapter ingredientAdapter;
    private GridView selectedGrid;
    private SelectedIngredientsAdapter selectedAdapter;
    public TextView recipeCountView;
    private EditText searchEditText;
    private SearchView searchView;
    protected Button goButton;
    private LinearLayout adLayout;
    private View noItemsLayout;
    private ImageView cookingPotImage;
    /**
     * Ordered selection shared by the grid adapter, both task types (as copies), the Go button and
     * the shake handler; its positions are the grid positions passed to removeIngredient and
     * flyOutView.
     */
    public ArrayList<Ingredient2> selectedIngredients = new ArrayList<Ingredient2>();
    /**
     * Set only by a CountRecipesTask whose snapshot still equals the selection; stays null until
     * the first count finishes, and Go shows the no-recipes toast while it is null or empty.
     */
    private ArrayList<Integer> recipeIds;
    /**
     * Updated only by updateKeyboardLayout; onSearchTextChanged runs a database search only while
     * this is true.
     */
    protected boolean keyboardShown = false;
    /**
     * The list the ingredient list shows, so a clicked position indexes straight into it; the
     * search task replaces the whole reference rather than filling it.
     */
    private List<Ingredient2> searchResults = new ArrayList<Ingredient2>();
    /**
     * Limits the not-available toast to one per run of queries; it is reset only when the search
     * box becomes empty.
     */
    private boolean noMatchShown = false;

    private float lastAccelX;
    private float lastAccelY;
    private float lastAccelZ;
    /**
     * False means the next accelerometer reading only sets the baseline in lastAccelX/Y/Z instead
     * of being compared with it.
     */
    private boolean hasLastReading;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private List<Sensor> sensors;
    /**
     * Counts qualifying sideways movements; it goes back to 0 only after a shake has pressed Go.
     */
    private int shakeCount = 0;
    /**
     * True between onResume and onPause, so a shake can press Go only while the screen is in
     * front.
     */
    private boolean resumed = false;
    private SelectedIngredientsAdapter.RemoveIngredientListener removeListener;
    /**
     * Set once the adapters, listeners and sensor manager exist; onPause and onResume check it
     * because before the permission answer arrives those fields are still null.
     */
    private boolean sensorsRegistered;
    /**
     * Requested together in onCreate under code 53322, the code onRequestPermissionsResult
     * matches.
     */
    private String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Called through removeListener with the grid position of the cell's remove button. After
     * removing, it shows the empty placeholder if nothing is left, refreshes the grid, and either
     * recounts the remaining ingredients or hides the count.
     */
    private void removeIngredient(int position) {
        CookWith.this.selectedIngredients.remove(position);
        if (CookWith.this.selectedIngredients.size() == 0) {
            CookWith.this.setNoItemsVisible(true);
        }
        CookWith.this.selectedAdapter.notifyDataSetChanged();
        if (selectedIngredients.size() > 0) {
            recipeCountView.setVisibility(View.VISIBLE);
            new CountRecipesTask(selectedIngredients).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            recipeCountView.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the placeholder's space in the layout.
     */
    public void setNoItemsVisible(Boolean visible) {
        noItemsLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The position indexes searchResults, which is the list the current IngredientAdapter was
     * built from in showSearchResults. For example, tapping "Tomato" while "tomato" is already
     * selected shows the already-added toast but still clears the search box.
     */
    private void onIngredientClicked(AdapterView<?> adapterView, View view,
                                     int position, long id) {
        boolean ingredientAlreadyExists = false;
        // The duplicate check compares getName() ignoring case, so the same ingredient cannot be added
        // twice under a different case.
        for (Ingredient2 selected : selectedIngredients) {
            if (selected.getName().equalsIgnoreCase(
                    searchResults.get(position).getName())) {
                ingredientAlreadyExists = true;
                break;
            }
        }
        if (ingredientAlreadyExists == false) {
            selectedIngredients.add(searchResults.get(position));
            // A fresh adapter is built over the same list, so the grid recreates every cell
            // including the new one.
            selectedAdapter = new SelectedIngredientsAdapter(
                    CookWith.this, selectedIngredients, removeListener);
            selectedGrid.setAdapter(selectedAdapter);
            setNoItemsVisible(false);
        } else {
            AppUtils.showToast(this
                    , R.string.ingredient_already_added);
        }
        // Clearing the query fires onQueryTextChange with an empty string, which clears
        // searchResults and hides the list; false means nothing is submitted.
        searchView.setQuery("", false);
        if (selectedIngredients.size() > 0) {
            recipeCountView.setVisibility(View.VISIBLE);
            new CountRecipesTask(selectedIngredients).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else
            recipeCountView.setVisibility(View.GONE);
    }

    /**
     * Needs the views bound in onCreate and runs once, from onCreate or from the permission
     * callback.
     */
    private void initAdaptersAndSensors() {
        sensorsRegistered = true;
        ingredientAdapter = new IngredientAdapter(searchResults, CookWith.this);
        ingredientList.setAdapter(ingredientAdapter);

        setupListeners();

        // Built after setupListeners because that is where removeListener is assigned; built
        // earlier, the grid would get a null listener.
        selectedAdapter = new SelectedIngredientsAdapter(
                CookWith.this, selectedIngredients, removeListener);
        selectedGrid.setAdapter(selectedAdapter);

        // Only the sensor list is fetched here; onResume registers the listener.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);

        // The preference defaults to true, so the shake hint appears on the first visit and is
        // then switched off for good.
        if (getPrefs(CookWith.this).getBoolean(
                "cook_with_dialog_shown_first_time", true)) {
            for (int i = 0; i < sensors.size(); i++) {
                if (sensors.get(i).getType() == Sensor.TYPE_ACCELEROMETER) {
                    // The list holds only accelerometers, so the first entry decides whether the
                    // hint is shown, and it is shown once.
                    if (i == 0) {
                        new AlertDialog.Builder(CookWith.this)
                                .setCancelable(false).setPositiveButton(R.string.ok_all_caps, (dialog, which) -> dialog.dismiss()).setMessage(getString(R.string.shake_cook_with_msg)).show();
                        getPrefsEditor(this).putBoolean("cook_with_dialog_shown_first_time", false).apply();
                    }
                    hasLastReading = false;
                }
            }
        }
        // On devices with an accelerometer the separator beside the Go button is hidden.
        if (!sensors.isEmpty()) {
            findViewById(R.id.separator_go_button).setVisibility(View.GONE);
        }
    }

    /**
     * Three cases. Text while the keyboard is open searches the database; an empty box clears and
     * hides the results; text while the keyboard is closed shows the current results again. Each
     * case makes the Go button wrap its content.
     */
    private void onSearchTextChanged(String string) {
        if (!string.equalsIgnoreCase("") && keyboardShown == true) {
            LayoutParams params = goButton.getLayoutParams();
            params.height = LayoutParams.WRAP_CONTENT;
            goButton.setLayoutParams(params);
            // One character is too short to search: "t" leaves the old results, while "to" starts
            // a search.
            if (string.length() >= 2) {
                // execute() runs searches one after another on AsyncTask's serial executor, while
                // count tasks use the thread pool.
                new SearchIngredientsTask(string)
                        .execute();
            }
            setNoItemsVisible(false);
        } else if (string.equalsIgnoreCase("")) {
            noMatchShown = false;
            searchResults.clear();
            if (selectedIngredients.size() == 0) {
                setNoItemsVisible(true);
            }
            if (keyboardShown == false) {
                LayoutParams params = goButton.getLayoutParams();
                params.height = LayoutParams.WRAP_CONTENT;
                goButton.setLayoutParams(params);
            }
            showSearchResults(searchResults);
        } else if (keyboardShown == false) {
            LayoutParams params = goButton.getLayoutParams();
            params.height = LayoutParams.WRAP_CONTENT;
            goButton.setLayoutParams(params);
            showSearchResults(searchResults);
        }
    }

    /**
     * Every call builds a new adapter over the given list and hides the list when it is empty, so
     * no blank list covers the grid.
     */
    private void showSearchResults(List<Ingredient2> list) {
        ingredientAdapter = new IngredientAdapter(list, CookWith.this);
        ingredientList.setAdapter(ingredientAdapter);
        if (list.size() == 0) {
            ingredientList.setVisibility(View.INVISIBLE);
        } else {
            ingredientList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs one ingredient search off the UI thread; the selection is copied on the UI thread when
     * the task is built, so the background query reads a fixed snapshot.
     */
    public class SearchIngredientsTask extends
            AsyncTask<Void, Void, String> {
        private final String query;
        private final ArrayList<Ingredient2> selected;
        private List<Ingredient2> found;

        public SearchIngredientsTask(String string) {
            this.query = string;
            this.selected = new ArrayList<Ingredient2>(selectedIngredients);
        }

        @Override
        protected String doInBackground(Void... params) {
            // The search passes a copy of the selection to the database helper together with the
            // query. onPostExecute puts the result in searchResults and shows it.
            found = DatabaseHelper.getInstance(CookWith.this).searchIngredients(query, selected);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A search whose query is no longer in the search box (cleared or changed meanwhile)
            // shows nothing.
            if (!query.equals(searchView.getQuery().toString())) {
                return;
            }
            searchResults = found;
            // Typing "xy" and then "xyz" with no match for either shows the toast only for "xy".
            if (searchResults.size() == 0 && noMatchShown == false) {
                noMatchShown = true;
                AppUtils.showToast(CookWith.this
                        , R.string.this_ingredient_is_not_available);
            }
            showSearchResults(searchResults);
        }
    }

    /**
     * Wires the search box, the results list, the Go button and the grid's remove action to this
     * activity's handlers.
     */
    private void setupListeners() {
        searchEditText
                .setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        // The global layout listener fires on every layout pass; updateKeyboardLayout acts only
        // when the keyboard state changes.
        searchView
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        this::updateKeyboardLayout);

        searchView.setOnQueryTextListener(new OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String string) {
                // Submitting the query behaves like pressing Go, the same as the search key
                // handled by onEditorAction.
                goButton.performClick();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String string) {
                onSearchTextChanged(string);
                return false;
            }
        });

        ingredientList.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
                // Starting a finger scroll takes focus away from the search box.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    searchView.clearFocus();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }

        });

        goButton.setOnClickListener(view -> onGoClicked(view));

        // Must be assigned before selectedAdapter is built, since every adapter here receives this
        // listener.
        removeListener = position -> {
            removeIngredient(position);
        };

        ingredientList.setOnItemClickListener((parent, view, position, id) -> {
            onIngredientClicked(parent, view, position, id);
        });
    }

    /**
     * Animates one grid cell toward the Go button and down off the screen over 2.5 seconds, then
     * hides it. With a 400-pixel Go button and a 200-pixel cell, an even cell at x 0 moves 200 + 0
     * - 200 = 0 sideways, and an odd cell at x 200 moves 200 - 200 - 200 = -200. A single target
     * value makes each move start from the cell's current translation. On a 1920-pixel screen the
     * cell's vertical target is 1720. A null child is skipped.
     */
    private void flyOutView(final View child, int position) {
        if (child != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            Point size = new Point();
            getWindowManager().getDefaultDisplay().getSize(size);
            ObjectAnimator translateX_animator;
            if (position % 2 == 0)
                translateX_animator = ObjectAnimator.ofFloat(child,
                        "translationX", goButton.getWidth() / 2 + child.getX()
                                - child.getWidth());
            else
                translateX_animator = ObjectAnimator.ofFloat(child,
                        "translationX", goButton.getWidth() / 2 - child.getX()
                                - child.getWidth());
            ObjectAnimator translateY_animator = ObjectAnimator.ofFloat(child,
                    "translationY", child.getY(), size.y - 200);

            LinearInterpolator interpolator = new LinearInterpolator();
            float fraction = 0f + (1f / 1);
            interpolator.getInterpolation(fraction);
            // Linear interpolation moves the cell at constant speed.
            animatorSet.setInterpolator(interpolator);

            animatorSet.setDuration(2500);
            animatorSet.playTogether(translateX_animator, translateY_animator);
            // The listener is added before start(), which calls onAnimationStart itself. At the
            // end, the cell is hidden and the go button shows again.
            animatorSet.addListener(new AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    goButton.setVisibility(View.VISIBLE);
                    child.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    child.findViewById(R.id.cross_button).setVisibility(
                            View.INVISIBLE);
                }
            });
            animatorSet.start();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Sends recipeIds inside a RecipeFrom parcelable, plus the screen title, to
     * RecipeListActivity. For users without the no-limit flag it then raises the daily counter:
     * from 1 to 2 leaves 3 - 2 = 1 and toasts that number, and from 2 to 3 leaves 0 and shows the
     * no-chances toast. apply() updates the in-memory preferences at once, so the reread sees the
     * new value.
     */
    private void openRecipeList() {
        Intent intent = new Intent(CookWith.this
                , RecipeListActivity.class);
        Bundle bundle = new Bundle();
        RecipeFrom.Builder rfb = new RecipeFrom.Builder("Cook With");
        rfb.setRecipeIds(recipeIds);
        RecipeFrom rf = rfb.build();
        bundle.putParcelable("recipe_from_parcelable", rf);
        bundle.putString("title", getString(R.string.sub_title_cook_with));
        intent.putExtras(bundle);
        startActivity(intent);
        if ((getPrefs(CookWith.this).getBoolean(
                "no_daily_limit_premium_user", false)) == false) {
            getPrefsEditor(this)
                    .putInt(
                            "cook_with_daily_value",
                            getPrefs(CookWith.this).getInt(
                                    "cook_with_daily_value", 0) + 1).apply();
            int left = 3 - getPrefs(CookWith.this).getInt("cook_with_daily_value", 0);
            if (left == 0) {
                AppUtils.showToast(this, R.string.no_more_chances_left);
            } else
                AppUtils.showToast(this, left
                        + getString(R.string.cookwith_free_chances_left_msg));
        }
    }

    /**
     * Checks in order: no selection, then no recipe ids, then a used-up daily limit (no premium
     * flag and counter at 3 or more), and only then animates and opens the list.
     */
    private void onGoClicked(View v) {
        if (selectedIngredients.size() > 0) {
            if (recipeIds != null && recipeIds.size() != 0) {
                if (!(getPrefs(CookWith.this).getBoolean(
                        "no_daily_limit_premium_user", false)) && getPrefs(CookWith.this).getInt("cook_with_daily_value", 0) >= 3) {
                    // At the limit, the pot stays hidden, the search results are cleared and the
                    // grid is refreshed before the choice dialog appears.
                    cookingPotImage.setVisibility(View.GONE);
                    searchResults.clear();
                    if (selectedIngredients != null
                            && selectedIngredients.size() > 0) {
                        selectedGrid.setAdapter(selectedAdapter);
                    }
                    selectedAdapter.notifyDataSetChanged();
                    new AlertDialog.Builder(CookWith.this).setTitle(R.string.daily_limit_over).setMessage(R.string.cook_with_per_day_limit_over)
                            .setPositiveButton(R.string.go_premium_alert_txt, (dialog, id) -> {
                                onGoPremiumClicked(dialog, id);
                            })
                            .setNegativeButton(R.string.watch_video, (dialog, id) -> {
                                onWatchVideoClicked(dialog, id);
                            }).show();
                } else {
                    goButton.setVisibility(View.GONE);
                    cookingPotImage.setVisibility(View.VISIBLE);
                    // Walks the positions backwards; getChildAt returns null for a cell that is
                    // not laid out, and flyOutView skips it.
                    for (int i = selectedAdapter.getCount() - 1; i >= 0; i--) {
                        final View child = selectedGrid.getChildAt(i);
                        flyOutView(child, i);
                    }
                    // The delay is 1000 ms for up to 3 ingredients, otherwise count / 2 * 400 with
                    // integer division: 5 gives 800 ms and 8 gives 1600 ms.
                    new Handler().postDelayed(this::openRecipeList, selectedAdapter.getCount() > 3 ? selectedAdapter.getCount() / 2 * 400 : 1000);
                }
            } else {
                AppUtils.showToast(CookWith.this
                        , R.string.no_recipes_found);
            }
        } else {
            AppUtils.showToast(CookWith.this
                    , R.string.add_any_ingredients_to_view_desired_recipes);
        }
    }

    /**
     * Opens PremiumActivity for a result under request code 3217, passing the purchase id as an
     * extra, but only when the network check passes.
     */
    private void onGoPremiumClicked(DialogInterface dialog, int id) {
        if (AppUtils.isNetworkAvailable(CookWith.this, true)) {
            Intent intent = new Intent(CookWith.this, PremiumActivity.class);
            Bundle extras = new Bundle();
            extras.putString("in_app_purchase_id", "com.ma.chefchili.premium");
            intent.putExtras(extras);
            startActivityForResult(intent, 3217);
        }
    }

    /**
     * After a rewarded video has been watched, the daily counter is set back to 0, which allows
     * three more opens.
     */
    private void onWatchVideoClicked(DialogInterface dialog, final int id) {
        if (AppUtils.isNetworkAvailable(CookWith.this, true)) {
            Home.dailyLimitManager.showRewardedVideo(this, new OnVideoWatchedListener() {
                @Override
                public void onVideoWatched() {
                    getPrefsEditor(CookWith.this).putInt("cook_with_daily_value", 0).apply();
                }
            });
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
            goButton.performClick();
        // Returning false leaves the key event to the default handling as well.
        return false;
    }

    /**
     * Shrinks the ad container to zero size while the keyboard is open and, for users without the
     * premium flag, restores it to full width when the keyboard closes.
     */
    private void updateKeyboardLayout() {
        boolean open = AppUtils.isKeyboardOpen(searchView.getRootView());
        // Acts only when the keyboard opens or closes: new params ask for another layout, which
        // calls this again, so acting on every layout would never let the layout settle.
        if (open == keyboardShown) {
            return;
        }
        if (open) {
            keyboardShown = true;
            LayoutParams params = adLayout
                    .getLayoutParams();
            params.height = 0;
            params.width = 0;
            adLayout.setLayoutParams(params);
        } else {
            keyboardShown = false;
            if (getPrefs(this).getBoolean(
                    "ispremium", false) == false) {
                LayoutParams params = adLayout
                        .getLayoutParams();
                params.height = LayoutParams.WRAP_CONTENT;
                params.width = LayoutParams.MATCH_PARENT;
                adLayout.setLayoutParams(params);
            }
        }
        adLayout.requestLayout();

    }

    /**
     * The launching intent must carry an extras bundle; its "title" string becomes the toolbar
     * title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the check leaves state at 0, the activity reports it and finishes before any layout
        // is set, so nothing else in onCreate runs.
        AppGuard.check();
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            finish();
            return;
        }
        setContentView(R.layout.cook_with_layout);
        if (getPrefs(this).getBoolean(
                "ispremium", false) == false) {
            // A failure while loading the ad container is printed and does not stop the screen
            // from opening.
            try {
                loadAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        adLayout = (LinearLayout) findViewById(R.id.adView);
        setupToolbarWithDrawer(getIntent().getExtras().getString("title"), true, null, null);
        goButton = (Button) findViewById(R.id.go_button);
        searchView = (SearchView) findViewById(R.id.search_view);
        cookingPotImage = (ImageView) findViewById(R.id.cooking_pot);
        cookingPotImage.setVisibility(View.GONE);
        searchView.setIconifiedByDefault(false);
        // The platform's own text field inside the SearchView is found by its resource name so the
        // search key can be handled through onEditorAction.
        int searchTextId = searchView.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        searchEditText = (EditText) searchView.findViewById(searchTextId);
        ingredientList = (ListView) findViewById(R.id.listview);
        selectedGrid = (GridView) findViewById(R.id.gridView);
        selectedGrid.setHorizontalSpacing(-1);
        noItemsLayout = findViewById(R.id.no_items_layout);
        recipeCountView = (TextView) findViewById(R.id.no_of_recipes);
        recipeCountView.setVisibility(View.GONE);

        // Permission is requested only if it was never asked before, the device needs it, and it
        // is not yet granted; otherwise setup runs right away.
        if (!getPrefs(this).getBoolean(
                "is_read_external_storage_asked", false)
                && AppUtils.isStoragePermissionRequired()
                && !AppUtils.hasPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this, storagePermissions,
                    53322);
        } else
            initAdaptersAndSensors();
    }

    @Override
    protected void onPause() {
        super.onPause();

        resumed = false;
        if (sensorsRegistered) {
            sensorManager.unregisterListener(CookWith.this);
        }
    }

    /**
     * Every answer to request 53322, granted or denied, raises the stored count, marks the
     * permission as asked so it is not requested again, and then runs the setup.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 53322) {
            getPrefsEditor(this).putInt("storage_permission_deny_count", getPrefs(this).getInt("storage_permission_deny_count", 0) + 1)
                    .putBoolean("is_read_external_storage_asked", true).apply();
            initAdaptersAndSensors();
        }
    }

    /**
     * Returning from the recipe list brings back the Go button and hides the pot that onGoClicked
     * showed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;

        goButton.setVisibility(View.VISIBLE);
        cookingPotImage.setVisibility(View.GONE);
        if (selectedIngredients == null || selectedIngredients.size() <= 0) {
            recipeCountView.setText("");
        }
        if (sensorsRegistered) {
            if (selectedIngredients != null && selectedIngredients.size() > 0) {
                // Re-setting the adapter makes the grid rebuild its cells from
                // selectedIngredients.
                selectedGrid.setAdapter(selectedAdapter);
            }
            if (selectedAdapter != null)
                selectedAdapter.notifyDataSetChanged();

            // The listener is re-registered on every resume because onPause unregisters it; the
            // first reading after it records a new baseline.
            hasLastReading = false;
            // Registers this listener on the default accelerometer for each accelerometer in the
            // list, at the UI delay rate.
            for (int i = 0; i < sensors.size(); i++) {
                if (sensors.get(i).getType() == Sensor.TYPE_ACCELEROMETER) {
                    accelerometer = sensorManager
                            .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                    sensorManager.registerListener(CookWith.this, accelerometer,
                            SensorManager.SENSOR_DELAY_UI);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Compares each reading with the one before on the three axes. A change on one axis must reach
     * 7 to count, and only a mainly sideways change adds to shakeCount.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float currentAccelX = sensorEvent.values[0];
        float currentAccelY = sensorEvent.values[1];
        float currentAccelZ = sensorEvent.values[2];

        if (!hasLastReading) {
            lastAccelX = currentAccelX;
            lastAccelY = currentAccelY;
            lastAccelZ = currentAccelZ;
            hasLastReading = true;
        } else {
            float deltaX = lastAccelX - currentAccelX;
            float deltaY = lastAccelY - currentAccelY;
            float deltaZ = lastAccelZ - currentAccelZ;

            deltaX = Math.abs(deltaX);
            deltaY = Math.abs(deltaY);
            deltaZ = Math.abs(deltaZ);

            // For example, X going from 0.5 to 9.0 gives deltaX 8.5, while a Y change of 2 becomes
            // 0, so 8.5 > 0 and this counts as one shake.
            if (deltaX < 7)
                deltaX = 0;
            if (deltaY < 7)
                deltaY = 0;
            if (deltaZ < 7)
                deltaZ = 0;

            // The baseline moves on every reading, so each change is measured between consecutive
            // readings only.
            lastAccelX = currentAccelX;
            lastAccelY = currentAccelY;
            lastAccelZ = currentAccelZ;

            // Sideways shakes are counted; the sixth one while resumed presses the go button
            if (deltaX > deltaY && ++shakeCount >= 6 && resumed) {
                goButton.performClick();
                shakeCount = 0;
            }
        }
    }

    /**
     * Starts the analytics session and screen here; onStop ends both in the reverse order.
     */
    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsTracker.getInstance(this).startSession();
        AnalyticsTracker.getInstance(this).trackScreen("Cook With Page");
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsTracker.getInstance(this).endScreen("Cook With Page");
        AnalyticsTracker.getInstance(this).endSession();
    }

    /**
     * Fetches the recipe ids for a copy of the selection. Several of these can run at once on the
     * thread pool, so the result is used only if the selection is unchanged.
     */
    public class CountRecipesTask extends
            AsyncTask<Void, Void, String> {
        private ArrayList<Ingredient2> ingredients = new ArrayList<Ingredient2>();

        private ArrayList<Integer> ids;

        public CountRecipesTask(ArrayList<Ingredient2> ingredient2s) {
            this.ingredients = new ArrayList<Ingredient2>(ingredient2s);
        }

        @Override
        protected String doInBackground(Void... params) {
            ids = DatabaseHelper.getInstance(CookWith.this).countRecipes(ingredients);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only a count of the current selection replaces recipeIds, so the Go button opens the
            // recipes of the ingredients shown, whichever count task finishes last.
            if (!ingredients.equals(selectedIngredients)) {
                return;
            }
            recipeIds = ids;
            // The pattern with Locale.ENGLISH groups digits by threes, since DecimalFormat uses
            // the last grouping interval, so 1234 ids show as "1,234" before the found text.
            if (recipeIds.size() > 0) {
                DecimalFormat decimalFormat = (DecimalFormat) NumberFormat
                        .getNumberInstance(Locale.ENGLISH);
                decimalFormat.applyPattern("##,##,##,##,###");
                recipeCountView.setText(decimalFormat.format(recipeIds.size())
                        + " " + getString(R.string.cookwith_recipe_found));
            } else {
                recipeCountView.setText(R.string.no_recipes_found);
            }
        }
    }
}
