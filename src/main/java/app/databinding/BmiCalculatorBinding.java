/*
 * Presents the sixteen views of the BMI calculator as final fields, set once in the constructor
 * after ViewDataBinding receives the binding component, root and local field count. Height is
 * entered through heightInput, a second inchInput and a unit spinner, and weight through
 * weightInput with its own spinner. Two TextViews and an indicator image hold the result views.
 * The binding itself computes nothing, because it accepts no variables and never requests a
 * rebind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the BMI calculator screen (activity_bmi_calculator). It holds
 * the layout's views as public final fields, set once from the subclass constructor in the order
 * the subclass passes them.
 */
public abstract class BmiCalculatorBinding extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final android.widget.ImageView bmiIndicatorImage;
    public final android.widget.Button calculateButton;
    /**
     * heightInput, inchInput and weightInput are all EditTexts, and the two unit spinners share a
     * type too, so a swapped argument in the subclass call compiles and crosses the fields.
     */
    public final android.widget.EditText heightInput;
    public final android.widget.EditText inchInput;
    public final android.widget.LinearLayout inchInputLayout;
    public final android.widget.LinearLayout inchLabel;
    public final android.widget.LinearLayout heightInputLayout;
    public final android.widget.Spinner heightUnitSpinner;
    public final android.widget.RelativeLayout mRootLayout;
    public final android.widget.LinearLayout heightInputSpacer;
    public final android.widget.Button resetButton;
    /**
     * bmiValueText and bmiCategoryText are adjacent TextView parameters, so their order here
     * decides which view each field refers to.
     */
    public final android.widget.TextView bmiValueText;
    public final android.widget.TextView bmiCategoryText;
    public final android.widget.EditText weightInput;
    public final android.widget.Spinner weightUnitSpinner;

    protected BmiCalculatorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout adView
        , android.widget.ImageView bmiIndicatorImage
        , android.widget.Button calculateButton
        , android.widget.EditText heightInput
        , android.widget.EditText inchInput
        , android.widget.LinearLayout inchInputLayout
        , android.widget.LinearLayout inchLabel
        , android.widget.LinearLayout heightInputLayout
        , android.widget.Spinner heightUnitSpinner
        , android.widget.RelativeLayout mRootLayout
        , android.widget.LinearLayout heightInputSpacer
        , android.widget.Button resetButton
        , android.widget.TextView bmiValueText
        , android.widget.TextView bmiCategoryText
        , android.widget.EditText weightInput
        , android.widget.Spinner weightUnitSpinner
        ) {
        // The super call must come first; the fields below are final and are assigned only on this
        // path.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.bmiIndicatorImage = bmiIndicatorImage;
        this.calculateButton = calculateButton;
        this.heightInput = heightInput;
        this.inchInput = inchInput;
        this.inchInputLayout = inchInputLayout;
        this.inchLabel = inchLabel;
        this.heightInputLayout = heightInputLayout;
        this.heightUnitSpinner = heightUnitSpinner;
        this.mRootLayout = mRootLayout;
        this.heightInputSpacer = heightInputSpacer;
        this.resetButton = resetButton;
        this.bmiValueText = bmiValueText;
        this.bmiCategoryText = bmiCategoryText;
        this.weightInput = weightInput;
        this.weightUnitSpinner = weightUnitSpinner;
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variableId is refused, so nothing is stored.
        return false;
    }

    /** Nothing observable is bound, so no field change needs a rebind. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no rebind is scheduled.
        return false;
    }
}
