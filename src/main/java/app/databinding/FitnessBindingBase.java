/*
 * Gives callers typed handles to the 43 views of the daily activities screen. These are six
 * CardView panels with their LinearLayout holders, image and text views, two circular progress
 * indicators, a horizontal scroll view, and two RelativeLayout groups that each hold two
 * ImageViews and a TextView. A subclass finds the views and passes them to the protected
 * constructor, which forwards the first three arguments to ViewDataBinding and stores the rest in
 * final fields. No variables or observables are bound, so after construction the screen changes
 * only when code acts on these views directly.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the daily activities screen (activity_daily_activities). It
 * holds the layout's views as public final fields, set once from the subclass constructor in the
 * order the subclass passes them.
 */
public abstract class FitnessBindingBase extends ViewDataBinding {

    /**
     * Six final CardView fields, each set once from the argument in its position. Whatever the
     * caller hands in there must be a CardView, so changing a panel's view class means changing
     * the field type and the parameter type together.
     */
    public final androidx.cardview.widget.CardView cardViewBmiCalculator;
    public final androidx.cardview.widget.CardView cardViewCalories;
    public final androidx.cardview.widget.CardView cardViewDailyActivity;
    public final androidx.cardview.widget.CardView cardViewSleepingActivity;
    public final androidx.cardview.widget.CardView cardViewSteps;
    public final androidx.cardview.widget.CardView cardViewWater;
    public final android.widget.RelativeLayout comingSoonLl;
    public final android.widget.TextView comingSoonSleeping;
    public final android.widget.TextView comingSoonWater;
    public final android.widget.RelativeLayout comingSoonWaterLl;
    /**
     * CircularProgressIndicator comes from the Material Components library, so that library must
     * be present for this class to load. Its progress is set on the view itself through this
     * field, because no binding expression drives it.
     */
    public final com.google.android.material.progressindicator.CircularProgressIndicator cpiCalories;
    public final com.google.android.material.progressindicator.CircularProgressIndicator cpiSteps;
    public final android.widget.TextView googleFitText;
    /**
     * The scroll view is exposed so callers can move its position directly, for example with
     * scrollTo. The binding itself never scrolls it.
     */
    public final android.widget.HorizontalScrollView horizontalScrollView;
    public final android.widget.ImageView ivBmi;
    public final android.widget.ImageView ivDailyActivity;
    public final android.widget.ImageView ivGoogleFitIcon;
    public final android.widget.ImageView ivSleepingActivity;
    public final android.widget.ImageView ivWater;
    public final android.widget.LinearLayout llBmiCalculator;
    public final android.widget.LinearLayout llCalories;
    public final android.widget.LinearLayout llDailyActivity;
    public final android.widget.RelativeLayout llGoogleFitName;
    public final android.widget.LinearLayout llSleepingActivity;
    public final android.widget.LinearLayout llSteps;
    public final android.widget.LinearLayout llWater;
    /**
     * Each quantity group is a RelativeLayout, two ImageViews and a TextView. The binding holds no
     * count, so any number shown in the text comes from code that writes to it through these
     * fields.
     */
    public final android.widget.RelativeLayout sleepingQuantityLl;
    public final android.widget.ImageView sleepingQuantityMinus;
    public final android.widget.ImageView sleepingQuantityPlus;
    public final android.widget.TextView sleepingQuantityText;
    public final android.widget.TextView tvBmi;
    public final android.widget.TextView tvCaloriesBurned;
    public final android.widget.TextView tvDailyText;
    public final android.widget.TextView tvLastUpdatedBmi;
    public final android.widget.TextView tvLastUpdatedCalories;
    public final android.widget.TextView tvLastUpdatedDaily;
    public final android.widget.TextView tvLastUpdatedSteps;
    public final android.widget.TextView tvLastUpdatedWater;
    public final android.widget.TextView tvStepsTaken;
    public final android.widget.RelativeLayout waterQuantityLl;
    public final android.widget.ImageView waterQuantityMinus;
    public final android.widget.ImageView waterQuantityPlus;
    public final android.widget.TextView waterQuantityText;

