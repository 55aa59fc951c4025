/*
 * Lists the app languages named in a string array that the registry knows, and lets the adapter
 * mark the stored and device locales. Picking the stored locale only closes the dialog. Picking
 * English stores the new language and restarts at Splash in a fresh task. Picking another
 * language, when the network is available, resets two flags and hands the language keys to
 * LanguageLoader in a bundle. A dismiss listener set from outside runs after each dismissal.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.core.os.ConfigurationCompat;

import com.seltavik.cc.german.R;

import java.util.ArrayList;

import cc.seltavik.com.chefchili.activity.BaseNavActivity;
import cc.seltavik.com.chefchili.activity.LanguageLoader;
import cc.seltavik.com.chefchili.activity.Splash;
import cc.seltavik.com.chefchili.adapter.LanguageListAdapter;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.config.LanguageRegistry;
import cc.seltavik.com.chefchili.dto.AppLanguage;
import cc.seltavik.com.chefchili.utils.AppUtils;

/**
 * Change of the app language from the drawer or the settings: the same picker as at start. English
 * is stored at once, another language goes through LanguageLoader (it needs the network); either
 * way the app starts again from Splash in the new language.
 */
public class LanguageSelectionDialog extends DialogFragment {
    /**
     * This lives only in a field, so after the fragment is recreated the caller must set it again.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        SharedPreferences prefs = GlobalApplication.getPrefs(activity);
        // This is null until a language is stored; equalsIgnoreCase against null is false, so in
        // that case every pick counts as a change.
        String localeKey = prefs.getString("sp_selected_app_language_locale", null);
        String deviceLocale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getLanguage();
        ArrayList<AppLanguage> languages = new ArrayList<>();
        for (String name : activity.getResources().getStringArray(R.array.language_list)) {
            // Names the registry does not map are skipped, so click positions index this filtered
            // list, not the string array.
            AppLanguage language = LanguageRegistry.languageConfigMap.get(name);
            if (language != null) {
                languages.add(language);
            }
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_select_language);
        dialog.findViewById(R.id.bg).setVisibility(View.GONE);
        dialog.findViewById(R.id.close).setOnClickListener(v -> dismiss());
        ListView listView = dialog.findViewById(R.id.selection_list);
        listView.setAdapter(new LanguageListAdapter(activity, languages, localeKey, deviceLocale));
        listView.setOnItemClickListener((parent, view, position, id) -> onLanguageChosen(prefs, languages.get(position), localeKey));
        return dialog;
    }

    private void onLanguageChosen(SharedPreferences prefs, AppLanguage language, String localeKey) {
        Activity activity = getActivity();
        if (language.getLocale().equalsIgnoreCase(localeKey)) {
            dismiss();
            return;
        }
        // English needs no download, so the language keys are stored directly, with commit so they
        // are written before the task is cleared and Splash reads them.
        if (language.getPathPart().equalsIgnoreCase("english")) {
            prefs.edit().putBoolean("sp_module_extracted", false)
                    .putBoolean("is_post_language_change_call", true)
                    .putString("sp_selected_app_language", language.getName())
                    .putString("sp_selected_app_language_path_part", language.getPathPart())
                    .putString("sp_selected_app_language_locale", language.getLocale())
                    .putLong("sp_cross_app_last_check_time", -1)
                    .commit();
            BaseNavActivity.resetLanguageCache();
            Intent start = new Intent(activity, Splash.class);
            // NEW_TASK with CLEAR_TASK removes every existing activity, so the app returns only
            // through Splash.
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(start);
        } else if (AppUtils.isNetworkAvailable(activity, true)) {
            // Only the two flags are stored here; the language keys travel in the bundle for
            // LanguageLoader.
            prefs.edit().putBoolean("sp_module_extracted", false).putBoolean("is_post_language_change_call", true).apply();
            BaseNavActivity.resetLanguageCache();
            Bundle loaderInfo = new Bundle();
            loaderInfo.putString("sp_selected_app_language", language.getName());
            loaderInfo.putString("sp_selected_app_language_path_part", language.getPathPart());
            loaderInfo.putString("sp_selected_app_language_locale", language.getLocale());
            loaderInfo.putLong("sp_cross_app_last_check_time", -1);
            loaderInfo.putString("bk_language_module_key", language.getPathPart());
            loaderInfo.putBoolean("is_from_splash", false);
            loaderInfo.putInt("sp_module_extracted_version", getVersionCode(activity));
            activity.startActivity(new Intent(activity, LanguageLoader.class).putExtras(loaderInfo));
        } else {
            // When offline, it returns without dismissing, so the dialog stays open for another
            // choice.
            return;
        }
        dismiss();
    }

    private static int getVersionCode(Activity activity) {
        try {
            // If the app's own package is not found, the version falls back to 0.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The superclass runs first, then the outside listener, which gets the same dialog.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
