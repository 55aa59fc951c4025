/*
 * Gives the 22 views of the add-meal form as final fields, assigned once in the constructor after
 * ViewDataBinding gets the binding component, root and local field count. The views cover a name
 * input, date and time texts, three meal-type options with their indicator images, a progress bar
 * and a save button. None of them is bound to data, since setVariable and onFieldChange both
 * return false.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the add-meal form of menu_planner_layout. It holds the layout's
 * views as public final fields, set once from the subclass constructor in the order the subclass
 * passes them.
 */
public abstract class AddMealBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final android.widget.Button saveButton;
    public final android.widget.RelativeLayout breakfastOption;
    public final android.widget.TextView dateText;
    public final android.widget.RelativeLayout dinnerOption;
    /**
     * The three meal indicators are ImageViews, not RadioButtons, so no RadioGroup keeps them
     * exclusive; any single choice among them has to be kept by the code that uses these fields.
     */
    public final android.widget.ImageView breakfastRadio;
    public final android.widget.ImageView dinnerRadio;
    public final android.widget.ImageView lunchRadio;
    public final android.widget.LinearLayout llType;
    public final android.widget.RelativeLayout lunchOption;
    public final android.widget.RelativeLayout mRootView;
    public final android.widget.EditText menuNameInput;
    public final android.widget.TextView pickDateText;
    public final android.widget.TextView pickTimeText;
    public final android.widget.ProgressBar progress;
    public final android.widget.RelativeLayout rl;
    public final android.widget.RelativeLayout seperator2;
    public final android.widget.TextView subTitleName;
    public final android.widget.TextView textBreakfast;
    public final android.widget.TextView textDinner;
    public final android.widget.TextView textLunch;
    public final android.widget.TextView timeText;

    /**
     * Arguments are matched by position, and the RelativeLayouts and TextViews are spread across
     * the list, so a misplaced one of the same type compiles and lands in the wrong field.
     */
    protected AddMealBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout adView
        , android.widget.Button saveButton
        , android.widget.RelativeLayout breakfastOption
        , android.widget.TextView dateText
        , android.widget.RelativeLayout dinnerOption
        , android.widget.ImageView breakfastRadio
        , android.widget.ImageView dinnerRadio
        , android.widget.ImageView lunchRadio
        , android.widget.LinearLayout llType
        , android.widget.RelativeLayout lunchOption
        , android.widget.RelativeLayout mRootView
        , android.widget.EditText menuNameInput
        , android.widget.TextView pickDateText
        , android.widget.TextView pickTimeText
        , android.widget.ProgressBar progress
        , android.widget.RelativeLayout rl
        , android.widget.RelativeLayout seperator2
        , android.widget.TextView subTitleName
        , android.widget.TextView textBreakfast
        , android.widget.TextView textDinner
        , android.widget.TextView textLunch
        , android.widget.TextView timeText
        ) {
        // Must come first; ViewDataBinding sets up the root and its observed-field slots before
        // the 22 final fields are assigned below.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.saveButton = saveButton;
        this.breakfastOption = breakfastOption;
        this.dateText = dateText;
        this.dinnerOption = dinnerOption;
        this.breakfastRadio = breakfastRadio;
        this.dinnerRadio = dinnerRadio;
        this.lunchRadio = lunchRadio;
        this.llType = llType;
        this.lunchOption = lunchOption;
        this.mRootView = mRootView;
        this.menuNameInput = menuNameInput;
        this.pickDateText = pickDateText;
        this.pickTimeText = pickTimeText;
        this.progress = progress;
        this.rl = rl;
        this.seperator2 = seperator2;
        this.subTitleName = subTitleName;
        this.textBreakfast = textBreakfast;
        this.textDinner = textDinner;
        this.textLunch = textLunch;
        // Every final field is set exactly once on this single constructor path, so the references
        // can't change after construction.
        this.timeText = timeText;
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // false for every variableId: the value passed is discarded.
        return false;
    }

    /** Nothing observable is bound, so no field change needs a rebind. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A constant false means field changes never schedule a rebind.
        return false;
    }
}