    /**
     * With 46 parameters, 43 of them views, position alone decides which field gets which view.
     * For example, argument 4 fills cardViewBmiCalculator and argument 46 fills waterQuantityText.
     * Same-typed runs, such as the nine TextViews from tvBmi to tvStepsTaken, let a misplaced
     * argument compile and bind the wrong label.
     */
    protected FitnessBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardViewBmiCalculator
        , androidx.cardview.widget.CardView cardViewCalories
        , androidx.cardview.widget.CardView cardViewDailyActivity
        , androidx.cardview.widget.CardView cardViewSleepingActivity
        , androidx.cardview.widget.CardView cardViewSteps
        , androidx.cardview.widget.CardView cardViewWater
        , android.widget.RelativeLayout comingSoonLl
        , android.widget.TextView comingSoonSleeping
        , android.widget.TextView comingSoonWater
        , android.widget.RelativeLayout comingSoonWaterLl
        , com.google.android.material.progressindicator.CircularProgressIndicator cpiCalories
        , com.google.android.material.progressindicator.CircularProgressIndicator cpiSteps
        , android.widget.TextView googleFitText
        , android.widget.HorizontalScrollView horizontalScrollView
        , android.widget.ImageView ivBmi
        , android.widget.ImageView ivDailyActivity
        , android.widget.ImageView ivGoogleFitIcon
        , android.widget.ImageView ivSleepingActivity
        , android.widget.ImageView ivWater
        , android.widget.LinearLayout llBmiCalculator
        , android.widget.LinearLayout llCalories
        , android.widget.LinearLayout llDailyActivity
        , android.widget.RelativeLayout llGoogleFitName
        , android.widget.LinearLayout llSleepingActivity
        , android.widget.LinearLayout llSteps
        , android.widget.LinearLayout llWater
        , android.widget.RelativeLayout sleepingQuantityLl
        , android.widget.ImageView sleepingQuantityMinus
        , android.widget.ImageView sleepingQuantityPlus
        , android.widget.TextView sleepingQuantityText
        , android.widget.TextView tvBmi
        , android.widget.TextView tvCaloriesBurned
        , android.widget.TextView tvDailyText
        , android.widget.TextView tvLastUpdatedBmi
        , android.widget.TextView tvLastUpdatedCalories
        , android.widget.TextView tvLastUpdatedDaily
        , android.widget.TextView tvLastUpdatedSteps
        , android.widget.TextView tvLastUpdatedWater
        , android.widget.TextView tvStepsTaken
        , android.widget.RelativeLayout waterQuantityLl
        , android.widget.ImageView waterQuantityMinus
        , android.widget.ImageView waterQuantityPlus
        , android.widget.TextView waterQuantityText
        ) {
        // The base call must come first. _localFieldCount is forwarded unchanged, and
        // ViewDataBinding uses it to size its set of observed local fields, which onFieldChange
        // below never acts on.
        super(_bindingComponent, _root, _localFieldCount);
        // Assignments mirror the parameter list one to one. A final field left unassigned would
        // not compile, so adding a view means adding a field, a parameter and a line here
        // together.
        this.cardViewBmiCalculator = cardViewBmiCalculator;
        this.cardViewCalories = cardViewCalories;
        this.cardViewDailyActivity = cardViewDailyActivity;
        this.cardViewSleepingActivity = cardViewSleepingActivity;
        this.cardViewSteps = cardViewSteps;
        this.cardViewWater = cardViewWater;
        this.comingSoonLl = comingSoonLl;
        this.comingSoonSleeping = comingSoonSleeping;
        this.comingSoonWater = comingSoonWater;
        this.comingSoonWaterLl = comingSoonWaterLl;
        this.cpiCalories = cpiCalories;
        this.cpiSteps = cpiSteps;
        this.googleFitText = googleFitText;
        this.horizontalScrollView = horizontalScrollView;
        this.ivBmi = ivBmi;
        this.ivDailyActivity = ivDailyActivity;
        this.ivGoogleFitIcon = ivGoogleFitIcon;
        this.ivSleepingActivity = ivSleepingActivity;
        this.ivWater = ivWater;
        this.llBmiCalculator = llBmiCalculator;
        this.llCalories = llCalories;
        this.llDailyActivity = llDailyActivity;
        this.llGoogleFitName = llGoogleFitName;
        this.llSleepingActivity = llSleepingActivity;
        this.llSteps = llSteps;
        this.llWater = llWater;
        this.sleepingQuantityLl = sleepingQuantityLl;
        this.sleepingQuantityMinus = sleepingQuantityMinus;
        this.sleepingQuantityPlus = sleepingQuantityPlus;
        this.sleepingQuantityText = sleepingQuantityText;
        this.tvBmi = tvBmi;
        this.tvCaloriesBurned = tvCaloriesBurned;
        this.tvDailyText = tvDailyText;
        this.tvLastUpdatedBmi = tvLastUpdatedBmi;
        this.tvLastUpdatedCalories = tvLastUpdatedCalories;
        this.tvLastUpdatedDaily = tvLastUpdatedDaily;
        this.tvLastUpdatedSteps = tvLastUpdatedSteps;
        this.tvLastUpdatedWater = tvLastUpdatedWater;
        this.tvStepsTaken = tvStepsTaken;
        this.waterQuantityLl = waterQuantityLl;
        this.waterQuantityMinus = waterQuantityMinus;
        this.waterQuantityPlus = waterQuantityPlus;
        this.waterQuantityText = waterQuantityText;
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused and the value dropped, so callers that set variables by id see false
        // and no state is kept.
        return false;
    }

    /** Nothing observable is bound, so no field change needs a rebind. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // ViewDataBinding asks for a rebind only when this returns true, so field changes reported
        // here never cause one.
        return false;
    }
}
