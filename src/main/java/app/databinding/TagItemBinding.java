/*
 * Abstract binding for the recipe detail tag item: it keeps public final references to the card,
 * icon, text and label views, and its static methods inflate that layout and return the binding
 * made for it. invalidateAll is routed to markDirty, so a subclass keeps its own flag and decides
 * how the rebind is scheduled. The layout has no variables or observables, so setVariable and
 * onFieldChange handle nothing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.german.R;

public abstract class TagItemBinding extends ViewDataBinding {
    public final CardView tagCard;
    public final ImageView tagIcon;
    public final TextView tagText;
    public final TextView tagLabel;

    protected TagItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView tagCard
        , ImageView tagIcon
        , TextView tagText
        , TextView tagLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tagCard = tagCard;
        this.tagIcon = tagIcon;
        this.tagText = tagText;
        this.tagLabel = tagLabel;
    }
    public static TagItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // inflated without a binding component
        return inflateWithComponent(inflater, root, attachToRoot, null);
    }
    public static TagItemBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast throws ClassCastException unless the binding registered for this layout extends
        // TagItemBinding.
        return (TagItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.one_item_recipe_details_tag, root, attachToRoot, component);
    }

    /** Sets the subclass's dirty flag and schedules a rebind. */
    public abstract void markDirty();

    @Override
    public void invalidateAll() {
        // Whatever markDirty does is the whole of invalidateAll; this class adds no behaviour of
        // its own here.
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
