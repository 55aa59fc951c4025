/*
 * Settings screen. onCreate passes the launch guard, applies the stored locale, inflates the
 * data-bound layout, fills every control from SharedPreferences in setupViews, and only then
 * attaches listeners in bindClickListeners, so the initial setChecked calls fire no handlers.
 * Handlers write preferences through the shared prefsEditor and then reschedule the recipe
 * notification, refresh keto counts in the background, or restart from the splash and finish.
 * onRequestPermissionsResult and onResume complete toggles that had to wait for a runtime
 * permission. Account deletion runs through dialogs into AccountDeletionCallback.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.databinding.SettingsBinding;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dbConnection.DatabaseHelper;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.HtmlUrlBuilder;
import cc.seltavik.com.chefchili.utils.UserUtils;

import com.seltavik.cc.german.R;
import com.google.firebase.auth.FirebaseUser;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import database.AppDatabase;

import dialogs.KetoDialogFragment;
import cc.seltavik.com.chefchili.fragments.KnowHowFragment;
import dialogs.LanguageSelectionDialog;

import java.lang.ref.WeakReference;

import listeners.ConsentResultCallback;
import listeners.KetoPhaseListener;

import model.SubscriptionState;

import scheduling.RecipeNotificationScheduler;

import tasks.BackgroundTask;

/**
 * Implements KetoPhaseListener so that a chosen keto phase can arrive through onKetoPhaseSelected.
 */
public class SettingsActivity extends BaseNavActivity implements KetoPhaseListener {

    private SettingsBinding binding;

    /**
     * prefsEditor and prefs are package-private so AccountDeletionCallback can store the deleted
     * flag and pass prefs on. Both stay null until setupViews assigns them.
     */
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
    /**
     * Set when enabling the recipe notification needed a permission request. onResume checks it
     * again and finishes the enable once notifications report as enabled.
     */
    private boolean pendingNotificationEnable;
    /**
     * Exclusion values captured in setupViews. onBackPressed compares them with the current values
     * to decide whether to restart.
     */
    private boolean initialBeefPref;
    private boolean initialPorkPref;

    /**
     * Closes the menu dialog first so the confirmation dialog does not open on top of it.
     */
    private void dismissAndConfirmDelete(Dialog dialogDeleteUser, View v) {
        dialogDeleteUser.dismiss();
        confirmAccountDeletion();
    }

    private static void dismissDialog(Dialog dialogDeleteUser, View v) {
        dialogDeleteUser.dismiss();
    }

    /**
     * Runs when the consent form step completes; any error is only printed. When ads can be
     * requested, each status from 0 to 3 reports result 1. Status 1 also stores
     * is_consent_not_required and status 3 stores is_consent_asked, the two flags setupViews reads
     * to decide whether consent is still needed. If ads cannot be requested, or the status is any
     * other value, the callback is not called.
     */
    private void handleConsentStatus(ConsentInformation consentInformation, ConsentResultCallback consentResultCallback, FormError loadAndShowError) {
        if (loadAndShowError != null) {
            System.out.println(loadAndShowError.getErrorCode() + " " + loadAndShowError.getMessage());
        } else {
            System.out.println("loadAndShowError not null");
        }

        if (consentInformation.canRequestAds()) {
            if (consentInformation.getConsentStatus() == 1) {
                prefsEditor.putBoolean("is_consent_not_required", true).apply();
                consentResultCallback.onConsentResult(1);

            } else if (consentInformation.getConsentStatus() == 3) {
                prefsEditor.putBoolean("is_consent_asked", true).apply();
                consentResultCallback.onConsentResult(1);

            } else if (consentInformation.getConsentStatus() == 2) {
                consentResultCallback.onConsentResult(1);

            } else if (consentInformation.getConsentStatus() == 0) {
                consentResultCallback.onConsentResult(1);
            }
        }
    }

