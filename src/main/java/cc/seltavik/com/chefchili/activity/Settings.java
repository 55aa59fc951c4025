/*
 * Builds and runs the settings screen. onCreate reads stored preferences to set the checkboxes,
 * radio images, labels and which rows are visible, and only then calls setListeners, so those
 * first setChecked calls write nothing. Each handler writes its choice back through
 * getPrefsEditor. Some handlers also restart the app through Splash, or reschedule the recipe
 * notification. The beef and pork flags are saved at start so onBackPressed can tell whether they
 * changed. Permission requests made from the voice toggle finish in onRequestPermissionsResult,
 * and the image download path runs from onImageDownloadClicked to startImageDownload, then a
 * confirm dialog, then beginImageDownload.
 */
package cc.seltavik.com.chefchili.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.app.ActivityCompat;

import cc.seltavik.com.chefchili.config.LanguageRegistry;
import cc.seltavik.com.chefchili.dbConnection.DatabaseHelper;
import cc.seltavik.com.chefchili.dto.AppLanguage;
import cc.seltavik.com.chefchili.fragments.KnowHowFragment;
import dialogs.LanguageSelectionDialog;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppGuard;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.HtmlUrlBuilder;

import com.seltavik.cc.german.R;
import com.google.ads.consent.ConsentInformation;

import scheduling.RecipeNotificationScheduler;

/**
 * Reads and writes every setting through getPrefs and getPrefsEditor, with string keys. The same
 * key strings must be used on both the reading side in onCreate and the writing side in the
 * handlers.
 */
public class Settings extends BaseNavActivity
{
    private RelativeLayout separatorEea;
    private TextView changeLanguage;
    private RelativeLayout beefPorkLayout;
    private TextView terms;
    private TextView privacy;
    private TextView disclaimer;
    private TextView removePlannedMenu;
    private RelativeLayout rlRemovePlannedMenu;
    private TextView downloadImagePackages;
    private ImageView downloadImageChecked;
    private TextView changeFoodPreferences;
    private ImageView changeFoodPreferencesArrow;
    private TextView removeAds;
    private TextView upgradeToPremium;
    private RelativeLayout rlRemoveAds;
    private RelativeLayout premiumBlock;
    private CheckBox voiceCommandsCheckbox;
    private CheckBox beefCheckbox;
    private CheckBox porkCheckbox;
    private CheckBox soundCheckbox;
    private CheckBox notificationsCheckbox;
    private TextView beef;
    private TextView pork;
    private TextView voiceCommands;
    private TextView notificationRecipeOfDay, timeNotification;
    private RelativeLayout rlSound;
    private RelativeLayout changeLanguageLayout, separatorChangeLanguage;
    private RelativeLayout storagePermissionLayout;
    private ImageView lpsEnabled;
    private ImageView mksEnabled;
    private TextView lpsText, mksText;
    private String foodPreference;
    /**
     * These hold the current exclusion flags as read in onCreate. The initial copies below are not
     * changed after onCreate, so they stay the baseline for the comparison in onBackPressed.
     */
    private boolean beefExcluded = false;
    private boolean porkExcluded = false;
    private boolean initialBeefExcluded;
    private boolean initialPorkExcluded;
    private TextView appInfoInKnowHow;
    private RelativeLayout rlAppInfoInKnowHow;
    private RelativeLayout appInfoSeparator;
    private TextView eeaConsent;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        // Leave at once when the guard check reports state zero
        AppGuard.check();
        // Returning right after finish skips setContentView, so none of the view fields are
        // assigned on this path.
        if (AppGuard.state == 0) {
            AppGuard.reject(this);
            finish();
            return;
        }

		setContentView(R.layout.settings_layout);
        setupToolbarWithDrawer(getString(R.string.sub_title_settings), true, null, null);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //planned menu option
        removePlannedMenu = (TextView) findViewById(R.id.remove_planned_menu);
        rlRemovePlannedMenu = (RelativeLayout) findViewById(R.id.rl_remove_planned_menu);
        // The planned-menu row is always hidden here. Its click listener is still attached in
        // setListeners but cannot be reached while the row is gone.
        rlRemovePlannedMenu.setVisibility(View.GONE);

