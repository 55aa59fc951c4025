/*
 * Builds the settings screen binding by walking the inflated view tree once and collecting every
 * view whose id appears in a static id-to-slot table into an array. It then hands the array
 * entries to the base constructor in field order. The root ScrollView is kept privately, and this
 * binding is attached to the root's tag. A single dirty flag, guarded by the object's monitor,
 * records whether a rebind is pending: invalidateAll sets it and schedules a rebind, and
 * executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.german.R;

/**
 * Binding for the settings screen (settings_layout). It finds each view with an id listed in
 * VIEW_IDS once and passes it to the base class; the layout has no binding expressions, so a rebind
 * only clears the dirty flag.
 */
public class SettingsBindingImpl extends SettingsBinding {

    /**
     * Slot 0 is the root, found by its layout tag; the views with an id fill slots 1 to 44.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Each put maps a view id to its array slot. For example, R.id.premium_block goes to slot
        // 2, so mapBindings stores that view at bindings[2], and the constructor casts it to
        // RelativeLayout and passes it as premiumSection. An id that is absent from the inflated
        // layout leaves its slot null.
        VIEW_IDS.put(R.id.hidden_top_section, 1);
        VIEW_IDS.put(R.id.premium_block, 2);
        VIEW_IDS.put(R.id.upgrade_to_premium, 3);
        VIEW_IDS.put(R.id.rl_remove_ads, 4);
        VIEW_IDS.put(R.id.remove_ads, 5);
        VIEW_IDS.put(R.id.seperator5, 6);
        VIEW_IDS.put(R.id.change_language_layout, 7);
        VIEW_IDS.put(R.id.change_language, 8);
        VIEW_IDS.put(R.id.separator_change_language, 9);
        VIEW_IDS.put(R.id.storage_permission_layout, 10);
        VIEW_IDS.put(R.id.iv_download_image_packages_checked, 11);
        VIEW_IDS.put(R.id.download_image_packages, 12);
        VIEW_IDS.put(R.id.separator, 13);
        VIEW_IDS.put(R.id.change_food_preferences, 14);
        VIEW_IDS.put(R.id.hidden_preference_row, 15);
        VIEW_IDS.put(R.id.keto_phase_row, 16);
        VIEW_IDS.put(R.id.keto_phase_text, 17);
        VIEW_IDS.put(R.id.keto_phase_divider, 18);
        VIEW_IDS.put(R.id.beef_layout, 19);
        VIEW_IDS.put(R.id.beef_checkbox, 20);
        VIEW_IDS.put(R.id.pork_layout, 21);
        VIEW_IDS.put(R.id.pork_checkbox, 22);
        VIEW_IDS.put(R.id.recipe_notification_row, 23);
        VIEW_IDS.put(R.id.notifications_checkbox, 24);
        VIEW_IDS.put(R.id.tv_time_notification, 25);
        VIEW_IDS.put(R.id.rl_sound, 26);
        VIEW_IDS.put(R.id.hidden_option_divider, 27);
        VIEW_IDS.put(R.id.voice_command_row, 28);
        VIEW_IDS.put(R.id.voice_commands_checkbox, 29);
        VIEW_IDS.put(R.id.measurement_system_group, 30);
        VIEW_IDS.put(R.id.lps_text, 31);
        VIEW_IDS.put(R.id.mks_text, 32);
        VIEW_IDS.put(R.id.menu_planner_button, 33);
        VIEW_IDS.put(R.id.rl_app_info_in_know_how, 34);
        VIEW_IDS.put(R.id.app_info_in_know_how, 35);
        VIEW_IDS.put(R.id.app_info_separator, 36);
        VIEW_IDS.put(R.id.eea_consent, 37);
        VIEW_IDS.put(R.id.separator_eea, 38);
        VIEW_IDS.put(R.id.privacy, 39);
        VIEW_IDS.put(R.id.terms, 40);
        VIEW_IDS.put(R.id.disclaimer, 41);
        VIEW_IDS.put(R.id.account_section, 42);
        VIEW_IDS.put(R.id.logout_button, 43);
        VIEW_IDS.put(R.id.delete_account_button, 44);
    }

    /**
     * This is the root from slot 0, cast to ScrollView, so the layout's root must stay a
     * ScrollView or construction throws ClassCastException.
     */
    private final android.widget.ScrollView mboundView0;
    /**
     * All bits are set, so the binding counts as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public SettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 45 is the highest slot (44) plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, null, VIEW_IDS));
    }

    /**
     * Slot ids and field names need not match: slot 13, from R.id.separator, arrives as
     * preferenceRow, and slot 26, from R.id.rl_sound, arrives as hiddenOptionRow. Adding a view
     * means editing VIEW_IDS, the array size of 45 and this argument list together.
     */
    private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor, which lists the fields alphabetically.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[42]
                , (android.widget.RelativeLayout) bindings[36]
                , (android.widget.RelativeLayout) bindings[34]
                , (android.widget.TextView) bindings[35]
                , (android.widget.RelativeLayout) bindings[19]
                , (android.widget.CheckBox) bindings[20]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[14]
                , (android.widget.RelativeLayout) bindings[38]
                , (android.widget.TextView) bindings[37]
                , (android.widget.TextView) bindings[44]
                , (android.widget.TextView) bindings[41]
                , (android.view.View) bindings[27]
                , (android.widget.RelativeLayout) bindings[26]
                , (android.widget.RelativeLayout) bindings[15]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[12]
                , (android.widget.ImageView) bindings[11]
                , (android.view.View) bindings[18]
                , (android.widget.RelativeLayout) bindings[16]
                , (android.widget.TextView) bindings[17]
                , (android.widget.RelativeLayout) bindings[9]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.TextView) bindings[43]
                , (android.widget.RadioButton) bindings[31]
                , (android.widget.RadioGroup) bindings[30]
                , (android.widget.TextView) bindings[33]
                , (android.widget.RadioButton) bindings[32]
                , (android.widget.TextView) bindings[25]
                , (android.widget.RelativeLayout) bindings[21]
                , (android.widget.CheckBox) bindings[22]
                , (android.widget.RelativeLayout) bindings[13]
                , (android.widget.TextView) bindings[3]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.TextView) bindings[39]
                , (android.widget.RelativeLayout) bindings[23]
                , (android.widget.CheckBox) bindings[24]
                , (android.widget.TextView) bindings[5]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.TextView) bindings[40]
                , (android.widget.RelativeLayout) bindings[28]
                , (android.widget.CheckBox) bindings[29]
        );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the layout tag of the root before the root tag is pointed at this binding.
        this.mboundView0.setTag(null);
        // This stores the binding in the root's tag so it can be recovered from the view later. It
        // runs after the layout tag is cleared, because mapBindings needed that tag to recognise
        // the root.
        setRootTag(root);
        // Marks the binding dirty so the first scheduled pass runs executeBindings, and replaces
        // the all-ones starting value with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock stops this write from racing with executeBindings or hasPendingBindings on
        // another thread.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // This is called outside the lock, and it schedules executeBindings instead of running it
        // at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the starting -1, counts as pending; once
            // executeBindings has cleared the flag to 0, the method returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so clearing the flag is the whole rebind; a
            // later invalidateAll sets it again.
            mDirtyFlags = 0;
        }
    }
}
