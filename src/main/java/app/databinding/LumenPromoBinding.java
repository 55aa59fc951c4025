package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the promotion dialog (lumen_promo). It holds the layout's views
 * as public final fields, set once from the subclass constructor in the order the subclass passes
 * them.
 */
public abstract class LumenPromoBinding extends ViewDataBinding {

    /**
     * Both fields are ImageViews, so only the subclass's order of slots 1 and 2 keeps the banner
     * and the close button from swapping. The compiler cannot catch a swap.
     */
    public final android.widget.ImageView bannerImage;
    public final android.widget.ImageView closeButton;

    protected LumenPromoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView bannerImage
        , android.widget.ImageView closeButton
        ) {
        // _localFieldCount goes to ViewDataBinding unchanged; the subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerImage = bannerImage;
        this.closeButton = closeButton;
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
