package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the ingredient benefits screen (activity_benefits). It holds the
 * layout's views as public final fields, set once from the subclass constructor in the order the
 * subclass passes them.
 */
public abstract class ActivityBenefitsBinding extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.TextView benefitsMsgs;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Subclasses pass views by position. benefitsMsgs and title are both TextViews, so swapping
     * them compiles but binds the wrong view.
     */
    protected ActivityBenefitsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout adView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView benefitsMsgs
        , android.widget.TextView title
        , androidx.appcompat.widget.Toolbar toolbar
        ) {
        // _localFieldCount is the number of observable fields the base class tracks for this
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.recyclerView = recyclerView;
        this.benefitsMsgs = benefitsMsgs;
        this.title = title;
        this.toolbar = toolbar;
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so any variable passed in is ignored.
        return false;
    }

    /** Nothing observable is bound, so no field change needs a rebind. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
