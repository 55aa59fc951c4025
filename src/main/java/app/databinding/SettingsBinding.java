/*
 * Declares the typed view references for the settings screen: forty-four public final fields
 * covering rows, dividers, check boxes, a radio group with two radio buttons and a set of text
 * views used as buttons. The concrete binding finds the views and passes them to the protected
 * constructor, which copies each argument into the field of the same name and does nothing else.
 * No data variables are bound, so both overrides refuse all input, and the class only holds views
 * for the screen code to wire up.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the settings screen (settings_layout). It holds the layout's
 * views as public final fields, set once from the subclass constructor in the order the subclass
 * passes them.
 */
public abstract class SettingsBinding extends ViewDataBinding {

    /**
     * Field types are fixed here, so the subclass must cast each view it finds to exactly this
     * type. If a layout change turned a row from a RelativeLayout into a LinearLayout, that cast
     * would throw ClassCastException while the binding is constructed.
     */
    public final android.widget.LinearLayout accountSection;
    public final android.widget.RelativeLayout appInfoDivider;
    public final android.widget.RelativeLayout appInfoHeader;
    public final android.widget.TextView appInfoText;
    public final android.widget.RelativeLayout beefRow;
    public final android.widget.CheckBox beefSwitch;
    public final android.widget.TextView changeLanguageText;
    public final android.widget.TextView changePreferenceText;
    public final android.widget.RelativeLayout consentDivider;
    public final android.widget.TextView consentSettingsButton;
    public final android.widget.TextView deleteAccountButton;
    public final android.widget.TextView disclaimerButton;
    /**
     * This field is typed only as View, unlike most rows, so callers can change its visibility or
     * set listeners but need a cast to use any method of a subtype.
     */
    public final android.view.View hiddenOptionDivider;
    public final android.widget.RelativeLayout hiddenOptionRow;
    public final android.widget.RelativeLayout hiddenPreferenceRow;
    public final android.widget.LinearLayout hiddenTopSection;
    public final android.widget.TextView imagePackageDownloadText;
    public final android.widget.ImageView imagePackageSection;
    public final android.view.View ketoPhaseDivider;
    public final android.widget.RelativeLayout ketoPhaseRow;
    public final android.widget.TextView ketoPhaseText;
    public final android.widget.RelativeLayout languageDivider;
    public final android.widget.RelativeLayout languageRow;
    public final android.widget.TextView logoutButton;
    /**
     * The two radio buttons are held apart from measurementSystemGroup, so code can check or read
     * either button directly as well as through the group.
     */
    public final android.widget.RadioButton lpsSystemRadio;
    public final android.widget.RadioGroup measurementSystemGroup;
    public final android.widget.TextView menuPlannerButton;
    public final android.widget.RadioButton mksSystemRadio;
    public final android.widget.TextView notificationTimeText;
    public final android.widget.RelativeLayout porkRow;
    public final android.widget.CheckBox porkSwitch;
    public final android.widget.RelativeLayout preferenceRow;
    public final android.widget.TextView premiumButton;
    public final android.widget.RelativeLayout premiumSection;
    public final android.widget.TextView privacyButton;
    public final android.widget.RelativeLayout recipeNotificationRow;
    public final android.widget.CheckBox recipeNotificationSwitch;
    public final android.widget.TextView removeAdsButton;
    public final android.widget.RelativeLayout removeAdsDivider;
    public final android.widget.RelativeLayout removeAdsSection;
    public final android.widget.RelativeLayout storagePermissionRow;
    public final android.widget.TextView termsButton;
    public final android.widget.RelativeLayout voiceCommandRow;
    public final android.widget.CheckBox voiceCommandSwitch;

