package cc.seltavik.com.chefchili.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seltavik.cc.german.R;

import cc.seltavik.com.chefchili.utils.AppUtils;

/**
 * Loads a language other than English, chosen in the language picker: shows the loading screen,
 * stores the choice that came in the bundle (language, path part, locale, module version) as the
 * confirmed language, applies its locale and goes back to the start (Splash), which then starts the
 * app in that language.
 */
public class LanguageLoader extends AppCompatActivity {
    private Bundle loaderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_loader);
        loaderInfo = getIntent().getExtras();
        // Without extras there is no language to store, so the screen closes at once.
        if (loaderInfo == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.loading_text)).setText(getString(R.string.language_loading_msg,
                loaderInfo.getString("sp_selected_app_language", "")));
        // The work is posted so the loading text can draw first; it runs on a later pass of the
        // main loop.
        new Handler(Looper.getMainLooper()).post(this::loadLanguage);
    }

    private void loadLanguage() {
        System.out.println("Loading language module:" + loaderInfo.getString("bk_language_module_key")
                + ", from splash:" + loaderInfo.getBoolean("is_from_splash", false));
        SharedPreferences prefs = getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
        // This uses commit, not apply, so the values are written before the task is cleared and
        // Splash starts.
        prefs.edit()
                .putString("sp_selected_app_language", loaderInfo.getString("sp_selected_app_language"))
                .putString("sp_selected_app_language_path_part", loaderInfo.getString("sp_selected_app_language_path_part"))
                .putString("sp_selected_app_language_locale", loaderInfo.getString("sp_selected_app_language_locale"))
                .putLong("sp_cross_app_last_check_time", loaderInfo.getLong("sp_cross_app_last_check_time", -1))
                .putBoolean("sp_module_extracted", true)
                .putInt("sp_module_extracted_version", loaderInfo.getInt("sp_module_extracted_version", 0))
                .putBoolean("is_language_preference_asked", true)
                .commit();
        AppUtils.setLocale(getBaseContext(), loaderInfo.getString("sp_selected_app_language_locale"));
        Intent start = new Intent(this, Splash.class);
        // The old task is cleared so Back cannot return to screens still showing the previous
        // language.
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(start);
        finish();
    }
}
