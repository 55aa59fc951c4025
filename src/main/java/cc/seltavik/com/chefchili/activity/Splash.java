/*
 * Decides at startup whether the user must pick a language, brings the chosen language into place,
 * then runs one-time startup work and hands over to the home screen. onCreate compares the stored
 * and installed version codes, clears cached storage after an update and calls startApplication,
 * which either shows the language dialog or starts a LanguageSetupTask for the stored language. A
 * picked language goes through selectLanguage: English is applied at once, other languages open
 * LanguageLoader, or a network-error dialog offers retry, exit or English. initAppStartup, public
 * and not called from inside this class, records the version and flags, schedules notifications
 * and background work, and shows the consent dialog if needed before openHome. Persistent state
 * sits in the ccSharedPreference file, written through one editor created in onCreate.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.JobIntentService;
import androidx.core.os.ConfigurationCompat;

import cc.seltavik.com.chefchili.adapter.LanguageListAdapter;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.config.LanguageRegistry;
import cc.seltavik.com.chefchili.dto.AppLanguage;
import cc.seltavik.com.chefchili.listener.ConsentCallback;
import cc.seltavik.com.chefchili.pushNotification.FcmRegistrationIntentService;
import cc.seltavik.com.chefchili.services.UnzipService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.german.R;
import com.google.ads.consent.ConsentInformation;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import scheduling.RecipeNotificationScheduler;

/*
 * 
 * SPLASH SCREEN SHOWN AT APP START UP
 */
public class Splash extends AppCompatActivity {
    /**
     * Extras of the launching or latest intent, passed on unchanged to Home; null when that intent
     * had none.
     */
    private Bundle intentValues;
    /**
     * One editor shared by every write in this class; it is created in onCreate, so no method here
     * may run before that.
     */
    private SharedPreferences.Editor editor;
    public int versionCodeAtResume = 0;
    /**
     * True when the stored version code differs from the installed one, including a fresh install
     * where none is stored; it makes initAppStartup redo the first-launch notification setup.
     */
    public Boolean isAppUpdated = false;
    public boolean isFlagSet = false;
    private int savedVersion, currentVersion;
    public SharedPreferences sharedPreferences;
    public ProgressBar progressBar;
    /**
     * Set in onCreate only after an update, when a non-English language module was extracted under
     * another version code; while true, startApplication asks for the language again.
     */
    private boolean isLanguageModuleStale;


