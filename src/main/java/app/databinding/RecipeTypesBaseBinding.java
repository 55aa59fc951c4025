package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the yoga screen (yoga_activity). It holds the layout's views as
 * public final fields, set once from the subclass constructor in the order the subclass passes
 * them.
 */
public abstract class RecipeTypesBaseBinding extends ViewDataBinding {

    /**
     * Each field is final and set only in the constructor, so a view reference never changes for
     * the life of the binding.
     */
    public final android.widget.LinearLayout adView;
    public final android.widget.RelativeLayout dataLayout;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final androidx.recyclerview.widget.RecyclerView dailyRecyclerView;
    public final android.widget.TextView dailyTitle;
    public final androidx.recyclerview.widget.RecyclerView bodyFocusRecyclerView;
    public final android.widget.TextView bodyFocusTitle;
    public final android.widget.LinearLayout bannerImage;

    /**
     * Arguments are matched by position. Two of the same type, such as the two RecyclerViews or
     * the three TextViews, can be swapped by a caller without a compile error, and each field then
     * holds the wrong view.
     */
    protected RecipeTypesBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout adView
        , android.widget.RelativeLayout dataLayout
        , android.widget.TextView title
        , androidx.appcompat.widget.Toolbar toolbar
        , androidx.recyclerview.widget.RecyclerView dailyRecyclerView
        , android.widget.TextView dailyTitle
        , androidx.recyclerview.widget.RecyclerView bodyFocusRecyclerView
        , android.widget.TextView bodyFocusTitle
        , android.widget.LinearLayout bannerImage
        ) {
        // Java requires this call first, so ViewDataBinding takes the root and local field count
        // before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.dataLayout = dataLayout;
        this.title = title;
        this.toolbar = toolbar;
        this.dailyRecyclerView = dailyRecyclerView;
        this.dailyTitle = dailyTitle;
        this.bodyFocusRecyclerView = bodyFocusRecyclerView;
        this.bodyFocusTitle = bodyFocusTitle;
        this.bannerImage = bannerImage;
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller the variable id was not accepted.
        return false;
    }

    /** Nothing observable is bound, so no field change needs a rebind. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
