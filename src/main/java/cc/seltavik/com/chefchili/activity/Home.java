/*
 * Drives the app's home screen. onCreate runs the guard and locale check first, then setupViews
 * inflates the layout and wires the drawer, and initContent loads the tile fragment, ads,
 * first-run work and Firebase sync before acting on notification extras held in intentExtras. Each
 * notification handler starts RecipeListActivity and then clears both alarm flags in the
 * activity's intent, so a later recreate does not reopen the list. Results from the exit screen
 * (request 306) and the promo screen (request 1995) arrive in onActivityResult, and finish returns
 * is_to_app_exit to the caller. When the network is up, a background task uploads pending
 * contributions stored locally.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.config.LanguageRegistry;
import cc.seltavik.com.chefchili.dto.AppLanguage;
import cc.seltavik.com.chefchili.dto.ContributedRecipe;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.dto.UploadRecipe;
import cc.seltavik.com.chefchili.callbacks.FirebaseCallback;
import cc.seltavik.com.chefchili.listeners.UploadListener;
import cc.seltavik.com.chefchili.fragments.HomeTileFragment;
import cc.seltavik.com.chefchili.fragments.KnowHowFragment;
import cc.seltavik.com.chefchili.services.UploadContributionToFirebaseService;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.FirebaseHelper;
import cc.seltavik.com.chefchili.utils.DailyLimitManager;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.german.R;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

/**
 * dailyLimitManager and refreshNeeded are static, so other screens can reach them and they outlive
 * any single Home instance.
 */
public class Home extends BaseNavActivity {

    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private RelativeLayout promoLayout;
    /**
     * Extras of the current intent. initContent reads them and onNewIntent replaces them. The two
     * notification handlers write their reset flags into this bundle and push it back with
     * replaceExtras.
     */
    private Bundle intentExtras;
    /**
     * Stays false unless the exit screen, opened with request 306, returns true. finish passes it
     * back to whichever screen started Home.
     */
    private boolean isToAppExit;
    /**
     * Only assigned when no_daily_limit_premium_user is false, so it can be null or still hold the
     * instance set by an earlier Home.
     */
    public static DailyLimitManager dailyLimitManager;
    /** Set by the base screen when a health screen returns, so home reloads its tiles on resume. */
    public static boolean refreshNeeded;
    /**
     * Set again in onResume after the locale is reapplied, so the title follows the current
     * language.
     */
    private TextView appTitle;

    /**
     * hide promo layout
     */
    private void hidePromoLayout() {
        promoLayout.setVisibility(View.GONE);
    }

    /**
     * handle intent from menu planner alarm
     */
    private void handleMenuPlannerAlarm() {
        // A missing flag reads as false, so a normal launch skips this block.
        if (intentExtras != null && intentExtras.getBoolean("fromMenuPlammerAlarm", false)) {
            // The notification id falls back to 1545 when the extra is absent.
            AppUtils.cancelNotification(this, intentExtras.getInt("notification_id_menu_planner", 1545));
            Intent notificationIntent = new Intent(this, RecipeListActivity.class);
            Bundle bundle = new Bundle();
            String recipeidsOfPlannedRecipe = intentExtras.getString("recipeids");
            ArrayList<Integer> recipeIdsValue = new ArrayList<>();
            // With no recipeids extra the list stays empty, but the planner list is still opened.
            if(recipeidsOfPlannedRecipe != null){
                // split takes a regex, so the bar is escaped. For example, "12|40|7" gives 12, 40
                // and 7. A piece that is not an integer, such as the empty piece in "12||7", makes
                // parseInt throw.
                String[] recipeIds = recipeidsOfPlannedRecipe.split("\\|");
                for(String recipeId : recipeIds) {
                    recipeIdsValue.add(Integer.parseInt(recipeId));
                }
            }
            RecipeFrom.Builder recipeFromBuilder = new RecipeFrom.Builder("fromMenuPlammerAlarm");
            recipeFromBuilder.setRecipeIds(recipeIdsValue);
            bundle.putParcelable("recipe_from_parcelable", recipeFromBuilder.build());
            bundle.putString("title", getString(R.string.sub_title_remove_planned_menu));
            notificationIntent.putExtras(bundle);
            startActivity(notificationIntent);

            //Resetting notification
            intentExtras.putBoolean("fromMenuPlammerAlarm", false);
            intentExtras.putBoolean("intentFromRecipeOfTheDay", false);
            getIntent().replaceExtras(intentExtras);
        }
    }

