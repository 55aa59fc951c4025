package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for one article row (one_item_article). It holds the layout's views
 * as public final fields, set once from the subclass constructor in the order the subclass passes
 * them.
 */
public abstract class ArticleItemBindingBase extends ViewDataBinding {

    public final android.widget.TextView date;
    public final android.widget.ImageView imageTitle;
    public final android.widget.RelativeLayout imageTitleLl;
    public final android.widget.TextView readMore;
    public final android.widget.RelativeLayout rlSubTitle;
    public final android.widget.TextView subTitle;
    public final android.widget.TextView title;
    public final android.widget.TextView titleDescription;

    /**
     * Views arrive by position. Five TextViews and two RelativeLayouts share types, so a swap
     * among them compiles but binds the wrong view.
     */
    protected ArticleItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView date
        , android.widget.ImageView imageTitle
        , android.widget.RelativeLayout imageTitleLl
        , android.widget.TextView readMore
        , android.widget.RelativeLayout rlSubTitle
        , android.widget.TextView subTitle
        , android.widget.TextView title
        , android.widget.TextView titleDescription
        ) {
        // _localFieldCount is the number of observable fields the base class tracks for this
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.date = date;
        this.imageTitle = imageTitle;
        this.imageTitleLl = imageTitleLl;
        this.readMore = readMore;
        this.rlSubTitle = rlSubTitle;
        this.subTitle = subTitle;
        this.title = title;
        this.titleDescription = titleDescription;
    }

    /** The layout declares no variables. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so no variable is stored.
        return false;
    }

    /** Nothing observable is bound, so no field change needs a rebind. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