        //Premium option
        rlRemoveAds = (RelativeLayout) findViewById(R.id.rl_remove_ads);
        RelativeLayout rlUpgradeToPremium=(RelativeLayout)findViewById(R.id.rl_upgrade_to_premium);
        removeAds = (TextView) findViewById(R.id.remove_ads);
        upgradeToPremium=(TextView)findViewById(R.id.upgrade_to_premium);
        premiumBlock=(RelativeLayout)findViewById(R.id.premium_block);
        changeLanguage=(TextView)findViewById(R.id.change_language);
        changeLanguageLayout = (RelativeLayout)findViewById(R.id.change_language_layout);
        // These visibilities are set again further down, based on how many entries language_list
        // has, so this value is only a starting state.
        changeLanguageLayout.setVisibility(View.VISIBLE);
        separatorChangeLanguage = (RelativeLayout)findViewById(R.id.separator_change_language);
        separatorChangeLanguage.setVisibility(View.VISIBLE);
        storagePermissionLayout=(RelativeLayout)findViewById(R.id.storage_permission_layout);
        // The storage permission row starts hidden. The 53322 branch of onRequestPermissionsResult
        // also hides it when the permission is granted.
        storagePermissionLayout.setVisibility(View.GONE);
        privacy=(TextView)findViewById(R.id.privacy);
        terms=(TextView)findViewById(R.id.terms);
        disclaimer=(TextView)findViewById(R.id.disclaimer);
        downloadImagePackages = (TextView) findViewById(R.id.download_image_packages);
        ImageView downloadImage = (ImageView) findViewById(R.id.iv_download_image_packages);
        downloadImageChecked=(ImageView)findViewById(R.id.iv_download_image_packages_checked);
        changeFoodPreferences=(TextView)findViewById(R.id.change_food_preferences);
        ImageView changeFoodPref=(ImageView)findViewById(R.id.iv_change_food_preferences);
        changeFoodPreferencesArrow=(ImageView)findViewById(R.id.change_food_preferences_arrow);
        RelativeLayout separator=(RelativeLayout)findViewById(R.id.separator);
        notificationsCheckbox = (CheckBox) findViewById(R.id.notifications_checkbox);
        notificationRecipeOfDay = (TextView) findViewById(R.id.notification_recipe_of_day);
        timeNotification = (TextView) findViewById(R.id.tv_time_notification);
        soundCheckbox = (CheckBox) findViewById(R.id.sound_checkbox);
        TextView sound = (TextView) findViewById(R.id.sound);
        rlSound = (RelativeLayout) findViewById(R.id.rl_sound);
        beefPorkLayout = (RelativeLayout) findViewById(R.id.beef_pork_layout);
        RelativeLayout beefLayout = (RelativeLayout) findViewById(R.id.beef_layout);
        RelativeLayout porkLayout = (RelativeLayout) findViewById(R.id.pork_layout);
        beef = (TextView) findViewById(R.id.beef);
        beefCheckbox = (CheckBox) findViewById(R.id.beef_checkbox);
        pork = (TextView) findViewById(R.id.pork);
        porkCheckbox = (CheckBox) findViewById(R.id.pork_checkbox);
        appInfoInKnowHow = (TextView) findViewById(R.id.app_info_in_know_how);
        rlAppInfoInKnowHow = (RelativeLayout) findViewById(R.id.rl_app_info_in_know_how);
        appInfoSeparator = (RelativeLayout) findViewById(R.id.app_info_separator);

        voiceCommandsCheckbox = (CheckBox) findViewById(R.id.voice_commands_checkbox);
        voiceCommands= (TextView) findViewById(R.id.voice_commands);
        eeaConsent = (TextView) findViewById(R.id.eea_consent);
        // The consent row and its separator start hidden. They are shown at the end of onCreate
        // only for users who are not premium and whom ConsentInformation places in the EEA or an
        // unknown location.
        eeaConsent.setVisibility(View.GONE);
        separatorEea = (RelativeLayout) findViewById(R.id.separator_eea);
        separatorEea.setVisibility(View.GONE);

