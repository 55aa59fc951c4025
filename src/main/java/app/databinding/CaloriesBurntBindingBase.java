/*
 * Bundles the 43 views of the calories-burnt screen as final fields, assigned once in the
 * constructor after ViewDataBinding is given the binding component, root and local field count.
 * They include a start and an end DatePicker with done buttons and date texts, previous, next and
 * daily-view controls, a custom-range toggle, a Material CircularProgressIndicator and an
 * MPAndroidChart PieChart. No data flows into them through this binding, because setVariable
 * refuses every variable and onFieldChange never requests a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the calories burnt screen (calories_activity). It holds the
 * layout's views as public final fields, set once from the subclass constructor in the order the
 * subclass passes them.
 */
public abstract class CaloriesBurntBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final androidx.cardview.widget.CardView applyButtonLayout;
    /**
     * goalProgress is a CircularProgressIndicator from the Material library, not an
     * android.widget.ProgressBar, so its API comes from that library.
     */
    public final com.google.android.material.progressindicator.CircularProgressIndicator goalProgress;
    public final android.widget.RelativeLayout cpiCaloriesLl;
    /**
     * endDatePicker comes before startDatePicker in both the field and the parameter order; a
     * subclass that passes start first still compiles and swaps the pickers.
     */
    public final android.widget.DatePicker endDatePicker;
    public final android.widget.DatePicker startDatePicker;
    public final android.widget.ImageView ivActivitiesNumber;
    /**
     * previousButton and nextButton bracket a run of six ImageViews, so a shifted argument among
     * them compiles and moves a view into a neighbouring field.
     */
    public final android.widget.ImageView previousButton;
    public final android.widget.ImageView dailyViewButton;
    public final android.widget.ImageView customRangeToggle;
    public final android.widget.ImageView ivMoveMinutes;
    public final android.widget.ImageView nextButton;
    public final android.widget.LinearLayout endPickerLayout;
    public final android.widget.LinearLayout startPickerLayout;
    public final android.widget.LinearLayout customRangeLayout;
    public final android.widget.LinearLayout endDateField;
    public final android.widget.LinearLayout dateFieldsLayout;
    public final android.widget.LinearLayout llMainTodayCaloriesExpenditure;
    public final android.widget.LinearLayout startDateField;
    /**
     * noActivityText is a TextView placed among the layouts, away from the other TextViews, so it
     * is easy to misplace when editing the subclass call.
     */
    public final android.widget.TextView noActivityText;
    public final android.widget.RelativeLayout noDataView;
    /**
     * pieChart holds the chart view itself; this class sets no entries or styling on it.
     */
    public final com.github.mikephil.charting.charts.PieChart pieChart;
    public final android.widget.RelativeLayout rrCaloriesText;
    public final android.widget.RelativeLayout rrDateCaloriesBurnt;
    public final android.widget.RelativeLayout calorieIcon;
    public final android.widget.RelativeLayout mRootLayout;
    public final android.widget.TextView tvActivity;
    public final android.widget.TextView totalCaloriesText;
    public final android.widget.TextView tvCaloriesBurnt;
    public final android.widget.TextView tvCaloriesText;
    public final android.widget.TextView dateLabel;
    public final android.widget.TextView endDateText;
    /**
     * applyButton is a TextView, while applyButtonLayout is a separate CardView field; listeners
     * set on one are not set on the other.
     */
    public final android.widget.TextView applyButton;
    public final android.widget.TextView tvMoveMinutes;
    public final android.widget.TextView durationText;
    public final android.widget.TextView activityCountText;
    public final android.widget.TextView caloriesValueText;
    public final android.widget.TextView durationMinutesText;
    /**
     * endDateDoneButton and startDateDoneButton are TextViews, end before start, matching the
     * picker order above.
     */
    public final android.widget.TextView endDateDoneButton;
    public final android.widget.TextView startDateDoneButton;
    public final android.widget.TextView startDateText;
    public final android.widget.TextView tvToday;
    public final android.widget.TextView tvTotalCaloriesExpenditure;

    /**
     * After the first three, there are 43 positional parameters: 18 TextViews, 8 LinearLayouts and
     * 6 each of ImageViews and RelativeLayouts. The compiler checks only types, so the subclass
     * must keep this exact order or same-typed views land in the wrong fields.
     */
    protected CaloriesBurntBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout adView
        , androidx.cardview.widget.CardView applyButtonLayout
        , com.google.android.material.progressindicator.CircularProgressIndicator goalProgress
        , android.widget.RelativeLayout cpiCaloriesLl
        , android.widget.DatePicker endDatePicker
        , android.widget.DatePicker startDatePicker
        , android.widget.ImageView ivActivitiesNumber
        , android.widget.ImageView previousButton
        , android.widget.ImageView dailyViewButton
        , android.widget.ImageView customRangeToggle
        , android.widget.ImageView ivMoveMinutes
        , android.widget.ImageView nextButton
        , android.widget.LinearLayout endPickerLayout
        , android.widget.LinearLayout startPickerLayout
        , android.widget.LinearLayout customRangeLayout
        , android.widget.LinearLayout endDateField
        , android.widget.LinearLayout dateFieldsLayout
        , android.widget.LinearLayout llMainTodayCaloriesExpenditure
        , android.widget.LinearLayout startDateField
        , android.widget.TextView noActivityText
        , android.widget.RelativeLayout noDataView
        , com.github.mikephil.charting.charts.PieChart pieChart
        , android.widget.RelativeLayout rrCaloriesText
        , android.widget.RelativeLayout rrDateCaloriesBurnt
        , android.widget.RelativeLayout calorieIcon
        , android.widget.RelativeLayout mRootLayout
        , android.widget.TextView tvActivity
        , android.widget.TextView totalCaloriesText
        , android.widget.TextView tvCaloriesBurnt
        , android.widget.TextView tvCaloriesText
        , android.widget.TextView dateLabel
        , android.widget.TextView endDateText
        , android.widget.TextView applyButton
        , android.widget.TextView tvMoveMinutes
        , android.widget.TextView durationText
        , android.widget.TextView activityCountText
        , android.widget.TextView caloriesValueText
        , android.widget.TextView durationMinutesText
        , android.widget.TextView endDateDoneButton
        , android.widget.TextView startDateDoneButton
        , android.widget.TextView startDateText
        , android.widget.TextView tvToday
        , android.widget.TextView tvTotalCaloriesExpenditure
        ) {
        // Must run first; ViewDataBinding records the root and sets up its observed-field slots
        // before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.applyButtonLayout = applyButtonLayout;
        this.goalProgress = goalProgress;
        this.cpiCaloriesLl = cpiCaloriesLl;
        this.endDatePicker = endDatePicker;
        this.startDatePicker = startDatePicker;
        this.ivActivitiesNumber = ivActivitiesNumber;
        this.previousButton = previousButton;
        this.dailyViewButton = dailyViewButton;
        this.customRangeToggle = customRangeToggle;
        this.ivMoveMinutes = ivMoveMinutes;
        this.nextButton = nextButton;
        this.endPickerLayout = endPickerLayout;
        this.startPickerLayout = startPickerLayout;
        this.customRangeLayout = customRangeLayout;
        this.endDateField = endDateField;
        this.dateFieldsLayout = dateFieldsLayout;
        this.llMainTodayCaloriesExpenditure = llMainTodayCaloriesExpenditure;
        this.startDateField = startDateField;
        this.noActivityText = noActivityText;
        this.noDataView = noDataView;
        this.pieChart = pieChart;
        this.rrCaloriesText = rrCaloriesText;
        this.rrDateCaloriesBurnt = rrDateCaloriesBurnt;
        this.calorieIcon = calorieIcon;
        this.mRootLayout = mRootLayout;
        this.tvActivity = tvActivity;
        this.totalCaloriesText = totalCaloriesText;
        this.tvCaloriesBurnt = tvCaloriesBurnt;
        this.tvCaloriesText = tvCaloriesText;
        this.dateLabel = dateLabel;
        this.endDateText = endDateText;
        this.applyButton = applyButton;
        this.tvMoveMinutes = tvMoveMinutes;
        this.durationText = durationText;
        this.activityCountText = activityCountText;
        this.caloriesValueText = caloriesValueText;
        this.durationMinutesText = durationMinutesText;
        this.endDateDoneButton = endDateDoneButton;
        this.startDateDoneButton = startDateDoneButton;
        this.startDateText = startDateText;
        this.tvToday = tvToday;
        // Each of the 43 final fields is assigned exactly once here; dropping a line fails
        // compilation rather than leaving a null reference.
        this.tvTotalCaloriesExpenditure = tvTotalCaloriesExpenditure;
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every variableId; the passed object is ignored.
        return false;
    }

    /** Nothing observable is bound, so no field change needs a rebind. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Constant false, so ViewDataBinding never rebinds this screen in response to a field
        // change.
        return false;
    }
}
