package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the shopping list screen (activity_shopping_list). It holds the
 * layout's views as public final fields, set once from the subclass constructor in the order the
 * subclass passes them.
 */
public abstract class ShoppingListBindingBase extends ViewDataBinding {

    public final android.widget.ExpandableListView expandableShoppingList;
    /**
     * rootView is the layout root, which the subclass passes from slot 0. It is held as a field so
     * the subclass can clear its tag.
     */
    public final android.widget.RelativeLayout rootView;
    public final android.widget.ImageView noItems;
    public final android.widget.RelativeLayout noItemsLayout;
    public final android.widget.TextView noItemsTextView;
    public final android.widget.ProgressBar pbShoppingList;
    public final android.widget.RelativeLayout rrAsRequired;
    public final android.widget.TextView tvAsRequired;

    /**
     * Arguments are positional. Swapping the three RelativeLayouts among themselves, or the two
     * TextViews, compiles and binds the wrong views.
     */
    protected ShoppingListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ExpandableListView expandableShoppingList
        , android.widget.RelativeLayout rootView
        , android.widget.ImageView noItems
        , android.widget.RelativeLayout noItemsLayout
        , android.widget.TextView noItemsTextView
        , android.widget.ProgressBar pbShoppingList
        , android.widget.RelativeLayout rrAsRequired
        , android.widget.TextView tvAsRequired
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expandableShoppingList = expandableShoppingList;
        this.rootView = rootView;
        this.noItems = noItems;
        this.noItemsLayout = noItemsLayout;
        this.noItemsTextView = noItemsTextView;
        this.pbShoppingList = pbShoppingList;
        this.rrAsRequired = rrAsRequired;
        this.tvAsRequired = tvAsRequired;
    }

    /** Sets the subclass's dirty flag and schedules a rebind. */
    public abstract void markDirty();

    @Override
    public void invalidateAll() {
        // Delegates to the subclass, so invalidateAll has exactly the effect of markDirty.
        markDirty();
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /** Nothing observable is bound, so no field change needs a rebind. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
