package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the allergy and cuisine filter screen
 * (activity_home_filter_allergy_cuisine). It holds the layout's views as public final fields, set
 * once from the subclass constructor in the order the subclass passes them.
 */
public abstract class FilterBinding extends ViewDataBinding {

    /**
     * Each field is assigned exactly once, in the constructor below, and never changes afterwards.
     */
    public final androidx.recyclerview.widget.RecyclerView cuisineRecycler;
    public final android.widget.LinearLayout cuisineSection;
    public final android.widget.LinearLayout dairyButton;
    public final android.widget.ImageView dairyView;
    public final android.widget.LinearLayout filterSection;
    public final android.widget.LinearLayout nutButton;
    public final android.widget.ImageView nutView;
    public final android.widget.LinearLayout seafoodButton;
    public final android.widget.ImageView seafoodView;
    public final android.widget.Button skipButton;
    public final android.widget.Button submitButton;

    /**
     * The parameter order is the contract with FilterBindingImpl, which passes views by position.
     * Adding or reordering a parameter means changing the matching casts there in step.
     * _localFieldCount goes straight to ViewDataBinding; the subclass passes 0.
     */
    protected FilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView cuisineRecycler
        , android.widget.LinearLayout cuisineSection
        , android.widget.LinearLayout dairyButton
        , android.widget.ImageView dairyView
        , android.widget.LinearLayout filterSection
        , android.widget.LinearLayout nutButton
        , android.widget.ImageView nutView
        , android.widget.LinearLayout seafoodButton
        , android.widget.ImageView seafoodView
        , android.widget.Button skipButton
        , android.widget.Button submitButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cuisineRecycler = cuisineRecycler;
        this.cuisineSection = cuisineSection;
        this.dairyButton = dairyButton;
        this.dairyView = dairyView;
        this.filterSection = filterSection;
        this.nutButton = nutButton;
        this.nutView = nutView;
        this.seafoodButton = seafoodButton;
        this.seafoodView = seafoodView;
        this.skipButton = skipButton;
        this.submitButton = submitButton;
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, so a caller setting a variable on this layout gets false
        // and nothing is stored.
        return false;
    }

    /** Nothing observable is bound, so no field change needs a rebind. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