    /**
     * handle intent from recipe of the day alarm
     */
    private void handleRecipeOfTheDayIntent() {
        if (intentExtras != null && intentExtras.getBoolean("intentFromRecipeOfTheDay", false)) {
            AppUtils.cancelNotification(this, intentExtras.getInt("notification_id_rod"));
            // The notification is cancelled in any case, but without the parcelable no screen
            // opens and the flags are not reset.
            if(intentExtras.getParcelable("recipe_from_parcelable") != null) {
                Intent resultIntent = new Intent(this, RecipeListActivity.class);
                // The whole incoming bundle is forwarded, so RecipeListActivity reads
                // recipe_from_parcelable and any other extras under the same keys.
                resultIntent.putExtras(intentExtras);
                startActivity(resultIntent);

                //Resetting notification
                intentExtras.putBoolean("intentFromRecipeOfTheDay", false);
                intentExtras.putBoolean("fromMenuPlammerAlarm", false);
                getIntent().replaceExtras(intentExtras);
            }
        }
    }

    /**
     * @return the screen width as an integer value
     */
    private int getScreenWidth() {
        Point point = new Point();
        // The default display's size is in pixels. initContent stores this width once, on the
        // first home load.
        getWindowManager().getDefaultDisplay().getSize(point);
        return point.x;
    }

    /**
     * initialization of views
     */
    private void setupViews() {
        // The layout must be set before any findViewById here or in initContent, which relies on
        // these views existing.
        setContentView(R.layout.activity_home_new);
        drawerLayout = findViewById(R.id.activity_main);
        toolbar = findViewById(R.id.toolbar);
        NavigationView navigationView = findViewById(R.id.nv);
        // The activity itself, through its base class, handles drawer item selections.
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * handle things after purchase is success
     */
    private void handlePurchaseSuccess(){
        // The label tells the base class's premium refresh where the check came from.
        refreshPremiumStatus(this,"After InApp purchase");
    }

    /**
     * add the home tiles fragment
     */
    private void addHomeTilesFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Uses add, not replace, because this runs once per creation into an empty frame.
        // loadHomeUiData later swaps it with replace under the same tag.
        fragmentTransaction.add(R.id.home_tiles_frame, new HomeTileFragment(), "homeTileFragment");
        fragmentTransaction.commit();
    }

