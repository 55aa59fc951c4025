/*
 * Shows a bottom sheet of three theme radio buttons and checks the one that matches two stored
 * booleans. On a change it writes both booleans, closes the sheet and sets the matching AppCompat
 * night mode for the whole app.
 */
package dialogs;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.seltavik.cc.german.R;

import cc.seltavik.com.chefchili.application.GlobalApplication;

/**
 * Bottom sheet of the drawer to choose the app theme: follow the system, light or dark. The
 * choice is stored ("is_theme_system_default", "is_night_mode_on") and applied at once.
 */
public class ThemeDialog extends BottomSheetDialogFragment {

    /** Implemented by the screens that open this dialog; it asks nothing of them. */
    public interface Listener {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_theme, container, false);
        SharedPreferences prefs = GlobalApplication.getPrefs(requireContext());
        RadioGroup group = view.findViewById(R.id.theme_radio_group);
        // The system-default flag defaults to true and wins over the night flag, so with nothing
        // stored the system option is checked. Only when it is false does the night flag choose
        // between dark and light.
        if (prefs.getBoolean("is_theme_system_default", true)) {
            group.check(R.id.theme_system_default);
        } else if (prefs.getBoolean("is_night_mode_on", false)) {
            group.check(R.id.theme_dark);
        } else {
            group.check(R.id.theme_light);
        }
        // The listener is attached after the initial check, so checking the stored choice does not
        // trigger a save.
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> onThemeChosen(prefs, checkedId));
        return view;
    }

    private void onThemeChosen(SharedPreferences prefs, int checkedId) {
        boolean systemDefault = checkedId == R.id.theme_system_default;
        boolean dark = checkedId == R.id.theme_dark;
        // Both keys are written on every choice; light, for example, stores false for both.
        prefs.edit().putBoolean("is_theme_system_default", systemDefault).putBoolean("is_night_mode_on", dark).apply();
        dismiss();
        // The mode is applied after the dismiss. setDefaultNightMode applies the new mode to the
        // app's activities, which AppCompat may recreate.
        AppCompatDelegate.setDefaultNightMode(systemDefault ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                : dark ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