    /**
     * Opens the language dialog when a choice is still needed; otherwise applies the stored locale
     * and starts LanguageSetupTask. languagePref is the stored path part.
     */
    private void startApplication(String languagePref) {
        String localeKey = sharedPreferences.getString("sp_selected_app_language_locale", null);
        // Language code of the device's first configured locale, such as de for German, compared
        // with the stored locale below.
        String deviceLocaleKey = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getLanguage();
        // The dialog opens if the question was never answered, no path part is stored, the module
        // is stale, or the after-locale-change flag is stored false and the device language no
        // longer matches the stored one; that flag defaults to true, so the last case needs a
        // stored false. Example: on a first launch is_language_preference_asked is unset, so the
        // first clause alone opens the dialog.
        if (!sharedPreferences.getBoolean("is_language_preference_asked", false) ||
                languagePref == null || languagePref.trim().equalsIgnoreCase("") || isLanguageModuleStale ||
                (!sharedPreferences.getBoolean("is_language_preference_asked_after_locale_change", true) &&
                        !deviceLocaleKey.equalsIgnoreCase(localeKey))) {
            showLanguageDialog(localeKey, deviceLocaleKey);
        } else {
            AppUtils.setLocale(getBaseContext(), localeKey);
            // The post-change flag tells the setup task whether the language was just switched;
            // initAppStartup resets it to false.
            new LanguageSetupTask(this, languagePref, sharedPreferences.getBoolean("is_post_language_change_call", false)).execute();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Whatever the user answered, the request is recorded as asked and startup resumes with
        // the stored path part, so a denial does not block launch.
        if (requestCode == 53322) {
            editor.putBoolean("is_read_external_storage_asked", true).apply();
            startApplication(sharedPreferences.getString("sp_selected_app_language_path_part", ""));
        }
    }

    /**
     * Leaves the splash: resets the unzip status unless the unzip service is still running, then
     * starts Home with the saved extras and finishes this activity.
     */
    private void openHome() {
        progressBar.setVisibility(View.GONE);
        if (!AppUtils.isUnzipServiceRunning(this)) {
            // Nothing is unzipping now, so a status left true by a run that stopped is cleared.
            editor.putBoolean("unzippingStatus", false);
            editor.apply();
        }

        System.out.println("Home called on splash");
        Intent intent = new Intent(this, Home.class);
        if (intentValues != null) intent.putExtras(intentValues);
        // Request code 310 is the one onActivityResult checks for the exit signal from Home.
        startActivityForResult(intent, 310);
        System.out.println("Splash finished after Home call");
        finish();
    }


    // GETS THE CURRENT VERSION CODE
    private int getVersionCode() {
        try {
            // Version code of the installed package, compared in onCreate with the stored
            // my_app_version to detect a fresh install or an update.
            return this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    // This code is to remove storageDB when new version is installed
    private void deleteRecursively(File folder) {
        // Children are removed depth first and the folder last, since a directory can only be
        // deleted once empty. The loop body runs a single time on every path; any exception is
        // printed and swallowed, so startup continues.
        while (true) {
            try {
                if (!folder.exists()) return;
                if (folder.isDirectory()) for (File child : folder.listFiles())
                    if (child.exists())
                        deleteRecursively(child);
                folder.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from Home under request code 310, with is_to_app_exit set, can
        // end the app here.
        if (requestCode == 310 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                boolean exitApp = data.getBooleanExtra("is_to_app_exit", false);
                System.out.println("Splash onActivityResult call from home, to exit:" + exitApp);
                if (exitApp) {
                    System.out.println("Splash destroy call");
                    editor.putBoolean("destroySplash", false).apply();
                    finish();
                    // The process is killed only when no video upload is marked in progress, so an
                    // upload that is running keeps the process alive after the activity finishes.
                    if (sharedPreferences != null
                            && !sharedPreferences.getBoolean("sp_is_video_upload_in_progress", false)) {
                        System.exit(0);
                    } else {
                        System.out.println("Video upload in progress & app not exit");
                    }
                }
            }

        }
    }

    /**
     * Runs once the language is set up: saves the answered-question flag, clears the post-change
     * flag and stores the current version so the next launch sees no update. It then queues
     * background work, schedules notifications on a first launch or update, and finally shows the
     * consent dialog or opens Home.
     */
    public void initAppStartup() {
        editor
                .putBoolean("is_language_preference_asked", true)
                .putBoolean("is_post_language_change_call", false)
                .putInt("my_app_version", currentVersion)
                .apply();

        // FCM registration is queued on each start until fcm_token_generated_new is stored true;
        // 1031 is the job id for that service.
        if (!sharedPreferences.getBoolean("fcm_token_generated_new", false) && isFcmSupported()) {
            JobIntentService.enqueueWork(this,
                    FcmRegistrationIntentService.class,
                    1031,
                    new Intent()
            );
        }
        // First-launch setup also reruns after every update because isAppUpdated is true then.
        if (sharedPreferences.getBoolean("firstAppLaunch", true) || isAppUpdated) {
            editor.putBoolean("firstAppLaunch", false).apply();
            // Reading with default true and writing true back stores the default explicitly, while
            // a value set to false is left alone; the daily recipe flag below is handled the same
            // way.
            if (sharedPreferences.getBoolean("internalNotification", true)) {
                editor.putBoolean("internalNotification", true).apply();
            }
            boolean toSendDailyNotification = false;
            if (sharedPreferences.getBoolean("showRecipeOfTheDayNotification", true)) {
                editor.putBoolean("showRecipeOfTheDayNotification", true).apply();
                toSendDailyNotification = true;
            }

            // -1 marks a time never set; it becomes 08:00, and the daily notification is then
            // scheduled even when the recipe flag above is false.
            if (sharedPreferences.getInt("notification_rod_hour", -1) == -1) {
                editor.putInt("notification_rod_hour", 8);
                editor.putInt("notification_rod_minute", 0);
                editor.apply();
                toSendDailyNotification = true;
            }

            if (toSendDailyNotification) {
                new RecipeNotificationScheduler(this).schedule();
                // The Thanksgiving greeting's first alarm, on 23 November (next year's once that is
                // past); its receiver then sets itself again every four hours till the 25th.
                Calendar thanksgiving = Calendar.getInstance();
                // Only month and day are changed, so the alarm keeps the current year and time of
                // day.
                thanksgiving.set(Calendar.MONTH, Calendar.NOVEMBER);
                thanksgiving.set(Calendar.DAY_OF_MONTH, 23);
                if (thanksgiving.before(Calendar.getInstance())) {
                    thanksgiving.add(Calendar.YEAR, 1);
                }
                ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, thanksgiving.getTimeInMillis(),
                        PendingIntent.getBroadcast(this, 0, new Intent(this, StartEventBroadcastReceiver.class)
                                .setAction("FireEventActivityBrodCast"), PendingIntent.FLAG_IMMUTABLE));
            }

        }
        // Image packages downloaded but not yet unzipped are unpacked in the background; for
        // example 2 unzipped of 3 downloaded queues UnzipService under job id 1004.
        if (sharedPreferences.getInt("ImagePackagesUnzipCount", 0) < sharedPreferences.getInt("ImagePackagesDownloadedCount", 0))
            JobIntentService.enqueueWork(this, UnzipService.class, 1004, new Intent());

        editor.putBoolean("extraction_status", false);
        // commit writes to disk at once, carrying the earlier apply calls with it before any
        // dialog or Home opens.
        editor.commit();

        // Show the consent popup to non-premium users whose consent is required and not asked yet
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        if (!sharedPreferences.getBoolean("ispremium", false)
                && consentInformation.isRequestLocationInEeaOrUnknown() &&
                !sharedPreferences.getBoolean("is_consent_asked", false)) {
            // saveConsentChoice receives the answer and then opens Home, so Home opens on either
            // branch.
            showConsentDialog(this::saveConsentChoice);
        } else {
            openHome();
        }
    }

    /**
     * Full-screen, non-cancelable dialog, so back cannot skip it; each button reports its choice
     * to the callback and then dismisses the dialog.
     */
    private void showConsentDialog(ConsentCallback callback) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_eea_consent);
        dialog.setCancelable(false);

        Button yesButton = dialog.findViewById(R.id.btn_consent_yes);
        Button noButton = dialog.findViewById(R.id.btn_consent_no);
        TextView privacyText = dialog.findViewById(R.id.tv_privacy_text);
        yesButton.setOnClickListener(v -> onConsentYes(callback, dialog, v));

        noButton.setOnClickListener(v -> onConsentNo(callback, dialog, v));

        privacyText.setOnClickListener(v -> onPrivacyClick(v));
        dialog.show();
    }

    private void onPrivacyClick(View v) {
        AppUtils.openUrl(this, "http://www.appmaker.example/privacy.php");
    }

    /**
     * Both buttons show the same settings hint before reporting; this one reports choice 2.
     */
    private void onConsentNo(ConsentCallback callback, Dialog dialog, View v) {
        AppUtils.showToast(this,
                R.string.consent_goto_setting_text);
        if (callback != null) {
            callback.onConsentSelected(2);
        }
        dialog.dismiss();
    }

    private void onConsentYes(ConsentCallback callback, Dialog dialog, View v) {
        AppUtils.showToast(this,
                R.string.consent_goto_setting_text);
        if (callback != null) {
            callback.onConsentSelected(1);
        }
        dialog.dismiss();

    }

    /**
     * Choice 2 stores non-personalized ads and 1 stores personalized; either way the question is
     * marked answered, so the dialog is not shown again.
     */
    private void saveConsentChoice(int choice) {
        editor
                .putBoolean("is_ad_non_personalized", choice == 2)
                .putBoolean("is_consent_asked", true)
                .apply();
        openHome();
    }

    private boolean isFcmSupported() {
        return true;
    }

    /**
     * Routes a picked language: English needs no download and is applied at once, other languages
     * need a network connection to open LanguageLoader, otherwise an error dialog offers
     * alternatives. dialog is the language dialog to close, or null when the choice was made
     * without one.
     */
    final void selectLanguage(AppLanguage selectedLang, String previousLocaleKey, Dialog dialog) {
        System.out.println("Selected language:" + selectedLang.getName() + " & locale:" + selectedLang.getLocale());
        // English is recognised by its path part, compared case-insensitively, not by its locale.
        if (selectedLang.getPathPart().equalsIgnoreCase("english")) {
            if (dialog != null) {
                dialog.dismiss();
            }
            applyLanguageSelection(selectedLang, previousLocaleKey);
        } else if (AppUtils.isNetworkAvailable(this, false)) {
            // This branch does not dismiss the language dialog.
            openLanguageLoader(selectedLang, previousLocaleKey);
        } else {
            showNetworkErrorDialog(selectedLang, previousLocaleKey, dialog);
        }
    }

    /**
     * Stores a language that needs no download and starts its setup right away.
     */
    private void applyLanguageSelection(AppLanguage selectedLang, String previousLocaleKey) {
        editor.putBoolean("sp_module_extracted", false).apply();
        // A locale other than the one stored before marks the next setup as a post-change call.
        if (!selectedLang.getLocale().equalsIgnoreCase(previousLocaleKey)) {
            editor.putBoolean("is_post_language_change_call", true).apply();
        }
        AppUtils.setLocale(getBaseContext(), selectedLang.getLocale());
        AnalyticsTracker.getInstance(this).logEvent("Language selected", selectedLang.getName());
        editor.putString("sp_selected_app_language", selectedLang.getName())
                .putString("sp_selected_app_language_path_part", selectedLang.getPathPart())
                .putString("sp_selected_app_language_locale", selectedLang.getLocale())
                .putLong("sp_cross_app_last_check_time", -1)
                .apply();
        // apply updates the in-memory preferences at once, so these reads return the values
        // written just above.
        new LanguageSetupTask(this, sharedPreferences.getString("sp_selected_app_language_path_part", ""), sharedPreferences.getBoolean("is_post_language_change_call", false)).execute();
    }

    /**
     * Unlike applyLanguageSelection, nothing of the selection is stored here; name, path part and
     * locale travel to LanguageLoader in the intent under the preference keys, with the current
     * version code as the extracted version.
     */
    private void openLanguageLoader(AppLanguage selectedLang, String previousLocaleKey) {
        editor.putBoolean("sp_module_extracted", false).apply();
        if (!selectedLang.getLocale().equalsIgnoreCase(previousLocaleKey)) {
            editor.putBoolean("is_post_language_change_call", true).apply();
        }
        Bundle loaderInfo = new Bundle();
        loaderInfo.putString("sp_selected_app_language", selectedLang.getName());
        loaderInfo.putString("sp_selected_app_language_path_part", selectedLang.getPathPart());
        loaderInfo.putString("sp_selected_app_language_locale", selectedLang.getLocale());
        loaderInfo.putLong("sp_cross_app_last_check_time", -1);
        loaderInfo.putString("bk_language_module_key", selectedLang.getPathPart());
        loaderInfo.putBoolean("is_from_splash", true);
        loaderInfo.putInt("sp_module_extracted_version", currentVersion);
        Intent languageLoader = new Intent().setClass(this, LanguageLoader.class);
        languageLoader.putExtras(loaderInfo); //Putting your bundle in the Intent
        // The splash is not finished here, so it stays beneath the loader.
        startActivity(languageLoader);
    }

    /**
     * Non-cancelable error dialog offering retry, exit or English; dialog is the language dialog,
     * closed by every button except a retry that still finds no network.
     */
    private void showNetworkErrorDialog(AppLanguage selectedLang, String previousLocaleKey, Dialog dialog) {
        AppUtils.setLocale(getBaseContext(), selectedLang.getLocale());
        new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.net_error_msg).
                setPositiveButton(R.string.retry, (errorDialog, which) -> {
                    // A retry that still finds no network opens a fresh error dialog, so the user
                    // stays here until the network returns or another button is chosen.
                    if (AppUtils.isNetworkAvailable(this, false)) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        openLanguageLoader(selectedLang, previousLocaleKey);
                    } else {
                        showNetworkErrorDialog(selectedLang, previousLocaleKey, dialog);
                    }
                    errorDialog.dismiss();
                }).setNegativeButton(R.string.exit, (errorDialog, which) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    errorDialog.dismiss();
                    // Exit only finishes the splash; the process is not killed as it is in
                    // onActivityResult.
                    finish();
                }).setNeutralButton(R.string.go_with_english_test, (errorDialog, which) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Assumes languageConfigMap holds an "english" entry; without it the locale lookup
                    // in applyLanguageSelection throws.
                    AppLanguage chosenLanguage = LanguageRegistry.languageConfigMap.get("english");
                    applyLanguageSelection(chosenLanguage, previousLocaleKey);
                    errorDialog.dismiss();
                }).show();
    }

    /**
     * Builds the options from the language resource list, then skips the dialog when only one
     * language exists or a locale already matches; otherwise shows a sorted, non-cancelable
     * picker.
     */
    private void showLanguageDialog(String localeKey, String deviceLocaleKey) {
        // Stored true first, so the after-locale-change clause in startApplication does not open
        // the dialog again on later launches.
        editor.putBoolean("is_language_preference_asked_after_locale_change", true).apply();
        ArrayList<AppLanguage> languageOptions;

        String[] languages = getResources().getStringArray(R.array.language_list);
        languageOptions = new ArrayList<AppLanguage>();

        // Other languages get sort values from 3 upward in list order, while a language matching
        // the device gets 1 and so sorts first. Example: list english, german, french with device
        // de gives 3, 1, 4, sorted as german, english, french.
        int i = 2;
        // if it is s main locale place that language first in prority

        AppLanguage langInfo;
        int sortIndex = 0;
        for (String lang : languages) {
            // Names with no registry entry are skipped.
            langInfo = LanguageRegistry.languageConfigMap.get(lang);
            if (langInfo != null) {
                if (langInfo.getLocale().equalsIgnoreCase(deviceLocaleKey)) {
                    sortIndex = 1;
                } else {
                    sortIndex = ++i;
                }
                languageOptions.add(
                        new AppLanguage(langInfo.getName(),
                                langInfo.getLocale(), langInfo.getPathPart(),
                                langInfo.getNativeName(), sortIndex));
            }
        }


        if (languageOptions.size() == 1) {
            // may be current language is the only live language
            AppUtils.setLocale(getBaseContext(), languageOptions.get(0).getLocale());
            editor.putString("sp_selected_app_language", languageOptions.get(0).getName())
                    .putString("sp_selected_app_language_path_part", languageOptions.get(0).getPathPart())
                    .putString("sp_selected_app_language_locale", languageOptions.get(0).getLocale())
                    .apply();
            new LanguageSetupTask(this, sharedPreferences.getString("sp_selected_app_language_path_part", ""), sharedPreferences.getBoolean("is_post_language_change_call", false)).execute();
            return;

        }
        // Empty placeholder, replaced when the loop below finds a match.
        AppLanguage prevModule = new AppLanguage();

        boolean isLanguagePreviouslySetForLoggedInUser = false;
        for (i = 0; i < languageOptions.size(); i++) {
            // For a stale module the stored locale is matched, otherwise the device locale; a
            // match is selected without showing the dialog. A null stored locale on the stale path
            // matches none, so the dialog is shown.
            String localeToMatch = isLanguageModuleStale ? localeKey : deviceLocaleKey;
            if (languageOptions.get(i).getLocale().equalsIgnoreCase(localeToMatch)) {
                isLanguagePreviouslySetForLoggedInUser = true;
                prevModule = languageOptions.get(i);
                break;
            }

        }
        if (isLanguagePreviouslySetForLoggedInUser) {
            // The stored locale goes in as the previous one, so a match that differs from it sets
            // the post-change flag.
            selectLanguage(prevModule, localeKey, null);
            return;
        }


        // sort by order
        Collections.sort(languageOptions, (o1, o2) -> Long.valueOf(o1.getSortOrder()).compareTo(Long.valueOf(o2.getSortOrder())));

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_select_language);
        ImageView close_btn = (ImageView) dialog.findViewById(R.id.close);
        // The close button shows only when a locale is stored, that is, when an earlier choice
        // exists to fall back to.
        if (localeKey != null && !localeKey.trim().equalsIgnoreCase(""))
            close_btn.setVisibility(View.VISIBLE);
        else
            close_btn.setVisibility(View.GONE);
        // Closing re-selects the language whose path part is stored, through selectLanguage, and
        // then dismisses the dialog.
        close_btn.setOnClickListener(v -> {
            String selectedPathPart = sharedPreferences.getString("sp_selected_app_language_path_part", "");
            AppLanguage lang = new AppLanguage();
            for (int ii = 0; ii < languageOptions.size(); ii++) {
                if (selectedPathPart.equalsIgnoreCase(languageOptions.get(ii).getPathPart())) {
                    lang = languageOptions.get(ii);
                    break;
                }
            }
            selectLanguage(lang, localeKey, null);
            dialog.dismiss();
        });
        final ImageView backGroundImageView = (ImageView) dialog.findViewById(R.id.bg);
        // The background stays hidden until the layout below is measured, then takes that layout's
        // height.
        backGroundImageView.setVisibility(View.GONE);
        final RelativeLayout rl_base_language_layout = (RelativeLayout) dialog.findViewById(R.id.rl_select_base_language);
        ViewTreeObserver vto = rl_base_language_layout.getViewTreeObserver();

        /**
         * Adjusting the height of background view in language popup
         */
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the height is copied once, not on every later
                // layout pass.
                rl_base_language_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = rl_base_language_layout.getMeasuredHeight();
                backGroundImageView.setVisibility(View.VISIBLE);
                backGroundImageView.getLayoutParams().height = height;
                backGroundImageView.requestLayout();
            }
        });

        final ListView listView = (ListView) dialog.findViewById(R.id.selection_list);

        LanguageListAdapter listHolder = new LanguageListAdapter(this, languageOptions, localeKey, deviceLocaleKey);
        listView.setAdapter(listHolder);
        // localeKey goes in as the current language, which selectLanguage later compares the
        // tapped language against.
        listView.setOnItemClickListener(new LanguageItemClickListener(this, listView, languageOptions, localeKey, dialog));
        // The user must pick a language or use the close button; back does not dismiss it.
        dialog.setCancelable(false);
        dialog.show();

    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Sets the app-wide night mode: it follows the system unless the stored flag is false, in
     * which case the application's own night-mode setting decides.
     */
    public void applyThemeMode(SharedPreferences defaultSharedPreferences) {
        boolean isSystemDefault = defaultSharedPreferences.getBoolean("is_theme_system_default", true);
        if (!isSystemDefault) {
            boolean isDarkModeOn = GlobalApplication.getInstance().isNightMode();
            if (isDarkModeOn) {
                System.out.println("App theme splash: Dark mode");
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                System.out.println("App theme splash: Light mode");
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        } else {
            System.out.println("App theme splash: System default");
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        AppGuard.reset();
        AppGuard.state = 1;
        setContentView(R.layout.activity_splash);
        intentValues = getIntent().getExtras();
        // StartEventBroadcastReceiver reads the locale from this same preference file.
        sharedPreferences = getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        applyThemeMode(sharedPreferences);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // GETTING THE SAVED VERSION
        savedVersion = sharedPreferences.getInt("my_app_version", Integer.MIN_VALUE);
        // GETTING THE CURRENT VERSION
        currentVersion = getVersionCode();
        // CHECKING IF THE APP HAS BEEN UPDATED
        if (savedVersion != currentVersion) {
            // Integer.MIN_VALUE as the default for a missing version means a fresh install also
            // counts as an update.
            isAppUpdated = Boolean.TRUE;
            //Deleting StorageDB Folder after update
            String cacheFolderPath = getFilesDir() + "/storageDB";
            File storageDBCacheFolder = new File(cacheFolderPath);
            deleteRecursively(storageDBCacheFolder);

            //Used to update new bundle structure
            if (!sharedPreferences.getBoolean("is_new_bundle_structure_applied", false)) {
                // Done once: the stored language is removed, so startApplication finds no path
                // part and shows the dialog.
                editor.putBoolean("is_new_bundle_structure_applied", true)
                        .putString("sp_selected_app_language_locale", null)
                        .putString("sp_selected_app_language", null)
                        .putString("sp_selected_app_language_path_part", null)
                        .apply();
            }
            // Staleness is judged only when a module was extracted and the language is not
            // English. Example: extracted at version 40 and now 41 marks it stale; equal numbers
            // clear the flag.
            boolean isModuleExtracted = sharedPreferences.getBoolean("sp_module_extracted", false);
            if (isModuleExtracted) {
                String languagePart = sharedPreferences.getString("sp_selected_app_language_path_part", "");
                if (languagePart != null && !languagePart.equalsIgnoreCase("english")) {
                    int previousParsedVersion = sharedPreferences.getInt("sp_module_extracted_version", 0);
                    if (currentVersion != previousParsedVersion) {
                        isLanguageModuleStale = true;
                    } else {
                        isLanguageModuleStale = false;
                    }
                }
            }
            // startApplication can return with the language dialog still open, and these writes
            // run anyway.
            startApplication(sharedPreferences.getString("sp_selected_app_language_path_part", ""));
            //enable alert popup for first time image package download
            editor.putBoolean("sp_first_time_image_pack_alert_shown", false)
                    .putBoolean("spVarientImagePackageDownloaded", false)
                    .putLong("sp_lumen_first_app_launch_time", System.currentTimeMillis()).apply();
        } else {
            startApplication(sharedPreferences.getString("sp_selected_app_language_path_part", ""));
        }
        versionCodeAtResume = getVersionCode();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Keeps the newest intent so its extras, such as those from the greeting notification,
        // reach Home when it opens.
        setIntent(intent);
        intentValues = getIntent().getExtras();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sessions start here and end in onStop, so each visible period counts as one analytics
        // session.
        AnalyticsTracker.getInstance(this)
                .startSession();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsTracker.getInstance(this)
                .endSession();
    }

}