    /**
     * Forty-four view parameters follow the three base arguments, and each is stored unchanged
     * with no null check. A null passed for a view therefore leaves its field null, and screen
     * code throws NullPointerException the first time it uses that field.
     */
    protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout accountSection
        , android.widget.RelativeLayout appInfoDivider
        , android.widget.RelativeLayout appInfoHeader
        , android.widget.TextView appInfoText
        , android.widget.RelativeLayout beefRow
        , android.widget.CheckBox beefSwitch
        , android.widget.TextView changeLanguageText
        , android.widget.TextView changePreferenceText
        , android.widget.RelativeLayout consentDivider
        , android.widget.TextView consentSettingsButton
        , android.widget.TextView deleteAccountButton
        , android.widget.TextView disclaimerButton
        , android.view.View hiddenOptionDivider
        , android.widget.RelativeLayout hiddenOptionRow
        , android.widget.RelativeLayout hiddenPreferenceRow
        , android.widget.LinearLayout hiddenTopSection
        , android.widget.TextView imagePackageDownloadText
        , android.widget.ImageView imagePackageSection
        , android.view.View ketoPhaseDivider
        , android.widget.RelativeLayout ketoPhaseRow
        , android.widget.TextView ketoPhaseText
        , android.widget.RelativeLayout languageDivider
        , android.widget.RelativeLayout languageRow
        , android.widget.TextView logoutButton
        , android.widget.RadioButton lpsSystemRadio
        , android.widget.RadioGroup measurementSystemGroup
        , android.widget.TextView menuPlannerButton
        , android.widget.RadioButton mksSystemRadio
        , android.widget.TextView notificationTimeText
        , android.widget.RelativeLayout porkRow
        , android.widget.CheckBox porkSwitch
        , android.widget.RelativeLayout preferenceRow
        , android.widget.TextView premiumButton
        , android.widget.RelativeLayout premiumSection
        , android.widget.TextView privacyButton
        , android.widget.RelativeLayout recipeNotificationRow
        , android.widget.CheckBox recipeNotificationSwitch
        , android.widget.TextView removeAdsButton
        , android.widget.RelativeLayout removeAdsDivider
        , android.widget.RelativeLayout removeAdsSection
        , android.widget.RelativeLayout storagePermissionRow
        , android.widget.TextView termsButton
        , android.widget.RelativeLayout voiceCommandRow
        , android.widget.CheckBox voiceCommandSwitch
        ) {
        // This call must come first, as Java requires. The base class records the root view and
        // binding component and sizes its observer tracking from _localFieldCount before any field
        // here is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.accountSection = accountSection;
        this.appInfoDivider = appInfoDivider;
        this.appInfoHeader = appInfoHeader;
        this.appInfoText = appInfoText;
        this.beefRow = beefRow;
        this.beefSwitch = beefSwitch;
        this.changeLanguageText = changeLanguageText;
        this.changePreferenceText = changePreferenceText;
        this.consentDivider = consentDivider;
        this.consentSettingsButton = consentSettingsButton;
        this.deleteAccountButton = deleteAccountButton;
        this.disclaimerButton = disclaimerButton;
        this.hiddenOptionDivider = hiddenOptionDivider;
        this.hiddenOptionRow = hiddenOptionRow;
        this.hiddenPreferenceRow = hiddenPreferenceRow;
        this.hiddenTopSection = hiddenTopSection;
        this.imagePackageDownloadText = imagePackageDownloadText;
        this.imagePackageSection = imagePackageSection;
        this.ketoPhaseDivider = ketoPhaseDivider;
        this.ketoPhaseRow = ketoPhaseRow;
        this.ketoPhaseText = ketoPhaseText;
        this.languageDivider = languageDivider;
        this.languageRow = languageRow;
        this.logoutButton = logoutButton;
        this.lpsSystemRadio = lpsSystemRadio;
        this.measurementSystemGroup = measurementSystemGroup;
        this.menuPlannerButton = menuPlannerButton;
        this.mksSystemRadio = mksSystemRadio;
        this.notificationTimeText = notificationTimeText;
        this.porkRow = porkRow;
        this.porkSwitch = porkSwitch;
        this.preferenceRow = preferenceRow;
        this.premiumButton = premiumButton;
        this.premiumSection = premiumSection;
        this.privacyButton = privacyButton;
        this.recipeNotificationRow = recipeNotificationRow;
        this.recipeNotificationSwitch = recipeNotificationSwitch;
        this.removeAdsButton = removeAdsButton;
        this.removeAdsDivider = removeAdsDivider;
        this.removeAdsSection = removeAdsSection;
        this.storagePermissionRow = storagePermissionRow;
        this.termsButton = termsButton;
        this.voiceCommandRow = voiceCommandRow;
        this.voiceCommandSwitch = voiceCommandSwitch;
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variableId, including zero, gets false, which tells the caller the value was not
        // stored.
        return false;
    }

    /** Nothing observable is bound, so no field change needs a rebind. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false for any localFieldId means a reported change never marks this binding
        // dirty or leads to executeBindings.
        return false;
    }
}