    /**
     * The UMP SDK shows the form only when one is required, and it calls the completion listener
     * in either case, with a null error when nothing failed.
     */
    private void loadConsentForm(ConsentInformation consentInformation, ConsentResultCallback consentResultCallback) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, loadAndShowError ->
                handleConsentStatus(consentInformation, consentResultCallback, loadAndShowError));
    }

    private static void logConsentError(FormError loadAndShowError) {
        System.out.println(loadAndShowError.getErrorCode() + " " + loadAndShowError.getMessage());
    }

    /**
     * Sign-out offered as the alternative in the deletion confirmation. It passes false, while
     * AccountDeletionDoneCallback passes true after a completed deletion.
     */
    private void confirmSignOut(DialogInterface dialog, int which) {
        dialog.dismiss();
        unsubscribeAndSignOut(false);
    }

    private static void closeAlert(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Shows a non-cancelable progress dialog, then deletes the remote account of the current user
     * id. If the account has no email, getFallbackEmail supplies one; the email is used only in
     * the alert sent after success. With no signed-in user, a sign-in toast appears and the dialog
     * closes at once. Otherwise the deletion callbacks close it on failure or after the record
     * cleanup.
     */
    private void startAccountDeletion(DialogInterface dialog, int which) {
        final ProgressDialog progressDialog = new ProgressDialog(SettingsActivity.this);
        progressDialog.setMessage(getString(R.string.user_account_delete_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
        FirebaseUser currentUser = UserUtils.getCurrentUser();
        if (currentUser != null) {
            String currentUserEmail = currentUser.getEmail();

            if (currentUserEmail == null) {
                currentUserEmail = UserUtils.getFallbackEmail(SettingsActivity.this);
            }
            UserUtils.deleteAccount(UserUtils.getUserId(), new AccountDeletionCallback(this, progressDialog, currentUserEmail));
        } else {
            AppUtils.showToast(SettingsActivity.this, R.string.sign_in_required_msg);
            progressDialog.dismiss();
        }
    }

    /**
     * Runs from the show listener because AlertDialog.getButton returns the button only once the
     * dialog exists on screen. It colours the delete button red.
     */
    private void styleNegativeButton(AlertDialog dialog, DialogInterface dialogInterface) {
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(ContextCompat.getColor(SettingsActivity.this, R.color.holo_red_light));
    }

    /**
     * After starting the image service, the row is relabelled with the stop text, matching the
     * label onResume uses while a download runs.
     */
    private void startImageDownload(DialogInterface dialog, int which) {
        AppUtils.startImageService(SettingsActivity.this);
        binding.imagePackageDownloadText.setText(getString(R.string.stop) + " " + getString(R.string.image_packages_downloading));
        dialog.dismiss();
    }

    private static void dismissDownloadPrompt(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The app-info text that opens this dialog is visible only to active subscribers (see
     * setupViews).
     */
    private void showKnowHowDialog(View v) {
        KnowHowFragment knowHowFragment = new KnowHowFragment();
        knowHowFragment.show(getSupportFragmentManager(), "knowhowfragment");
    }

    /**
     * The result value is ignored. Since handleConsentStatus only ever passes 1, any reported
     * consent status leads to ads being initialised again.
     */
    private void reinitAdsAfterConsent(int result) {
        GlobalApplication.adsInitStarted = false;
        initializeAds(SettingsActivity.this);
    }

    private void requestConsentAndReinitAds(View view) {
        requestConsentInfo(SettingsActivity.this::reinitAdsAfterConsent);
    }

    private void startImagePackageDownload(View v) {
        handleImagePackageDownload();
    }

    /**
     * Forwards the row tap to the switch, so both go through onNotificationToggled exactly like a
     * direct tap on the switch.
     */
    private void triggerRecipeNotificationToggle(View v) {
        binding.recipeNotificationSwitch.performClick();
    }

    /**
     * Turning off clears the three notification flags and reschedules with them cleared. Turning
     * on, when notifications are allowed, shows the saved time (default 8:00) and stores all three
     * flags as true. When they are not allowed, it sets pendingNotificationEnable, requests
     * permission with code 1029, and unchecks the switch. That setChecked(false) re-enters this
     * method with isChecked false, so the flags are cleared and the "might be turned off" toast
     * appears.
     */
    private void onNotificationToggled(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            AppUtils.showToast(SettingsActivity.this, R.string.all_your_notification_might_be_turned_off);
            binding.notificationTimeText.setVisibility(View.GONE);
            prefsEditor.putBoolean("internalNotification", isChecked).putBoolean("showRecipeOfTheDayNotification", isChecked).putBoolean("rod_call_for_first_time", isChecked).apply();
            new RecipeNotificationScheduler(SettingsActivity.this).schedule();
            return;
        }

        if (AppUtils.isNotificationEnabled(SettingsActivity.this)) {
            binding.notificationTimeText.setVisibility(View.VISIBLE);
            binding.notificationTimeText.setText(AppUtils.formatTime(SettingsActivity.this, String.valueOf(prefs.getInt("notification_rod_hour", 8)), String.valueOf(prefs.getInt("notification_rod_minute", 0))));
            prefsEditor.putBoolean("internalNotification", isChecked).putBoolean("showRecipeOfTheDayNotification", isChecked).putBoolean("rod_call_for_first_time", isChecked).apply();
            pendingNotificationEnable = false;
            new RecipeNotificationScheduler(SettingsActivity.this).schedule();
        } else {
            pendingNotificationEnable = true;
            AppUtils.requestNotificationPermission(SettingsActivity.this, 1029);
            binding.recipeNotificationSwitch.setChecked(false);
        }
    }

    /**
     * Stores the chosen values, for example 19 and 30, and reschedules. rod_call_for_first_time is
     * set true, as in the other enable paths.
     */
    private void onNotificationTimeSet(TimePicker view, int hourOfDay, int minute) {
        binding.notificationTimeText.setText(AppUtils.formatTime(SettingsActivity.this, String.valueOf(hourOfDay), String.valueOf(minute)));
        prefsEditor.putBoolean("rod_call_for_first_time", true).
                putInt("notification_rod_hour", hourOfDay).putInt("notification_rod_minute", minute).apply();
        new RecipeNotificationScheduler(SettingsActivity.this).schedule();
    }

    /**
     * Opens at 8:00, the same default the displayed time uses when none is saved. 24-hour mode
     * follows the device setting.
     */
    private void showNotificationTimePicker(View v) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(SettingsActivity.this,
                SettingsActivity.this::onNotificationTimeSet, 8, 0,
                DateFormat.is24HourFormat(SettingsActivity.this));
        timePickerDialog.show();
    }

    /**
     * Acts only when the selection differs from the stored mks_system_enabled value, so selecting
     * the system already in use does nothing.
     */
    private void onMksSystemChanged(RadioGroup group, int checkedId) {
        if (checkedId == binding.lpsSystemRadio.getId()) {
            if (prefs.getBoolean("mks_system_enabled", false)) {
                setMksSystem(false);
            }
        } else if (checkedId == binding.mksSystemRadio.getId()) {
            if (!prefs.getBoolean("mks_system_enabled", false)) {
                setMksSystem(true);
            }
        }
    }

    private void openRemoveAdsStore(View v) {
        AppUtils.openStore(SettingsActivity.this, "com.ma.chefchili.removeads");
    }

    private void openPremiumStore(View v) {
        AppUtils.openStore(SettingsActivity.this, "com.ma.chefchili.premium");
    }

    private void openMenuPlanner(View v) {
        startActivity(new Intent(SettingsActivity.this, MenuPlannerListActivity.class));
    }

    /**
     * Theme mode 1 uses the light colour pair and any other mode the dark pair. The built HTML
     * goes to HtmlOpener in the "url" extra with bk_has_file false. If building throws, an empty
     * string is passed instead.
     */
    private void openDisclaimer(View v) {
        String htmlContentForWebView = "";
        try {
            String bgColor = "";
            String textColor = "";
            int chefChiliTheme = AppUtils.getThemeMode(SettingsActivity.this);
            if (chefChiliTheme == 1) {
                bgColor = "#F8F9F9";
                textColor = "black";
            } else {
                bgColor = "#1C2833";
                textColor = "white";
            }
            htmlContentForWebView = new HtmlUrlBuilder().build(bgColor, textColor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(SettingsActivity.this, HtmlOpener.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.app_name));
        bundle.putString("bk_event_key", "Disclaimer Page");
        bundle.putBoolean("bk_has_file", false);
        bundle.putString("url", htmlContentForWebView);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openTerms(View v) {
        AppUtils.openUrl(SettingsActivity.this, "https://www.publisher.example/terms.php");
    }

    private void openPrivacy(View v) {
        AppUtils.openUrl(SettingsActivity.this, "https://www.publisher.example/privacy.php");
    }

    private void clickBeefToggle(View v) {
        binding.beefSwitch.performClick();
    }

    /**
     * The switch means "include beef", so the stored exclusion flag is its inverse. Keto counts
     * are refreshed in the background, and the restart for this change waits until onBackPressed.
     */
    private void onBeefToggled(CompoundButton buttonView, boolean isChecked) {
        GlobalApplication.setBeefExcluded(prefs, !isChecked);
        new KetoCountUpdateTask(SettingsActivity.this).execute();
    }

    private void clickPorkToggle(View v) {
        binding.porkSwitch.performClick();
    }

    /**
     * Same inversion as for beef: a checked switch stores pork as not excluded.
     */
    private void onPorkToggled(CompoundButton buttonView, boolean isChecked) {
        GlobalApplication.setPorkExcluded(prefs, !isChecked);
        new KetoCountUpdateTask(SettingsActivity.this).execute();
    }

    private void showKetoDialogClick(View v) {
        showKetoDialog(true);
    }

    private void showDeleteAccountOptions(View v) {
        showDeleteAccountMenu();
    }

    private void logOutUser(View v) {
        signOutUser();
    }

    private void clickVoiceCommandRow(View v) {
        binding.voiceCommandSwitch.performClick();
    }

    /**
     * Enabling also clears firstTimeStartCooking. Without the record-audio permission,
     * enableVoiceCommand is left unchanged and code 2022 is requested; onRequestPermissionsResult
     * then sets the flag or unchecks the switch. The single apply at the end commits whichever
     * puts were made.
     */
    private void onVoiceCommandToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            prefsEditor.putBoolean("firstTimeStartCooking", false);
            if (AppUtils.isVoiceCommandAllowed(SettingsActivity.this)) {
                prefsEditor.putBoolean("enableVoiceCommand", true);
            } else {
                AppUtils.requestRecordAudioPermission(SettingsActivity.this, 2022);
            }
        } else {
            prefsEditor.putBoolean("enableVoiceCommand", false);
        }
        prefsEditor.apply();
    }

    private void clickLanguageRow(View v) {
        binding.changeLanguageText.performClick();
    }

    /**
     * Dismiss listener with no action for the language dialog.
     */
    private static void ignoreDialog(DialogInterface dialog) {
    }

    private void showLanguageDialog(View v) {
        LanguageSelectionDialog languageSelectionDialog = new LanguageSelectionDialog();
        languageSelectionDialog.show(getFragmentManager(), "langSelection");

        languageSelectionDialog.setOnDismissListener(SettingsActivity::ignoreDialog);
    }

    private void openAllergyFilter(View v) {
        Intent intent = new Intent(SettingsActivity.this, HomeFilterAllergyCuisineActivity.class);
        intent.putExtra("intentFromPage", "bk_from_Settings_page");
        startActivity(intent);
    }

    private void clickPreferenceRow(View v) {
        binding.changePreferenceText.performClick();
    }

    private void setupViews() {
        // Must run first: every later step and every listener reads prefs and prefsEditor.
        prefsEditor = (prefs = getPrefs(SettingsActivity.this)).edit();
        setupToolbar(getString(R.string.sub_title_settings));

        binding.hiddenTopSection.setVisibility(View.GONE);
        binding.languageRow.setVisibility(View.VISIBLE);
        binding.languageDivider.setVisibility(View.VISIBLE);
        binding.storagePermissionRow.setVisibility(View.GONE);

        binding.consentSettingsButton.setVisibility(View.GONE);
        binding.consentDivider.setVisibility(View.GONE);

        binding.appInfoText.setText(getString(R.string.setting_app_info_text_prefix) + " " + getResources().getString(R.string.app_name));

        // A null subscription state counts as not subscribed. Only an active one shows the
        // app-info header, text and divider.
        SubscriptionState subscriptionState = AppUtils.getSubscriptionState(prefs);
        boolean isSubscribedForSettings = false;
        if (subscriptionState != null) {
            isSubscribedForSettings = subscriptionState.isActive();
        }

        binding.appInfoHeader.setVisibility(isSubscribedForSettings ? View.VISIBLE : View.GONE);
        binding.appInfoText.setVisibility(isSubscribedForSettings ? View.VISIBLE : View.GONE);
        binding.appInfoDivider.setVisibility(isSubscribedForSettings ? View.VISIBLE : View.GONE);

        binding.appInfoText.setOnClickListener(this::showKnowHowDialog);
        // The ad container loads only when ads are not removed. A failure is printed and the rest
        // of the setup continues.
        if (!GlobalApplication.isAdsRemoved(prefs)) {
            try {
                loadAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only for builds where isMainApp is false. A completed package shows the section. A
        // download that is not pending but whose stored url equals the package archive is labelled
        // with the stop text. Any other state hides the section.
        if (!getResources().getBoolean(R.bool.isMainApp)) {
            if (prefs.getBoolean("spVarientImagePackageDownloaded", false)) {
                binding.imagePackageSection.setVisibility(View.VISIBLE);
            } else if (!AppUtils.isDownloadPending(SettingsActivity.this) &&
                    prefs.getString("url", "").equalsIgnoreCase("https://storage.googleapis.com/example_bucket/cc_german_recipe.zip")) {
                binding.imagePackageDownloadText.setText(getString(R.string.stop) + " " + getString(R.string.image_packages_downloading));
            } else {
                binding.imagePackageSection.setVisibility(View.GONE);
            }
        }

        // An empty stored locale means none was chosen. Otherwise its code is appended in bold
        // italics, for example "de" is shown as "DE" after the label.
        String selectedLocale = prefs.getString("sp_selected_app_language_locale", "");
        if (!selectedLocale.equalsIgnoreCase("")) {
            String text = getString(R.string.change_language) + " - <b><i>" + selectedLocale.toUpperCase() +
                    "</i></b>";
            binding.changeLanguageText.setText(Html.fromHtml(text));
        } else {
            binding.changeLanguageText.setText(getString(R.string.change_language));
        }

        // Fewer than two languages hides the row, overriding the VISIBLE state set earlier.
        String[] languageList = getResources().getStringArray(R.array.language_list);
        if (languageList != null && languageList.length > 1) {
            binding.languageRow.setVisibility(View.VISIBLE);
            binding.languageDivider.setVisibility(View.VISIBLE);
        } else {
            binding.languageRow.setVisibility(View.GONE);
            binding.languageDivider.setVisibility(View.GONE);
        }

        binding.voiceCommandSwitch.setChecked(prefs.getBoolean("enableVoiceCommand", false));

        // The switch is on only when the system allows notifications and the stored preference is
        // true. The time shows 8:00 when none is saved.
        if (AppUtils.isNotificationEnabled(SettingsActivity.this)) {
            if (prefs.getBoolean("showRecipeOfTheDayNotification", false)) {
                binding.recipeNotificationSwitch.setChecked(true);
                binding.notificationTimeText.setVisibility(View.VISIBLE);
                binding.notificationTimeText.setText(AppUtils.formatTime(SettingsActivity.this, String.valueOf(prefs.getInt("notification_rod_hour", 8)), String.valueOf(prefs.getInt("notification_rod_minute", 0))));
            } else {
                binding.recipeNotificationSwitch.setChecked(false);
                binding.notificationTimeText.setVisibility(View.GONE);
            }
        } else {
            binding.recipeNotificationSwitch.setChecked(false);
            binding.notificationTimeText.setVisibility(View.GONE);
        }

        binding.hiddenOptionRow.setVisibility(View.GONE);
        binding.hiddenOptionDivider.setVisibility(View.GONE);

        // Both radios are set explicitly so exactly one is checked. This happens before listeners
        // exist, so onMksSystemChanged does not run.
        boolean mksEnabled = prefs.getBoolean("mks_system_enabled", false);
        binding.mksSystemRadio.setChecked(mksEnabled);
        binding.lpsSystemRadio.setChecked(!mksEnabled);

        // With ads removed, the section is collapsed to zero height and padding.
        if (GlobalApplication.isAdsRemoved(prefs)) {
            binding.removeAdsButton.setHeight(0);
            binding.removeAdsDivider.setVisibility(View.GONE);
            binding.removeAdsSection.getLayoutParams().height = 0;
            binding.removeAdsSection.setPadding(0, 0, 0, 0);
        }

        if (GlobalApplication.isPremiumUser(prefs)) {
            binding.premiumSection.setVisibility(View.GONE);
        }

        binding.hiddenPreferenceRow.setVisibility(View.GONE);
        binding.changePreferenceText.setText(getResources().getString(R.string.change_preference));
        // The stored values are exclusion flags, so each switch shows the opposite. The values are
        // also kept for the comparison in onBackPressed.
        boolean isBeefPrefHidden = GlobalApplication.isBeefExcluded(prefs);
        boolean isPorkPrefHidden = GlobalApplication.isPorkExcluded(prefs);

        initialBeefPref=isBeefPrefHidden;
        initialPorkPref=isPorkPrefHidden;

        binding.beefSwitch.setChecked(!isBeefPrefHidden);
        binding.porkSwitch.setChecked(!isPorkPrefHidden);

        boolean ketoEnabled = GlobalApplication.isKetoEnabled(SettingsActivity.this);
        if (ketoEnabled) {
            binding.ketoPhaseRow.setVisibility(View.VISIBLE);
            binding.ketoPhaseDivider.setVisibility(View.VISIBLE);
            int ketoPhase = GlobalApplication.getKetoPhase(prefs);
            binding.ketoPhaseText.setText(getKetoPhaseText(ketoPhase));
        } else {
            binding.ketoPhaseRow.setVisibility(View.GONE);
            binding.ketoPhaseDivider.setVisibility(View.GONE);
        }

        // Consent counts as needed while neither flag written by handleConsentStatus is stored.
        // Only then does the button get a click listener; otherwise it is shown without one.
        if (!GlobalApplication.isAdsRemoved(prefs)) {
            boolean isConsentNeeded = !prefs.getBoolean("is_consent_not_required", false) &&
                    !prefs.getBoolean("is_consent_asked", false);
            if (isConsentNeeded) {
                binding.consentSettingsButton.setVisibility(View.VISIBLE);
                binding.consentDivider.setVisibility(View.VISIBLE);
                binding.consentSettingsButton.setOnClickListener(this::requestConsentAndReinitAds);
            } else {
                binding.consentSettingsButton.setVisibility(View.VISIBLE);
                binding.consentDivider.setVisibility(View.VISIBLE);
            }
        }

        // Guests get no account section. Logout appears only when is_firebase_login is stored
        // true.
        binding.accountSection.setVisibility(UserUtils.isGuestUser() ? View.GONE : View.VISIBLE);

        binding.logoutButton.setVisibility(prefs.getBoolean("is_firebase_login", false) ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns true when the activity must close: a guard state of 0 after the check rejects the
     * launch and finishes. The screen is tracked only when the check passes.
     */
    private boolean validateLaunchState() {
        AppGuard.check();
        if (AppGuard.state == 0) {
            AppGuard.reject(SettingsActivity.this);
            finish();
            return true;
        }

        AnalyticsTracker.getInstance(SettingsActivity.this).trackScreen("Setting page");
        return false;
    }

    /**
     * Row taps are forwarded to performClick on the matching switch or text, so a row and its
     * control share one handler.
     */
    private void bindClickListeners() {
        binding.voiceCommandRow.setOnClickListener(this::clickVoiceCommandRow);
        binding.voiceCommandSwitch.setOnCheckedChangeListener(this::onVoiceCommandToggled);
        binding.languageRow.setOnClickListener(this::clickLanguageRow);
        binding.changeLanguageText.setOnClickListener(this::showLanguageDialog);
        binding.changePreferenceText.setOnClickListener(this::openAllergyFilter);
        binding.preferenceRow.setOnClickListener(this::clickPreferenceRow);
        binding.imagePackageDownloadText.setOnClickListener(this::startImagePackageDownload);
        binding.recipeNotificationRow.setOnClickListener(this::triggerRecipeNotificationToggle);
        binding.recipeNotificationSwitch.setOnCheckedChangeListener(this::onNotificationToggled);
        binding.notificationTimeText.setOnClickListener(this::showNotificationTimePicker);
        binding.measurementSystemGroup.setOnCheckedChangeListener(this::onMksSystemChanged);
        binding.removeAdsButton.setOnClickListener(this::openRemoveAdsStore);
        binding.premiumButton.setOnClickListener(this::openPremiumStore);
        binding.menuPlannerButton.setOnClickListener(this::openMenuPlanner);
        binding.disclaimerButton.setOnClickListener(this::openDisclaimer);
        binding.termsButton.setOnClickListener(this::openTerms);
        binding.privacyButton.setOnClickListener(this::openPrivacy);
        binding.beefRow.setOnClickListener(this::clickBeefToggle);
        binding.beefSwitch.setOnCheckedChangeListener(this::onBeefToggled);
        binding.porkRow.setOnClickListener(this::clickPorkToggle);
        binding.porkSwitch.setOnCheckedChangeListener(this::onPorkToggled);
        binding.ketoPhaseRow.setOnClickListener(this::showKetoDialogClick);
        binding.deleteAccountButton.setOnClickListener(this::showDeleteAccountOptions);
        binding.logoutButton.setOnClickListener(this::logOutUser);
    }



    /**
     * The only caller shown passes true, so the dialog can be dismissed without choosing a phase.
     */
    private void showKetoDialog(boolean isCancelableKetoDialog) {
        DialogFragment ketoDialogFragment = new KetoDialogFragment();
        ketoDialogFragment.setCancelable(isCancelableKetoDialog);
        ketoDialogFragment.show(getFragmentManager(), "keto_fragment_tag");
    }

    /**
     * Each change sets result code 1001, restarts through the splash, and finishes this activity.
     * The preference is applied first, so the restarted app reads the new value.
     */
    private void setMksSystem(boolean isChecked) {

        binding.mksSystemRadio.setChecked(isChecked);
        binding.lpsSystemRadio.setChecked(!isChecked);

        prefsEditor.putBoolean("mks_system_enabled", isChecked).apply();
        setResult(1001);
        System.out.println("Calling splash from setting lps/mks");
        AppUtils.restartSplash(SettingsActivity.this);
        finish();
    }

    /**
     * Custom dialog with logout, delete and cancel buttons. Each handler closes the dialog before
     * doing anything else.
     */
    private void showDeleteAccountMenu() {
        Dialog dialog = new Dialog(SettingsActivity.this);
        dialog.setContentView(R.layout.dialog_user_delete_account);
        TextView btnLogout = dialog.findViewById(R.id.btn_logout);
        TextView btnDeleteAcc = dialog.findViewById(R.id.btn_delete_account);
        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
        btnLogout.setOnClickListener(v -> {
            logoutAndDismiss(dialog, v);
        });
        btnDeleteAcc.setOnClickListener(v -> {
            dismissAndConfirmDelete(dialog, v);
        });
        btnCancel.setOnClickListener(v -> {
            dismissDialog(dialog, v);
        });
        dialog.show();
    }


    /**
     * The consent info update loads the form on success and only logs on error. Separately,
     * canRequestAds is checked right away against the state the SDK already holds, and if it is
     * true ads are initialised before the update finishes. The callback can then initialise them
     * again after the form step.
     */
    private void requestConsentInfo(ConsentResultCallback consentResultCallback) {
        final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(SettingsActivity.this);
        consentInformation.requestConsentInfoUpdate(SettingsActivity.this, new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build(),
                () -> loadConsentForm(consentInformation, consentResultCallback), SettingsActivity::logConsentError);

        if (consentInformation.canRequestAds()) {
            GlobalApplication.adsInitStarted = false;
            initializeAds(this);
        }
    }

    /**
     * Guests cannot delete accounts. Without internet no dialog is shown; isNetworkAvailable is called
     * with true.
     */
    private void confirmAccountDeletion() {
        if (UserUtils.isGuestUser()) {
            AppUtils.showToast(this, R.string.user_account_delete_guest_message);
        } else {
            if (AppUtils.isNetworkAvailable(this, true)) {
                // Sign-out is offered as the alternative to deletion. Only the negative button
                // starts the deletion in startAccountDeletion.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.user_account_delete_title)
                        .setMessage(R.string.user_account_delete_msg)
                        .setPositiveButton(R.string.sign_out, (dialog, which) -> {
                            confirmSignOut(dialog, which);
                        })
                        .setNeutralButton(R.string.cancel_button_alert_text, SettingsActivity::closeAlert)
                        .setNegativeButton(
                                R.string.user_account_delete_button_text,
                                (dialog, which) -> {
                                    startAccountDeletion(dialog, which);
                                }
                        );
                AlertDialog dialog = builder.create();
                dialog.setOnShowListener(dialogInterface -> styleNegativeButton(dialog, dialogInterface));
                dialog.show();
            }
        }
    }

    /**
     * Needs network. In non-main builds, a pending download prompts with the package size from the
     * database, for example "... 120 MB", with different wording when a package was downloaded
     * before. Otherwise, if the stored url equals the package archive, the download resumes from
     * the stored downLoadId (0 if none); any other state shows an in-progress toast. The
     * first-time alert flag is stored whenever the network check passes, including in main builds.
     */
    private void handleImagePackageDownload() {
        if (AppUtils.isNetworkAvailable(this, true)) {
            if (!getResources().getBoolean(R.bool.isMainApp)) {
                if (AppUtils.isDownloadPending(SettingsActivity.this)) {
                    String downloadImagePackageAlertMessage;
                    int sizeOfDownloadInMb = DatabaseHelper.getInstance(SettingsActivity.this).getPackageSizeMb();
                    if (prefs.getBoolean("spVarientImagePackageDownloaded", false)) {
                        downloadImagePackageAlertMessage = getString(R.string.variant_image_package_download_again_msg) + " " + sizeOfDownloadInMb + " " + getString(R.string.mb);
                    } else {
                        downloadImagePackageAlertMessage = getString(R.string.variant_image_package_download_msg) + " " + sizeOfDownloadInMb + " "
                                + getString(R.string.mb);
                    }
                    new AlertDialog.Builder(SettingsActivity.this).setMessage(downloadImagePackageAlertMessage)
                            .setPositiveButton(R.string.download_now_msg, (dialog, which) -> {
                                startImageDownload(dialog, which);
                            }).setNegativeButton(R.string.download_later_msg, SettingsActivity::dismissDownloadPrompt).show();
                } else if (prefs.getString("url", "").equalsIgnoreCase("https://storage.googleapis.com/example_bucket/cc_german_recipe.zip")) {
                    long downloadId = prefs.getLong("downLoadId", 0);
                    AppUtils.resumeDownload(SettingsActivity.this, downloadId);
                    binding.imagePackageDownloadText.setText(getString(R.string.start_resume) + " " + getString(R.string.image_packages_downloading));
                } else {
                    AppUtils.showToast(SettingsActivity.this, R.string.download_in_progress_msg);
                }
            }
            prefsEditor.putBoolean("sp_first_time_image_pack_alert_shown", true).apply();
        }
    }

    /**
     * Phases 1 to 4 append ": " and a short title, where 4 uses the all-phases title. Any other
     * value returns the prefix alone, for example 0 gives just the label.
     */
    private String getKetoPhaseText(int ketoPhase) {
        String phaseText = getString(R.string.keto_phase_text_on_setting);
        switch (ketoPhase) {
            case 1:
                phaseText += ": " + getString(R.string.keto_phase_1_title_short);
                break;
            case 2:
                phaseText += ": " + getString(R.string.keto_phase_2_title_short);
                break;
            case 3:
                phaseText += ": " + getString(R.string.keto_phase_3_title_short);
                break;
            case 4:
                phaseText += ": " + getString(R.string.keto_phase_all_title_short);
                break;
        }
        return phaseText;
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(SettingsActivity.this, R.layout.settings_layout);
    }

    private void logoutAndDismiss(Dialog dialog, View v) {
        dialog.dismiss();
        signOutUser();
    }

    @Override
    public void onKetoPhaseSelected(int ketoPhase) {
        // Zero, negative or unchanged phases are ignored. Otherwise it updates the label, stores
        // the phase and the current time as the phase start, and restarts from the splash.
        if (ketoPhase > 0 && GlobalApplication.getKetoPhase(prefs) != ketoPhase) {
            binding.ketoPhaseText.setText(getKetoPhaseText(ketoPhase));
            GlobalApplication.setKetoPhase(prefs, ketoPhase);
            prefsEditor.putLong("sp_keto_phase_recipe_first_open_date", System.currentTimeMillis()).apply();
            System.out.println("Calling splash from setting after Keto Phase update");
            AppUtils.restartSplash(SettingsActivity.this);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Restart from splash when the beef or pork preference was changed on this page
        boolean isCurrentBeefPrefHidden=GlobalApplication.isBeefExcluded(prefs);
        boolean isCurrentPorkPrefHidden=GlobalApplication.isPorkExcluded(prefs);


        // super.onBackPressed runs first. The splash restart follows only when either exclusion
        // flag differs from its value when the screen opened.
        super.onBackPressed();

        if(initialBeefPref!=isCurrentBeefPrefHidden || initialPorkPref!=isCurrentPorkPrefHidden){
            AppUtils.restartSplash(SettingsActivity.this);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean appCloseFlag = validateLaunchState();

        // validateLaunchState has already called finish, so no layout is inflated.
        if (appCloseFlag) return;

        // The locale is applied before inflation so that the layout and setupViews load strings in
        // it. It defaults to "en".
        AppUtils.setLocale(getBaseContext(), getPrefs(this).getString("sp_selected_app_language_locale", "en"));
        bindLayout();
        setupViews();
        bindClickListeners();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults, as from an interrupted request, counts as denied.
        boolean isPermissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

        switch (requestCode) {
            // Code 2022 comes from the voice-command toggle. A denial unchecks the switch and
            // stores the flag as false.
            case 2022:
                if (isPermissionGranted) {
                    prefsEditor.putBoolean("enableVoiceCommand", true).apply();
                } else {
                    binding.voiceCommandSwitch.setChecked(false);
                    prefsEditor.putBoolean("enableVoiceCommand", false).apply();
                    if (AppUtils.isMarshmallowOrAbove()) {
                        AppUtils.showPermissionDenied(SettingsActivity.this, "record_audio_permission_deny_count", R.string.permission_record_audio_msg);
                    }
                }
                break;
            // On grant, the storage row is hidden and the request is recorded as asked.
            case 53322:
                if (isPermissionGranted) {
                    binding.storagePermissionRow.setVisibility(View.GONE);
                    prefsEditor.putBoolean("is_read_external_storage_asked", true).apply();
                } else {
                    if (AppUtils.isMarshmallowOrAbove()) {
                        AppUtils.showPermissionDenied(SettingsActivity.this, "storage_permission_deny_count", R.string.permission_storage_msg);
                    }
                }
                break;
            // Code 1029 comes from the notification toggle. On grant, setChecked(true) re-enters
            // onNotificationToggled, which, if notifications now report enabled, shows the time,
            // clears pendingNotificationEnable and schedules as well. On denial the switch is
            // already off from onNotificationToggled.
            case 1029:
                if (isPermissionGranted) {
                    prefsEditor.putBoolean("showRecipeOfTheDayNotification", true).apply();
                    prefsEditor.putBoolean("rod_call_for_first_time", true).apply();
                    prefsEditor.putBoolean("internalNotification", true).putBoolean("showRecipeOfTheDayNotification", true).putBoolean("rod_call_for_first_time", true).apply();
                    binding.recipeNotificationSwitch.setChecked(true);
                    new RecipeNotificationScheduler(SettingsActivity.this).schedule();
                } else {
                    if (AppUtils.isMarshmallowOrAbove()) {
                        AppUtils.showPermissionDenied(SettingsActivity.this, "notification_permission_deny_count", R.string.notification_permission_from_setting_msg);
                    }
                    prefsEditor.putBoolean("showRecipeOfTheDayNotification", false).apply();
                    prefsEditor.putBoolean("rod_call_for_first_time", true).apply();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only main builds relabel the download row here, using the DownloadImagePackages flag:
        // the stop text while it is set, and the start or resume text otherwise.
        if (getResources().getBoolean(R.bool.isMainApp)) {
            if (prefs.getBoolean("DownloadImagePackages", false)) {

                binding.imagePackageDownloadText.setText(getString(R.string.stop) + " " + getString(R.string.image_packages_downloading));
            } else {
                binding.imagePackageDownloadText.setText(getString(R.string.start_resume) + " " + getString(R.string.image_packages_downloading));
            }
        }

        // setChecked(true) re-enters onNotificationToggled, which clears
        // pendingNotificationEnable. If notifications are still off, the flag stays set and the
        // check repeats on the next resume.
        if (pendingNotificationEnable) {

            if (AppUtils.isNotificationEnabled(SettingsActivity.this) ) {

                binding.recipeNotificationSwitch.setChecked(true);
                binding.notificationTimeText.setVisibility(View.VISIBLE);
                binding.notificationTimeText.setText(AppUtils.formatTime(SettingsActivity.this, String.valueOf(prefs.getInt("notification_rod_hour", 8)), String.valueOf(prefs.getInt("notification_rod_minute", 0))));
                prefsEditor.putBoolean("internalNotification", true).putBoolean("showRecipeOfTheDayNotification", true).putBoolean("rod_call_for_first_time", true).apply();
                new RecipeNotificationScheduler(SettingsActivity.this).schedule();
            } else {
                binding.recipeNotificationSwitch.setChecked(false);
            }

        }
    }

    /**
     * Refreshes the keto counts in the database after a beef or pork change, and only when keto is
     * enabled.
     */
    private final static class KetoCountUpdateTask extends BackgroundTask {

        /**
         * A raw weak reference, so a pending refresh does not keep a closed activity alive. It is
         * cast to Context where used.
         */
        private final WeakReference activityRef;

        public KetoCountUpdateTask(SettingsActivity settingsActivity) {
            activityRef = new WeakReference(settingsActivity);
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void doInBackground() {
            if (GlobalApplication.isKetoEnabled((Context) activityRef.get())) {
                AppDatabase.getInstance((Context) activityRef.get()).refreshKetoCounts();
                System.out.println("Keto phase count updated in category tables on setting beef/pork pref change");
            }
        }

        @Override
        protected void onPostExecute() {

        }
    }

}