        lpsEnabled = (ImageView) findViewById(R.id.lps_enabled);
        lpsText = (TextView) findViewById(R.id.lps_text);
        mksEnabled = (ImageView) findViewById(R.id.mks_enabled);
        mksText = (TextView) findViewById(R.id.mks_text);

        // The label joins the prefix string, one space, and the app name resource.
        appInfoInKnowHow.setText(getString(R.string.setting_app_info_text_prefix)+" "+getResources().getString(R.string.app_name));
        // The stored path part defaults to "english". If the key is missing from
        // languageConfigMap, the result is null and the Know-How rows stay visible. Only a
        // language that is found and reports isSupported false hides all three views.
        AppLanguage appLanguage = LanguageRegistry.languageConfigMap.get(getPrefs(this).getString("sp_selected_app_language_path_part", "english"));
        if (appLanguage != null && !appLanguage.isSupported()) {
            rlAppInfoInKnowHow.setVisibility(View.GONE);
            appInfoInKnowHow.setVisibility(View.GONE);
            appInfoSeparator.setVisibility(View.GONE);
        }

        appInfoInKnowHow.setOnClickListener(this::showKnowHow);

        // Ads are loaded only for users who are not premium. Any exception from loadAdContainer is
        // printed and swallowed, so the rest of the screen still builds.
        if (!getPrefs(this).getBoolean("ispremium",false)) {

            try {
                loadAdContainer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This is a three-way choice. If the image package is already downloaded, the checkmark is
        // shown. If no download is pending and the stored url matches the image package url, the
        // label changes to the stop text and the checkmark is left as the layout set it. In every
        // other case the checkmark is hidden.
        if (getPrefs(this).getBoolean("spVarientImagePackageDownloaded",false))
            downloadImageChecked.setVisibility(View.VISIBLE);
        else if (!AppUtils.isDownloadPending(this) && getPrefs(this).getString("url", "").equalsIgnoreCase("https://files.example/recipe_images.zip")) {
            downloadImagePackages.setText(getString(R.string.stop)+ " " +getString(R.string.image_packages_downloading));
        } else
            downloadImageChecked.setVisibility(View.GONE);
        String appLanguageLocale = getPrefs(this).getString("sp_selected_app_language_locale","");
        // With a stored locale such as "de", the label becomes the change_language string, then "
        // - ", then "DE" in bold italics, rendered through Html.fromHtml. An empty locale leaves
        // the plain string.
        if (!appLanguageLocale.equalsIgnoreCase("")){
            String mySubTitle = getString(R.string.change_language)+" - <b><i>"+appLanguageLocale.toUpperCase()+"</i></b>";
            changeLanguage.setText(Html.fromHtml(mySubTitle));
        }
        else
            changeLanguage.setText(getString(R.string.change_language));
        String[] language = this.getResources().getStringArray(R.array.language_list);
        // The language row is shown only when the list has two or more entries. A list with a
        // single language hides both the row and its separator.
        if(language!=null && language.length>1) {
            changeLanguageLayout.setVisibility(View.VISIBLE);
            separatorChangeLanguage.setVisibility(View.VISIBLE);
        }
        else {
            changeLanguageLayout.setVisibility(View.GONE);
            separatorChangeLanguage.setVisibility(View.GONE);
        }
        // The checkbox mirrors the stored flag. No listener is attached yet, so this does not call
        // onVoiceCommandChanged and does not request a permission.
        if(getPrefs(this).getBoolean("enableVoiceCommand", false))
            voiceCommandsCheckbox.setChecked(true);
        else
            voiceCommandsCheckbox.setChecked(false);
        // When the notification is on, the time row shows the stored time. It falls back to hour 8
        // and minute 0, which formatTime receives as the strings "8" and "0".
        if (getPrefs(this).getBoolean("showRecipeOfTheDayNotification",false)){
            notificationsCheckbox.setChecked(true);
            timeNotification.setVisibility(View.VISIBLE);
            timeNotification.setText(AppUtils.formatTime(this,String.valueOf(getPrefs(this).getInt("notification_rod_hour",8)),String.valueOf(getPrefs(this).getInt("notification_rod_minute",0))));
        }
        else {
            notificationsCheckbox.setChecked(false);
            timeNotification.setVisibility(View.GONE);
        }

        // The sound row and its checkbox are always hidden on this screen.
        rlSound.setVisibility(View.GONE);
        soundCheckbox.setVisibility(View.GONE);

        // The two images act as a pair of radio buttons. The stored flag decides which one shows
        // radio_btn_on, and the other always gets radio_btn_off.
        if (getPrefs(this).getBoolean("mks_system_enabled", false)) {
            mksEnabled.setBackgroundResource(R.drawable.radio_btn_on);
            lpsEnabled.setBackgroundResource(R.drawable.radio_btn_off);
        }
        else {
            lpsEnabled.setBackgroundResource(R.drawable.radio_btn_on);
            mksEnabled.setBackgroundResource(R.drawable.radio_btn_off);
        }

        // For premium users the remove-ads row is collapsed. The seperator5 view also gets zero
        // height and zero padding, so it leaves no gap.
        if(getPrefs(this).getBoolean("ispremium",false)){
            removeAds.setHeight(0);
            rlRemoveAds.setVisibility(View.GONE);
            ((RelativeLayout)findViewById(R.id.seperator5)).getLayoutParams().height = 0;
            findViewById(R.id.seperator5).setPadding(0, 0, 0, 0);
        }

        // This flag is separate from ispremium and hides the whole premium block.
        if (getPrefs(this).getBoolean("no_daily_limit_premium_user", false))
        {
            premiumBlock.setVisibility(View.GONE);
        }

        // The preference defaults to foodPrefAll. Beef and pork choices are shown only for All and
        // Non-Veg. An unknown value leaves preferenceLabel empty, so the label reads with empty
        // parentheses.
        String storedPreference = getPrefs(this).getString("User_Pref_Food", "foodPrefAll");
        String preferenceLabel = "";
        this.foodPreference = storedPreference;

        // The switch has no default branch. For an unknown value, beefPorkLayout keeps the
        // visibility the layout gave it.
        switch (storedPreference){
            case "foodPrefAll":
                preferenceLabel = getResources().getString(R.string.preference_all);
                beefPorkLayout.setVisibility(View.VISIBLE);
                break;
            case "foodPrefVeg":
                preferenceLabel = getResources().getString(R.string.preference_vegetarian);
                beefPorkLayout.setVisibility(View.GONE);
                break;
            case "foodPrefVegan":
                preferenceLabel = getResources().getString(R.string.preference_vegan);
                beefPorkLayout.setVisibility(View.GONE);
                break;
            case "foodPrefNonVeg":
                preferenceLabel = getResources().getString(R.string.preference_non_vegetarian);
                beefPorkLayout.setVisibility(View.VISIBLE);
                break;
        }
        // The label becomes the change_preference string followed by " ( ", the preference label
        // and " )". For foodPrefVeg it reads as the vegetarian label inside the parentheses.
        changeFoodPreferences.setText(getResources().getString(R.string.change_preference)+" ( "+preferenceLabel+" )");

        // The stored flags record exclusion, so each checkbox shows the opposite value: checked
        // means the meat is included. For example, beefexcluded true leaves the beef box
        // unchecked.
        beefExcluded = getPrefs(this).getBoolean("beefexcluded", false);
        porkExcluded = getPrefs(this).getBoolean("porkexcluded", false);
        // This snapshot is taken once and is not updated by onBeefChanged or onPorkChanged.
        // onBackPressed compares it with the stored values.
        initialBeefExcluded = beefExcluded;
        initialPorkExcluded = porkExcluded;
        beefCheckbox.setChecked(!initialBeefExcluded);
        porkCheckbox.setChecked(!porkExcluded);

        // Listeners are attached only after all the initial setChecked calls above. This keeps
        // those calls from writing preferences or asking for permissions.
        setListeners();

        // Because of short-circuit evaluation, ConsentInformation is queried only for users who
        // are not premium.
        if (!getPrefs(this).getBoolean("ispremium", false)
                && ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
            eeaConsent.setVisibility(View.VISIBLE);
            separatorEea.setVisibility(View.VISIBLE);
            eeaConsent.setOnClickListener(this::onEeaConsentClicked);
        }
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			// record audio request
			case 2022:
				// An empty grantResults array, which happens when the request is interrupted,
				// counts as a denial.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					getPrefsEditor(this).putBoolean("enableVoiceCommand", true).apply();
				} else {
					// Unchecking the box here also fires onVoiceCommandChanged with false, which
					// writes the same false flag that the next line writes.
					voiceCommandsCheckbox.setChecked(false);
					getPrefsEditor(this).putBoolean("enableVoiceCommand", false).apply();
					if (AppUtils.isMarshmallowOrAbove()) {
						// The denial message is shown only on API levels that use runtime
						// permissions. The counter key and message string are passed on to
						// AppUtils.
						AppUtils.showPermissionDenied(this, "record_audio_permission_deny_count", R.string.permission_record_audio_msg);
					}
				}
				break;
			// read external storage request
			case 53322:
				// On grant, the storage row is hidden and the request is recorded as asked. On
				// denial the row stays as it is and only the message may be shown.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					storagePermissionLayout.setVisibility(View.GONE);
					getPrefsEditor(this).putBoolean("is_read_external_storage_asked", true).apply();
				} else {
					if (AppUtils.isMarshmallowOrAbove()) {
						AppUtils.showPermissionDenied(this, "storage_permission_deny_count", R.string.permission_storage_msg);
					}
				}
				break;
		}

	}

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The analytics session starts here and ends in onStop, so each visible period of the
        // screen is one session.
        AnalyticsTracker.getInstance(this).startSession();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsTracker.getInstance(this).endSession();
    }

    /**
     * Every text label forwards its click to the control next to it through performClick. Tapping
     * the label then runs the same listener as tapping the checkbox or radio image.
     */
    private void setListeners() {
        voiceCommands.setOnClickListener(this::onVoiceCommandsTextClicked);
        voiceCommandsCheckbox.setOnCheckedChangeListener(this::onVoiceCommandChanged);

        changeLanguageLayout.setOnClickListener(this::onChangeLanguageClicked);
        changeLanguage.setOnClickListener(this::showLanguageDialog);
        changeFoodPreferences.setOnClickListener(this::openPreferences);
        changeFoodPreferencesArrow.setOnClickListener(this::onFoodPreferencesTextClicked);
        downloadImagePackages.setOnClickListener(this::onImageDownloadClicked);
        notificationRecipeOfDay.setOnClickListener(this::onNotificationsTextClicked);
        notificationsCheckbox.setOnCheckedChangeListener(this::onNotificationsChanged);
        timeNotification.setOnClickListener(this::showTimePicker);

        lpsText.setOnClickListener(this::onLpsTextClicked);
        lpsEnabled.setOnClickListener(this::turnOffMks);
        mksText.setOnClickListener(this::onMksTextClicked);
        mksEnabled.setOnClickListener(this::turnOnMks);

        removeAds.setOnClickListener(this::openRemoveAdsPurchase);
        upgradeToPremium.setOnClickListener(this::openPremiumPurchase);

        removePlannedMenu.setOnClickListener(this::openMenuPlanner);

        disclaimer.setOnClickListener(this::openDisclaimer);
        terms.setOnClickListener(this::openTerms);
        privacy.setOnClickListener(this::openPrivacy);
        beef.setOnClickListener(this::onBeefTextClicked);
        beefCheckbox.setOnCheckedChangeListener(this::onBeefChanged);
        pork.setOnClickListener(this::onPorkTextClicked);
        porkCheckbox.setOnCheckedChangeListener(this::onPorkChanged);
    }

    private void onVoiceCommandsTextClicked(View v) {
        voiceCommandsCheckbox.performClick();
    }

    private void onVoiceCommandChanged(CompoundButton buttonView, boolean isChecked) {
        // When checking the box, the voice flag is set right away only if the permission is
        // already held or the API level does not need a runtime grant. Otherwise the 2022 request
        // is sent, and onRequestPermissionsResult stores the outcome.
        if(isChecked) {
            getPrefsEditor(this).putBoolean("firstTimeStartCooking", false);
            if(AppUtils.isMarshmallowOrAbove() && !AppUtils.hasPermission(this,Manifest.permission.RECORD_AUDIO)){
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.RECORD_AUDIO},2022);
            }else {
                getPrefsEditor(this).putBoolean("enableVoiceCommand", true);
            }
        } else {
            getPrefsEditor(this).putBoolean("enableVoiceCommand", false);
        }

        // The put calls above have no apply of their own. This single apply at the end is the only
        // place in this method where changes are committed.
        getPrefsEditor(this).apply();
    }

    private void showKnowHow(View v) {
        // The Know-How content opens as a dialog fragment under the tag "knowhowfragment".
        new KnowHowFragment().show(getSupportFragmentManager(), "knowhowfragment");
    }

    private void onChangeLanguageClicked(View v) {
        changeLanguage.performClick();
    }

    private void onEeaConsentClicked(View v) {
        showConsentDialog();
    }

    private void showLanguageDialog(View v) {
        LanguageSelectionDialog languageSelectionDialog = new LanguageSelectionDialog();
        languageSelectionDialog.show(getFragmentManager(), "langSelection");
        // The dismiss listener is empty, so closing the language dialog triggers nothing on this
        // screen.
        languageSelectionDialog.setOnDismissListener(d -> {});
    }

    private void onConsentYes(Dialog dialog, View v) {
        // Yes stores personalized ads (is_ad_non_personalized false) and records that consent was
        // asked. onConsentNo stores the opposite ad flag with the same asked flag.
        getPrefsEditor(this).putBoolean("is_ad_non_personalized", false).putBoolean("is_consent_asked", true).apply();
        dialog.dismiss();
    }

    private void openPreferences(View v) {
        Intent i = new Intent(this, PreferenceActivity.class);
        // This extra tells PreferenceActivity which page opened it.
        i.putExtra("intentFromPage", "bk_from_Settings_page");
        startActivity(i);
    }

    private void onConsentNo(Dialog dialog, View v) {
        getPrefsEditor(this).putBoolean("is_ad_non_personalized", true).putBoolean("is_consent_asked", true).apply();
        dialog.dismiss();
    }

    private void onFoodPreferencesTextClicked(View v) {
        changeFoodPreferences.performClick();
    }

    private void openPrivacyPolicy(View v) {
        AppUtils.openUrl(this, "http://www.recipes-publisher.example/privacy.php");
    }

    private void onImageDownloadClicked(View v) {
        startImageDownload();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. The stored exclusion flags are then compared with the
        // snapshot from onCreate. For example, if beef started included and the user unchecked it,
        // beefexcluded is now true, the values differ, and the app restarts through Splash with
        // NEW_TASK and CLEAR_TOP.
        super.onBackPressed();
        boolean beefExcluded=getPrefs(this).getBoolean("beefexcluded", false);
        boolean porkExcluded=getPrefs(this).getBoolean("porkexcluded", false);
        if((initialBeefExcluded!=beefExcluded)||(initialPorkExcluded!=porkExcluded))
        {
            System.out.println("Calling splash from setting backpress");
            Intent i=new Intent().setClass(Settings.this, Splash.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }

    private void showTimePicker(View v) {
        // The picker always opens at 8:00, whatever time is stored. It uses 24-hour mode when the
        // device setting asks for it.
        new TimePickerDialog(this, this::onTimeSet, 8, 0, DateFormat.is24HourFormat(this)).show();
    }

    private void onTimeSet(TimePicker view, int hour, int minute) {
        // The chosen hour and minute are saved together with rod_call_for_first_time. The label is
        // updated and the scheduler is run so the new time takes effect.
        getPrefsEditor(this).putBoolean("rod_call_for_first_time", true)
            .putInt("notification_rod_hour", hour).putInt("notification_rod_minute", minute).apply();
        timeNotification.setText(AppUtils.formatTime(this, String.valueOf(hour), String.valueOf(minute)));
        new RecipeNotificationScheduler(this).schedule();
    }

    private void onLpsTextClicked(View v) {
        lpsEnabled.performClick();
    }

    private void turnOffMks(View v) {
        // This does something only when the mks flag is currently on, so a tap on the
        // already-selected option does nothing. A real switch stores the flag, sets result code
        // 1001, restarts through Splash and finishes.
        if (getPrefs(this).getBoolean("mks_system_enabled", false)) {
            lpsEnabled.setBackgroundResource(R.drawable.radio_btn_on);
            mksEnabled.setBackgroundResource(R.drawable.radio_btn_off);
            getPrefsEditor(this).putBoolean("mks_system_enabled", false).apply();
            setResult(1001);
            System.out.println("Calling splash from setting lps/mks");
            Intent i = new Intent().setClass(Settings.this, Splash.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }

    private void onMksTextClicked(View v) {
        mksEnabled.performClick();
    }

    private void onNotificationsTextClicked(View v) {
        notificationsCheckbox.performClick();
    }

    private void onNotificationsChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning the notification off shows a warning toast and hides the time. Turning it on
        // shows the stored time, which defaults to 8:00.
        if (!isChecked) {
            AppUtils.showToast(this, R.string.all_your_notification_might_be_turned_off);
            timeNotification.setVisibility(View.GONE);
        } else {
            timeNotification.setVisibility(View.VISIBLE);
            timeNotification.setText(AppUtils.formatTime(this,String.valueOf(getPrefs(this).getInt("notification_rod_hour",8)),String.valueOf(getPrefs(this).getInt("notification_rod_minute",0))));
        }

        // The three flags are always written with the same value. The scheduler then runs in both
        // cases, so it sees the new state whether notifications were just turned on or off.
        getPrefsEditor(this).putBoolean("internalNotification",isChecked).putBoolean("showRecipeOfTheDayNotification",isChecked).putBoolean("rod_call_for_first_time", isChecked).apply();
        //To schedule notification works
        new RecipeNotificationScheduler(this).schedule();
    }

    private void turnOnMks(View v) {
        // This mirrors turnOffMks. It acts only when the flag is currently off, then restarts the
        // app through Splash with result code 1001.
        if(!getPrefs(this).getBoolean("mks_system_enabled", false)) {
            mksEnabled.setBackgroundResource(R.drawable.radio_btn_on);
            lpsEnabled.setBackgroundResource(R.drawable.radio_btn_off);
            getPrefsEditor(this).putBoolean("mks_system_enabled", true).apply();
            setResult(1001);
            System.out.println("Calling splash from setting lps/mks");
            Intent i = new Intent().setClass(Settings.this, Splash.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }

    private void openRemoveAdsPurchase(View v) {
        // Both purchase rows use request code 3217. The product id passed in the bundle is the
        // only thing that tells the two flows apart for PremiumActivity.
        if (AppUtils.isNetworkAvailable(this, true)) {
            Intent i=new Intent(Settings.this,PremiumActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString("in_app_purchase_id", "YOUR_REMOVE_ADS_PRODUCT_ID");
            i.putExtras(bundle);
            startActivityForResult(i,3217);
        }
    }

    private void openPremiumPurchase(View v) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            Intent i=new Intent(Settings.this,PremiumActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString("in_app_purchase_id", "YOUR_PREMIUM_PRODUCT_ID");
            i.putExtras(bundle);
            startActivityForResult(i,3217);
        }
    }

    private void openMenuPlanner(View v) {
        Intent intent = new Intent(this, MenuPlannerListActivity.class);
        startActivity(intent);
    }

    private void openDisclaimer(View v) {
        String url = "";
        try {
            HtmlUrlBuilder urlBuilder = new HtmlUrlBuilder();
            String bgColor = "";
            String textColor = "";
            int themeMode = AppUtils.getThemeMode(this);
            // Theme mode 1 gives a light background with black text, and any other mode gives a
            // dark background with white text. If building the url throws, url stays empty and
            // HtmlOpener still starts with it.
            if (themeMode == 1) {
                bgColor = "#F8F9F9";
                textColor = "black";
            } else {
                bgColor = "#1C2833";
                textColor = "white";
            }
            url = urlBuilder.build(bgColor, textColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, HtmlOpener.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.app_name));
        // bk_has_file false goes to HtmlOpener together with the built url.
        bundle.putBoolean("bk_has_file", false);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openTerms(View v) {
        AppUtils.openUrl(this, "http://www.recipes-publisher.example/terms.php");
    }

    private void openPrivacy(View v) {
        AppUtils.openUrl(this, "http://www.recipes-publisher.example/privacy.php");
    }

    private void beginImageDownload(DialogInterface dialog, int which) {
        // This is the positive button of the download dialog in startImageDownload. It starts the
        // image service, changes the label to the stop text and closes the dialog.
        AppUtils.startImageService(Settings.this);
        downloadImagePackages.setText(getString(R.string.stop)+ " " +getString(R.string.image_packages_downloading));
        dialog.dismiss();
    }

    private void onBeefTextClicked(View v) {
        beefCheckbox.performClick();
    }

    private void onBeefChanged(CompoundButton buttonView, boolean isChecked) {
        // The checkbox state is saved inverted: checked stores beefexcluded false. onPorkChanged
        // does the same for pork.
        getPrefsEditor(this).putBoolean("beefexcluded", !isChecked).apply();
    }

    private void onPorkTextClicked(View v) {
        porkCheckbox.performClick();
    }

    private void onPorkChanged(CompoundButton buttonView, boolean isChecked) {
        getPrefsEditor(this).putBoolean("porkexcluded", !isChecked).apply();
    }

    /**
     * Nothing happens unless AppUtils.isNetworkAvailable allows it. When isDownloadPending is false, the
     * stored url decides the outcome: any other url only shows an in-progress toast, and the image
     * package url resumes the saved download id. The id defaults to 0 if it was never stored.
     */
    private void startImageDownload(){
        if (AppUtils.isNetworkAvailable(this, true)) {
            if (!AppUtils.isDownloadPending(this)) {
                if (!getPrefs(this).getString("url", "").equalsIgnoreCase("https://files.example/recipe_images.zip")) {
                    AppUtils.showToast(Settings.this, R.string.download_in_progress_msg);
                } else {
                    AppUtils.resumeDownload(Settings.this, getPrefs(Settings.this).getLong("downLoadId", 0));
                    downloadImagePackages.setText(getString(R.string.start_resume)+ " " +getString(R.string.image_packages_downloading));
                }
            } else {
                // The package size in MB comes from the database and goes into the message. For
                // example, 45 gives the chosen message text followed by "45" and the mb string.
                // Whether the package was already downloaded picks between the download-again
                // message and the first-download message.
                final int packageSizeInMb = DatabaseHelper.getInstance(this).getPackageSizeMb();
                final boolean downloaded = getPrefs(this).getBoolean("spVarientImagePackageDownloaded", false);
                String message = (downloaded)?
                    getString(R.string.variant_image_package_download_again_msg) + " "
                            + packageSizeInMb + " " + getString(R.string.mb)
                        :
                    getString(R.string.variant_image_package_download_msg)
                        + " " + packageSizeInMb + " " + getString(R.string.mb);
                new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton(R.string.download_now_msg, (dialog, which) -> beginImageDownload(dialog, which))
                        .setNegativeButton(R.string.download_later_msg, (dialog, which) -> dialog.dismiss())
                        .show();
            }
            // This flag is written with a synchronous commit every time the network check passes,
            // whichever branch ran above.
            getPrefsEditor(Settings.this).putBoolean("sp_first_time_image_pack_alert_shown", true).commit();
        }
    }

    private void showConsentDialog() {
        // The dialog uses a light full-screen theme without a title bar. Both consent buttons save
        // their choice and then dismiss the dialog, and the privacy text opens the privacy page.
        Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_eea_consent);
        Button yesBtn = (Button)dialog.findViewById(R.id.btn_consent_yes);
        Button noBtn = (Button)dialog.findViewById(R.id.btn_consent_no);
        TextView privacyText = (TextView) dialog.findViewById(R.id.tv_privacy_text);

        yesBtn.setOnClickListener(v -> onConsentYes(dialog, v));
        noBtn.setOnClickListener(v -> onConsentNo(dialog, v));
        privacyText.setOnClickListener(v -> openPrivacyPolicy(v));
        dialog.show();
    }

}
