package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the yoga list screen (yoga_list_activity). It holds the layout's
 * views as public final fields, set once from the subclass constructor in the order the subclass
 * passes them.
 */
public abstract class TypeTileBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final android.widget.LinearLayout backgroundImage;
    public final android.widget.ImageView iconImage;
    public final android.widget.TextView titleText;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Arguments are positional. adView and backgroundImage are both LinearLayouts, so swapping
     * them compiles and binds each field to the other view.
     */
    protected TypeTileBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout adView
        , android.widget.LinearLayout backgroundImage
        , android.widget.ImageView iconImage
        , android.widget.TextView titleText
        , androidx.recyclerview.widget.RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.backgroundImage = backgroundImage;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }

    /** Sets the subclass's dirty flag and schedules a rebind. */
    public abstract void markDirty();

    /**
     * This only delegates. The subclass's markDirty decides how the dirty state is set and when a
     * rebind is requested.
     */
    @Override
    public void invalidateAll() {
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
