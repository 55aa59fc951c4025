package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the planned menu list screen (menu_plan_list_layout). It holds
 * the layout's views as public final fields, set once from the subclass constructor in the order
 * the subclass passes them.
 */
public abstract class MenuPlannerListBinding extends ViewDataBinding {

    /**
     * Each field is final and set only in the constructor, so a subclass that passes null leaves
     * that view null for the binding's whole life.
     */
    public final android.widget.LinearLayout adView;
    public final android.widget.ImageView noItems;
    public final android.widget.RelativeLayout emptyView;
    public final android.widget.TextView noItemsTextView;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.TextView listHeader;

    protected MenuPlannerListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout adView
        , android.widget.ImageView noItems
        , android.widget.RelativeLayout emptyView
        , android.widget.TextView noItemsTextView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView listHeader
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.noItems = noItems;
        this.emptyView = emptyView;
        this.noItemsTextView = noItemsTextView;
        this.recyclerView = recyclerView;
        this.listHeader = listHeader;
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False for every id, so any variable set on this binding is rejected rather than stored.
        return false;
    }

    /** Nothing observable is bound, so no field change needs a rebind. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