    /**
     * initialization of data
     */
    private void initContent() {
        // Read first, because both notification handlers at the end of this method depend on it.
        intentExtras = getIntent().getExtras();

        appTitle = findViewById(R.id.app_title);
        appTitle.setText(getString(R.string.app_name));

        addHomeTilesFragment();

        //Setup Ad if not premium user
        if (!getPrefs(this).getBoolean("ispremium", false)) {
            // Ad loading errors are caught and printed so the rest of the home setup still runs.
            try {
                loadAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        initCommonComponents();

        if (!getPrefs(this).getBoolean("no_daily_limit_premium_user", false)) {
            dailyLimitManager = DailyLimitManager.getInstance(this);
        }

        // Runs once, because the same block writes firstTimeHomeLoad as false.
        if (getPrefs(this).getBoolean("firstTimeHomeLoad", true)) {
            // Looks up the saved language path part, defaulting to "english". The know-how dialog
            // shows only if that language has a config entry marked as having know-how.
            AppLanguage appLanguage = LanguageRegistry.languageConfigMap.get(getPrefs(this).getString("sp_selected_app_language_path_part", "english"));
            if(appLanguage != null && appLanguage.isKnowHowAvailable()) {
                new KnowHowFragment().show(getSupportFragmentManager(), "knowhowfragment");
            }
            int screenWidthPixels = getScreenWidth();
            getPrefsEditor(this).putBoolean("firstTimeHomeLoad", false).putInt("screenWidthPixels", screenWidthPixels).apply();
            // emptyHook has no body, so this call has no effect.
            emptyHook();
        }

        if (AppUtils.isNetworkAvailable(this, false)) {
            initOnlineComponents();
        }

        initHomeExtras();

        initBackgroundTasks();

        // Firebase sync needs both a network and a signed-in user. Messaging setup and user data
        // updates sit in separate try blocks, so a failure in one does not skip the other.
        if (AppUtils.isNetworkAvailable(this, false)) {
            if (FirebaseHelper.getCurrentUser() != null) {
                try {
                    FirebaseHelper.initMessaging(null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    FirebaseHelper.updateUserData(FirebaseHelper.getCurrentUser(), firebaseDatabase, getPrefsEditor(this), null);
                    // The device is registered until a success callback sets the flag. A failure
                    // leaves it false, so the next home creation tries again.
                    if (!getPrefs(Home.this).getBoolean("is_user_device_added_to_firebase", false)) {
                        FirebaseHelper.addUserDevice(FirebaseHelper.getCurrentUser(), firebaseDatabase, new FirebaseCallback() {
                            @Override
                            public void onSuccess() {
                                getPrefsEditor(Home.this).putBoolean("is_user_device_added_to_firebase", true).apply();
                            }

                            @Override
                            public void onFailure(Exception e) {
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // With no saved food preference the preference screen is opened on top, while home goes on
        // with its setup underneath.
        if (getPrefs(Home.this).getString("User_Pref_Food", null) == null) {
            startActivity(new Intent(getApplicationContext(), PreferenceActivity.class));
        }
        //Recipe of the Day Notification alarm trigger execution
        handleRecipeOfTheDayIntent();
        //Remove Planned Menu Notification alarm trigger execution
        handleMenuPlannerAlarm();
        // The promo area opens the promo screen on click. Its result can hide the area for good
        // through onActivityResult.
        promoLayout = findViewById(R.id.promo_ll);
        promoLayout.setOnClickListener(this::openLumenPromo);
        try {
            if (AppUtils.isNetworkAvailable(this, false)) {
                // The task is only started with a network connection, because its result is handed
                // straight to the upload service.
                PendingContributionTask pendingContributionTask = new PendingContributionTask();
                pendingContributionTask.execute();
            }
            if(getPrefs(this).getBoolean("purchase_successful", false)){
                // The purchase refresh is posted 200 ms later on a Handler bound to the main
                // thread. The flag is cleared at once, so the refresh runs for one home load only.
                new Handler().postDelayed(() -> {
                    handlePurchaseSuccess();
                }, 200);

                getPrefsEditor(this).putBoolean("purchase_successful", false).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void emptyHook(){
    }

    /**
     * reload the home tiles, e.g. after the user's data has been synced
     */
    void loadHomeUiData() {
        // commitAllowingStateLoss lets the reload go through even when it is called after the
        // activity's state has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.home_tiles_frame, new HomeTileFragment(), "homeTileFragment").commitAllowingStateLoss();
    }

    /**
     * the synced diet preference changes what home shows, so its tiles are reloaded
     */
    void onDietPrefSynced() {
        loadHomeUiData();
    }

    /**
     * open the promo screen; its result (1995) tells whether the promo icon is to be hidden
     */
    private void openLumenPromo(View v) {
        // The extra names the calling page for the promo screen. The request code 1995 is matched
        // in onActivityResult.
        Intent intent = new Intent(this, LumenPromoDialog.class);
        intent.putExtra("intentFromPage", "Home page");
        startActivityForResult(intent, 1995);
    }

    /**
     * @return true if the app data check failed and the activity is finishing, false otherwise
     */
    private boolean checkLocaleOrExit() {
        AppGuard.check();
        // When the guard's state is 0 the activity is rejected and finished. Returning true makes
        // onCreate stop before any view is set up.
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            finish();
            return true;
        }
        // The locale is applied before setupViews so the inflated layout and strings use the
        // chosen language, defaulting to "en".
        AppUtils.setLocale(this, getPrefs(this).getString("sp_selected_app_language_locale", "en"));
        return false;
    }

    @Override
    public void finish() {
        // Every finish, including the guard's rejection, returns RESULT_OK with the exit flag as
        // it stands at that moment.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("is_to_app_exit", isToAppExit);
        setResult(RESULT_OK, returnIntent);
        super.finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is checked before any request code, so a result of 42 from any screen
        // only refreshes the options menu.
        if (resultCode == 42) {
            supportInvalidateOptionsMenu();
        }
        else if (requestCode == 306 && resultCode == Activity.RESULT_OK && data != null) {
            // The exit screen decides whether the app should close. A missing extra counts as
            // false, and home stays open.
            isToAppExit = data.getBooleanExtra("is_to_app_exit", false);
            if (isToAppExit) {
                System.out.println("Home page destroy call for Splash");
                // destroySplash is saved before finishing, so the splash screen can read the
                // preference when it comes back.
                getPrefsEditor(this).putBoolean("destroySplash", true).apply();
                finish();
            }
        }
        else if (requestCode == 1995 && resultCode == Activity.RESULT_OK && data != null) {
            // The promo area is hidden only when the promo screen asks for it. The null check
            // covers a result arriving before initContent has found the view.
            if(data.getBooleanExtra("is_to_disable_lumen_icon", false)) {
                if(promoLayout != null) {
                    promoLayout.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first. Only a back press with the drawer closed opens the exit
        // screen.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        else{
            Intent intent = new Intent(this, AppExitActivity.class);
            startActivityForResult(intent, 306);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkLocaleOrExit()) return;
        setupViews();

        initContent();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        System.out.println("Home page onNewIntent called");
        super.onNewIntent(intent);
        // setIntent makes the new intent the one that getIntent returns, so the recreated instance
        // reads the new extras in initContent.
        setIntent(intent);
        if (intent != null) {
            intentExtras = intent.getExtras();
        }
        // Recreating reruns onCreate, and with it the notification handlers, against the new
        // intent.
        recreate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The locale is reapplied on every resume, since another screen may have changed the saved
        // language.
        AppUtils.setLocale(this, getPrefs(this).getString("sp_selected_app_language_locale", "en"));
        setupToolbarWithDrawer(getString(R.string.sub_title_home), true, drawerLayout, toolbar);
        appTitle.setText(getString(R.string.app_name));
        hidePromoLayout();
        // The flag is cleared before the reload, so each request triggers exactly one reload.
        if (refreshNeeded) {
            refreshNeeded = false;
            loadHomeUiData();
        }

        if (getPrefs(this).getBoolean("restart_app_after_locale_change", false)) {
            // The flag is cleared before restarting, so the splash restart happens once per locale
            // change. CLEAR_TOP with NEW_TASK starts Splash and clears the activities above it.
            getPrefsEditor(this).putBoolean("restart_app_after_locale_change", false).apply();
            try {
                System.out.println("Locale changed & App restarted from home context");
                Intent intent = new Intent().setClass(this, Splash.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The session starts before the screen, and onStop ends them in the reverse order.
        AnalyticsTracker.getInstance(this).startSession();
        AnalyticsTracker.getInstance(this).startScreen("Home Page");
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsTracker.getInstance(this).endScreen("Home Page");
        AnalyticsTracker.getInstance(this).endSession();
    }

    /**
     * Reads pending contributions from the local database off the main thread. It then builds the
     * upload list and starts the upload service on the main thread in onPostExecute.
     */
    private class PendingContributionTask extends AsyncTask<Void, Void, List<ContributedRecipe>> {

        @Override
        protected List<ContributedRecipe> doInBackground(Void... voids) {
            // The result may be null or empty. onPostExecute then does nothing.
            return GlobalApplication.getDatabase().getPendingContributions();
        }

        @Override
        protected void onPostExecute(List<ContributedRecipe> contributedRecipes) {
            super.onPostExecute(contributedRecipes);
            // Only a non-empty list leads to an upload, so no service is started when nothing is
            // pending.
            if (contributedRecipes != null && contributedRecipes.size() > 0) {
                System.out.println("Pending Contribution to on Home, size: " + contributedRecipes.size());
                // This selected locale becomes the upload language for contributions that have
                // none of their own.
                String selectedAppLocale = getPrefs(Home.this).getString("sp_selected_app_language_locale", "en");
                ArrayList<UploadRecipe> uploadRecipeArrayList = new ArrayList<>();
                for (ContributedRecipe contributedRecipe : contributedRecipes) {
                    // Null entries are skipped, so the upload list can be shorter than the fetched
                    // list.
                    if (contributedRecipe != null) {
                        System.out.println("Pending Contribution to on Home, name:" + contributedRecipe.getName());
                        UploadRecipe uploadRecipe = new UploadRecipe();
                        uploadRecipe.setLocalId(contributedRecipe.getId()); // Used to remove from local db
                        uploadRecipe.setSourceApp("cc");
                        uploadRecipe.setAppPrefix("cc");
                        uploadRecipe.setCategory(contributedRecipe.getCategory());
                        uploadRecipe.setAppName(getString(R.string.app_name_english_sort));
                        uploadRecipe.setAppVersion("315");
                        uploadRecipe.setUserId(FirebaseHelper.getUserId());
                        // Each upload starts with status 0 and carries fixed source, prefix and
                        // version values, along with the current Firebase user id.
                        uploadRecipe.setStatus(0);
                        uploadRecipe.setRecipeName(contributedRecipe.getName());
                        uploadRecipe.setDescription(contributedRecipe.getDescription());
                        uploadRecipe.setSteps(contributedRecipe.getSteps());
                        // The stored ingredients go through AppUtils.formatIngredients before
                        // upload instead of being sent as they are.
                        uploadRecipe.setIngredients(AppUtils.formatIngredients(contributedRecipe.getIngredients()));
                        uploadRecipe.setImagePath(contributedRecipe.getImagePath());
                        uploadRecipe.setServings(contributedRecipe.getServings());
                        uploadRecipe.setCookingTime(contributedRecipe.getCookingTime());
                        // Example: a contribution with a null language, saved while the app locale
                        // was "en", is uploaded with language "en".
                        uploadRecipe.setLanguage(contributedRecipe.getLanguage() != null ? contributedRecipe.getLanguage() : selectedAppLocale);
                        uploadRecipeArrayList.add(uploadRecipe);
                    }
                }
                Intent intent = new Intent(Home.this, UploadContributionToFirebaseService.class);
                intent.putExtra("bk_from_home", true);
                // The service receives the prepared list along with a listener. Of the listener's
                // callbacks, only onUploadComplete does any work.
                UploadContributionToFirebaseService.startUpload(Home.this, intent, uploadRecipeArrayList, new UploadListener() {
                    @Override
                    public void onUploadComplete() {
                        // On completion every fetched contribution, not only the ones uploaded, is
                        // deleted on the background thread, keeping database work off the main
                        // thread.
                        backgroundExecutor.execute(() -> {
                            for (ContributedRecipe contributedRecipe : contributedRecipes) {
                                GlobalApplication.getDatabase().deleteContribution(contributedRecipe.getId());
                            }
                        });
                    }

                    // Progress, start, finish, count and error callbacks take no action, so a
                    // failed upload leaves the local rows in place.
                    @Override
                    public void onProgress(float progress) {

                    }

                    @Override
                    public void onUploadError(Exception e) {

                    }

                    @Override
                    public void onUploadStarted() {

                    }

                    @Override
                    public void onUploadFinished() {

                    }

                    @Override
                    public void onServiceError(Exception e) {

                    }

                    @Override
                    public void onItemCount(int count) {

                    }
                });
            }
        }
    }
}
