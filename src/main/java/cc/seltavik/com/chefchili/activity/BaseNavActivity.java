/*
 * Base activity for the app's drawer screens. onCreate loads the shared preferences, the device
 * id, the theme, the locale and the ads. setupDrawer builds the drawer header and menu from
 * preference flags and from the cross-app lists that initCrossAppSync fetches, and
 * onNavigationItemSelected routes the menu taps. Sign-in runs through Firebase UI, guest
 * (anonymous) login or linking a guest to an email account; postFirebaseLoginWork then runs, and
 * syncUserData with postSyncCall counts the sync tasks before login success is reported. Sign-out
 * unsubscribes topics, signs out, wipes local user data and restarts the splash screen. Most
 * state, such as prefs, the cached menu flags, the interstitial ad and the cross-app lists, is
 * static and shared by every instance, so onCreate must run before the methods that read prefs.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import backend.UserDataStore;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.articles.activity.ArticleListActivity;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.listener.SignInCallback;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.services.SyncCrossAppFirebaseService;
import cc.seltavik.com.chefchili.services.SyncEdubankWithFirebaseTask;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityDescription;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityEditChannelPost;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityEditChannelProfile;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityPostComments;
import cc.seltavik.com.chefchili.userChannel.activity.ActivitySeeDescription;
import cc.seltavik.com.chefchili.userChannel.activity.Channel;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.UserUtils;

import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.seltavik.cc.german.R;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import database.PlannedMenuDatabase;

import dialogs.GetInTouchDialog;
import dialogs.LanguageSelectionDialog;
import dialogs.ThemeDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import listeners.AccountDeletionListener;
import listeners.AdCallback;
import listeners.BenefitCallback;
import listeners.FollowerListCallback;
import listeners.InAppListCallback;
import listeners.LoginCallback;
import listeners.PurchaseCallback;
import listeners.SignInMethodsCallback;
import listeners.SyncListener;
import listeners.ViewCountCallback;

import model.AppFlyer;
import model.AppFlyerBuilder;
import model.FeatureItem;
import model.Recipe;
import model.SubscriptionState;

import repository.RecipeManager;

import tasks.BackgroundTask;
import tasks.HealthyDietSync;
import tasks.PrefsSync;
import tasks.ReviewRelationSync;
import tasks.ReviewSync;

import viewmodel.SyncViewModel;

public class BaseNavActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, GetInTouchDialog.Listener, ThemeDialog.Listener {
    /**
     * Loaded from the "device_unique_id" preference in onCreate; only when that is absent is an id
     * generated and stored, so it stays the same across launches and is passed along with the user
     * details.
     */
    public static String deviceUniqueId;
    /**
     * List of single-entry maps (key to value) kept by updateCounterMap; it is static, so all
     * screens share one list.
     */
    public static ArrayList counterMaps;
    /**
     * Read by onSignOutConfirmed: a value above zero is handed to UserUtils.updateUserCounter
     * before sign-out instead of signing out directly.
     */
    public static int pendingCounterValue;
    /** The user-data backend the Firebase helpers write to. */
    public static UserDataStore firebaseDatabase;
    /**
     * Shared by all instances and set once by onCreate or getPrefs; most methods read it directly
     * and therefore assume one of those has already run.
     */
    static SharedPreferences prefs;
    /**
     * Single shared editor created together with prefs; writes here chain put calls on it and
     * finish with apply.
     */
    static SharedPreferences.Editor prefsEditor;
    /**
     * Static so an ad loaded on one screen can be shown on another; it is cleared after it is
     * dismissed or fails to show, and loadInterstitialAd only loads a new one while this is null.
     */
    private static InterstitialAd interstitialAd;
    /**
     * Filled by applyFlyerList with the cross-app items marked as more-apps; static so a later
     * screen's setupDrawer can fill the drawer slots without syncing again.
     */
    private static ArrayList moreAppsList;
    /**
     * Items marked as flyers, taken from the same cross-app list in applyFlyerList.
     */
    private static ArrayList flyerList;
    /**
     * Set by updateFeatureMenu; openFeatureRecipe indexes into it by drawer slot 0..4.
     */
    private static ArrayList featureList;
    /**
     * Process-wide guard: the flyer decision in applyFlyerList runs at most once per process,
     * whichever screen gets the list first.
     */
    private static boolean flyerShown;
    /**
     * The Boolean menu flags below are null until first read; each is then read once from prefs
     * and kept, so a preference change is only seen after the cache is reset or the process
     * restarts.
     */
    private static Boolean showCourse;
    private static Boolean showFoodType;
    private static Boolean showAppliance;
    private static Boolean showCookingType;
    private static Boolean showTasteBuds;
    /**
     * Cached copy of the "is_firebase_login" preference, not the live Firebase state;
     * setFirebaseLoginState updates both together.
     */
    private static Boolean firebaseLoggedIn;
    private static Boolean showYoga;
    /**
     * Cached HTML title of the change-language item, built by getChangeLanguageTitle and cleared
     * by resetLanguageCache.
     */
    private static String changeLanguageTitle;
    /**
     * getAndSet on this flag lets only the first caller in the process run MobileAds.initialize,
     * even if two threads arrive together.
     */
    private static final AtomicBoolean mobileAdsInitialized = new AtomicBoolean(false);
    // One background thread for the small writes, deletes and unsubscribes of the screens, not a
    // new one each time.
    protected static final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Both observers are created in initCrossAppSync and attached to the view model's LiveData
     * once the cross-app sync completes.
     */
    private Observer flyerObserver;
    private Observer featureObserver;
    private SyncViewModel syncViewModel;
    /**
     * False while the account-link dialog is still at its email-lookup step; showAuthFields sets
     * it, and handleSignInClick uses it to tell the lookup step from the password step.
     */
    private boolean emailChecked;
    /**
     * Result of the email lookup: true means the email already has sign-in methods, so the
     * password step signs in rather than linking a new credential.
     */
    boolean emailExists;
    /**
     * Set by initAppUpdate; onResume only checks the install status when it has been set.
     */
    private AppUpdateManager appUpdateManager;
    /**
     * True makes login success wait for postSyncCall to count every sync response; false reports
     * success right after sign-in.
     */
    private boolean waitForSync;
    /**
     * Sync tasks started since the last syncUserData; compared with syncResponseCount in
     * postSyncCall.
     */
    private int syncRequestCount;
    private int syncResponseCount;
    /**
     * Screen the user asked for while AboutYouActivity collects height and weight;
     * onActivityResult replays it for request code 1920 and then clears it.
     */
    private Intent pendingIntent;
    private boolean needDisplayName;
    private final int defaultValue = 0;
    private final boolean adsEnabled = true;
    /**
     * This instance's copy of the cross-app list; while it is non-null initCrossAppSync starts no
     * new sync.
     */
    private ArrayList crossAppList;
    /**
     * Reset to 0 when an interstitial loads and raised on each failed load.
     */
    private int interstitialFailCount = 0;
    /**
     * Both values come from the first item of the cross-app list; flyerFrequency is how many
     * qualifying launches skip the flyer before it shows.
     */
    private int flyerDisplayValue = 0;
    private int flyerFrequency = 0;
    private LinearLayout adContainer;
    private AdView adView;
    private ActionBar actionBar;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private NavigationView navigationView;
    private View headerView;
    /**
     * Null until setupDrawer runs; code that touches it checks for null or catches the exception.
     */
    private Menu navMenu;
    /**
     * Set by loginAnonymously and launchAuthUi; a later login replaces an earlier one's callback.
     */
    private LoginCallback loginCallback;
    /**
     * Read by syncUserData to decide whether the review and edubank syncs run after login.
     */
    boolean syncReviews;
    boolean syncEdubank;
    TextView userNameView;
    private ImageView userImageView;

    /**
     * Works out the user's purchase benefit: 101 for the premium product, 102 for remove-ads, or
     * none. It first reads the purchase list stored for this app; if that read fails it asks the
     * billing client and stores its purchases. Matches are sorted ascending and the first is
     * taken, so premium wins when both are owned.
     */
    private void checkInAppBenefit(final Context context, final BenefitCallback benefitCallback) {
        // This string is the app key: it names the stored purchase list and forms the prefix of
        // each stored entry.
        final String str = getString(R.string.app_name_english_sort);
        UserUtils.fetchInAppPurchases(str, new InAppListCallback() {
            @Override
            public void onSuccess(ArrayList arrayList) {
                System.out.println("Inapp: after login, getInAppDetailsFromFirebase success, checking benefit");
                try {
                    // Records that purchase details were fetched after login; clearUserSession
                    // sets the flag back to false on logout.
                    SharedPreferences.Editor edit = BaseNavActivity.prefsEditor.putBoolean("get_purchased_inapp_billing_client", true);
                    edit.apply();
                    // Stored entries carry the prefix "food_<app key>_"; entries with another
                    // prefix match neither product and are ignored.
                    String prefix = "food_" + str + "_";
                    ArrayList arrayList2 = new ArrayList();
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        String str2 = (String) it.next();
                        if ((prefix + "com.ma.chefchili.premium").equalsIgnoreCase(str2)) {
                            arrayList2.add(101);
                        } else if ((prefix + "com.ma.chefchili.removeads").equalsIgnoreCase(str2)) {
                            arrayList2.add(102);
                        }
                    }
                    // 0 stands for "no benefit", since both product codes are positive.
                    int i8 = 0;
                    if (arrayList2.size() > 0) {
                        // Example: entries for remove-ads and premium give [102, 101]; sorted to
                        // [101, 102], so the benefit is 101 (premium).
                        Collections.sort(arrayList2);
                        Iterator it2 = arrayList2.iterator();
                        if (it2.hasNext()) {
                            i8 = ((Integer) it2.next()).intValue();
                            System.out.println("Inapp: after login, setting Benefit of app (using firestore) for id:" + i8);
                        }
                    }
                    if (i8 > 0) {
                        benefitCallback.onBenefit(i8);
                    } else {
                        benefitCallback.onNoBenefit();
                    }
                } catch (Exception e8) {
                    // Any failure while mapping the list still ends in onNoBenefit, so the caller
                    // gets an answer.
                    e8.printStackTrace();
                    benefitCallback.onNoBenefit();
                }
            }

            @Override
            public void onFailure() {
                System.out.println("Inapp: after login, getInAppDetailsFromFirebase fail, checking checkInappPurchaseStatus");
                // Fallback when the stored list cannot be read: the billing client's current
                // purchases are mapped the same way, without the app prefix.
                AppUtils.checkInAppPurchaseStatus(context, new PurchaseCallback() {
                    @Override
                    public void onPurchases(List list) {
                        System.out.println("Inapp: after login, getInAppDetailsFromFirebase fail, checkInappPurchaseStatus success");
                        try {
                            ArrayList arrayList = new ArrayList();
                            int i8 = 0;
                            for (int i9 = 0; i9 < list.size(); i9++) {
                                // Only the first product id of each purchase is used.
                                System.out.println("Inapp listOfPurchased at home Activity " + ((Purchase) list.get(i9)).getProducts().get(0) + "," + ((Purchase) list.get(i9)).getPurchaseToken());
                                arrayList.add(((Purchase) list.get(i9)).getProducts().get(0));
                            }
                            // Stores these purchases under the app key, so a later check can use
                            // the stored list.
                            UserUtils.saveInAppPurchases(BaseNavActivity.this.getString(R.string.app_name_english_sort), list);
                            SharedPreferences.Editor putBoolean = BaseNavActivity.prefsEditor.putBoolean("get_purchased_inapp_billing_client", true);
                            putBoolean.apply();
                            ArrayList arrayList2 = new ArrayList();
                            Iterator it = arrayList.iterator();
                            while (it.hasNext()) {
                                String str = (String) it.next();
                                if ("com.ma.chefchili.premium".equalsIgnoreCase(str)) {
                                    arrayList2.add(101);
                                } else if ("com.ma.chefchili.removeads".equalsIgnoreCase(str)) {
                                    arrayList2.add(102);
                                }
                            }
                            if (arrayList2.size() > 0) {
                                Collections.sort(arrayList2);
                                Iterator it2 = arrayList2.iterator();
                                if (it2.hasNext()) {
                                    i8 = ((Integer) it2.next()).intValue();
                                    System.out.println("Inapp: after login, setting Benefit of app (using play store) for id:" + i8);
                                }
                            }
                            if (i8 > 0) {
                                benefitCallback.onBenefit(i8);
                            } else {
                                benefitCallback.onNoBenefit();
                            }
                        } catch (Exception e8) {
                            e8.printStackTrace();
                            benefitCallback.onNoBenefit();
                        }
                    }
                });
            }
        });
    }

    /**
     * Replaces the shared feature list; null or empty input leaves an empty list, so
     * openFeatureRecipe finds nothing to open.
     */
    private void updateFeatureMenu(ArrayList features) {
        featureList = new ArrayList();
        if (features != null && features.size() > 0) {
            featureList = features;
        }
        // Before setupDrawer has run there is no menu; setupDrawer later fills the slots from
        // featureList itself.
        Menu menu = this.navMenu;
        if (menu != null) {
            updateFeatureMenuItems(featureList);
        }
    }

    /**
     * Header tap: a signed-in user without a display name gets the name dialog; a signed-out user
     * gets the login chooser that syncs reviews and edubank without waiting for the sync; a guest
     * gets the account-link dialog. A named, non-guest user gets nothing.
     */
    private void onUserNameClicked(DrawerLayout drawerLayout, View view) {
        if (this.needDisplayName) {
            showDisplayNameDialog();
        } else if (!isFirebaseLoggedIn()) {
            // The drawer is closed first so the dialog is not shown over the open drawer.
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
            showLoginPrompt(true, null, null, true, true, false, new LoginFlowCallback(this));
        } else if (UserUtils.isGuestUser()) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
            showAccountLinkDialog(null);
        }
    }

    /**
     * Confirm dialog before sign-out; the positive button leads to onSignOutConfirmed, the
     * negative one only closes it.
     */
    private void showSignOutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.sign_out_title).setMessage(R.string.sign_out_msg).setPositiveButton(R.string.sign_out_button_text, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                BaseNavActivity.this.onSignOutConfirmed(dialogInterface, which);
            }
        }).setNegativeButton(R.string.cancel_button_alert_text, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                BaseNavActivity.onSignOutCancelled(dialogInterface, which);
            }
        });
        builder.create().show();
    }

    /**
     * clearSessionOnFailure forces the local session to be cleared even when the remote sign-out
     * fails.
     */
    private void signOutFirebase(final boolean clearSessionOnFailure) {
        // The recipe detail screen is closed before the sign-out task starts.
        if (this instanceof RecipeDetailActivityNew) {
            ((RecipeDetailActivityNew) this).closeScreen();
        }
        // Listeners are tied to this activity, so Play services drops them when the activity
        // stops; onLogoutSuccess clears the session and onLogoutFailure handles the exception
        // path.
        AuthUI.getInstance().signOut(this).addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                BaseNavActivity.this.onLogoutSuccess(task);
            }
        }).addOnFailureListener(this, new OnFailureListener() {
            @Override
            public final void onFailure(Exception exc) {
                BaseNavActivity.this.onLogoutFailure(clearSessionOnFailure, exc);
            }
        });
    }

    /**
     * The header photo behaves like the header name, so both run onUserNameClicked.
     */
    private void onUserImageClicked(View view) {
        if (this.userNameView != null) {
            this.userNameView.performClick();
        }
    }

    /**
     * Called 10 ms after the toolbar set-up; it only builds the drawer.
     */
    private void setupDrawerForToolbar(DrawerLayout drawerLayout) {
        setupDrawer(drawerLayout);
    }

    private void setupDrawerForGradientToolbar(DrawerLayout drawerLayout) {
        setupDrawer(drawerLayout);
    }

    /**
     * Only logs the result; a successful review flow does not tell whether a review was written.
     */
    private static void logReviewFlowResult(String source, Task<Void> task) {
        if (task.isSuccessful()) {
            System.out.println("InAppReview: Rate App: launchReviewFlow successful for:" + source);
            return;
        }
        System.out.println("InAppReview: Rate App: launchReviewFlow not successful for:" + source + ", exception:" + task.getException());
    }

    /**
     * A successful request raises the stored counter before the flow starts, so requestInAppReview
     * stops after 10 successful requests. A failed request falls back to the store page when the
     * network is up.
     */
    private static void launchInAppReview(int shownCount, final ReviewManager reviewManager, final Context context, final String source, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            prefsEditor.putInt("sp_inapp_review_show_counter", shownCount + 1).apply();
            // context must be an Activity here, since the review flow needs one.
            reviewManager.launchReviewFlow((Activity) context, task.getResult()).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public final void onComplete(Task<Void> task2) {
                    BaseNavActivity.logReviewFlowResult(source, task2);
                }
            });
            return;
        }
        System.out.println("InAppReview: Rate App: task not successful for:" + source + ", exception:" + task.getException());
        if (AppUtils.isNetworkAvailable(context, true)) {
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + context.getPackageName())));
            } catch (ActivityNotFoundException unused) {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
            }
        }
    }

    /**
     * Runs from the 2000 ms timer in onSaveNameClicked, so a double tap cannot send the name
     * twice.
     */
    private static void reenableButton(Button button) {
        button.setEnabled(true);
    }

    /**
     * Runs from the 4000 ms timer started once the name is valid and the update is sent.
     */
    private static void reenableButtonLater(Button button) {
        button.setEnabled(true);
    }

    /**
     * Adaptive banners are sized in dp. Example: 1080 px wide at density 2.75 gives 392 dp, and
     * the banner height then comes from that width and the current orientation.
     */
    private AdSize getBannerAdSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Only on success does the header show the typed name and needDisplayName clear, so later
     * header taps stop opening the name dialog; on failure nothing changes.
     */
    private void onDisplayNameUpdated(Dialog dialog, EditText editText, Task<Void> task) {
        if (task.isSuccessful()) {
            System.out.println("Display name updated:" + UserUtils.getDisplayName(dialog.getContext()));
            this.userNameView.setText(editText.getText().toString());
            this.needDisplayName = false;
        }
    }

    /**
     * The request code travels in the "bk_activity_result_code" extra, so the AboutYou replay in
     * onActivityResult can start this intent for result with the same code, 1919.
     */
    private Intent buildCaloriesIntent() {
        Intent intent = new Intent(this, CaloriesActivity.class);
        intent.putExtra("title", getString(R.string.home_calories_text));
        intent.putExtra("bk_activity_result_code", 1919);
        return intent;
    }

    private static void dismissDialog(Dialog dialog) {
        dialog.dismiss();
    }

    /**
     * Same pattern as the calories intent, with request code 1921.
     */
    private Intent buildDailyActivitiesIntent() {
        Intent intent = new Intent(this, DailyActivities.class);
        intent.putExtra("title", getString(R.string.home_daily_activity_text));
        intent.putExtra("bk_activity_result_code", 1921);
        return intent;
    }

    /**
     * The button is locked for 2 s against double taps even when the checks below fail. A valid
     * name locks it again for 4 s, sends the profile update and closes the dialog 300 ms later,
     * before the update has finished.
     */
    private void onSaveNameClicked(final Button button, final EditText editText, final Dialog dialog, View view) {
        button.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                BaseNavActivity.reenableButton(button);
            }
        }, 2000L);
        AppUtils.animateView(view, 600, null);
        // Offline taps stop here; the button comes back when the 2 s timer fires.
        if (!AppUtils.isNetworkAvailable(this, true)) {
            return;
        }
        // A name of only spaces counts as empty.
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            editText.setError(getString(R.string.sign_in_name_error_msg));
            return;
        }
        button.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                BaseNavActivity.reenableButtonLater(button);
            }
        }, 4000L);
        UserProfileChangeRequest request = new UserProfileChangeRequest.Builder().setDisplayName(editText.getText().toString()).build();
        // Expects a signed-in Firebase user; needDisplayName is only set by setupDrawer when the
        // cached login flag is true.
        FirebaseAuth.getInstance().getCurrentUser().updateProfile(request).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public final void onComplete(Task<Void> task) {
                BaseNavActivity.this.onDisplayNameUpdated(dialog, editText, task);
            }
        });
        // Closing after 300 ms does not cancel the update; onDisplayNameUpdated still reads the
        // dialog's context afterwards.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                BaseNavActivity.dismissDialog(dialog);
            }
        }, 300L);
    }

    /**
     * Built once and cached. With fewer than two languages in language_list the title is empty,
     * and setupDrawer then hides the item. With locale "fr" saved, the title is the
     * change_language text plus " - <b><i>FR</i></b>", shown in bold italics through
     * Html.fromHtml.
     */
    private String getChangeLanguageTitle() {
        if (changeLanguageTitle == null) {
            String[] stringArray = getResources().getStringArray(R.array.language_list);
            if (stringArray != null && stringArray.length > 1) {
                String locale = prefs.getString("sp_selected_app_language_locale", "");
                if (!locale.equalsIgnoreCase("")) {
                    changeLanguageTitle = getString(R.string.change_language) + " - <b><i>" + locale.toUpperCase() + "</i></b>";
                } else {
                    changeLanguageTitle = getString(R.string.change_language);
                }
            } else {
                changeLanguageTitle = "";
            }
        }
        return changeLanguageTitle;
    }

    private static void dismissDialogOnClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Guest sign-out dialog: "link" opens the account-link dialog with no login callback.
     */
    private void onLinkAccountOnLogout(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        showAccountLinkDialog(null);
    }

    /**
     * Guest sign-out dialog: signing out anyway still passes through the normal confirm dialog.
     */
    private void onSignOutFromLogout(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        showSignOutDialog();
    }

    /**
     * Uses the cached login flag. A pending counter above zero is handed to updateUserCounter with
     * a SignOutCallback; otherwise topics are unsubscribed and the user signed out, without
     * forcing a local clear if the remote sign-out fails. The dialog closes either way.
     */
    private void onSignOutConfirmed(DialogInterface dialogInterface, int which) {
        if (isFirebaseLoggedIn()) {
            int pendingCount = pendingCounterValue;
            if (pendingCount > 0) {
                UserUtils.updateUserCounter(pendingCount, -1, new SignOutCallback(this));
            } else {
                unsubscribeAndSignOut(false);
            }
        }
        dialogInterface.dismiss();
    }

    private static void onSignOutCancelled(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {
    }

    /**
     * Signs in to an existing email account; the result reaches the listener through
     * onEmailSignInResult. An exception thrown while starting the call is only printed, and the
     * listener then hears nothing.
     */
    private void signInWithEmail(final String email, String password, final AccountDeletionListener accountDeletionListener) {
        try {
            FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(Task<AuthResult> task) {
                    BaseNavActivity.onEmailSignInResult(email, accountDeletionListener, task);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void enableButtonAfterSignIn(Button button) {
        button.setEnabled(true);
    }

    /**
     * Links an email credential to the current (guest) user, so the account keeps its uid and
     * data; a current user must exist.
     */
    private void createAccountWithEmail(final String email, String password, final AccountDeletionListener accountDeletionListener) {
        AuthCredential credential = EmailAuthProvider.getCredential(email, password);
        FirebaseAuth.getInstance().getCurrentUser().linkWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                BaseNavActivity.onLinkCredentialResult(email, accountDeletionListener, task);
            }
        });
    }

    /**
     * An existing email needs only the password; a new email needs the name first, then the
     * password.
     */
    private static void requestAuthFieldFocus(boolean emailExists, TextInputEditText passwordEditText, EditText nameEditText) {
        if (emailExists) {
            if (passwordEditText.getVisibility() == View.VISIBLE) {
                passwordEditText.requestFocus();
                return;
            }
            return;
        }
        if (nameEditText.getVisibility() == View.VISIBLE) {
            nameEditText.requestFocus();
        }
    }

    /**
     * Switches the dialog from the lookup step to the password step. A new email also shows the
     * name fields, and the focus is set 20 ms later, once the fields just made visible can take
     * it.
     */
    private void showAuthFields(final EditText nameEditText, TextInputLayout nameLayout, final TextInputEditText passwordEditText, ProgressBar progressBar, Button okButton, Button laterButton, TextInputLayout passwordLayout, final boolean emailExists) {
        this.emailChecked = true;
        this.emailExists = emailExists;
        if (!emailExists) {
            nameEditText.setVisibility(View.VISIBLE);
            nameLayout.setVisibility(View.VISIBLE);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseNavActivity.requestAuthFieldFocus(emailExists, passwordEditText, nameEditText);
            }
        }, 20L);
        progressBar.setVisibility(View.GONE);
        okButton.setVisibility(View.VISIBLE);
        laterButton.setVisibility(View.VISIBLE);
        passwordEditText.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.VISIBLE);
        okButton.setText(getString(R.string.ok_title_case));
    }

    /**
     * Builds a new AdView on each call; the container is emptied first so repeated calls do not
     * stack banners. A failed load collapses the container to height 0.
     */
    protected void loadBannerAd() {
        this.adView = new AdView(this);
        AdRequest.Builder builder = new AdRequest.Builder();
        this.adView.setAdUnitId(getString(R.string.admob_banner_id));
        // Removes a banner left by an earlier call before the new one is added.
        this.adContainer.removeAllViews();
        this.adContainer.addView(this.adView);
        AdSize bannerAdSize = getBannerAdSize();
        this.adView.setAdSize(bannerAdSize);
        this.adView.setVisibility(View.VISIBLE);
        try {
            // These helpers add nothing to the request in the code here; it is built with the
            // defaults.
            addChildDirectedTargeting(builder);
            addDefaultTargeting(builder);
            this.adView.loadAd(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // A failed banner leaves no empty gap: the container's height is set to 0.
                BaseNavActivity.this.adContainer.getLayoutParams().height = 0;
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Runs 6 s after a sign-in attempt starts; it brings back the controls only while the dialog
     * is still showing, whether or not an answer has arrived.
     */
    private static void restoreSignInButtons(Dialog dialog, Button okButton, ProgressBar progressBar, Button laterButton) {
        if (dialog != null && dialog.isShowing()) {
            okButton.setEnabled(true);
            progressBar.setVisibility(View.GONE);
            laterButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * CLEAR_TOP returns to an existing appliances screen in the task instead of stacking another.
     */
    private void openAppliancesList(String title) {
        Intent intent = new Intent(this, AppliancesList.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", title);
        startActivity(intent);
        AnalyticsTracker.getInstance(this).logEvent("user_action", "appliance clicked", "from navigation");
    }

    /**
     * Both steps of the account-link dialog. Step one (emailChecked false) checks the email and
     * looks up its sign-in methods, and showAuthFields then opens step two. Step two checks email,
     * name (only when shown) and password, then signs in to the existing account or links a new
     * credential to the guest.
     */
    private void handleSignInClick(final Button okButton, final EditText emailEditText, final ProgressBar progressBar, final EditText nameEditText, final TextInputLayout nameLayout, final TextInputEditText passwordEditText, final Button laterButton, final TextInputLayout passwordLayout, final Dialog dialog, LoginCallback loginCallback, View view) {
        okButton.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                BaseNavActivity.enableButtonAfterSignIn(okButton);
            }
        }, 2000L);
        AppUtils.animateView(view, 600, null);
        if (!AppUtils.isNetworkAvailable(this, true)) {
            return;
        }
        // emailChecked is reset to false each time showAccountLinkDialog builds the dialog.
        if (this.emailChecked) {
            if (!AppUtils.isValidEmail(emailEditText.getText())) {
                emailEditText.setError(getString(R.string.sign_in_email_error_msg));
                return;
            }
            // Only one error is shown per tap; the name is checked before the password.
            if (nameEditText.getVisibility() == View.VISIBLE && TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
                nameEditText.setError(getString(R.string.sign_in_name_error_msg));
            } else if (!AppUtils.isValidPassword(passwordEditText.getText())) {
                // The toggle is turned off while the error shows; the TextWatcher in
                // showAccountLinkDialog turns it back on once the field is empty again.
                passwordLayout.setPasswordVisibilityToggleEnabled(false);
                passwordEditText.setError(getString(R.string.sign_in_password_error_msg));
            } else {
                okButton.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
                laterButton.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        BaseNavActivity.restoreSignInButtons(dialog, okButton, progressBar, laterButton);
                    }
                }, 6000L);
                if (this.emailExists) {
                    // Read before the sign-in starts and handed to LoginMigrationCallback together
                    // with the dialog and the password field.
                    String userId = UserUtils.getUserId();
                    signInWithEmail(emailEditText.getText().toString(), passwordEditText.getText().toString(), new LoginMigrationCallback(this, dialog, userId, loginCallback, passwordEditText, passwordLayout));
                    return;
                }
                // New email: the guest account gets the email credential, and
                // ProfileUpdateMigrationCallback receives the name field.
                createAccountWithEmail(emailEditText.getText().toString(), passwordEditText.getText().toString(), new ProfileUpdateMigrationCallback(this, dialog, nameEditText, loginCallback, passwordEditText));
            }
        } else if (!AppUtils.isValidEmail(emailEditText.getText())) {
            emailEditText.setError(getString(R.string.sign_in_email_error_msg));
        } else {
            // The Next button is hidden while the lookup runs and comes back in showAuthFields
            // with the label OK.
            progressBar.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.GONE);
            checkSignInMethods(emailEditText.getText().toString(), new SignInMethodsCallback() {
                @Override
                public final void onResult(boolean emailExists) {
                    BaseNavActivity.this.showAuthFields(nameEditText, nameLayout, passwordEditText, progressBar, okButton, laterButton, passwordLayout, emailExists);
                }
            });
        }
    }

    /**
     * tableName picks the list and also labels the event; for example "course" is logged as
     * "course clicked".
     */
    private void openCourseList(String tableName, String title) {
        Intent intent = new Intent(this, CourseListActivity.class);
        intent.putExtra("tableName", tableName);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        AnalyticsTracker.getInstance(this).logEvent("user_action", tableName + " clicked", "from navigation");
    }

    private static void closeDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The keyboard action on the password field acts like tapping OK.
     */
    private static boolean onPasswordEditorAction(Button okButton, TextView textView, int actionId, KeyEvent keyEvent) {
        return okButton.performClick();
    }

    /**
     * The keyboard action on the email field also acts like tapping OK, which at step one starts
     * the email lookup.
     */
    private static boolean onEmailEditorAction(Button okButton, TextView textView, int actionId, KeyEvent keyEvent) {
        return okButton.performClick();
    }

    /**
     * Runs on backgroundExecutor through recordFlyerClick. Deleting by id before inserting leaves
     * one stored click per flyer id, however often it is tapped.
     */
    private void logFlyerClick(AppFlyer appFlyer) {
        System.out.println("Post flyer click call");
        if (appFlyer != null) {
            try {
                AppFlyerBuilder appFlyerBuilder = new AppFlyerBuilder();
                appFlyerBuilder.setId(appFlyer.getId());
                appFlyerBuilder.setName(appFlyer.getName());
                appFlyerBuilder.setUrl(appFlyer.getUrl());
                GlobalApplication.getRecipeManager().deleteFlyerClick(appFlyerBuilder.getId());
                GlobalApplication.getRecipeManager().insertFlyerClick(appFlyerBuilder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void focusIfVisible(TextInputEditText textInputEditText) {
        if (textInputEditText.getVisibility() == View.VISIBLE) {
            textInputEditText.requestFocus();
        }
    }

    /**
     * Called once per finished login sync task; from is the task code and result is 100 on success
     * or -1 on failure. Progress is reported on every call. onSuccess fires when the response count
     * catches up with the request count, and only when the login asked to wait for sync.
     */
    private void postSyncCall(int from, int result) {
        System.out.println("postSyncCall from:" + from);
        // With waitForSync false the login already reported success, so sync results are ignored
        // here.
        if (this.waitForSync) {
            LoginCallback callback = this.loginCallback;
            if (callback != null) {
                callback.onSyncProgress(from, result);
            }
            // Example: height/weight, diet and edubank give 3 requests; the responses bring
            // syncResponseCount to 1, 2, then 3, and onSuccess fires on the third. For a guest,
            // postFirebaseLoginWork calls this with both counts still 0 on a fresh instance, so
            // success is reported at once.
            if (this.syncRequestCount == this.syncResponseCount) {
                System.out.println("Called loginListener success() : firebaseSyncRequestCall == firebaseSyncResponseCall");
                if (this.loginCallback != null) {
                    this.loginCallback.onSuccess();
                }
            }
        }
    }

    /**
     * Moves the focus to the password field 20 ms after the name's keyboard action; the return
     * value of postDelayed (true when queued) marks the action as handled.
     */
    private static boolean onNameEditorAction(final TextInputEditText passwordEditText, TextView textView, int actionId, KeyEvent keyEvent) {
        return new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                BaseNavActivity.focusIfVisible(passwordEditText);
            }
        }, 20L);
    }

    /**
     * Local logout: drops the login flag, resets the listed preferences to their defaults and
     * clears the saved home filters and food-preference flags. It then resets the header and menu,
     * wipes the local user data on backgroundExecutor, and 20 ms later closes this screen and
     * restarts the splash screen.
     */
    private void clearUserSession() {
        setFirebaseLoginState(false);
        prefsEditor.putInt("sp_user_block_status", 0).putInt("sp_firebase_user_status_check_counter", 0).putLong("sp_cross_app_last_check_time", 0L).putBoolean("sp_is_type_of_diet_pref_sync", false).putBoolean("sp_guest_login_show", false).putFloat("sp_user_height", 0.0f).putFloat("sp_user_weight", 0.0f).putBoolean("is_user_height_submitted", false).putBoolean("sp_home_filter_applied", false).putBoolean("channel_status", false).putBoolean("channel_verification_in_progress", false).putBoolean("channel_status_check_first_time", true).putBoolean("channel_repost_status", false).putBoolean("get_purchased_inapp_billing_client", false).putInt("sp_demographic_show_count", 0).putBoolean("is_user_language_added_to_firebase", false).putBoolean("is_posts_liked_already_synced", false).putBoolean("is_channel_interaction_done", false).putBoolean("mks_system_enabled", false).putBoolean("is_mks_system_asked", false).putBoolean("sp_user_account_deleted", false).putInt("edubank_daily_value", 0).putInt("recipe_filter_daily_value", 0).putInt("turbo_search_use_value", 0).putInt("ingredient_search_daily_use_value", 0).putInt("recipe_print_use_value", 0).putInt("menu_planner_daily_value", 0).putInt("nutrition_view_daily_value", 0).putInt("view_tips_daily_use_value", 0).putInt("cook_with_daily_value", 0).apply();
        System.out.println("Removing all preferences data while log out");
        AppUtils.saveList(prefs, "sp_home_filter_cuisine_list", null);
        AppUtils.saveList(prefs, "sp_home_filter_allergy_list", null);
        AppUtils.saveList(prefs, "sp_home_filter_course_list", null);
        AppUtils.saveList(prefs, "sp_home_filter_diet_list", null);
        // The food preference goes back to "foodPrefAll" with every food-preference flag false, as
        // for a first launch.
        GlobalApplication.setFoodPreference(prefs, "foodPrefAll");
        GlobalApplication.setFoodPrefSet(prefs, false);
        GlobalApplication.setFoodPrefShown(prefs, false);
        GlobalApplication.setFoodPrefSaved(prefsEditor, false);
        GlobalApplication.setFoodPrefUpdated(prefsEditor, false);
        try {
            TextView textView = this.userNameView;
            if (textView != null) {
                textView.setText(getString(R.string.hello_signin_text));
            }
            ImageView imageView = this.userImageView;
            if (imageView != null) {
                AppUtils.loadImageResource(this, R.drawable.user, imageView, true);
            }
            // The Settings screen skips the sign-out menu item change.
            if (this instanceof SettingsActivity) {
                System.out.println("user log out call from setting");
            } else {
                this.navMenu.findItem(R.id.nav_sign_out).setVisible(false);
            }
            GlobalApplication.onLogout();
            System.out.println("Removing all user data while log out");
            // The database wipe runs off the main thread; the restart below does not wait for it
            // to finish.
            backgroundExecutor.execute(new Runnable() {
                @Override
                public final void run() {
                    BaseNavActivity.this.clearUserData();
                }
            });
            // Posted so that closing and restarting run after the current main-thread work.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    BaseNavActivity.this.finishAfterLogout();
                }
            }, 20L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the close before the dialog is dismissed.
     */
    private void onFlyerCloseClicked(Dialog dialog, View view) {
        AnalyticsTracker.getInstance(this).logEvent("custom_event_misc", "Flyer clicked", "Flyer close");
        dialog.dismiss();
    }

    private void recordFlyerClick(final AppFlyer appFlyer) {
        logFlyerClick(appFlyer);
    }

    /**
     * The dialog closes at once. Only when online and with a flyer does the flyer URL open; the
     * click is then stored in the background and logged. The second dismiss changes nothing.
     */
    private void onFlyerClicked(Dialog dialog, final AppFlyer appFlyer, View view) {
        dialog.dismiss();
        try {
            if (AppUtils.isNetworkAvailable(this, true) && appFlyer != null) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(appFlyer.getUrl()));
                startActivity(intent);
                backgroundExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        BaseNavActivity.this.recordFlyerClick(appFlyer);
                    }
                });
                AnalyticsTracker.getInstance(this).logEvent("custom_event_misc", "Flyer clicked", appFlyer.getName());
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the guest prompt and opens the account-link dialog with the caller's login callback.
     */
    private void onGuestLinkConfirmed(LoginCallback loginCallback, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        showAccountLinkDialog(loginCallback);
    }

    private static void onCancelDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * A failed lookup counts as "no account", so the dialog then takes the new-account (link)
     * path. Example: an email with one method, such as password, gives true.
     */
    private static void onSignInMethodsFetched(SignInMethodsCallback signInMethodsCallback, Task<SignInMethodQueryResult> task) {
        boolean exists;
        if (task.isSuccessful() && task.getResult().getSignInMethods().size() > 0) {
            exists = true;
        } else {
            exists = false;
        }
        signInMethodsCallback.onResult(exists);
    }

    /**
     * Clears only the language-dependent caches, so the next setupDrawer rebuilds the language
     * title and the yoga flag; the other menu flags stay cached.
     */
    public static void resetLanguageCache() {
        showYoga = null;
        changeLanguageTitle = null;
    }

    /**
     * Runs on the separate thread started by syncPostLikes.
     */
    private static void clearGlobalCache() {
        GlobalApplication.getDataCache().clear();
    }

    private void addBannerTargeting(AdRequest.Builder builder) {
    }

    /**
     * The saved channel name is emptied here; clearUserSession resets the rest.
     */
    private void onLogoutSuccess(Task<Void> task) {
        System.out.println("User logged out");
        prefsEditor.putString("my_channel_name", "").apply();
        clearUserSession();
    }

    private void addInterstitialTargeting(AdRequest.Builder builder) {
    }

    /**
     * Without clearSessionOnFailure a failed sign-out keeps the local session and only shows a
     * toast.
     */
    private void onLogoutFailure(boolean clearSessionOnFailure, Exception exc) {
        System.out.println("User log out FAIL");
        exc.printStackTrace();
        // Unsubscribe paths that pass true clear the local session even though the remote sign-out
        // failed.
        if (clearSessionOnFailure) {
            clearUserSession();
        } else {
            AppUtils.showToast(this, R.string.download_unsuccessful_msg);
        }
    }

    private void addChildDirectedTargeting(AdRequest.Builder builder) {
    }

    /**
     * After a guest sign-in succeeds, postFirebaseLoginWork(true) also runs onResume again.
     * Success goes to the callback at once only without waitForSync; with it, postSyncCall reports
     * later. A failed sign-in reports onFailure.
     */
    private void onAnonymousLoginResult(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            System.out.println("AnonymousLogin succeeded-- Uid: " + task.getResult().getUser().getUid());
            postFirebaseLoginWork(true);
            LoginCallback callback = this.loginCallback;
            if (callback != null && !this.waitForSync) {
                callback.onSuccess();
                System.out.println("AnonymousLogin succeeded : success call without waitForSync");
                return;
            }
            return;
        }
        System.out.println("--AnonymousLogin failed--: " + task.getException());
        LoginCallback callback = this.loginCallback;
        if (callback != null) {
            callback.onFailure();
        }
    }

    /**
     * Read once from "show_appliance" (default false) and cached for the process.
     */
    private boolean isApplianceMenuShown() {
        if (showAppliance == null) {
            showAppliance = Boolean.valueOf(prefs.getBoolean("show_appliance", false));
        }
        return showAppliance.booleanValue();
    }

    private void addDefaultTargeting(AdRequest.Builder builder) {
    }

    /**
     * Opens the Firebase sign-in screen, then closes the chooser.
     */
    private void onEmailSignInClicked(boolean syncReviews, boolean syncEdubank, boolean waitForSync, LoginCallback loginCallback, Dialog dialog, View view) {
        startLoginFlow(syncReviews, syncEdubank, waitForSync, loginCallback);
        dialog.dismiss();
    }

    /**
     * Read once from "show_cooking_type" (default false) and cached for the process.
     */
    private boolean isCookingTypeMenuShown() {
        if (showCookingType == null) {
            showCookingType = Boolean.valueOf(prefs.getBoolean("show_cooking_type", false));
        }
        return showCookingType.booleanValue();
    }

    private void addLoadTargeting(AdRequest.Builder builder, boolean z7) {
    }

    /**
     * Starts the guest login, then closes the chooser.
     */
    private void onGuestLoginClicked(boolean syncReviews, boolean syncEdubank, boolean waitForSync, LoginCallback loginCallback, Dialog dialog, View view) {
        loginAnonymously(syncReviews, syncEdubank, waitForSync, loginCallback);
        dialog.dismiss();
    }

    /**
     * Read once from "show_course" (default false) and cached for the process.
     */
    private boolean isCourseMenuShown() {
        if (showCourse == null) {
            showCourse = Boolean.valueOf(prefs.getBoolean("show_course", false));
        }
        return showCourse.booleanValue();
    }

    /**
     * Runs at most once per process start flag: the flag is raised before the ad-free check, so
     * when a call skips initialization for an ad-free user, later calls that see the flag skip it
     * too.
     */
    public static void initializeAds(Context context) {
        if (GlobalApplication.adsInitStarted) {
            return;
        }
        GlobalApplication.adsInitStarted = true;
        if (GlobalApplication.isAdFree(GlobalApplication.getPrefs(context))) {
            return;
        }
        initMobileAds(context);
    }

    private static void closeDialogOnClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Read once from "show_food_type" (default false) and cached for the process.
     */
    private boolean isFoodTypeMenuShown() {
        if (showFoodType == null) {
            showFoodType = Boolean.valueOf(prefs.getBoolean("show_food_type", false));
        }
        return showFoodType.booleanValue();
    }

    /**
     * From API 28 on, WebView data cannot be shared between processes of one app, so a process
     * other than the main one (process name differs from the package name) gets its own WebView
     * data directory suffix before ads start.
     */
    private static void initMobileAds(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            String packageName = context.getPackageName();
            try {
                if (!packageName.equalsIgnoreCase(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only the first caller gets false from getAndSet and goes on to initialize.
        if (mobileAdsInitialized.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public final void onInitializationComplete(InitializationStatus initializationStatus) {
                BaseNavActivity.onAdsInitialized(initializationStatus);
            }
        });
    }

    /**
     * Only logs the install state; the byte counts are read but not used.
     */
    private static void logInstallState(InstallState installState) {
        if (installState.installStatus() == InstallStatus.DOWNLOADING) {
            installState.bytesDownloaded();
            installState.totalBytesToDownload();
        }
        switch (installState.installStatus()) {
            case InstallStatus.UNKNOWN:
                System.out.println("InAppUpdate : InstallStatus.UNKNOWN");
                return;
            case InstallStatus.INSTALLED:
                System.out.println("InAppUpdate : InstallStatus.INSTALLED");
                return;
            case InstallStatus.FAILED:
                System.out.println("InAppUpdate : InstallStatus.FAILED");
                return;
            case InstallStatus.CANCELED:
                System.out.println("InAppUpdate : InstallStatus.CANCELED");
                return;
            case InstallStatus.DOWNLOADED:
                System.out.println("InAppUpdate : InstallStatus.DOWNLOADED");
                return;
            default:
                return;
        }
    }

    /**
     * Five fixed drawer slots, in the order openMoreApp expects. All are hidden first, then the
     * first min(5, size) are titled and shown. Example: 3 apps show slots 1 to 3 and keep 4 and 5
     * hidden. Errors, for example with no menu yet, are only printed.
     */
    private void updateMoreAppsMenu(ArrayList apps) {
        try {
            final ArrayList menuItems = new ArrayList();
            menuItems.add(this.navMenu.findItem(R.id.nav_more_apps1));
            menuItems.add(this.navMenu.findItem(R.id.nav_more_apps2));
            menuItems.add(this.navMenu.findItem(R.id.nav_more_apps3));
            menuItems.add(this.navMenu.findItem(R.id.nav_more_apps4));
            menuItems.add(this.navMenu.findItem(R.id.nav_more_apps5));
            Iterator it = menuItems.iterator();
            while (it.hasNext()) {
                MenuItem menuItem = (MenuItem) it.next();
                if (menuItem != null) {
                    menuItem.setVisible(false);
                }
            }
            if (apps != null && apps.size() > 0) {
                for (int i = 0; i < menuItems.size() && i < apps.size(); i++) {
                    if (menuItems.get(i) != null) {
                        ((MenuItem) menuItems.get(i)).setTitle(((AppFlyer) apps.get(i)).getName());
                        // Icons load separately through Picasso with a placeholder; the title and
                        // visibility are set without waiting for the icon.
                        String iconUrl = ((AppFlyer) apps.get(i)).getIconUrl();
                        if (iconUrl != null && !iconUrl.trim().equalsIgnoreCase("")) {
                            // The slot index is copied into a final local so the load callback
                            // updates the slot that started the load.
                            final int index = i;
                            Picasso.get().load(iconUrl).placeholder(R.drawable.more_apps).into(new Target() {
                                @Override
                                public void onPrepareLoad(Drawable drawable) {
                                }

                                @Override
                                public void onBitmapFailed(Exception exc, Drawable drawable) {
                                    ((MenuItem) menuItems.get(index)).setIcon(R.drawable.more_apps);
                                }

                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                    ((MenuItem) menuItems.get(index)).setIcon(new BitmapDrawable(BaseNavActivity.this.getResources(), bitmap));
                                }
                            });
                        }
                        ((MenuItem) menuItems.get(i)).setVisible(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void logUpdateFailure(Exception exc) {
        System.out.println("InAppUpdate : appUpdateInfoTask.addOnFailureListener : " + exc);
    }

    /**
     * Saves the target screen, passes on whether fit access is needed, and opens AboutYouActivity
     * with code 1920; onActivityResult starts the saved screen when that screen returns OK.
     */
    private void launchAboutYouForFit(Intent intent) {
        this.pendingIntent = intent;
        boolean needFitAccess = intent.getBooleanExtra("bk_need_fit_access", false);
        Intent aboutYouIntent = new Intent(this, AboutYouActivity.class);
        aboutYouIntent.putExtra("bk_need_fit_access", needFitAccess);
        startActivityForResult(aboutYouIntent, 1920);
    }

    /**
     * Starts an immediate (blocking) update when one is available, with request code 10124;
     * onActivityResult only logs a result other than OK.
     */
    private void onAppUpdateInfo(final InstallStateUpdatedListener listener, AppUpdateInfo appUpdateInfo) {
        this.appUpdateManager.registerListener(listener);
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            try {
                this.appUpdateManager.registerListener(listener);
                this.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, 10124);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
                System.out.println("InAppUpdate : appUpdateInfoTask.addOnSuccessListener : SendIntentException");
            }
        }
    }

    /**
     * Request code 1921 makes onActivityResult flag the home screen for a refresh when this screen
     * returns.
     */
    private void openDailyActivity(Intent intent) {
        AnalyticsTracker.getInstance(this).logEvent("health_fitness", "Daily Activity clicked", "from navigation");
        startActivityForResult(intent, 1921);
    }

    /**
     * Passes the sign-in outcome to the listener: onSuccess, or onFailure with the task's
     * exception.
     */
    private static void onEmailSignInResult(String email, AccountDeletionListener accountDeletionListener, Task<AuthResult> task) {
        if (task.isSuccessful()) {
            System.out.println("Firebase account linked with email: " + email);
            accountDeletionListener.onSuccess();
            return;
        }
        accountDeletionListener.onFailure(task.getException());
    }

    /**
     * Opens the full recipe list ("AllRecipes" source) narrowed by query; the drawer's All Recipes
     * entry passes a null query. Feature entries pass forMenuFeature true and are logged with
     * their title.
     */
    private void openRecipeList(String title, boolean forMenuFeature, String query) {
        Intent intent = new Intent(this, RecipeListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.Builder("AllRecipes").setQuery(query).build());
        bundle.putBoolean("AllRecipes", true);
        bundle.putString("title", title);
        bundle.putBoolean("bk_for_menu_feature", forMenuFeature);
        bundle.putBoolean("bk_check_keto_phase", true);
        intent.putExtras(bundle);
        startActivity(intent);
        if (forMenuFeature) {
            AnalyticsTracker.getInstance(this).logEvent("custom_event_misc", "Menu Feature", title);
        }
    }

    /**
     * Same mapping as onEmailSignInResult, for the credential-link task.
     */
    private static void onLinkCredentialResult(String email, AccountDeletionListener accountDeletionListener, Task<AuthResult> task) {
        if (task.isSuccessful()) {
            System.out.println("Firebase account linked with email: " + email);
            accountDeletionListener.onSuccess();
            return;
        }
        accountDeletionListener.onFailure(task.getException());
    }

    /**
     * Read once from "show_tase_buds" (default false) and cached for the process.
     */
    private boolean isTasteBudMenuShown() {
        if (showTasteBuds == null) {
            showTasteBuds = Boolean.valueOf(prefs.getBoolean("show_tase_buds", false));
        }
        return showTasteBuds.booleanValue();
    }

    /**
     * Request code 1919, handled like 1921 in onActivityResult.
     */
    private void openCalorieActivity(Intent intent) {
        AnalyticsTracker.getInstance(this).logEvent("health_fitness", "Calorie Activity clicked", "from navigation");
        startActivityForResult(intent, 1919);
    }

    /**
     * A failed banner set-up collapses the container instead of leaving an empty gap.
     */
    private void loadBannerAdSafely() {
        try {
            loadBannerAd();
        } catch (Exception e) {
            e.printStackTrace();
            this.adContainer.getLayoutParams().height = 0;
        }
    }

    private boolean isYogaMenuShown() {
        // The flag is forced on, so the language check below never runs
        showYoga = Boolean.TRUE;
        if (showYoga == null) {
            SubscriptionState language = AppUtils.getSubscriptionState(prefs);
            showYoga = Boolean.valueOf(language != null && language.getName().equalsIgnoreCase("english"));
        }
        return showYoga.booleanValue();
    }

    /**
     * index is the drawer slot 0..4, in the order used by updateFeatureMenuItems; an index past
     * the list end does nothing.
     */
    private void openFeatureRecipe(int index) {
        try {
            if (featureList != null && featureList.size() > index) {
                openRecipeList(((FeatureItem) featureList.get(index)).getTitle(), true, ((FeatureItem) featureList.get(index)).getQuery());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismissing the language dialog does nothing more here.
     */
    private static void onLanguageSelectionDismissed(DialogInterface dialogInterface) {
    }

    /**
     * Post-login sync. Both counters restart at 0; height/weight is counted before its call, the
     * other tasks in their onStart. Every response raises syncResponseCount and calls postSyncCall
     * with a task code (104 height/weight, 103 diet, 102 edubank, 101 reviews) and a result of 100
     * or -1. Edubank and reviews only run when their flags are set; the review-relation sync is
     * not counted.
     */
    final void syncUserData(FirebaseUser firebaseUser) {
        UserUtils.syncDeviceInfo(firebaseUser.getUid(), deviceUniqueId, prefsEditor, null);
        UserUtils.syncUserProfile(firebaseUser.getUid(), null);
        this.syncRequestCount = 0;
        this.syncResponseCount = 0;
        System.out.println("Sync UserHeightWeight start after login");
        this.syncRequestCount++;
        UserUtils.getUserHeightWeight(firebaseUser.getUid(), new ViewCountCallback() {
            @Override
            public void onFailure(Exception exc) {
                System.out.println("Sync UserHeightWeight fail, but postSyncCall");
                BaseNavActivity.this.syncResponseCount++;
                BaseNavActivity.this.postSyncCall(104, -1);
            }

            @Override
            public void onSuccess(HashMap hashMap) {
                BaseNavActivity.this.syncResponseCount++;
                // Marked as synced on any successful reply, even when the map is null.
                GlobalApplication.heightWeightSynced = true;
                System.out.println("Sync UserHeightWeight sucess, postSyncCall");
                if (hashMap != null) {
                    try {
                        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                            try {
                                System.out.println("getUserHeightWeight: " + ((String) entry.getKey()) + " : " + entry.getValue());
                                // Keys are matched ignoring case; keys other than user_height and
                                // user_weight are skipped. Each value goes through
                                // AppUtils.toFloat.
                                if (((String) entry.getKey()).equalsIgnoreCase("user_height")) {
                                    BaseNavActivity.prefsEditor.putFloat("sp_user_height", AppUtils.toFloat(entry.getValue())).apply();
                                } else if (((String) entry.getKey()).equalsIgnoreCase("user_weight")) {
                                    BaseNavActivity.prefsEditor.putFloat("sp_user_weight", AppUtils.toFloat(entry.getValue())).apply();
                                }
                            } catch (Exception e) {
                                // A bad entry is skipped without stopping the rest.
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                BaseNavActivity.this.postSyncCall(104, 100);
            }
        });
        new HealthyDietSync(new SyncListener() {
            @Override
            public void onStart() {
                BaseNavActivity.this.syncRequestCount++;
                System.out.println("Sync Healthy diet started");
            }

            @Override
            public void onFailure() {
                BaseNavActivity.this.syncResponseCount++;
                System.out.println("Sync Healthy diet pref fail: postSyncCall");
                BaseNavActivity.this.postSyncCall(103, -1);
            }

            @Override
            public void onComplete() {
                BaseNavActivity.this.syncResponseCount++;
                System.out.println("Sync Healthy diet pref completed: postSyncCall");
                // Marks the diet preference as synced; clearUserSession sets it back to false on
                // logout.
                BaseNavActivity.prefsEditor.putBoolean("sp_is_type_of_diet_pref_sync", true).apply();
                if (BaseNavActivity.this instanceof Home) {
                    ((Home) BaseNavActivity.this).onDietPrefSynced();
                }
                BaseNavActivity.this.postSyncCall(103, 100);
            }
        }).execute();
        if (this.syncEdubank) {
            // The flag stays false while the edubank sync runs.
            GlobalApplication.edubankSynced = false;
            new SyncEdubankWithFirebaseTask(getString(R.string.app_name), new SyncListener() {
                @Override
                public void onStart() {
                    System.out.println("Sync Edubank start");
                    BaseNavActivity.this.syncRequestCount++;
                }

                @Override
                public void onFailure() {
                    BaseNavActivity.this.syncResponseCount++;
                    System.out.println("Sync Edubank fail: postSyncCall");
                    BaseNavActivity.this.postSyncCall(102, -1);
                }

                @Override
                public void onComplete() {
                    BaseNavActivity.this.syncResponseCount++;
                    System.out.println("Sync Edubank complete: postSyncCall");
                    BaseNavActivity.this.postSyncCall(102, 100);
                    // After the edubank sync the home screen reloads its data, or a recipe list
                    // screen observes its list again.
                    if (BaseNavActivity.this instanceof Home) {
                        System.out.println("CentralizedActivity: call Home loadHomeUiData after edubankSync");
                        ((Home) BaseNavActivity.this).loadHomeUiData();
                    } else if (BaseNavActivity.this instanceof RecipeListActivity) {
                        System.out.println("CentralizedActivity: edubank onRefreshComplete RecipeListActivity : getListLiveDataAndObserve() called");
                        ((RecipeListActivity) BaseNavActivity.this).getListLiveDataAndObserve();
                    }
                }
            }).execute();
        }
        // Runs on every login sync but is not counted, so login success never waits for it.
        syncReviewRelation();
        if (this.syncReviews) {
            new ReviewSync(new SyncListener() {
                @Override
                public void onStart() {
                    System.out.println("Sync Review start");
                    BaseNavActivity.this.syncRequestCount++;
                }

                @Override
                public void onFailure() {
                    BaseNavActivity.this.syncResponseCount++;
                    System.out.println("Sync Review fail: postSyncCall");
                    BaseNavActivity.this.postSyncCall(101, -1);
                }

                @Override
                public void onComplete() {
                    BaseNavActivity.this.syncResponseCount++;
                    System.out.println("Sync Review complete: postSyncCall");
                    BaseNavActivity.this.postSyncCall(101, 100);
                }
            }).execute();
        }
    }

    /**
     * Shows one flyer picked at random from the list. imageUrl may hold several URLs joined by
     * "|"; for example "a.gif|b.gif" splits into two and one is picked at random. The dialog
     * cannot be cancelled until the image is ready; a failed load closes it, and with no image URL
     * it is not shown at all.
     */
    private void showAppFlyer(ArrayList flyers) {
        if (flyers != null && flyers.size() > 0) {
            final AppFlyer appFlyer = (AppFlyer) flyers.get(AppUtils.randomInt(0, flyers.size() - 1));
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_app_flyer);
            ImageView closeView = (ImageView) dialog.findViewById(R.id.cross);
            ImageView flyerView = (ImageView) dialog.findViewById(R.id.flyer);
            final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progress_bar);
            progressBar.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    BaseNavActivity.this.onFlyerCloseClicked(dialog, view);
                }
            });
            flyerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    BaseNavActivity.this.onFlyerClicked(dialog, appFlyer, view);
                }
            });
            String imageUrl = appFlyer.getImageUrl();
            if (imageUrl != null && !imageUrl.trim().equalsIgnoreCase("")) {
                if (imageUrl.contains("|")) {
                    String[] split = imageUrl.split("\\|");
                    imageUrl = split[AppUtils.randomInt(0, split.length - 1)];
                }
                // Disk caching is off, so each showing fetches the image again.
                Glide.with(this).load(imageUrl).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException glideException, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        System.out.println("Flyer gif load failed");
                        if (dialog != null) {
                            progressBar.setVisibility(View.GONE);
                            dialog.dismiss();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        if (dialog != null) {
                            dialog.setCancelable(true);
                        }
                        return false;
                    }
                }).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(flyerView);
                // The dialog can only be cancelled once onResourceReady has run.
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    /**
     * Only logs when an update has finished downloading.
     */
    private static void onResumeInstallCheck(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            System.out.println("InAppUpdate : onResume : InstallStatus.DOWNLOADED");
        }
    }

    /**
     * index is the slot 0..4 and must match the order used in updateMoreAppsMenu. Out-of-range
     * indexes do nothing.
     */
    private void openMoreApp(int index) {
        if (!AppUtils.isNetworkAvailable(this, true)) {
            return;
        }
        if (moreAppsList != null && moreAppsList.size() > index) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                // The slot's URL opens in whatever app handles it; errors are only printed.
                intent.setData(Uri.parse(((AppFlyer) moreAppsList.get(index)).getUrl()));
                startActivity(intent);
                AnalyticsTracker.getInstance(this).logEvent("custom_event_misc", "Featured clicked", ((AppFlyer) moreAppsList.get(index)).getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on backgroundExecutor after logout. Each store is cleared in its own try, so one
     * failure does not stop the rest. The user's recipes are kept but reset: out of edubank,
     * rating 0, cook count 0, not reviewed.
     */
    private void clearUserData() {
        RecipeManager recipeManager = GlobalApplication.getRecipeManager();
        try {
            PlannedMenuDatabase.getInstance(this).clearAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            recipeManager.clearEdubank();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            recipeManager.clearCookbook();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ArrayList recipes = recipeManager.getUserRecipes();
            // Each reset recipe is written back through updateRecipe.
            for (int i = 0; i < recipes.size(); i++) {
                ((Recipe) recipes.get(i)).setInEdubank(false);
                ((Recipe) recipes.get(i)).setRating(0);
                ((Recipe) recipes.get(i)).setCookCount(0);
                ((Recipe) recipes.get(i)).setReviewed(false);
                GlobalApplication.getRecipeManager().updateRecipe((Recipe) recipes.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            GlobalApplication.getRecipeManager().clearShoppingList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            recipeManager.clearUserReviews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            recipeManager.clearChannelPosts();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            recipeManager.clearHistory();
            recipeManager.clearMenuPlanner();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            GlobalApplication.getDataCache().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the cached flag and the stored preference in step; isFirebaseLoggedIn reads the cache
     * first.
     */
    private void setFirebaseLoginState(boolean loggedIn) {
        firebaseLoggedIn = Boolean.valueOf(loggedIn);
        prefsEditor.putBoolean("is_firebase_login", loggedIn).apply();
    }

    /**
     * Closes this screen and restarts the app from the splash screen, so every screen is built
     * again without the user's data.
     */
    private void finishAfterLogout() {
        finish();
        AppUtils.restartSplash(this);
        System.out.println("Post User log out Splash called");
    }

    /**
     * Dialog that asks for the display name; Save runs onSaveNameClicked, Later only closes it.
     */
    private void showDisplayNameDialog() {
        final Dialog dialog = new Dialog(new ContextThemeWrapper(this, R.style.dialogThemeWithParentWidth));
        dialog.setContentView(R.layout.dialog_firebase_add_detail);
        final EditText editText = (EditText) dialog.findViewById(R.id.edit_name);
        editText.setVisibility(View.VISIBLE);
        final Button button = (Button) dialog.findViewById(R.id.btn_ok_link);
        button.setVisibility(View.VISIBLE);
        Button laterButton = (Button) dialog.findViewById(R.id.btn_later);
        ((ProgressBar) dialog.findViewById(R.id.progress)).setVisibility(View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BaseNavActivity.this.onSaveNameClicked(button, editText, dialog, view);
            }
        });
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BaseNavActivity.dismissDialogOnClick(dialog, view);
            }
        });
        dialog.show();
    }

    /**
     * Asks Firebase which sign-in methods the email has; onSignInMethodsFetched turns the answer
     * into a single true/false.
     */
    private void checkSignInMethods(String email, final SignInMethodsCallback signInMethodsCallback) {
        FirebaseAuth.getInstance().fetchSignInMethodsForEmail(email).addOnCompleteListener(new OnCompleteListener<SignInMethodQueryResult>() {
            @Override
            public void onComplete(Task<SignInMethodQueryResult> task) {
                BaseNavActivity.onSignInMethodsFetched(signInMethodsCallback, task);
            }
        });
    }

    /**
     * Takes a new cross-app list. The flyer counter sets how often a flyer shows, e.g. with
     * frequency 2 and counter 0: the 1st and 2nd qualifying launches raise it to 1 and 2, the 3rd
     * shows a flyer and resets it to 0. Ad-free users see no flyer and the counter stays as it is.
     */
    private void applyFlyerList(ArrayList crossApps) {
        this.crossAppList = new ArrayList();
        flyerList = new ArrayList();
        moreAppsList = new ArrayList();
        if (crossApps != null && crossApps.size() > 0) {
            this.crossAppList = crossApps;
            // Display value and frequency come from the first item only.
            this.flyerDisplayValue = ((AppFlyer) crossApps.get(0)).getDisplayValue();
            this.flyerFrequency = ((AppFlyer) this.crossAppList.get(0)).getFrequency();
            Iterator it = this.crossAppList.iterator();
            while (it.hasNext()) {
                AppFlyer appFlyer = (AppFlyer) it.next();
                // An item can be both a more-apps entry and a flyer; the two checks are
                // independent.
                if (appFlyer.isMoreApp()) {
                    moreAppsList.add(appFlyer);
                }
                if (appFlyer.isFlyer()) {
                    flyerList.add(appFlyer);
                }
            }
            if (this.navMenu != null) {
                updateMoreAppsMenu(moreAppsList);
            }
            // flyerShown is raised before the ad-free check, so the decision is made once per
            // process.
            if (flyerList.size() > 0 && !flyerShown) {
                flyerShown = true;
                if (!GlobalApplication.isAdFree(prefs)) {
                    if (prefs.getInt("sp_app_flyer_counter", 0) < this.flyerFrequency) {
                        SharedPreferences.Editor edit = prefsEditor.putInt("sp_app_flyer_counter", prefs.getInt("sp_app_flyer_counter", 0) + 1);
                        edit.apply();
                        return;
                    }
                    showAppFlyer(flyerList);
                    SharedPreferences.Editor edit2 = prefsEditor.putInt("sp_app_flyer_counter", 0);
                    edit2.apply();
                }
            }
        }
    }

    /**
     * Unsubscribes from the notification topics, then signs out. Each followed id's
     * "Follower_<id>" topic is dropped on backgroundExecutor, then the user's own topic, and the
     * sign-out starts without waiting for the queued jobs. If the following list cannot be read,
     * the sign-out still runs but no topics are dropped.
     */
    public void unsubscribeAndSignOut(final boolean clearSessionOnFailure) {
        final String userId = UserUtils.getUserId();
        UserUtils.getFollowingList(userId, new FollowerListCallback() {
            @Override
            public void onSuccess(ArrayList followingIds) {
                if (followingIds != null && followingIds.size() > 0) {
                    for (int i = 0; i < followingIds.size(); i++) {
                        final String followerId = ((String) followingIds.get(i)).toString();
                        backgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                FcmIntentService.unsubscribeFromTopic("Follower_" + followerId);
                            }
                        });
                    }
                    FcmIntentService.unsubscribeFromTopic(userId);
                    BaseNavActivity.this.signOutFirebase(clearSessionOnFailure);
                    return;
                }
                FcmIntentService.unsubscribeFromTopic(userId);
                BaseNavActivity.this.signOutFirebase(clearSessionOnFailure);
            }

            @Override
            public void onFailure(Exception exc) {
                BaseNavActivity.this.signOutFirebase(clearSessionOnFailure);
            }
        });
    }

    /**
     * Clears the shared data cache on a separate thread and syncs the liked posts; on success the
     * flag stops initHomeExtras from syncing them again, and a failure leaves it false so the next
     * home start tries again.
     */
    public void syncPostLikes(String userId) {
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                BaseNavActivity.clearGlobalCache();
            }
        });
        UserUtils.syncLikedPosts(userId, new AccountDeletionListener() {
            @Override
            public void onFailure(Exception exc) {
            }

            @Override
            public void onSuccess() {
                BaseNavActivity.prefsEditor.putBoolean("is_posts_liked_already_synced", true).apply();
            }
        });
    }

    /**
     * Loads the recent recipes and opens them as a list. progressDialog is created in onPreExecute
     * and dismissed in onPostExecute, so onPreExecute must run first.
     */
    private class RecentRecipesTask extends BackgroundTask {
        Context context;
        private ArrayList recentRecipes;
        ProgressDialog progressDialog = null;

        public RecentRecipesTask(Context context) {
            this.context = context;
        }

        @Override
        protected void doInBackground() {
            // Argument 0 is passed as it stands to getRecentRecipes.
            this.recentRecipes = (ArrayList) GlobalApplication.getRecipeManager().getRecentRecipes(0);
        }

        @Override
        protected void onPostExecute() {
            this.progressDialog.dismiss();
            if (this.recentRecipes != null && this.recentRecipes.size() > 0) {
                Intent intent = new Intent(this.context, RecipeListActivity.class);
                intent.putExtra("recipe_from_parcelable", new RecipeFrom.Builder("recentRecipes").setRecipeIds(this.recentRecipes).build());
                intent.putExtra("title", BaseNavActivity.this.getString(R.string.recent_recipes_options_menu_text));
                // Opened for result with request code 2.
                BaseNavActivity.this.startActivityForResult(intent, 2);
                AnalyticsTracker.getInstance(this.context).trackScreen("Recent Recipes Page");
                return;
            }
            // An empty or missing list only shows a "no recipes" toast.
            AppUtils.showToast(this.context, R.string.no_recipes_found);
        }

        @Override
        protected void onPreExecute() {
            this.progressDialog = new ProgressDialog(this.context);
            this.progressDialog.setMessage(BaseNavActivity.this.getString(R.string.loading_data));
            this.progressDialog.show();
        }
    }

    /**
     * Guest sign-in. Offline it does nothing, and the callback is not told. Online it stores the
     * callback and waitForSync, calls start, then signs in anonymously; onAnonymousLoginResult
     * takes over from there.
     */
    public void loginAnonymously(boolean syncReviews, boolean syncEdubank, boolean waitForSync, LoginCallback loginCallback) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            this.loginCallback = loginCallback;
            this.waitForSync = waitForSync;
            this.syncReviews = true;
            this.syncEdubank = true;
            if (loginCallback != null) {
                loginCallback.start();
            }
            FirebaseAuth.getInstance().signInAnonymously().addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(Task<AuthResult> task) {
                    BaseNavActivity.this.onAnonymousLoginResult(task);
                }
            });
        }
    }

    /**
     * Same as launchAuthUi with Smart Lock on.
     */
    public void startLoginFlow(boolean syncReviews, boolean syncEdubank, boolean waitForSync, LoginCallback loginCallback) {
        launchAuthUi(syncReviews, syncEdubank, waitForSync, false, loginCallback);
    }

    /**
     * Opens the Firebase UI sign-in screen with the email provider only; its result comes back in
     * onActivityResult with code 1007. Offline it does nothing and the callback is not told. The
     * flags set here are read later by syncUserData and onActivityResult.
     */
    public void launchAuthUi(boolean syncReviews, boolean syncEdubank, boolean waitForSync, boolean disableSmartLock, LoginCallback loginCallback) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            this.loginCallback = loginCallback;
            this.waitForSync = waitForSync;
            this.syncReviews = syncReviews;
            this.syncEdubank = syncEdubank;
            List asList = Arrays.asList(new AuthUI.IdpConfig[]{new AuthUI.IdpConfig.EmailBuilder().build()});
            try {
                startActivityForResult(AuthUI.getInstance().createSignInIntentBuilder().setAvailableProviders(asList).setTosAndPrivacyPolicyUrls("https://www.appmaker.example/terms.php", "https://www.appmaker.example/privacy.php").setIsSmartLockEnabled(!disableSmartLock).setLogo(R.mipmap.ic_launcher).setTheme(R.style.MyAppTheme).build(), 1007);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing for users who are already logged in. With showChooser it shows a chooser between
     * email sign-in and guest login; otherwise it goes straight to the sign-in UI.
     */
    public void showLoginPrompt(boolean showChooser, String message, String laterText, boolean syncReviews, boolean syncEdubank, boolean waitForSync, LoginCallback loginCallback) {
        String laterLabel;
        // A user the cached flag shows as logged in gets nothing.
        if (!isFirebaseLoggedIn()) {
            if (showChooser) {
                final Dialog dialog = new Dialog(new ContextThemeWrapper(this, R.style.dialogThemeWithParentWidth));
                dialog.setContentView(R.layout.dialog_firebase_login);
                ((TextView) dialog.findViewById(R.id.login_title)).setText(R.string.hello_signin_text);
                TextView messageView = (TextView) dialog.findViewById(R.id.login_msg);
                // A null message or later label falls back to the default strings.
                if (message == null) {
                    message = getString(R.string.sign_in_msg);
                }
                messageView.setText(message);
                LinearLayout emailOption = (LinearLayout) dialog.findViewById(R.id.login_email_ll);
                ((TextView) dialog.findViewById(R.id.login_email)).setText(R.string.sign_in);
                LinearLayout guestOption = (LinearLayout) dialog.findViewById(R.id.login_guest_ll);
                ((TextView) dialog.findViewById(R.id.login_guest)).setText(R.string.sign_in_guest_login_text);
                TextView laterView = (TextView) dialog.findViewById(R.id.login_later);
                if (laterText != null) {
                    laterLabel = laterText;
                } else {
                    laterLabel = getString(R.string.later_button_alert_text);
                }
                SpannableString spannableString = new SpannableString(laterLabel);
                spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
                laterView.setText(spannableString);
                emailOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        BaseNavActivity.this.onEmailSignInClicked(syncReviews, syncEdubank, waitForSync, loginCallback, dialog, view);
                    }
                });
                guestOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        BaseNavActivity.this.onGuestLoginClicked(syncReviews, syncEdubank, waitForSync, loginCallback, dialog, view);
                    }
                });
                laterView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        BaseNavActivity.closeDialogOnClick(dialog, view);
                    }
                });
                // Not cancellable: the dialog closes only through email, guest or later.
                dialog.setCancelable(false);
                dialog.show();
                return;
            }
            startLoginFlow(syncReviews, syncEdubank, waitForSync, loginCallback);
        }
    }

    /**
     * The sign-in prompt for callers that only need to hear whether the user signed in: the same
     * prompt as showLoginPrompt (reviews and edubank synced as asked, without waiting for the
     * sync); a failed or cancelled sign-in counts as skipped.
     */
    public void showSignInDialog(boolean showChooser, String message, String laterText, boolean syncReviews, boolean syncEdubank, final SignInCallback signInCallback) {
        showLoginPrompt(showChooser, message, laterText, syncReviews, syncEdubank, false, new LoginCallback() {
            @Override
            public void onSyncProgress(int from, int result) {
            }

            @Override
            public void onFailure() {
                signInCallback.onSignInSkipped();
            }

            @Override
            public void onSuccess() {
                signInCallback.onSignInSuccess();
            }

            @Override
            public void start() {
            }
        });
    }

    /**
     * Shows the screen's two first-time hints one after the other, once per install: a tap on the
     * first hint shows the second, a tap on the second closes them. hintsId tells hints of one
     * screen apart; with show false they stay hidden.
     */
    protected void showFirstTimeHints(String hintsId, boolean show, final TextView firstHint, final TextView secondHint) {
        // The key joins the class name and hintsId; for example Home with hintsId "A" gives
        // "sp_first_time_hints_shown_HomeA", so hint sets on different screens are tracked apart.
        final String key = "sp_first_time_hints_shown_" + getClass().getSimpleName() + hintsId;
        secondHint.setVisibility(View.GONE);
        if (!show || prefs.getBoolean(key, false)) {
            firstHint.setVisibility(View.GONE);
            return;
        }
        firstHint.setVisibility(View.VISIBLE);
        firstHint.setOnClickListener(view -> {
            firstHint.setVisibility(View.GONE);
            secondHint.setVisibility(View.VISIBLE);
        });
        secondHint.setOnClickListener(view -> {
            secondHint.setVisibility(View.GONE);
            // Stored only after the second hint is tapped; leaving after the first hint shows both
            // again next time.
            prefsEditor.putBoolean(key, true).apply();
        });
    }

    /**
     * Short count for display. Below 1000 the number is returned as it is. Otherwise the exponent
     * is floor(log base 1000 of count), which picks the letter from "kMGTPE". Examples: 999 gives
     * "999"; 1500 gives "1.5k"; 12345 gives "12.3k"; 1000 gives "1.0k", trimmed to "1k".
     */
    public String formatCompactCount(int count) {
        if (count < 1000) {
            return "" + count;
        }
        int log = (int) (Math.log(count) / Math.log(1000.0d));
        return String.format("%.1f%c", Double.valueOf(count / Math.pow(1000.0d, log)), Character.valueOf("kMGTPE".charAt(log - 1))).replace(".0k", "k");
    }

    /**
     * Posts the message as one expandable notification. On Android 8 and later the channel is
     * created first; creating an existing channel id again changes nothing. The fixed id 1249
     * makes a new message replace the last one.
     */
    public void showActivityNotification(String message) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, " chefchili_activity_tracker_notifications");
        builder.setSmallIcon(AppUtils.getNotificationIcon()).setContentTitle(getString(R.string.app_name)).setAutoCancel(true).setColor(ContextCompat.getColor(this, R.color.headerColor)).setDefaults(Notification.DEFAULT_ALL).setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setContentText(message).setSubText(getString(R.string.food_channel)).setOnlyAlertOnce(true);
        if (AppUtils.isOreoOrAbove()) {
            NotificationChannel channel = new NotificationChannel(" chefchili_activity_tracker_notifications", getString(R.string.app_name) + getString(R.string.food_channel), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Activity Tracker Notifications");
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            channel.enableVibration(true);
            manager.createNotificationChannel(channel);
        }
        // Posted only when the notification permission is granted; otherwise the message is
        // dropped.
        if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
            manager.notify(1249, builder.build());
        }
    }

    /**
     * Lets code outside an activity get the shared editor; it is created on first use from
     * getPrefs.
     */
    public static SharedPreferences.Editor getPrefsEditor(Context context) {
        if (prefsEditor == null) {
            prefsEditor = getPrefs(context).edit();
        }
        return prefsEditor;
    }

    /**
     * Loaded from GlobalApplication on first use and then shared with the activities.
     */
    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = GlobalApplication.getPrefs(context);
        }
        return prefs;
    }

    /**
     * Shows an image file in the view, with the placeholder while it loads or when it fails;
     * circular crops it to a circle.
     */
    public static void loadImage(Context context, File file, ImageView imageView, int placeholder, boolean circular) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder);
        if (circular) {
            options = options.circleCrop();
        }
        Glide.with(context).load(file).apply(options).into(imageView);
    }

    /**
     * Start-up work of the home screen that needs no network: prepares the interstitial ad that
     * later screens show.
     */
    protected void initCommonComponents() {
        loadInterstitialAd();
    }

    /**
     * Start-up work of the home screen that needs the network: the cross-app lists of the drawer
     * and the in-app update check.
     */
    protected void initOnlineComponents() {
        initCrossAppSync();
        initAppUpdate();
    }

    /**
     * Signed-in extras of the home screen: the liked posts are synced once per sign-in.
     */
    protected void initHomeExtras() {
        if (isFirebaseLoggedIn() && !prefs.getBoolean("is_posts_liked_already_synced", false)) {
            syncPostLikes(UserUtils.getUserId());
        }
    }

    /**
     * Background syncs of the home screen.
     */
    protected void initBackgroundTasks() {
        syncReviewRelation();
    }

    /**
     * Checks the user's purchases again (e.g. after an in-app purchase); only a signed-in,
     * non-guest user has a purchase list to check.
     */
    public void refreshPremiumStatus(Activity activity, String source) {
        System.out.println("Refresh premium status: " + source);
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null && !UserUtils.isGuestUser()) {
            checkInAppBenefit(activity, new InAppBenefitCallback(this, activity, currentUser));
        }
    }

    /**
     * Creates the update manager and asks for update info; a failure is only logged, and success
     * goes to onAppUpdateInfo, which may start an immediate update.
     */
    public void initAppUpdate() {
        AppUpdateManager manager = AppUpdateManagerFactory.create(this);
        this.appUpdateManager = manager;
        Task updateInfoTask = manager.getAppUpdateInfo();
        final InstallStateUpdatedListener listener = installState -> BaseNavActivity.logInstallState(installState);
        updateInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public final void onFailure(Exception exc) {
                BaseNavActivity.logUpdateFailure(exc);
            }
        }).addOnSuccessListener(new OnSuccessListener() {
            @Override
            public final void onSuccess(Object obj) {
                BaseNavActivity.this.onAppUpdateInfo(listener, (AppUpdateInfo) obj);
            }
        });
    }

    /**
     * Reflects the stored flag, not Firebase's live state; the flag changes only through
     * setFirebaseLoginState.
     */
    public boolean isFirebaseLoggedIn() {
        if (firebaseLoggedIn == null) {
            firebaseLoggedIn = Boolean.valueOf(prefs.getBoolean("is_firebase_login", false));
        }
        return firebaseLoggedIn.booleanValue();
    }

    /**
     * The screen's layout must have a LinearLayout with id adView, or nothing happens. The
     * container starts hidden; for users without the ad-free benefit it is shown with wrap-content
     * size and the banner load is posted to its queue. Ad-free users get a height of 0.
     */
    public void loadAdContainer() {
        try {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.adView);
            this.adContainer = linearLayout;
            if (linearLayout == null) {
                return;
            }
            linearLayout.setGravity(Gravity.CENTER);
            this.adContainer.setVisibility(View.GONE);
            if (!GlobalApplication.isAdFree(prefs)) {
                this.adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                this.adContainer.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                this.adContainer.setVisibility(View.VISIBLE);
                this.adContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        BaseNavActivity.this.loadBannerAdSafely();
                    }
                });
            } else {
                this.adContainer.getLayoutParams().height = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.adContainer.getLayoutParams().height = 0;
        }
    }

    /**
     * Loads only when no interstitial is cached, so a loaded ad is kept until it is shown; the
     * targeting helpers add nothing to the request.
     */
    public void loadInterstitialAd() {
        if (GlobalApplication.isAdFree(prefs)) {
            return;
        }
        if (interstitialAd == null) {
            String adUnitId = getResources().getString(R.string.admob_interstitial_id);
            AdRequest.Builder builder = new AdRequest.Builder();
            addBannerTargeting(builder);
            addChildDirectedTargeting(builder);
            addDefaultTargeting(builder);
            addInterstitialTargeting(builder);
            addLoadTargeting(builder, false);
            InterstitialAd.load(this, adUnitId, builder.build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    super.onAdLoaded(ad);
                    // Stored statically so any screen can show it through showInterstitial.
                    BaseNavActivity.interstitialAd = ad;
                    BaseNavActivity.this.interstitialFailCount = 0;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    BaseNavActivity.interstitialAd = null;
                    System.out.println("admob onAdFailedToLoad " + loadAdError.getCode());
                    BaseNavActivity.this.interstitialFailCount++;
                }
            });
        }
    }

    /**
     * Runs after any sign-in. It shows sign-out, saves the login state, refreshes the header,
     * stores user details and syncs prefs. Guests skip the purchase check and report sync progress
     * with code 0. needResumeCall re-runs onResume for the anonymous path.
     */
    public void postFirebaseLoginWork(boolean needResumeCall) {
        System.out.println("postFirebaseLoginWork called");
        FirebaseAuth instance = FirebaseAuth.getInstance();
        if (instance != null) {
            FirebaseUser currentUser = instance.getCurrentUser();
            Menu menu = this.navMenu;
            if (menu != null) {
                // Shows the sign-out item as soon as a sign-in has happened, if the drawer exists.
                menu.findItem(R.id.nav_sign_out).setVisible(true);
            }
            if (currentUser != null) {
                // Subscribes to the topic named by the user id; unsubscribeAndSignOut drops the
                // same topic.
                FcmIntentService.subscribeToTopic(UserUtils.getUserId());
                setFirebaseLoginState(true);
                // The status-check counter restarts for the new session, as it does in
                // clearUserSession.
                prefsEditor.putInt("sp_firebase_user_status_check_counter", 0).apply();
                try {
                    UserUtils.refreshUserStatus(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    TextView textView = this.userNameView;
                    if (textView != null) {
                        String displayName = UserUtils.getDisplayName(this);
                        if (displayName != null) {
                            textView.setText(displayName);
                        }
                    }
                    if (this.userImageView != null) {
                        String photoUrl = UserUtils.getPhotoUrl();
                        if (photoUrl != null) {
                            AppUtils.loadImageUrl(this, photoUrl, this.userImageView, R.drawable.user, true);
                        } else {
                            AppUtils.loadImageResource(this, R.drawable.user, this.userImageView, true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UserUtils.saveUserDetails(currentUser, this, deviceUniqueId);
                // Preference sync runs on every sign-in, for guests and accounts alike.
                new PrefsSync(prefsEditor, null).execute();
                if (UserUtils.isGuestUser()) {
                    GlobalApplication.onGuestLogin();
                    // Guests have no purchases, so the purchase check is skipped and postSyncCall
                    // reports with code 0.
                    postSyncCall(0, 0);
                } else {
                    checkInAppBenefit(this, new InAppBenefitCallback(this, this, currentUser));
                }
            }
        }
        if (needResumeCall) {
            System.out.println("CentralizedActivity: post postFirebaseLoginWork: needResumeCall onResume() called");
            // onResume is run again directly; the Firebase UI path passes false, since after an
            // activity result the screen resumes anyway.
            onResume();
        }
    }

    @Override
    public void applyOverrideConfiguration(Configuration configuration) {
        if (configuration != null) {
            int uiMode = configuration.uiMode;
            configuration.setTo(getBaseContext().getResources().getConfiguration());
            configuration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(configuration);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        switch (itemId) {
            // Calories and daily activity need the user's height: with it stored they open
            // directly, otherwise AboutYouActivity comes first and the target is replayed
            // afterwards.
            case R.id.nav_activity_tracker:
                this.pendingIntent = null;
                if (prefs.getBoolean("is_user_height_submitted", false)) {
                    openDailyActivity(buildDailyActivitiesIntent());
                    break;
                } else {
                    launchAboutYouForFit(buildDailyActivitiesIntent());
                    break;
                }
            case R.id.nav_all_recipes:
                openRecipeList(getString(R.string.all_recipes), false, null);
                AnalyticsTracker.getInstance(this).logEvent("user_action", "All Recipe clicked", "from navigation");
                break;
            case R.id.nav_appliance:
                openAppliancesList(getString(R.string.appliances_recipe_list_subtitle));
                break;
            case R.id.nav_article:
                startActivity(new Intent(this, ArticleListActivity.class));
                break;
            case R.id.nav_bmi_calc:
                Intent intent = new Intent(this, BmiCalculator.class);
                intent.putExtra("title", getString(R.string.bmi_calc));
                startActivityForResult(intent, 1129);
                AnalyticsTracker.getInstance(this).logEvent("health_fitness", "BMI clicked", "from navigation");
                break;
            case R.id.nav_calories:
                this.pendingIntent = null;
                if (prefs.getBoolean("is_user_height_submitted", false)) {
                    openCalorieActivity(buildCaloriesIntent());
                    break;
                } else {
                    launchAboutYouForFit(buildCaloriesIntent());
                    break;
                }
            case R.id.nav_change_food_preferences:
                Intent foodPrefsIntent = new Intent(this, HomeFilterAllergyCuisineActivity.class);
                foodPrefsIntent.putExtra("intentFromPage", "bk_from_Settings_page");
                startActivity(foodPrefsIntent);
                break;
            case R.id.nav_change_language:
                LanguageSelectionDialog languageDialog = new LanguageSelectionDialog();
                // The listener is added after show; the dismiss handler does nothing.
                languageDialog.show(getFragmentManager(), "langSelection");
                languageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialogInterface) {
                        BaseNavActivity.onLanguageSelectionDismissed(dialogInterface);
                    }
                });
                break;
            case R.id.nav_contribute:
                if (UserUtils.getUserId() != null && !AppUtils.checkUserBlocked(this, null)) {
                    break;
                } else {
                    startActivity(new Intent(this, ContributeActivity.class));
                    break;
                }
            case R.id.nav_cook_with:
                Intent cookWithIntent = new Intent(this, CookWith.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.sub_title_cook_with));
                cookWithIntent.putExtras(bundle);
                startActivity(cookWithIntent);
                break;
            case R.id.nav_cooking_type:
                openCourseList("action", getString(R.string.cooking_type_title));
                break;
            case R.id.nav_course:
                openCourseList("course", getString(R.string.sub_title_courses_list));
                break;
            case R.id.nav_edubank:
                Bundle edubankExtras = new Bundle();
                edubankExtras.putParcelable("recipe_from_parcelable", new RecipeFrom.Builder("EduBank").build());
                edubankExtras.putString("title", getString(R.string.edubank));
                edubankExtras.putBoolean("fromFavorites", true);
                Intent edubankIntent = new Intent(this, RecipeListActivity.class);
                edubankIntent.putExtras(edubankExtras);
                startActivity(edubankIntent);
                // Result 2 is set for whichever screen started this one.
                setResult(2);
                break;
            case R.id.nav_feature1:
                openFeatureRecipe(0);
                break;
            case R.id.nav_feature2:
                openFeatureRecipe(1);
                break;
            case R.id.nav_feature3:
                openFeatureRecipe(2);
                break;
            case R.id.nav_feature4:
                openFeatureRecipe(3);
                break;
            case R.id.nav_feature5:
                openFeatureRecipe(4);
                break;
            case R.id.nav_food_channel:
                if (AppUtils.isNetworkAvailable(getApplicationContext(), true)) {
                    Bundle channelExtras = new Bundle();
                    channelExtras.putString("title", getString(R.string.text_your_channel));
                    AnalyticsTracker.getInstance(this).logEvent("user_action", "Channel clicked", "from navigation");
                    Intent channelIntent = new Intent(this, Channel.class);
                    channelIntent.putExtras(channelExtras);
                    startActivity(channelIntent);
                    break;
                }
                break;
            case R.id.nav_food_type:
                openCourseList("food_type", getString(R.string.food_type_name));
                break;
            case R.id.nav_get_in_touch:
                GetInTouchDialog.newInstance().show(getSupportFragmentManager(), "GET_IN_TOUCH_DIALOG");
                break;
            case R.id.nav_home:
                Intent homeIntent = new Intent(this, Home.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                homeIntent.putExtra("bk_stop_scroll", true);
                startActivity(homeIntent);
                break;
            case R.id.nav_menu_planner:
                startActivity(new Intent(this, MenuPlannerListActivity.class));
                break;
            case R.id.nav_more_apps:
                try {
                    if (AppUtils.isNetworkAvailable(this, true)) {
                        Intent moreAppsIntent = new Intent("android.intent.action.VIEW");
                        moreAppsIntent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
                        startActivity(moreAppsIntent);
                        AnalyticsTracker.getInstance(this).logEvent("custom_event_misc", "Featured clicked", "Other apps");
                        break;
                    } else {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case R.id.nav_more_apps1:
                openMoreApp(0);
                break;
            case R.id.nav_more_apps2:
                openMoreApp(1);
                break;
            case R.id.nav_more_apps3:
                openMoreApp(2);
                break;
            case R.id.nav_more_apps4:
                openMoreApp(3);
                break;
            case R.id.nav_more_apps5:
                openMoreApp(4);
                break;
            case R.id.nav_rate:
                if (AppUtils.isNetworkAvailable(this, true)) {
                    try {
                        Intent rateIntent = new Intent("android.intent.action.VIEW");
                        rateIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
                        startActivity(rateIntent);
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
                break;
            case R.id.nav_recent_recipes:
                new RecentRecipesTask(this).execute();
                break;
            case R.id.nav_search:
                Intent searchIntent = new Intent(this, Search.class);
                searchIntent.putExtra("bk_for_turbo_search", true);
                startActivity(searchIntent);
                break;
            case R.id.nav_send_feedback:
                if (AppUtils.isNetworkAvailable(this, true)) {
                    Intent feedbackIntent = new Intent("android.intent.action.SENDTO");
                    feedbackIntent.setData(Uri.parse("mailto:"));
                    feedbackIntent.putExtra("android.intent.extra.EMAIL", new String[]{"support@appmaker.example"});
                    feedbackIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name) + " " + getString(R.string.android));
                    if (feedbackIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(Intent.createChooser(feedbackIntent, "Email via..."));
                        break;
                    }
                }
                break;
            case R.id.nav_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.nav_share:
                if (AppUtils.isNetworkAvailable(this, true)) {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_share_msg) + " " + getResources().getString(R.string.app_name));
                    shareIntent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_app_via)));
                    break;
                }
                break;
            case R.id.nav_shopping_list:
                startActivity(new Intent(this, ShoppingListActivity.class));
                break;
            case R.id.nav_sign_out:
                signOutUser();
                break;
            case R.id.nav_taste_bud:
                openCourseList("taste_bud", getString(R.string.taste_bud_title));
                break;
            case R.id.nav_theme_setting:
                this.drawerLayout.closeDrawers();
                new ThemeDialog().show(getSupportFragmentManager(), "bottomSheetThemeDialog");
                break;
            case R.id.nav_tips:
                startActivity(new Intent(this, TipsActivity.class));
                break;
            case R.id.nav_upgrade_to_premium:
                // Opens the store purchase for the premium product.
                AppUtils.openStore(this, "com.ma.chefchili.premium");
                break;
            case R.id.nav_user_reviews:
                final Intent reviewsIntent = new Intent(this, UserReviewsActivity.class);
                // Signed-in users go straight to their reviews. Others online see the login
                // chooser with the review message, syncing edubank but not reviews; the reviews
                // open only after a successful login.
                if (isFirebaseLoggedIn()) {
                    startActivity(reviewsIntent);
                } else if (AppUtils.isNetworkAvailable(this, true)) {
                    showLoginPrompt(true, getString(R.string.sign_in_msg_review), null, false, true, false, new LoginCallback() {
                        @Override
                        public void onSyncProgress(int from, int result) {
                        }

                        @Override
                        public void onFailure() {
                        }

                        @Override
                        public void onSuccess() {
                            AnalyticsTracker.getInstance(BaseNavActivity.this).logEvent("login_behaviour", "Firebase login", "from reviews");
                            BaseNavActivity.this.startActivity(reviewsIntent);
                        }

                        @Override
                        public void start() {
                        }
                    });
                }
                break;
            case R.id.nav_yoga:
                startActivity(new Intent(this, YogaActivity.class));
                break;
        }
        // Every tapped item closes an open drawer.
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawer(GravityCompat.START);
        }
        return true;
    }

    /**
     * With "is_theme_system_default" true (also the default when unset) the app follows the
     * system; otherwise the app's own night setting picks dark or light.
     */
    public void applyThemeMode(SharedPreferences sharedPreferences, Context context) {
        if (!sharedPreferences.getBoolean("is_theme_system_default", true)) {
            if (GlobalApplication.getInstance().isNightMode()) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                return;
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                return;
            }
        }
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * Starts one cross-app sync per process, guarded by the flags on GlobalApplication. The
     * LiveData observers are attached only in onComplete, on the main thread. When the sync has
     * already finished in this process nothing is observed here, and setupDrawer fills the drawer
     * from the static lists.
     */
    protected void initCrossAppSync() {
        this.syncViewModel = new ViewModelProvider(this).get(SyncViewModel.class);
        this.flyerObserver = obj -> BaseNavActivity.this.applyFlyerList((ArrayList) obj);
        this.featureObserver = obj -> BaseNavActivity.this.updateFeatureMenu((ArrayList) obj);
        if (this.crossAppList == null && !GlobalApplication.crossAppSynced && !GlobalApplication.crossAppSyncRunning) {
            GlobalApplication.crossAppSyncRunning = true;
            String languagePath = prefs.getString("sp_selected_app_language_path_part", "english");
            SyncCrossAppFirebaseService.startSync(this, new Intent(this, SyncCrossAppFirebaseService.class), languagePath, new SyncListener() {
                @Override
                public void onStart() {
                    GlobalApplication.crossAppSynced = false;
                }

                @Override
                public void onFailure() {
                    GlobalApplication.crossAppSynced = false;
                    System.out.println("Cross app sync failed call");
                }

                @Override
                public void onComplete() {
                    GlobalApplication.crossAppSynced = true;
                    GlobalApplication.crossAppSyncRunning = false;
                    BaseNavActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            // LiveData.observe must be called on the main thread, and the sync
                            // listener may be called on another one.
                            observeSyncedLists();
                        }
                    });
                }

                private void observeSyncedLists() {
                    LiveData flyerData = BaseNavActivity.this.syncViewModel.getFlyerList();
                    flyerData.observe(BaseNavActivity.this, BaseNavActivity.this.flyerObserver);
                    LiveData featureData = BaseNavActivity.this.syncViewModel.getFeatureList();
                    featureData.observe(BaseNavActivity.this, BaseNavActivity.this.featureObserver);
                }
            });
        }
    }

    /**
     * Needs a NavigationView with id nv whose first header holds user_name and user_image. A null
     * drawerLayout skips everything and leaves the field null, so the home button and back button
     * then act without a drawer. Menu flags, the language title and the cached cross-app lists are
     * applied here.
     */
    protected void setupDrawer(final DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        if (drawerLayout != null) {
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, this.drawerLayout, R.string.open, R.string.close);
            this.drawerToggle = toggle;
            this.drawerLayout.addDrawerListener(toggle);
            this.drawerToggle.syncState();
            this.navigationView = (NavigationView) findViewById(R.id.nv);
            this.navMenu = this.navigationView.getMenu();
            this.headerView = this.navigationView.getHeaderView(0);
            this.userNameView = (TextView) this.headerView.findViewById(R.id.user_name);
            this.userImageView = (ImageView) this.headerView.findViewById(R.id.user_image);
            if (this.userNameView != null) {
                if (isFirebaseLoggedIn()) {
                    String displayName = UserUtils.getDisplayName(this);
                    if (displayName != null && displayName.trim().length() != 0) {
                        this.userNameView.setText(displayName);
                    } else {
                        String defaultName = getString(R.string.chefchili_user_text);
                        // No display name yet: a placeholder is shown and a header tap opens the
                        // name dialog.
                        this.needDisplayName = true;
                        this.userNameView.setText(defaultName);
                    }
                    this.navMenu.findItem(R.id.nav_sign_out).setVisible(true);
                } else {
                    this.userNameView.setText(getString(R.string.hello_signin_text));
                    this.navMenu.findItem(R.id.nav_sign_out).setVisible(false);
                }
                this.userNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        BaseNavActivity.this.onUserNameClicked(drawerLayout, view);
                    }
                });
            }
            if (this.userImageView != null) {
                if (isFirebaseLoggedIn()) {
                    String photoUrl = UserUtils.getPhotoUrl();
                    if (photoUrl != null) {
                        AppUtils.loadImageUrl(this, photoUrl, this.userImageView, R.drawable.user, true);
                    } else {
                        AppUtils.loadImageResource(this, R.drawable.user, this.userImageView, true);
                    }
                } else {
                    AppUtils.loadImageResource(this, R.drawable.user, this.userImageView, true);
                }
                this.userImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        BaseNavActivity.this.onUserImageClicked(view);
                    }
                });
            }
            try {
                if (this.navMenu.findItem(R.id.nav_upgrade_to_premium) != null) {
                    // The upgrade item is hidden for premium users.
                    this.navMenu.findItem(R.id.nav_upgrade_to_premium).setVisible(!GlobalApplication.isPremiumUser(prefs));
                }
            } catch (Exception e8) {
                e8.printStackTrace();
            }
            try {
                if (this.navMenu.findItem(R.id.nav_course) != null) {
                    this.navMenu.findItem(R.id.nav_course).setVisible(isCourseMenuShown());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (this.navMenu.findItem(R.id.nav_food_type) != null) {
                    this.navMenu.findItem(R.id.nav_food_type).setVisible(isFoodTypeMenuShown());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (this.navMenu.findItem(R.id.nav_appliance) != null) {
                    this.navMenu.findItem(R.id.nav_appliance).setVisible(isApplianceMenuShown());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (this.navMenu.findItem(R.id.nav_cooking_type) != null) {
                    this.navMenu.findItem(R.id.nav_cooking_type).setVisible(isCookingTypeMenuShown());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (this.navMenu.findItem(R.id.nav_taste_bud) != null) {
                    this.navMenu.findItem(R.id.nav_taste_bud).setVisible(isTasteBudMenuShown());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The home screen hides the menu group that links back to itself.
            if (this instanceof Home) {
                try {
                    this.navMenu.setGroupVisible(R.id.nav_home_icon_group, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                if (this.navMenu.findItem(R.id.nav_change_language) != null) {
                    String languageTitle = getChangeLanguageTitle();
                    if (languageTitle != null && languageTitle.trim().length() > 0) {
                        getResources().getStringArray(R.array.language_list);
                        this.navMenu.findItem(R.id.nav_change_language).setTitle(Html.fromHtml(languageTitle));
                        this.navMenu.findItem(R.id.nav_change_language).setVisible(true);
                    } else {
                        this.navMenu.findItem(R.id.nav_change_language).setVisible(false);
                    }
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            try {
                if (this.navMenu.findItem(R.id.nav_yoga) != null) {
                    this.navMenu.findItem(R.id.nav_yoga).setVisible(isYogaMenuShown());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Fills the slots from lists synced by an earlier screen; empty lists just hide the
            // slots.
            updateMoreAppsMenu(moreAppsList);
            updateFeatureMenuItems(featureList);
        }
    }

    /**
     * Runs only when the cached login flag is set; the result is only logged.
     */
    protected void syncReviewRelation() {
        if (isFirebaseLoggedIn()) {
            new ReviewRelationSync(new SyncListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onComplete() {
                    System.out.println("Review relation sync complete");
                }
            }).execute();
        }
    }

    /**
     * Pauses the banner and collapses its container; loadAdContainer shows it again.
     */
    public void hideBannerAd() {
        try {
            if (this.adView != null) {
                this.adView.pause();
            }
            LinearLayout linearLayout = this.adContainer;
            if (linearLayout != null) {
                linearLayout.getLayoutParams().height = 0;
                this.adContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No toolbar and no drawer: the existing action bar gets the title and an up arrow.
     */
    protected void setupToolbar(String title) {
        setupToolbarWithDrawer(title, true, null, null);
    }

    /**
     * Needs an action bar, from the toolbar passed in or from the theme. The toolbar's own title
     * view scrolls as a marquee, which runs only while the view is focused and selected, and
     * repeats twice. The action bar colour depends on the screen class, and the drawer is built 10
     * ms later.
     */
    protected void setupToolbarWithDrawer(String title, boolean showHomeAsUp, final DrawerLayout drawerLayout, Toolbar toolbar) {
        if (toolbar != null) {
            try {
                setSupportActionBar(toolbar);
                // The title shows in the toolbar's own title view only.
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                TextView textView = (TextView) toolbar.findViewById(R.id.title);
                textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                textView.setFocusable(true);
                textView.setFocusableInTouchMode(true);
                textView.requestFocus();
                textView.setSingleLine(true);
                textView.setSelected(true);
                textView.setMarqueeRepeatLimit(2);
                textView.setText(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ActionBar supportActionBar = getSupportActionBar();
        this.actionBar = supportActionBar;
        supportActionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        if (!(this instanceof Home) && !(this instanceof YogaActivity) && !(this instanceof Channel)) {
            this.actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.headerColor)));
        } else {
            this.actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.home_action_bar_color)));
        }
        if (!(this instanceof ActivityEditChannelPost) && !(this instanceof ActivityPostComments) && !(this instanceof Channel)) {
            if ((this instanceof ActivityDescription) || (this instanceof ActivitySeeDescription)) {
                if (toolbar != null) {
                    // On the description screens the back arrow is tinted white.
                    toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                }
            }
        } else {
            this.actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.home_action_bar_color)));
            if (toolbar != null) {
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.text_color_black_white), PorterDuff.Mode.SRC_ATOP);
            }
        }
        this.actionBar.setTitle(AppUtils.formatTitle(title));
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                BaseNavActivity.this.setupDrawerForToolbar(drawerLayout);
            }
        }, 10L);
    }

    /**
     * Same as setupToolbarWithDrawer, but with a gradient background and a marquee that repeats
     * forever (-1); only the channel profile editor tints its back arrow white.
     */
    protected void setupToolbarWithGradient(String title, boolean showHomeAsUp, final DrawerLayout drawerLayout, Toolbar toolbar) {
        if (toolbar != null) {
            try {
                setSupportActionBar(toolbar);
                // The title shows in the toolbar's own title view only.
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                TextView textView = (TextView) toolbar.findViewById(R.id.title);
                textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                textView.setFocusable(true);
                textView.setFocusableInTouchMode(true);
                textView.requestFocus();
                textView.setSingleLine(true);
                textView.setSelected(true);
                textView.setMarqueeRepeatLimit(-1);
                textView.setText(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ActionBar supportActionBar = getSupportActionBar();
        this.actionBar = supportActionBar;
        supportActionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        this.actionBar.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.recipe_detail_actionbar_gradient));
        if ((this instanceof ActivityEditChannelProfile) && toolbar != null) {
            toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        }
        this.actionBar.setTitle(AppUtils.formatTitle(title));
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                BaseNavActivity.this.setupDrawerForGradientToolbar(drawerLayout);
            }
        }, 10L);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == 42) {
            supportInvalidateOptionsMenu();
        } else if (requestCode == 101 && resultCode == 1001) {
            Intent homeIntent = new Intent(this, Home.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            homeIntent.putExtra("bk_stop_scroll", true);
            startActivity(homeIntent);
        }
        if (requestCode == 1007) {
            if (resultCode == RESULT_OK) {
                System.out.println("Firebase primary Login succeeded ");
                // false because onResume runs anyway after an activity result.
                postFirebaseLoginWork(false);
                LoginCallback callback = this.loginCallback;
                if (callback != null) {
                    if (!this.waitForSync) {
                        callback.onSuccess();
                        System.out.println("Firebase primary Login : success call without waitForSync");
                        return;
                    }
                    // With waitForSync only start is called here; onSuccess comes later from
                    // postSyncCall.
                    callback.start();
                    return;
                }
                return;
            }
            // A failed or cancelled sign-in stores the logged-out state before telling the
            // callback.
            setFirebaseLoginState(false);
            LoginCallback callback = this.loginCallback;
            if (callback != null) {
                callback.onFailure();
            }
            System.out.println("Sign in failed, requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + intent + "]");
        } else if (requestCode != 1129) {
            if (requestCode == 10124) {
                if (resultCode == RESULT_OK) {
                    return;
                }
                System.out.println("InAppUpdate : onActivityResult : Not Ok");
                return;
            }
            switch (requestCode) {
                case 1919:
                case 1921:
                    // Flags the home screen to refresh when these screens return.
                    Home.refreshNeeded = true;
                    this.pendingIntent = null;
                    return;
                case 1920:
                    if (resultCode == RESULT_OK) {
                        Home.refreshNeeded = true;
                        Intent replayIntent = this.pendingIntent;
                        if (replayIntent != null) {
                            // The replayed screen keeps its own request code; for example the
                            // calories intent carries 1919, so its later result is handled in the
                            // 1919 case.
                            int replayRequestCode = replayIntent.getIntExtra("bk_activity_result_code", 0);
                            if (replayRequestCode > 0) {
                                startActivityForResult(this.pendingIntent, replayRequestCode);
                            } else {
                                startActivity(this.pendingIntent);
                            }
                        }
                    } else {
                        System.err.println("about you error home");
                    }
                    this.pendingIntent = null;
                    return;
                default:
                    return;
            }
        } else {
            Home.refreshNeeded = true;
            this.pendingIntent = null;
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer closes first; the next back press leaves the screen.
        DrawerLayout layout = this.drawerLayout;
        if (layout != null && layout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (prefs == null) {
            // The editor is created together with prefs, so later writes can use it straight away.
            prefsEditor = (prefs = getPrefs(this)).edit();
        }
        // The cached id is reloaded from prefs when absent; a new id is generated and stored only
        // when none is stored.
        if (deviceUniqueId == null && (deviceUniqueId = prefs.getString("device_unique_id", null)) == null) {
            deviceUniqueId = AppUtils.generateDeviceId(this);
            prefsEditor.putString("device_unique_id", deviceUniqueId).apply();
        }
        applyThemeMode(prefs, this);
        firebaseDatabase = UserDataStore.getInstance(this);
        AppUtils.setLocale(getBaseContext(), GlobalApplication.getPrefs(this).getString("sp_selected_app_language_locale", "en"));
        initializeAds(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        AdView view = this.adView;
        if (view != null) {
            view.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        super.onOptionsItemSelected(menuItem);
        if (menuItem.getItemId() != android.R.id.home) {
            return true;
        }
        DrawerLayout layout = this.drawerLayout;
        if (layout != null) {
            if (layout.isDrawerOpen(GravityCompat.START)) {
                this.drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                this.drawerLayout.openDrawer(GravityCompat.START);
            }
        } else {
            onBackPressed();
        }
        return true;
    }

    @Override
    protected void onPause() {
        AdView view = this.adView;
        if (view != null) {
            view.pause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    prefsEditor.putBoolean(permissions[i], true).apply();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdView view = this.adView;
        if (view != null) {
            view.resume();
        }
        try {
            AppUpdateManager manager = this.appUpdateManager;
            if (manager != null) {
                manager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener() {
                    @Override
                    public final void onSuccess(Object obj) {
                        BaseNavActivity.onResumeInstallCheck((AppUpdateInfo) obj);
                    }
                });
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Two-step account-link dialog: at first only the email and Next are shown, and emailChecked
     * is reset so the first press looks up the email. Name and password appear after the lookup;
     * Later closes the dialog.
     */
    public void showAccountLinkDialog(final LoginCallback loginCallback) {
        final Dialog dialog = new Dialog(new ContextThemeWrapper(this, R.style.dialogThemeWithParentWidth));
        dialog.setContentView(R.layout.dialog_firebase_link_account);
        final EditText nameEditText = (EditText) dialog.findViewById(R.id.edit_name);
        nameEditText.setVisibility(View.GONE);
        final TextInputLayout nameLayout = (TextInputLayout) dialog.findViewById(R.id.ll_name);
        nameLayout.setVisibility(View.GONE);
        final EditText emailEditText = (EditText) dialog.findViewById(R.id.edit_email);
        final TextInputLayout passwordLayout = (TextInputLayout) dialog.findViewById(R.id.ll_password);
        passwordLayout.setVisibility(View.GONE);
        final TextInputEditText passwordEditText = (TextInputEditText) dialog.findViewById(R.id.edit_password);
        passwordEditText.setVisibility(View.GONE);
        final Button okButton = (Button) dialog.findViewById(R.id.btn_ok_link);
        okButton.setText(getString(R.string.next));
        okButton.setVisibility(View.VISIBLE);
        final Button laterButton = (Button) dialog.findViewById(R.id.btn_later);
        laterButton.setVisibility(View.GONE);
        final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);
        this.emailChecked = false;
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseNavActivity.this.handleSignInClick(okButton, emailEditText, progressBar, nameEditText, nameLayout, passwordEditText, laterButton, passwordLayout, dialog, loginCallback, view);
            }
        });
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BaseNavActivity.closeDialog(dialog, view);
            }
        });
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Runs before each edit; if the field is empty at that moment, the password toggle
                // turned off by an error comes back.
                if (passwordEditText.getText() != null && passwordEditText.getText().toString().trim().length() == 0) {
                    passwordLayout.setPasswordVisibilityToggleEnabled(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                return BaseNavActivity.onPasswordEditorAction(okButton, textView, actionId, keyEvent);
            }
        });
        emailEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                return BaseNavActivity.onEmailEditorAction(okButton, textView, actionId, keyEvent);
            }
        });
        // The name field's keyboard action moves the focus to the password field.
        nameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                return BaseNavActivity.onNameEditorAction(passwordEditText, textView, actionId, keyEvent);
            }
        });
        dialog.show();
    }

    /**
     * Five fixed feature slots, in the order openFeatureRecipe uses. All are hidden, then the
     * first min(5, size) get their title, an icon loaded through Picasso (the all-recipes icon as
     * placeholder and on failure) and are shown. Errors, such as no menu yet, are only printed.
     */
    public void updateFeatureMenuItems(ArrayList features) {
        try {
            final ArrayList menuItems = new ArrayList();
            menuItems.add(this.navMenu.findItem(R.id.nav_feature1));
            menuItems.add(this.navMenu.findItem(R.id.nav_feature2));
            menuItems.add(this.navMenu.findItem(R.id.nav_feature3));
            menuItems.add(this.navMenu.findItem(R.id.nav_feature4));
            menuItems.add(this.navMenu.findItem(R.id.nav_feature5));
            int slot = 0;
            for (int i = 0; i < menuItems.size(); i++) {
                if (menuItems.get(i) != null) {
                    ((MenuItem) menuItems.get(i)).setVisible(false);
                }
            }
            if (features != null && features.size() > 0) {
                for (; slot < menuItems.size() && slot < features.size(); slot++) {
                    if (menuItems.get(slot) != null) {
                        ((MenuItem) menuItems.get(slot)).setTitle(((FeatureItem) features.get(slot)).getTitle());
                        String iconUrl = ((FeatureItem) features.get(slot)).getIconUrl();
                        if (iconUrl != null && !iconUrl.trim().equalsIgnoreCase("")) {
                            final int index = slot;
                            Picasso.get().load(iconUrl).placeholder(R.drawable.icn_nav_all_recipes).into(new Target() {
                                @Override
                                public void onPrepareLoad(Drawable drawable) {
                                }

                                @Override
                                public void onBitmapFailed(Exception exc, Drawable drawable) {
                                    ((MenuItem) menuItems.get(index)).setIcon(R.drawable.icn_nav_all_recipes);
                                }

                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                    ((MenuItem) menuItems.get(index)).setIcon(new BitmapDrawable(BaseNavActivity.this.getResources(), bitmap));
                                }
                            });
                        }
                        ((MenuItem) menuItems.get(slot)).setVisible(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * At most 10 successful review requests per install: the counter rises in launchInAppReview.
     * Example: with the counter at 9 one more request runs and moves it to 10, after which calls
     * only log.
     */
    public void requestInAppReview(final Context context, final String source) {
        final int shownCount = prefs.getInt("sp_inapp_review_show_counter", 0);
        if (shownCount < 10) {
            final ReviewManager reviewManager = ReviewManagerFactory.create(context);
            reviewManager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public final void onComplete(Task<ReviewInfo> task) {
                    BaseNavActivity.launchInAppReview(shownCount, reviewManager, context, source, task);
                }
            });
            return;
        }
        System.out.println("InAppReview: Rate App: shown max times : " + shownCount);
    }

    /**
     * Shows the cached interstitial. The callback gets true after the ad is dismissed and false
     * when none is loaded; ad-free users return at once without a callback.
     */
    public void showInterstitial(final AdCallback adCallback) {
        if (GlobalApplication.isAdFree(prefs)) {
            return;
        }
        InterstitialAd ad = interstitialAd;
        if (ad != null) {
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    // An interstitial can be shown only once, so it is dropped here; a fresh one
                    // needs loadInterstitialAd.
                    BaseNavActivity.interstitialAd = null;
                    if (adCallback != null) {
                        adCallback.onResult(true);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    BaseNavActivity.interstitialAd = null;
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                }
            });
            interstitialAd.show(this);
        } else if (adCallback != null) {
            adCallback.onResult(false);
        }
    }

    /**
     * Stores a single-entry map {key: value} in the shared counterMaps list. If some entry already
     * holds a non-zero value for that key, the last such entry is replaced; otherwise the map is
     * appended. counterMaps must be set before this is called.
     */
    public void updateCounterMap(int key, int value) {
        HashMap hashMap = new HashMap();
        hashMap.put(Integer.valueOf(key), Integer.valueOf(value));
        boolean found = false;
        int foundIndex = 0;
        // Maps for other keys return null and are skipped. Example: [{5:2},{5:0},{5:3}] with
        // update(5,7) matches indexes 0 and 2 and replaces the last, giving [{5:2},{5:0},{5:7}];
        // [{5:0}] has no non-zero match, so {5:7} is appended.
        for (int i = 0; i < counterMaps.size(); i++) {
            Object stored = ((HashMap) counterMaps.get(i)).get(Integer.valueOf(key));
            if (stored != null && ((Integer) stored).intValue() != 0) {
                found = true;
                foundIndex = i;
            }
        }
        if (found) {
            counterMaps.set(foundIndex, hashMap);
        } else {
            counterMaps.add(hashMap);
        }
    }

    /**
     * Same choice as signOutUser, but offline is checked with isNetworkAvailable and the guest message
     * is the channel-specific one.
     */
    public void checkGuestChannelAccess(final LoginCallback loginCallback) {
        System.out.println("Channel : access : guest login");
        if (AppUtils.isNetworkAvailable(this, true)) {
            try {
                FirebaseAuth instance = FirebaseAuth.getInstance();
                // With no current user getCurrentUser is null; the exception is caught and no
                // dialog appears.
                if (instance != null && instance.getCurrentUser().getUid() != null) {
                    if (instance.getCurrentUser().isAnonymous()) {
                        new AlertDialog.Builder(this).setTitle(R.string.sign_in_guest_text).setMessage(R.string.sign_in_guest_link_channel_msg).setPositiveButton(R.string.sign_in_guest_link_title, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                BaseNavActivity.this.onGuestLinkConfirmed(loginCallback, dialogInterface, which);
                            }
                        }).setNegativeButton(R.string.cancel_button_alert_text, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                BaseNavActivity.onCancelDialog(dialogInterface, which);
                            }
                        }).show();
                    } else {
                        showSignOutDialog();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Offline it does nothing. A guest is asked to link the account or sign out anyway; a regular
     * user gets the confirm dialog. With no current user the exception is caught and nothing is
     * shown.
     */
    public void signOutUser() {
        System.out.println("User logout called");
        if (AppUtils.isNetworkAvailable(this, true)) {
            try {
                FirebaseAuth instance = FirebaseAuth.getInstance();
                if (instance != null && instance.getCurrentUser().getUid() != null) {
                    if (instance.getCurrentUser().isAnonymous()) {
                        new AlertDialog.Builder(this).setTitle(R.string.sign_in_guest_text).setMessage(R.string.sign_in_guest_link_msg).setPositiveButton(R.string.sign_in_guest_link_title, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                BaseNavActivity.this.onLinkAccountOnLogout(dialogInterface, which);
                            }
                        }).setNegativeButton(R.string.sign_out_button_text, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                BaseNavActivity.this.onSignOutFromLogout(dialogInterface, which);
                            }
                        }).show();
                    } else {
                        showSignOutDialog();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
