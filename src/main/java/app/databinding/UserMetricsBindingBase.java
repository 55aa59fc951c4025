/*
 * Holds typed references to thirty-four views of the about-you screen, including three
 * NumberPickers, a radio group with two radio buttons, confirm and cancel text views and a submit
 * button. A concrete subclass finds the views and passes them to the protected constructor, which
 * stores each in the field of the same name. Invalidation is routed to the subclass: invalidateAll
 * calls the abstract markDirty, so the subclass owns the dirty flag and decides how a rebind is
 * scheduled.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the about-you screen (activity_about_you). It holds the layout's
 * views as public final fields, set once from the subclass constructor in the order the subclass
 * passes them.
 */
public abstract class UserMetricsBindingBase extends ViewDataBinding {

    /**
     * Each field is public and final, so screen code reads the views directly and a field can
     * never point at a different view after construction.
     */
    public final android.widget.Button buttonSubmit;
    public final android.widget.NumberPicker heightPicker;
    public final androidx.cardview.widget.CardView heightWeightCardView;
    public final android.widget.ImageView ivLpsMks;
    public final android.widget.ImageView ivUserImage;
    public final android.widget.LinearLayout llHeightView;
    public final android.widget.LinearLayout llSelectHeight;
    public final android.widget.LinearLayout llSelectWeight;
    public final android.widget.LinearLayout llWeightView;
    public final android.widget.RadioGroup lpsMksGroup;
    public final android.widget.TextView lpsMksTitle;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.RelativeLayout radioLayout;
    public final android.widget.RadioButton radioLps;
    public final android.widget.RadioButton radioMks;
    public final android.widget.RelativeLayout rlLpsMks;
    public final android.widget.RelativeLayout rlSelectedHeightWeight;
    public final android.widget.RelativeLayout rlSubmit;
    public final android.widget.RelativeLayout rrAboutYou;
    public final android.widget.RelativeLayout rrUserImageLoginId;
    public final android.widget.TextView selectCancelHeightView;
    public final android.widget.TextView selectCancelWeightView;
    public final android.widget.TextView selectOkHeightView;
    public final android.widget.TextView selectOkWeightView;
    public final android.widget.RelativeLayout separator2;
    public final android.widget.TextView tvAboutYouInfo;
    public final android.widget.TextView tvAboutYouTitle;
    public final android.widget.TextView tvEnterHeight;
    public final android.widget.TextView tvEnterWeight;
    public final android.widget.TextView tvUserLoginId;
    public final android.widget.NumberPicker weightPickerGram;
    public final android.widget.NumberPicker weightPickerKg;
    public final android.widget.TextView weightUnit;

    /**
     * The parameter order must match the subclass's arguments exactly. Several neighbours share a
     * type, such as the four select text views or the many RelativeLayouts, so a swap would still
     * compile and store the wrong view.
     */
    protected UserMetricsBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button buttonSubmit
        , android.widget.NumberPicker heightPicker
        , androidx.cardview.widget.CardView heightWeightCardView
        , android.widget.ImageView ivLpsMks
        , android.widget.ImageView ivUserImage
        , android.widget.LinearLayout llHeightView
        , android.widget.LinearLayout llSelectHeight
        , android.widget.LinearLayout llSelectWeight
        , android.widget.LinearLayout llWeightView
        , android.widget.RadioGroup lpsMksGroup
        , android.widget.TextView lpsMksTitle
        , android.widget.RelativeLayout rootLayout
        , android.widget.ProgressBar progressBar
        , android.widget.RelativeLayout radioLayout
        , android.widget.RadioButton radioLps
        , android.widget.RadioButton radioMks
        , android.widget.RelativeLayout rlLpsMks
        , android.widget.RelativeLayout rlSelectedHeightWeight
        , android.widget.RelativeLayout rlSubmit
        , android.widget.RelativeLayout rrAboutYou
        , android.widget.RelativeLayout rrUserImageLoginId
        , android.widget.TextView selectCancelHeightView
        , android.widget.TextView selectCancelWeightView
        , android.widget.TextView selectOkHeightView
        , android.widget.TextView selectOkWeightView
        , android.widget.RelativeLayout separator2
        , android.widget.TextView tvAboutYouInfo
        , android.widget.TextView tvAboutYouTitle
        , android.widget.TextView tvEnterHeight
        , android.widget.TextView tvEnterWeight
        , android.widget.TextView tvUserLoginId
        , android.widget.NumberPicker weightPickerGram
        , android.widget.NumberPicker weightPickerKg
        , android.widget.TextView weightUnit
        ) {
        // This runs first, as Java requires, so the base class records the root and component
        // before any field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonSubmit = buttonSubmit;
        this.heightPicker = heightPicker;
        this.heightWeightCardView = heightWeightCardView;
        this.ivLpsMks = ivLpsMks;
        this.ivUserImage = ivUserImage;
        this.llHeightView = llHeightView;
        this.llSelectHeight = llSelectHeight;
        this.llSelectWeight = llSelectWeight;
        this.llWeightView = llWeightView;
        this.lpsMksGroup = lpsMksGroup;
        this.lpsMksTitle = lpsMksTitle;
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.radioLayout = radioLayout;
        this.radioLps = radioLps;
        this.radioMks = radioMks;
        this.rlLpsMks = rlLpsMks;
        this.rlSelectedHeightWeight = rlSelectedHeightWeight;
        this.rlSubmit = rlSubmit;
        this.rrAboutYou = rrAboutYou;
        this.rrUserImageLoginId = rrUserImageLoginId;
        this.selectCancelHeightView = selectCancelHeightView;
        this.selectCancelWeightView = selectCancelWeightView;
        this.selectOkHeightView = selectOkHeightView;
        this.selectOkWeightView = selectOkWeightView;
        this.separator2 = separator2;
        this.tvAboutYouInfo = tvAboutYouInfo;
        this.tvAboutYouTitle = tvAboutYouTitle;
        this.tvEnterHeight = tvEnterHeight;
        this.tvEnterWeight = tvEnterWeight;
        this.tvUserLoginId = tvUserLoginId;
        this.weightPickerGram = weightPickerGram;
        this.weightPickerKg = weightPickerKg;
        this.weightUnit = weightUnit;
    }

    /** Sets the subclass's dirty flag and schedules a rebind. */
    public abstract void markDirty();

    /**
     * The base class keeps no dirty flag of its own, so invalidateAll is met by delegating to
     * markDirty. A subclass whose markDirty did nothing would make invalidateAll do nothing as
     * well.
     */
    @Override
    public void invalidateAll() {
        markDirty();
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variableId yields false, which tells the caller the value was not stored.
        return false;
    }

    /** Nothing observable is bound, so no field change needs a rebind. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false for every localFieldId means no observed change makes this binding dirty
        // by itself; only markDirty does.
        return false;
    }
}
