package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base of the binding for the article list screen (activity_article_list). It holds the
 * layout's views as public final fields, set once from the subclass constructor in the order the
 * subclass passes them.
 */
public abstract class ArticleListBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final androidx.recyclerview.widget.RecyclerView articleList;

    /**
     * The argument order is ad container, then list. ArticleListBinding passes slot 2, then slot
     * 1, to match.
     */
    protected ArticleListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout adView
        , androidx.recyclerview.widget.RecyclerView articleList
        ) {
        // ArticleListBinding passes 0 as _localFieldCount because nothing observable is bound.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.articleList = articleList;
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
